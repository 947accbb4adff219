package com.alterel.abs;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.alterel.R;
import com.alterel.activity.SettingActivity;

/**
 * 主界面分页基类
 */
public abstract class AbsFragment extends Fragment {

	/**
	 * Sets up the common title (screen_common_title) inside view: its name, the setting button and
	 * the refresh button, which shows only when a listener is given.
	 */
	protected void initTitle(View view, int titleRes, View.OnClickListener refreshListener) {
		((TextView) view.findViewById(R.id.tv_title_name)).setText(titleRes);
		view.findViewById(R.id.btn_setting).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), SettingActivity.class));
			}
		});
		View btnRefresh = view.findViewById(R.id.btn_refresh);
		btnRefresh.setVisibility(refreshListener == null ? View.GONE : View.VISIBLE);
		btnRefresh.setOnClickListener(refreshListener);
	}
}
