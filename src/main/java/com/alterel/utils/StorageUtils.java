package com.alterel.utils;

import android.os.Environment;

public class StorageUtils {

	public static boolean isSDCardExisted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
