/*
 * Creates the one-table history database file at schema version 1.
 */
package com.torvizo.dlnaclient.history;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HistoryDbHelper extends SQLiteOpenHelper {
    public HistoryDbHelper(Context context) {
        super(context, "dlna.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // title has no declared type, so SQLite keeps values in whatever type they arrive in;
        // UNIQUE here is what the insert's ignore rule relies on.
        db.execSQL("CREATE TABLE history_url ( _id INTEGER PRIMARY KEY AUTOINCREMENT " +
                ", title NOT NULL UNIQUE " +
                ", url NOT NULL);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        return;
    }
}
