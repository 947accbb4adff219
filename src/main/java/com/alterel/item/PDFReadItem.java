package com.alterel.item;

/**
 * 阅读记录：文档信息及阅读进度
 */
public class PDFReadItem {
	public String doc_md5;
	public String doc_name;
	public String doc_path;
	public long doc_size;
	public int doc_cur_page;
	public int doc_total_page;
	public long doc_last_time;
}
