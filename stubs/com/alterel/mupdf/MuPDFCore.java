/*
 * Stand-in for MuPDF's native renderer (MuPDFCore and its JNI library), which is not built here.
 * It opens the file with Apache PDFBox and counts its pages; it renders nothing.
 */
package com.alterel.mupdf;

import android.content.Context;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;

import java.io.File;

public class MuPDFCore {
	private final int pageCount;

	/**
	 * Throws when the file is missing or is no readable PDF, as the native core does.
	 */
	public MuPDFCore(Context context, String filename) throws Exception {
		PDDocument document = Loader.loadPDF(new File(filename));
		try {
			pageCount = document.getNumberOfPages();
		} finally {
			document.close();
		}
	}

	public int countPages() {
		return pageCount;
	}
}
