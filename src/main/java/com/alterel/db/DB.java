/*
 * Routes insert, delete, update, raw SQL and query calls to the SQLiteDatabase that a subclass
 * returns for an integer id. When getDatabase gives null, the call does nothing and returns 0, or
 * null for cursors. Only execSQL catches exceptions; the other methods let SQLite errors reach the
 * caller.
 */
package com.alterel.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public abstract class DB {
    private static final String LOG = DB.class.getSimpleName();

    public abstract SQLiteDatabase getDatabase(int id);

    public long insert(int id, String tableName, String nullColumnHack,
                       ContentValues values) {
        // 0 when there is no database; otherwise SQLite's insert result, which is the new row id
        // or -1 on error.
        long ret_val = 0L;
        SQLiteDatabase database = getDatabase(id);
        if (database != null) {
            ret_val = database.insert(tableName, nullColumnHack, values);
        }
        return ret_val;
    }

    public int delete(int id, String table, String whereClause, String[] whereArgs) {
        int ret_val = 0;
        SQLiteDatabase database = getDatabase(id);
        if (database != null) {
            ret_val = database.delete(table, whereClause, whereArgs);
        }

        return ret_val;
    }


    public int update(int id, String table, ContentValues values, String whereClause, String[] whereArgs) {

        int ret_val = 0;
        SQLiteDatabase database = getDatabase(id);
        if (database != null) {
            ret_val = database.update(table, values, whereClause, whereArgs);
        }
        return ret_val;

    }

    /**
     * Any exception, from getting the database or from the statement, is logged and dropped, so
     * the caller gets no sign of failure.
     */
    public void execSQL(int id, String sql, Object[] bindArgs) {
        try {

            SQLiteDatabase database = getDatabase(id);
            if (database != null) {
                database.execSQL(sql, bindArgs);
            }
        } catch (Exception e) {
            Log.e(LOG, "execSQL:" + e.getMessage());

        }
    }


    /**
     * A returned cursor must be closed by the caller.
     */
    public Cursor rawQuery(int id, String sql, String[] selectionArgs) {
        Cursor cursor = null;
        SQLiteDatabase database = getDatabase(id);
        if (database != null) {
            cursor = database.rawQuery(sql, selectionArgs);
        }
        return cursor;
    }


    public Cursor query(int id, String table, String[] columns, String selection, String[] selectionArgs, String groupBy,
                        String having, String orderBy, String limit) {
        Cursor cursor = null;
        SQLiteDatabase database = getDatabase(id);
        if (database != null) {
            cursor = database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        }
        return cursor;
    }

    /**
     * Counts sqlite_master rows of type table with the trimmed name and reads only the first
     * result row; a count above 0 gives true, while a null name or any error gives false.
     */
    public static boolean tableIsExist(SQLiteDatabase database, String tableName) {
        boolean result = false;
        if (tableName == null) {
            return false;
        }
        try {
            String sql = "select count(*) as c from sqlite_master where type ='table' and name = ? ";
            final Cursor cursor = database.rawQuery(sql, new String[]{tableName.trim()});

            while (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
                break;
            }
            cursor.close();
        } catch (Exception e) {
        }
        return result;
    }
}
