/*
 * Owns one SQLite database file and hands out a writable connection, reusing it while it stays
 * open. getDatabase puts the file in FileUtils.DATA_FOLDER when StorageUtils reports an SD card,
 * creating the folder and an empty file if needed; otherwise the open helper picks its default
 * location. A connection that comes back closed is reopened straight from the file. SdkOpenHelper
 * splits creation and upgrade into abstract steps that a subclass supplies.
 */
package com.alterel.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.alterel.utils.FileUtils;
import com.alterel.utils.LogUtil;
import com.alterel.utils.StorageUtils;

import java.io.File;
import java.io.IOException;

public final class SdkDBHelper {
    private static final String TAG = SdkDBHelper.class.getSimpleName();

    private String dbName;

    private SQLiteDatabase mDatabase;

    private SdkOpenHelper mSdkOpenHelper;

    /**
     * Opens eagerly; an SQLiteException is logged and leaves mDatabase null, so the next
     * getDatabase call tries to open again.
     */
    public SdkDBHelper(String dbName, SdkOpenHelper sdkOpenHelper) {
        LogUtil.i(TAG, "open file " + dbName);
        mSdkOpenHelper = sdkOpenHelper;

        try {
            this.dbName = dbName;
            mDatabase = getDatabase();
        } catch (SQLiteException e) {
            LogUtil.i(TAG, e.getMessage());
            e.printStackTrace();
        }
    }

    public SQLiteDatabase getDatabase() {
        // Reused only while open and writable; a closed or read-only handle is replaced.
        if (mDatabase != null && mDatabase.isOpen() && !mDatabase.isReadOnly()) {
            LogUtil.i(TAG, "mDatabase is opened.");
            return mDatabase;
        }

        File dbFile = getDatabasePath(dbName);
        if (dbFile == null) {
            mDatabase = mSdkOpenHelper.getWritableDatabase();
        } else {
            mDatabase = mSdkOpenHelper.getWritableDatabase(dbFile);
        }

        if (!mDatabase.isOpen()) {
            if (dbFile != null) {
                mDatabase = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
            } else {
                LogUtil.i(TAG, "数据库文件不存在，数据库被关闭了");
            }
        }

        LogUtil.i(TAG, "mDatabase is opening.  dbFile path:" + (dbFile != null ? dbFile.getAbsolutePath() : null));
        if (mDatabase != null) {
            mDatabase.execSQL("PRAGMA cache_size=8000;");
        }
        return mDatabase;

    }

    /**
     * Returns null when there is no SD card, which makes getDatabase use the open helper's own
     * file.
     */
    private File getDatabasePath(String dbName) {
        File dbFile = null;
        if (StorageUtils.isSDCardExisted()) {
            File dataDir = new File(FileUtils.DATA_FOLDER);
            if (!dataDir.exists()) {
                dataDir.mkdirs();
            }
            dbFile = new File(FileUtils.DATA_FOLDER, dbName);
            if (!dbFile.exists()) {
                try {
                    dbFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return dbFile;
    }


    public abstract static class SdkOpenHelper extends MySQLiteOpenHelper {
        public SdkOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory, int dbVersion) {
            super(context, name, cursorFactory, dbVersion);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            LogUtil.i(TAG, "onCreate");
            createAllTables(db);
        }

        /**
         * Below getClearRamAllTypeVersion the tables are dropped and rebuilt; otherwise each
         * version step runs in order, e.g. from 1 to 3 it calls upgradeVersion(db, 2) and then
         * upgradeVersion(db, 3).
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            LogUtil.i(TAG, "onUpgrade");

            if (oldVersion < getClearRamAllTypeVersion()) {
                upgradeDropOldVersionTables(db);
                createAllTables(db);
            } else {
                LogUtil.i(TAG, "onUpgrade newVersion：" + newVersion);
                for (int version = oldVersion + 1; version <= newVersion; version++) {
                    upgradeVersion(db, version);
                }
            }
        }

        /**
         * Stored versions below this number are upgraded by dropping and recreating the tables
         * instead of step by step.
         */
        public abstract int getClearRamAllTypeVersion();

        public abstract void createAllTables(SQLiteDatabase db);

        /**
         * 删除旧的一些表
         *
         * @param db
         */
        public abstract void upgradeDropOldVersionTables(SQLiteDatabase db);

        public abstract void upgradeVersion(SQLiteDatabase db, int newversion);
    }


}
