package com.alterel.db.bean;

/**
 * doc_read 表：每个文档的阅读进度
 */
public class DocReadColumn {
	public static final String TABLE_NAME = "doc_read";

	public static final String DOC_MD5 = "doc_md5";
	public static final String DOC_CUR_PAGE = "doc_cur_page";
	public static final String DOC_TOTAL_PAGE = "doc_total_page";
	public static final String DOC_LAST_TIME = "doc_last_time";

	public static String getTableName() {
		return TABLE_NAME;
	}

	public static String getCreateTableSql() {
		return "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ DOC_MD5 + " TEXT UNIQUE, " + DOC_CUR_PAGE + " INTEGER, " + DOC_TOTAL_PAGE + " INTEGER, "
				+ DOC_LAST_TIME + " INTEGER)";
	}
}
