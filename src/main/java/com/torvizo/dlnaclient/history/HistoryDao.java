/*
 * Keeps a process-wide SQLite handle to the play history and runs raw queries and inserts against
 * its history_url table. getInstance stores the given context before the first construction, and
 * the constructor opens the database from that stored context. query and insert share one lock and
 * reopen the database if it was closed. Rows come back as lists of maps from column name to
 * string, built by readList and readRow.
 */
package com.torvizo.dlnaclient.history;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;

public class HistoryDao {

    final private Object lock = new Object();

    static private HistoryDao instance = null;

    static private Context appContext;

    private HistoryDbHelper helper;

    private SQLiteDatabase database;

    public HistoryDao() {
        // appContext is null unless getInstance ran first.
        helper = new HistoryDbHelper(appContext);
        database = helper.getWritableDatabase();
    }

    public static HistoryDao getInstance(Context context) {
        appContext = context;
        if (instance == null) {
            instance = new HistoryDao();
        }
        return instance;

    }

    public ArrayList readList(Cursor cursor) {
        ArrayList rows = new ArrayList();
        while (cursor.moveToNext()) {
            rows.add(readRow(cursor));
        }
        return rows;
    }

    public ArrayList query(String query) {
        synchronized (lock) {
            // Stays null when the SQL fails, so callers get null rather than an empty list.
            ArrayList queryResult = null;
            try {
                if (!database.isOpen())
                    database = helper.getReadableDatabase();
                Cursor cursor = database.rawQuery(query, null);


                queryResult = readList(cursor);
                cursor.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }

            return queryResult;
        }
    }

    /**
     * Stores a play. title is UNIQUE and NOT NULL, so a stored or null title is skipped.
     */
    public void insert(String title, String url) {
        synchronized (lock) {
            if (!database.isOpen())
                database = helper.getWritableDatabase();
            database.execSQL("INSERT OR IGNORE INTO history_url (title, url) VALUES (?, ?)",
                    new Object[]{title, url});
        }
    }

    public HashMap readRow(Cursor cursor) {
        HashMap map = new HashMap();
        int columnCount = cursor.getColumnCount();
        for (int i = 0; i < columnCount; i++) {
            // Every value is read as a string, so numbers such as _id come back as text; a
            // repeated column name keeps its last value.
            map.put(cursor.getColumnName(i), cursor.getString(cursor.getColumnIndex(cursor.getColumnName(i))));
        }
        return map;
    }
}
