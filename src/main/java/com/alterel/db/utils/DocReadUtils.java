package com.alterel.db.utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alterel.db.SdkDBUtils;
import com.alterel.db.bean.DocInfo;
import com.alterel.db.bean.DocInfoColumn;
import com.alterel.db.bean.DocReadColumn;
import com.alterel.item.PDFReadItem;

import java.util.ArrayList;
import java.util.List;

/**
 * doc_info 与 doc_read 表操作：记录文档和阅读进度，读出阅读列表
 */
public class DocReadUtils {

	/**
	 * Records the document once in doc_info and replaces its progress in doc_read.
	 */
	public static void saveDocRead(DocInfo info, int curPage, int totalPage) {
		SdkDBUtils db = SdkDBUtils.getInstance();
		ContentValues values = new ContentValues();
		values.put(DocInfoColumn.DOC_MD5, info.doc_md5);
		values.put(DocInfoColumn.DOC_NAME, info.doc_name);
		values.put(DocInfoColumn.DOC_PATH, info.doc_path);
		values.put(DocInfoColumn.DOC_SIZE, info.doc_size);
		db.getDatabase(SdkDBUtils.SDK_DB_1).insertWithOnConflict(DocInfoColumn.getTableName(), null, values,
				SQLiteDatabase.CONFLICT_IGNORE);

		values = new ContentValues();
		values.put(DocReadColumn.DOC_MD5, info.doc_md5);
		values.put(DocReadColumn.DOC_CUR_PAGE, curPage);
		values.put(DocReadColumn.DOC_TOTAL_PAGE, totalPage);
		values.put(DocReadColumn.DOC_LAST_TIME, System.currentTimeMillis());
		db.getDatabase(SdkDBUtils.SDK_DB_1).insertWithOnConflict(DocReadColumn.getTableName(), null, values,
				SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * 阅读列表，最近阅读的在前
	 */
	public static List<PDFReadItem> getReadItems() {
		List<PDFReadItem> list = new ArrayList<PDFReadItem>();
		Cursor c = SdkDBUtils.getInstance().rawQuery(SdkDBUtils.SDK_DB_1,
				"SELECT i.doc_md5, i.doc_name, i.doc_path, i.doc_size, r.doc_cur_page, r.doc_total_page, r.doc_last_time"
						+ " FROM doc_read r JOIN doc_info i ON i.doc_md5 = r.doc_md5 ORDER BY r.doc_last_time DESC, r._id DESC",
				null);
		while (c.moveToNext()) {
			PDFReadItem item = new PDFReadItem();
			item.doc_md5 = c.getString(0);
			item.doc_name = c.getString(1);
			item.doc_path = c.getString(2);
			item.doc_size = c.getLong(3);
			item.doc_cur_page = c.getInt(4);
			item.doc_total_page = c.getInt(5);
			item.doc_last_time = c.getLong(6);
			list.add(item);
		}
		c.close();
		return list;
	}

	/**
	 * 所有记录过的文档
	 */
	public static List<DocInfo> getDocInfos() {
		List<DocInfo> list = new ArrayList<DocInfo>();
		Cursor c = SdkDBUtils.getInstance().rawQuery(SdkDBUtils.SDK_DB_1,
				"SELECT doc_md5, doc_name, doc_path, doc_size FROM doc_info", null);
		while (c.moveToNext()) {
			DocInfo info = new DocInfo();
			info.doc_md5 = c.getString(0);
			info.doc_name = c.getString(1);
			info.doc_path = c.getString(2);
			info.doc_size = c.getLong(3);
			list.add(info);
		}
		c.close();
		return list;
	}
}
