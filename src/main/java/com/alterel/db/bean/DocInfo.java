package com.alterel.db.bean;

/**
 * 文档信息（doc_info 表的一行）
 */
public class DocInfo {
	public String doc_md5;
	public String doc_name;
	public String doc_path;
	public long doc_size;
}
