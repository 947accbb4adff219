package com.alterel.item;

/**
 * 本地PDF文件信息
 */
public class PDFInfoItem {
	public String name;
	public String path;
	public long size;
	public long lastModified;
	public String md5;
}
