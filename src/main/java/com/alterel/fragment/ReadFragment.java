package com.alterel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alterel.R;
import com.alterel.abs.AbsFragment;
import com.alterel.adapter.ReadAdapter;
import com.alterel.db.utils.DocReadUtils;

/**
 * 阅读记录：最近阅读的文档在前
 */
public class ReadFragment extends AbsFragment {
	private ReadAdapter adapter;
	private View layoutNotData;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_read, container, false);
		initTitle(view, R.string.title_read, null);
		adapter = new ReadAdapter(getActivity());
		((ListView) view.findViewById(R.id.listview)).setAdapter(adapter);
		layoutNotData = view.findViewById(R.id.layout_notdata);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		adapter.setList(DocReadUtils.getReadItems());
		layoutNotData.setVisibility(adapter.getCount() > 0 ? View.GONE : View.VISIBLE);
	}
}
