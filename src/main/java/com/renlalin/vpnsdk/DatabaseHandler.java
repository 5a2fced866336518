/*
 * Keeps string values under unique names in one registry table of the SDK's SQLite database. Each
 * read and write opens the database through the helper when it is needed, and the first open
 * creates the table.
 */
package com.renlalin.vpnsdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * A key-value registry kept in the SDK's own SQLite database.
 */
class DatabaseHandler extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "vpnsdk.db";
    private static final int DATABASE_VERSION = 1;

    DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE registry (name TEXT PRIMARY KEY, value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns null when the name was never set.
     */
    String getRegistryValue(String name) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT value FROM registry WHERE name = ?", new String[]{name})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    void setRegistryValue(String name, String value) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("value", value);
        // Replacing on a name conflict keeps one row per name: setting "a" to "1" and then "2"
        // leaves only "2". A null value reads back as null, the same as a name that was never set.
        getWritableDatabase().insertWithOnConflict("registry", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
