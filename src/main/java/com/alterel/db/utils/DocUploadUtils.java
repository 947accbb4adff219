package com.alterel.db.utils;

import android.content.ContentValues;

import com.alterel.db.SdkDBUtils;
import com.alterel.db.bean.DocUploadColumn;

/**
 * doc_upload 表操作
 */
public class DocUploadUtils {

	public static long insertBookUpload(String md5, int tol_seg, int cur_seg, String name, String path) {
		ContentValues values = new ContentValues();
		values.put(DocUploadColumn.DOC_MD5, md5);
		values.put(DocUploadColumn.TOL_SEG, tol_seg);
		values.put(DocUploadColumn.CUR_SEG, cur_seg);
		values.put(DocUploadColumn.SEG_NAME, name);
		values.put(DocUploadColumn.SEG_PATH, path);
		return SdkDBUtils.getInstance().insert(SdkDBUtils.SDK_DB_1, DocUploadColumn.getTableName(), null, values);
	}
}
