package com.alterel.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.alterel.R;
import com.alterel.abs.AbsFragment;
import com.alterel.adapter.LocalPDFExpandableListAdapter;
import com.alterel.app.LocalPDFData;
import com.alterel.item.PDFInfoItem;
import com.alterel.utils.MD5Utils;
import com.alterel.utils.StorageUtils;
import com.alterel.view.DefineProgressDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 本地PDF：按目录分组列出外部存储上的PDF文件
 */
public class LocalPDFFragment extends AbsFragment implements View.OnClickListener {
	private LocalPDFExpandableListAdapter adapter;
	private View layoutNotData;
	private final Handler handler = new Handler();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_localpdf, container, false);
		initTitle(view, R.string.title_localpdf, this);
		adapter = new LocalPDFExpandableListAdapter(getActivity());
		((ExpandableListView) view.findViewById(R.id.explistview)).setAdapter(adapter);
		layoutNotData = view.findViewById(R.id.layout_notdata);
		if (adapter.isData()) {
			layoutNotData.setVisibility(View.GONE);
		} else {
			scan();
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		scan();
	}

	/**
	 * Walks external storage off the main thread while the progress dialog shows, then fills the
	 * adapter and saves the lists.
	 */
	private void scan() {
		final Context context = getActivity();
		final DefineProgressDialog dialog = new DefineProgressDialog(context);
		dialog.show();
		new Thread() {
			public void run() {
				final Map<String, List<PDFInfoItem>> groups = new TreeMap<String, List<PDFInfoItem>>();
				if (StorageUtils.isSDCardExisted()) {
					findPdf(Environment.getExternalStorageDirectory(), groups);
				}
				handler.post(new Runnable() {
					public void run() {
						adapter.clear();
						for (Map.Entry<String, List<PDFInfoItem>> group : groups.entrySet()) {
							adapter.addPdfList(group.getKey());
							adapter.addPdfChilds(group.getValue());
						}
						adapter.notifyDataSetChanged();
						LocalPDFData.saveLocalData(context, adapter.getPdfList(), adapter.getPdfChilds());
						layoutNotData.setVisibility(adapter.isData() ? View.GONE : View.VISIBLE);
						dialog.cancel();
					}
				});
			}
		}.start();
	}

	private static void findPdf(File dir, Map<String, List<PDFInfoItem>> groups) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				findPdf(file, groups);
			} else if (file.getName().toLowerCase().endsWith(".pdf")) {
				PDFInfoItem item = new PDFInfoItem();
				item.name = file.getName();
				item.path = file.getAbsolutePath();
				item.size = file.length();
				item.lastModified = file.lastModified();
				item.md5 = MD5Utils.getMD5(file);
				String folder = dir.getAbsolutePath();
				if (!groups.containsKey(folder)) {
					groups.put(folder, new ArrayList<PDFInfoItem>());
				}
				groups.get(folder).add(item);
			}
		}
	}
}
