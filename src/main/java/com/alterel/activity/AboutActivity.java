/*
 * Shows the installed version name on the about screen, then starts a document fetch task. The
 * fetch's callbacks are empty, so its result never changes this screen.
 */
package com.alterel.activity;

import android.widget.TextView;

import com.alterel.R;
import com.alterel.abs.AbsActivity;
import com.alterel.task.IResultCallback;
import com.alterel.task.TaskMark;
import com.alterel.task.extend.DocumentFetchTask;
import com.alterel.task.result.Result;
import com.alterel.utils.AppHelper;

/**
 * 关于页面
 */
public class AboutActivity extends AbsActivity {

	@Override
	protected void initView() {
		this.setContentView(R.layout.activity_about_layout);
		TextView tv_version_name = (TextView) this.findViewById(R.id.tv_version_name);
		tv_version_name.setText(AppHelper.getVersionName());

		// Built with this activity as its context and started right away by request(); the screen
		// shows the version whatever the fetch returns.
		DocumentFetchTask t = DocumentFetchTask.newInstance(this, new IResultCallback() {
			@Override
			public void onPrepareTask(TaskMark mark) {

			}

			@Override
			public void onPostResult(TaskMark mark, Result rlt) {

			}

		});
		t.request();
	}
}
