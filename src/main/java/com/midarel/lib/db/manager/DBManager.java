/*
 * Holds one shared, name-keyed map of message tables, so that code can register a DBInterface once
 * and fetch it anywhere through the single instance.
 */
package com.midarel.lib.db.manager;

import com.midarel.lib.db.inter.DBInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * Registry of the app's message tables by name.
 */
public class DBManager {
    private static final DBManager INSTANCE = new DBManager();

    private final Map<String, DBInterface> tables = new HashMap<>();

    private DBManager() {
    }

    public static DBManager getInstance() {
        return INSTANCE;
    }

    public void addTable(String name, DBInterface table) {
        // Registering a name a second time replaces the earlier table.
        tables.put(name, table);
    }

    public DBInterface getTable(String name) {
        // Returns null for a name that was never registered.
        return tables.get(name);
    }
}
