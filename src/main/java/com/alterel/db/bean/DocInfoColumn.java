package com.alterel.db.bean;

/**
 * doc_info 表：每个打开过的文档一行
 */
public class DocInfoColumn {
	public static final String TABLE_NAME = "doc_info";

	public static final String DOC_MD5 = "doc_md5";
	public static final String DOC_NAME = "doc_name";
	public static final String DOC_PATH = "doc_path";
	public static final String DOC_SIZE = "doc_size";

	public static String getTableName() {
		return TABLE_NAME;
	}

	public static String getCreateTableSql() {
		return "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ DOC_MD5 + " TEXT UNIQUE, " + DOC_NAME + " TEXT, " + DOC_PATH + " TEXT, "
				+ DOC_SIZE + " INTEGER)";
	}
}
