/*
 * Builds and fills list rows for read PDFs inside an AbsAdapter. inflate creates a row and caches
 * its child views in fields. bind writes the item's name, last time, page progress and size into
 * those views and attaches a click listener, and unbind removes that listener. A click starts
 * MuPDFActivity with a view intent whose data is the document path, and adds the path, size, md5
 * and name as extras.
 */
package com.alterel.controller;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alterel.R;
import com.alterel.abs.AbsAdapter;
import com.alterel.item.PDFReadItem;
import com.alterel.mupdf.MuPDFActivity;
import com.alterel.utils.CountUtils;
import com.alterel.utils.DateUtils;

public class ReadItemController implements AbsAdapter.ListItemController<PDFReadItem> {


    /**
     * These point at the children of the view most recently returned by inflate; bind writes to
     * them, not to views found through its view argument.
     */
    private ImageView iconView;
    private TextView nameView;
    private TextView lastmodifiedView;
    private TextView pageView;
    private TextView sizeView;

    @Override
    public View inflate(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_pdfread_item_layout, null);
        iconView = (ImageView) view.findViewById(R.id.icon);
        nameView = (TextView) view.findViewById(R.id.name);
        lastmodifiedView = (TextView) view.findViewById(R.id.lastmodified);
        pageView = (TextView) view.findViewById(R.id.page);
        sizeView = (TextView) view.findViewById(R.id.size);
        return view;
    }

    @Override
    public void bind(final Context context, final PDFReadItem item, int position, View view) {
        nameView.setText(item.doc_name);
        lastmodifiedView.setText(DateUtils.getNormalTime1(item.doc_last_time));
        // Progress is the current and total page joined as "cur/total", e.g. page 12 of 40 gives
        // "12/40", placed into the list_read_schedule format string.
        pageView.setText(String.format(context.getString(R.string.list_read_schedule)
                , item.doc_cur_page + "/" + item.doc_total_page));
        sizeView.setText(CountUtils.convertFileSize(item.doc_size));
        view.setOnClickListener(new ClickListener(context, item));
    }

    @Override
    public void unbind(Context context, View view) {
        // Removing the listener keeps a reused row from opening the previous item.
        view.setOnClickListener(null);
    }

    private class ClickListener implements View.OnClickListener {
        private Context context;
        private PDFReadItem item;

        public ClickListener(Context context, PDFReadItem item) {
            this.context = context;
            this.item = item;
        }

        @Override
        public void onClick(View v) {


            Uri uri = Uri.parse(item.doc_path);
            Intent intent = new Intent(context, MuPDFActivity.class);

            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri);
            intent.putExtra("path", item.doc_path);
            intent.putExtra("size", item.doc_size);
            intent.putExtra("md5", item.doc_md5);
            intent.putExtra("filename", item.doc_name);
            context.startActivity(intent);
        }
    }

}
