/*
 * Computes a file's MD5 by streaming it in 2 KiB blocks and formats the 16-byte digest as 32
 * lowercase hex characters. Any failure, including a missing file, returns null.
 */
package com.alterel.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

public class MD5Utils {

	static char[] hexdigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
			'9', 'a', 'b', 'c', 'd', 'e', 'f' };

	public static String getMD5(File file) {
		FileInputStream fis = null;
		String md5Str = null;
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");

			fis = new FileInputStream(file);

			byte[] buf = new byte[2048];
			int len;

			while ((len = fis.read(buf)) != -1) {
				md5.update(buf, 0, len);

			}
			byte[] datas = md5.digest();
			md5Str = byteToHexString(datas);

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return md5Str;
	}

	/**
	 * Expects at least 16 bytes and formats exactly the first 16, which is the MD5 digest length.
	 */
	static String byteToHexString(byte[] data) {
		char[] temp = new char[32];
		int i, k = 0;

		for (i = 0; i < 16; i++) {
			byte b = data[i];
			// The byte is widened to int with its sign, and & 0xf keeps only the nibble: 0xA3
			// gives 'a' here and '3' on the next line.
			temp[k++] = hexdigits[b >>> 4 & 0xf];
			temp[k++] = hexdigits[b & 0xf];
		}
		return new String(temp);
	}
}
