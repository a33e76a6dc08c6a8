/*
 * Reads and writes rows in the system_msg table through a database connection it is given. It
 * follows the same scheme as OrderMsgManager: rows belong to an account through user_id, is_see
 * holds the text "true" or "false", and reads walk the cursor from its last row back to its first.
 * Columns are read by position, so they must match DBHelper's CREATE statement for system_msg.
 */
package com.midarel.cloth.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.midarel.cloth.model.SystemMsgInfo;
import com.midarel.lib.db.inter.DBInterface;
import com.midarel.manager.login.LoginManager;

import java.util.ArrayList;

public class SystemMsgManager implements DBInterface<SystemMsgInfo> {

    /**
     * Shared connection from the caller; this class never closes it.
     */
    private SQLiteDatabase db;

    public SystemMsgManager(SQLiteDatabase database) {

        db = database;
    }

    @Override
    public ArrayList<SystemMsgInfo> queryMessage(String[] userId) {

        ArrayList<SystemMsgInfo> msgList = new ArrayList<SystemMsgInfo>();
        Cursor cursor = db.query(DBHelper.TB_NAME_SYSTEM, null, "user_id=?",
                userId, null, null, null);
        if (cursor.moveToLast()){
            // Reverses the cursor order: with 3 rows, rows 2, 1 and 0 are added in that order.
            for (int i = 0 ; i < cursor.getCount() ; i++){
                SystemMsgInfo info = new SystemMsgInfo();
                info.setMsgId(cursor.getString(1));
                info.setMsgTitle(cursor.getString(2));
                info.setMsgContent(cursor.getString(4));
                info.setMsgUrl(cursor.getString(5));
                // message_time is declared INT8 but read as a string.
                info.setMsgTime(cursor.getString(3));
                msgList.add(info);
                cursor.moveToPrevious();
            }
        }
        cursor.close();
        return msgList;
    }

    @Override
    public boolean isHasNewMessage(String[] userId) {
        String isSee = "true";
        Cursor cursor = db.query(DBHelper.TB_NAME_SYSTEM, null, "user_id=?",
                userId, null, null, null);
        if (cursor.moveToLast()){
            for (int i = 0 ; i < cursor.getCount() ; i++){
                if (cursor.getString(6).equals("false")){
                    isSee = "false";
                    break;
                }
                cursor.moveToPrevious();
            }
        }
        cursor.close();
        return   isSee.equals("false");
    }

    @Override
    public void addMessage(SystemMsgInfo msg) {
        ContentValues values = new ContentValues();
        values.put("message_id", msg.getMsgId());
        values.put("message_title", msg.getMsgTitle());
        values.put("message_content", msg.getMsgContent());
        values.put("message_url", msg.getMsgUrl());
        values.put("message_time",msg.getMsgTime() );
        values.put("is_see","false");
        values.put("user_id",LoginManager.getInstance().getUser().getAccountId() );
        db.insert(DBHelper.TB_NAME_SYSTEM, null, values);
    }

    @Override
    public SystemMsgInfo getFirstMsg(String[] userId) {
        SystemMsgInfo info = null;
        Cursor cursor = db.query(DBHelper.TB_NAME_SYSTEM, null, "user_id=?",
                userId, null, null, null);
        if (cursor.moveToLast()){
             info = new SystemMsgInfo();
            info.setMsgId(cursor.getString(1));
            info.setMsgTitle(cursor.getString(2));
            info.setMsgContent(cursor.getString(4));
            info.setMsgUrl(cursor.getString(5));
            info.setMsgTime(cursor.getString(3));
        }
        cursor.close();
        return info;
    }

    @Override
    public void updateAllMsgSeen() {
        ContentValues values = new ContentValues();
        values.put("is_see", "true");
        db.update(DBHelper.TB_NAME_SYSTEM, values, null,
                null);
    }

    @Override
    public void updateMsgSeen(String msgId) {
        ContentValues values = new ContentValues();
        values.put("is_see", "true");
        String[] userId = {msgId};
        Log.e("","is_see "+msgId);
        db.update(DBHelper.TB_NAME_SYSTEM, values, "message_id=?",
               userId );
    }

    @Override
    public void deleteMessage(SystemMsgInfo msg) {

    }
}
