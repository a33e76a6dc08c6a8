/*
 * Reads and writes rows in the order_msg table through a database connection it is given. Rows
 * belong to an account through user_id, and is_see holds the text "true" or "false". Reads walk
 * the cursor from its last row back to its first. Columns are read by position, so they must match
 * DBHelper's CREATE statement.
 */
package com.midarel.cloth.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.midarel.cloth.model.OrderMsgInfo;
import com.midarel.lib.db.inter.DBInterface;
import com.midarel.manager.login.LoginManager;

import java.util.ArrayList;

public class OrderMsgManager implements DBInterface<OrderMsgInfo> {

    /**
     * The connection belongs to the caller and is shared with SystemMsgManager.
     */
    private SQLiteDatabase db;

    public OrderMsgManager(SQLiteDatabase database) {
        this.db = database;
    }

    @Override
    public ArrayList<OrderMsgInfo> queryMessage(String[] userId) {

        ArrayList<OrderMsgInfo> msgList = new ArrayList<OrderMsgInfo>();

        Cursor cursor = db.query(DBHelper.TB_NAME_ORDER, null, "user_id=?",
                userId, null, null, null);
        if (cursor.moveToLast()){
            // Starts at the last row and steps back getCount times, so the list is in reverse
            // cursor order. With 3 rows the loop reads rows 2, 1, 0.
            for (int i = 0 ; i < cursor.getCount() ; i++){
                OrderMsgInfo info = new OrderMsgInfo();
                info.setOrderId(cursor.getString(1));
                info.setOrderTitle(cursor.getString(2));
                info.setMsgTime(cursor.getString(3));
                info.setOrderStatus(cursor.getString(4));
                info.setOrderImgUrl(cursor.getString(5));
                info.setOrderNo(cursor.getString(6));
                info.setOrderProNum(cursor.getString(7));
                // Positions 8 (is_see) and 9 (user_id) are not read into the model.
                info.setUserType(cursor.getInt(10));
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
        Cursor cursor = db.query(DBHelper.TB_NAME_ORDER, null, "user_id=?",
                userId, null, null, null);
        if (cursor.moveToLast()){
            for (int i = 0 ; i < cursor.getCount() ; i++){
                if (cursor.getString(8).equals("false")){
                    isSee = "false";
                    break;
                }
                cursor.moveToPrevious();
            }
        }
        cursor.close();
        // No rows for the user gives false.
        return   isSee.equals("false");
    }

    @Override
    public void addMessage(OrderMsgInfo msg) {
        ContentValues values = new ContentValues();
        values.put("order_id", msg.getOrderId());
        values.put("order_title", msg.getOrderTitle());
        values.put("order_time", msg.getMsgTime());
        values.put("order_status", msg.getOrderStatus());
        values.put("order_img", msg.getOrderImgUrl());
        values.put("order_no", msg.getOrderNo());
        values.put("productNum", msg.getOrderProNum());
        values.put("is_see","false");
        values.put("user_id",LoginManager.getInstance().getUser().getAccountId() );
        values.put("user_type",msg.getUserType() );
        db.insert(DBHelper.TB_NAME_ORDER, null, values);
    }

    @Override
    public void deleteMessage(OrderMsgInfo msg) {
        // The values match the two placeholders in order: order id first, then account id.
        String[] userId = {msg.getOrderId(),LoginManager.getInstance().getUser().getAccountId()};
        db.delete(DBHelper.TB_NAME_ORDER, "order_id=? and user_id=?",
               userId );
    }

    @Override
    public OrderMsgInfo getFirstMsg(String[] userId) {
        OrderMsgInfo info = null;
        Cursor cursor = db.query(DBHelper.TB_NAME_ORDER, null, "user_id=?",
                userId, null, null, null);
        if (cursor.moveToLast()){
            info = new OrderMsgInfo();
            info.setOrderId(cursor.getString(1));
            info.setOrderTitle(cursor.getString(2));
            info.setMsgTime(cursor.getString(3));
            info.setOrderStatus(cursor.getString(4));
            info.setOrderImgUrl(cursor.getString(5));
            info.setOrderNo(cursor.getString(6));
            info.setOrderProNum(cursor.getString(7));
            info.setUserType(cursor.getInt(10));
        }
        cursor.close();
        return info;
    }

    @Override
    public void updateAllMsgSeen() {
        ContentValues values = new ContentValues();
        values.put("is_see", "true");
        db.update(DBHelper.TB_NAME_ORDER, values, null,
                null);
    }

    @Override
    public void updateMsgSeen(String orderId) {
        ContentValues values = new ContentValues();
        values.put("is_see", "true");
        String[] userId = {orderId};
        db.update(DBHelper.TB_NAME_ORDER, values, "order_id=?",
                userId );
    }
}
