/*
 * Opens and versions the local message database, which holds two tables: system messages and order
 * messages. onCreate builds both tables. onUpgrade rebuilds system_msg, which empties it, and
 * keeps order_msg. The managers read columns by position, so the column order in these statements
 * is fixed.
 */
package com.midarel.cloth.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    public static final String TB_NAME_SYSTEM = "system_msg";
    public static final String TB_NAME_ORDER = "order_msg";
    /**
     * Raising this number makes onUpgrade run on existing installs, which deletes all stored
     * system messages.
     */
    private static final int DATABASE_VERSION = 7;
    private static final String DATABASE_NAME = "qfc_buyer.db";

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // On a new file there is no table yet, so this drop does nothing.
        db.execSQL("DROP TABLE IF EXISTS system_msg;");

        // Positions: id 0, message_id 1, title 2, time 3, content 4, url 5, is_see 6, user_id 7;
        // SystemMsgManager reads by these numbers.
        db.execSQL("CREATE TABLE " +
                TB_NAME_SYSTEM + " (id integer primary key autoincrement,message_id integer" +
                ", message_title varchar(100),message_time INT8" +
                ",message_content varchar(255),message_url varchar(100)" +
                ",is_see varchar(10),user_id varchar(20))");

        // Positions: id 0, order_id 1, title 2, time 3, status 4, img 5, order_no 6, productNum 7,
        // is_see 8, user_id 9, user_type 10.
        db.execSQL("CREATE TABLE " +
                TB_NAME_ORDER + " (id integer primary key autoincrement,order_id integer" +
                ", order_title varchar(50),order_time varchar(50),order_status varchar(50),order_img varchar(100)" +
                ",order_no varchar(50),productNum INT4,is_see varchar(10)" +
                ",user_id varchar(10),user_type INT4)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every stored system message for every user is lost on upgrade.
        db.execSQL("DROP TABLE IF EXISTS system_msg;");

        db.execSQL("CREATE TABLE " +
                TB_NAME_SYSTEM + " (id integer primary key autoincrement,message_id integer" +
                ", message_title varchar(100),message_time INT8" +
                ",message_content varchar(255),message_url varchar(100)" +
                ",is_see varchar(10),user_id varchar(20))");

        // Order messages are kept: the table is created only where it is missing.
        db.execSQL("CREATE TABLE IF NOT EXISTS " +
                TB_NAME_ORDER + " (id integer primary key autoincrement,order_id integer" +
                ", order_title varchar(50),order_time varchar(50),order_status varchar(50),order_img varchar(100)" +
                ",order_no varchar(50),productNum INT4,is_see varchar(10)" +
                ",user_id varchar(10),user_type INT4)");
    }
}
