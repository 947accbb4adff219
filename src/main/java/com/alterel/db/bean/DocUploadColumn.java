package com.alterel.db.bean;

/**
 * doc_upload 表：待上传的文档分段，每段一行
 */
public class DocUploadColumn {
	public static final String TABLE_NAME = "doc_upload";

	public static final String DOC_MD5 = "doc_md5";
	public static final String TOL_SEG = "tol_seg";
	public static final String CUR_SEG = "cur_seg";
	public static final String SEG_NAME = "seg_name";
	public static final String SEG_PATH = "seg_path";

	public static String getTableName() {
		return TABLE_NAME;
	}

	public static String getCreateTableSql() {
		return "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ DOC_MD5 + " TEXT, " + TOL_SEG + " INTEGER, " + CUR_SEG + " INTEGER, "
				+ SEG_NAME + " TEXT, " + SEG_PATH + " TEXT)";
	}
}
