package com.alterel.utils;

import java.util.Locale;

public class CountUtils {

	/**
	 * 文件大小：B、KB、MB、GB
	 */
	public static String convertFileSize(long size) {
		long kb = 1024;
		long mb = kb * 1024;
		long gb = mb * 1024;
		if (size >= gb) {
			return String.format(Locale.US, "%.1f GB", (float) size / gb);
		} else if (size >= mb) {
			return String.format(Locale.US, "%.1f MB", (float) size / mb);
		} else if (size >= kb) {
			return String.format(Locale.US, "%.1f KB", (float) size / kb);
		}
		return size + " B";
	}
}
