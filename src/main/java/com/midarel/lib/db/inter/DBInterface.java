/*
 * Defines access to one message table, with lookups filtered by an array of user ids and seen
 * flags updated per message id or all at once.
 */
package com.midarel.lib.db.inter;

import java.util.ArrayList;

/**
 * A message table of the local database.
 */
public interface DBInterface<T> {
    ArrayList<T> queryMessage(String[] userId);

    boolean isHasNewMessage(String[] userId);

    void addMessage(T msg);

    void deleteMessage(T msg);

    T getFirstMsg(String[] userId);

    void updateAllMsgSeen();

    void updateMsgSeen(String id);
}
