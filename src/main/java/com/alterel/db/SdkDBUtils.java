/*
 * Serves the single database id SDK_DB_1 to the inherited DB methods from one shared instance. The
 * constructor builds an SdkDBHelper for the configured file name and version, with an inline open
 * helper that creates the three document tables, and stores it in a SparseArray under that id.
 * getDatabase asks the helper for a connection only when none is cached. The close methods drop
 * the cached connection, so the next call reopens through the helper.
 */
package com.alterel.db;

import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import com.alterel.app.AppContext;
import com.alterel.db.bean.DocInfoColumn;
import com.alterel.db.bean.DocReadColumn;
import com.alterel.db.bean.DocUploadColumn;
import com.alterel.utils.LogUtil;

public final class SdkDBUtils extends DB {

    public static final String TAG = SdkDBUtils.class.getSimpleName();

    public static final int SDK_DB_1 = 1;

    /**
     * 保存辅助类帮助信息
     */
    private final SparseArray<SdkDBHelper> helps = new SparseArray<SdkDBHelper>();

    private SQLiteDatabase mDatabase_1;

    private static SdkDBUtils instance = null;

    private SdkDBUtils() {
        SdkDBHelper sdk1Helper = new SdkDBHelper(DBConfig.SDK_DB_NAME_1, new SdkDBHelper.SdkOpenHelper(AppContext.getInstance(), DBConfig.SDK_DB_NAME_1, null,
                DBConfig.SDK_DB_VERSION_1) {

            @Override
            public int getClearRamAllTypeVersion() {
                // With 0 as the threshold, stored versions from 0 up are upgraded step by step
                // through upgradeVersion.
                return 0;
            }

            @Override
            public void createAllTables(SQLiteDatabase db) {
                // The three CREATE statements run in one transaction, marked successful only after
                // the last one.
                db.beginTransaction();

                db.execSQL(DocInfoColumn.getCreateTableSql());
                LogUtil.e(TAG, "createTable:" + DocInfoColumn.getTableName() + "表成功...");

                db.execSQL(DocUploadColumn.getCreateTableSql());
                LogUtil.e(TAG, "createTable:" + DocUploadColumn.getTableName() + "表成功...");

                db.execSQL(DocReadColumn.getCreateTableSql());
                LogUtil.e(TAG, "createTable:" + DocReadColumn.getTableName() + "表成功...");
                db.setTransactionSuccessful();
                db.endTransaction();
            }

            @Override
            public void upgradeDropOldVersionTables(SQLiteDatabase db) {

            }

            @Override
            public void upgradeVersion(SQLiteDatabase db, int newVersion) {
                // A database created at version 1 gains the read table on upgrade to 2; new
                // installs get it from createAllTables.
                switch (newVersion) {
                    case 2:
                        db.execSQL(DocReadColumn.getCreateTableSql());
                        break;
                    default:
                        break;
                }
            }
        });
        helps.append(SDK_DB_1, sdk1Helper);
    }

    public static SdkDBUtils getInstance() {
        if (instance == null) {
            instance = new SdkDBUtils();
        }
        return instance;
    }

    @Override
    public SQLiteDatabase getDatabase(int id) {
        SQLiteDatabase database = null;
        switch (id) {
            case SDK_DB_1:
                // Cached here; after dbClose or allDBClose this is null again, and the helper
                // replaces its closed handle with a new one.
                if (mDatabase_1 == null) {
                    mDatabase_1 = helps.get(SDK_DB_1).getDatabase();
                }
                database = mDatabase_1;
                break;
            default:
                // Unknown ids give null, which makes the inherited DB methods do nothing.
                LogUtil.i(TAG, "SdkDBUtils getDatabase:type:" + id + ",return null");
                database = null;
                break;
        }
        return database;
    }

    public void allDBClose() {
        LogUtil.i(TAG, "close all SdkDB Data.");
        if (mDatabase_1 != null) {
            mDatabase_1.close();
            mDatabase_1 = null;
        }
    }

    public void dbClose(int id) {
        LogUtil.i(TAG, "close SdkDB Data to type:" + id);
        switch (id) {
            case SDK_DB_1:
                if (mDatabase_1 != null) {
                    mDatabase_1.close();
                    mDatabase_1 = null;
                }
                break;

            default:
                break;
        }
    }
}
