/*
 * Splits the file at DocInfo.doc_path into segments of about 1 MiB. Each segment is written as
 * doc_md5_N.tt under FileUtils.getFileTempPath(), with N counting from 1, and recorded with
 * DocUploadUtils.insertBookUpload together with the expected total. The total comes from doc_size,
 * not from the bytes actually read, so the two agree only when doc_size matches the file.
 */
package com.alterel.utils;

import com.alterel.db.bean.DocInfo;
import com.alterel.db.utils.DocUploadUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileDivideUtils {

	private static final long SEGMENT_SIZE = 1024 * 1024;// 1M

	public static void divide(DocInfo booksInfo) {
		File file = new File(booksInfo.doc_path);
		if (!file.exists()) {
			return;
		}
		BufferedInputStream bis = null;
		ByteArrayOutputStream bos = null;
		int cur_seg = 0;
		// This rounds up: a doc_size of 2,621,440 gives 2 remainder 524,288, so 3 segments;
		// exactly 2,097,152 gives 2.
		int tol_seg = (int) (booksInfo.doc_size % SEGMENT_SIZE == 0 ? (booksInfo.doc_size / SEGMENT_SIZE)
				: (booksInfo.doc_size / SEGMENT_SIZE + 1));

		try {
			bis = new BufferedInputStream(new FileInputStream(file));
			bos = new ByteArrayOutputStream();
			byte[] byteArray = new byte[1024 * 4];
			int len;
			while ((len = bis.read(byteArray)) != -1) {
				bos.write(byteArray, 0, len);
				// A segment is cut once the buffer reaches SEGMENT_SIZE; with full 4 KiB reads
				// this lands on exactly 1 MiB, and short reads can make a segment slightly larger.
				if (bos.size() >= SEGMENT_SIZE) {
					cur_seg++;
					writeFile(booksInfo, cur_seg, tol_seg, bos);
					bos = new ByteArrayOutputStream();
				}
			}
			// The leftover tail becomes the last segment; an empty file produces no segments.
			if (bos.size() > 0) {
				cur_seg++;
				writeFile(booksInfo, cur_seg, tol_seg, bos);
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (bis != null) {
					bis.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			try {
				if (bos != null) {
					bos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private static void writeFile(DocInfo booksInfo, int cur_seg, int tol_seg,
			ByteArrayOutputStream bos) throws FileNotFoundException, IOException {
		String name = booksInfo.doc_md5 + "_" + cur_seg + ".tt";
		String fileTemp = FileUtils.getFileTempPath();
		File mfile = getFile(fileTemp, name);
		// 将流里面的数据输出到Files；出错时也关闭文件
		try (FileOutputStream fos = new FileOutputStream(mfile)) {
			bos.writeTo(fos);
			bos.flush();
			bos.close();

			fos.flush();
		}

		// The upload row is inserted only after its segment is written. An IOException stops the
		// loop, and the segments already written stay recorded.
		DocUploadUtils.insertBookUpload(booksInfo.doc_md5, tol_seg, cur_seg,
				name, mfile.getAbsolutePath());
	}

	/**
	 * If createNewFile fails, the error is only printed and the file is returned anyway;
	 * FileOutputStream then tries to create it again.
	 */
	private static File getFile(String FilePath, String name) {
		File file = new File(FilePath, name);
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file;
	}
}
