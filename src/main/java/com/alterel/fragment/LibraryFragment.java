package com.alterel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alterel.R;
import com.alterel.abs.AbsFragment;

/**
 * 官方书架
 */
public class LibraryFragment extends AbsFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_library, container, false);
		initTitle(view, R.string.title_library, null);
		return view;
	}
}
