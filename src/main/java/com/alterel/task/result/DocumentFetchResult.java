/*
 * Adds to Result a doc_list of DocumentFetchEntity items, each carrying one doc_md5 value.
 */
package com.alterel.task.result;

import java.util.List;

public class DocumentFetchResult extends Result {
	
	private List<DocumentFetchEntity> doc_list;

	public List<DocumentFetchEntity> getDoc_list() {
		return doc_list;
	}

	public void setDoc_list(List<DocumentFetchEntity> doc_list) {
		this.doc_list = doc_list;
	}

}
