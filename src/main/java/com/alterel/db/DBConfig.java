/*
 * Name and version of the one database file, passed to its open helper.
 */
package com.alterel.db;

public final class DBConfig {

    public static final String SDK_DB_NAME_1 = "qiuzhi-pdf-1.db";
    public final static int SDK_DB_VERSION_1 = 2;
}
