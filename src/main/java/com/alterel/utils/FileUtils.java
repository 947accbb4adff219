package com.alterel.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;

/**
 * 应用在外部存储上的目录与文件操作
 */
public class FileUtils {

	public static final String APP_FOLDER = Environment.getExternalStorageDirectory().getAbsolutePath() + "/alterel/";
	public static final String DATA_FOLDER = APP_FOLDER + "data/";
	public static final String IMAGES_PATH = APP_FOLDER + "images/";
	public static final String USER_INFO_PATH = APP_FOLDER + "userinfo/";
	private static final String TEMP_PATH = APP_FOLDER + "temp/";

	/**
	 * A stable file name for a URL: the MD5 of the URL in hex.
	 */
	public static String changeFileName(String url) {
		try {
			return MD5Utils.byteToHexString(MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8")));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static boolean isFileExist(String path) {
		return new File(path).exists();
	}

	public static int getFileSize(File file) {
		return (int) file.length();
	}

	/**
	 * Writes the bitmap as PNG into IMAGES_PATH; a null bitmap writes nothing.
	 */
	public static void saveBitmap(Bitmap bitmap, String name) {
		if (bitmap == null) {
			return;
		}
		new File(IMAGES_PATH).mkdirs();
		try {
			FileOutputStream fos = new FileOutputStream(new File(IMAGES_PATH, name));
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static String getFileTempPath() {
		new File(TEMP_PATH).mkdirs();
		return TEMP_PATH;
	}
}
