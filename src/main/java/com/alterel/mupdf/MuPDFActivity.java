package com.alterel.mupdf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alterel.R;
import com.alterel.app.ConfigHelper;
import com.alterel.db.bean.DocInfo;
import com.alterel.db.utils.DocReadUtils;
import com.alterel.utils.MD5Utils;

import java.io.File;

/**
 * PDF 阅读：显示文件名、页码和翻页滑块，离开时记录阅读进度
 */
public class MuPDFActivity extends Activity {
	private MuPDFCore core;
	private final DocInfo docInfo = new DocInfo();
	private int curPage = 0;
	private TextView pageNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 阅读方向；横屏是否锁定竖屏
		ConfigHelper config = ConfigHelper.getAppConfig(this);
		if (config.getBoolean(ConfigHelper.CONF_IS_FROZE_HORZ, false)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			setRequestedOrientation(config.getInt(ConfigHelper.CONF_READ_DIRECTION,
					ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE));
		}

		Intent intent = getIntent();
		String path = intent.getStringExtra("path");
		if (path == null && intent.getData() != null) {
			path = intent.getData().getPath();
		}
		try {
			core = new MuPDFCore(this, path);
		} catch (Exception e) {
			Toast.makeText(this, R.string.cannot_open_document, Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		File file = new File(path);
		docInfo.doc_path = path;
		docInfo.doc_name = intent.hasExtra("filename") ? intent.getStringExtra("filename") : file.getName();
		docInfo.doc_size = intent.getLongExtra("size", file.length());
		docInfo.doc_md5 = intent.hasExtra("md5") ? intent.getStringExtra("md5") : MD5Utils.getMD5(file);

		setContentView(R.layout.buttons);
		((TextView) findViewById(R.id.docNameText)).setText(docInfo.doc_name);
		pageNumber = (TextView) findViewById(R.id.pageNumber);
		SeekBar pageSlider = (SeekBar) findViewById(R.id.pageSlider);
		pageSlider.setMax(core.countPages() - 1);
		pageSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				curPage = progress;
				updatePageNumView();
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		updatePageNumView();
	}

	private void updatePageNumView() {
		pageNumber.setText((curPage + 1) + "/" + core.countPages());
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (core != null) {
			DocReadUtils.saveDocRead(docInfo, curPage + 1, core.countPages());
		}
	}
}
