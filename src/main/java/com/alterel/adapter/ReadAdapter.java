/*
 * List adapter for PDF read items. It supplies a new ReadItemController for each row and leaves
 * the binding to AbsAdapter.
 */
package com.alterel.adapter;

import android.content.Context;

import com.alterel.abs.AbsAdapter;
import com.alterel.controller.ReadItemController;
import com.alterel.item.PDFReadItem;

/**
 * 阅读列表信息展示
 * 
 */
public class ReadAdapter extends AbsAdapter<PDFReadItem> {
	public ReadAdapter(Context context) {
		super(context);
	}

	@Override
	protected AbsAdapter.ListItemController<PDFReadItem> newItemController() {
		return new ReadItemController();
	}
}
