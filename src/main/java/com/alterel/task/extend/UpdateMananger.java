package com.alterel.task.extend;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.alterel.R;
import com.alterel.app.ConfigHelper;
import com.alterel.task.result.Result;
import com.alterel.utils.AppHelper;
import com.alterel.utils.HttpToolKit;
import com.alterel.utils.JsonUtils;
import com.alterel.utils.LogUtil;

/**
 * 版本更新检查：服务器版本比本机新时弹出对话框，确认后交给系统下载
 */
public class UpdateMananger {
	private static final String TAG = UpdateMananger.class.getSimpleName();

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public UpdateMananger(Context context) {
		this.context = context;
	}

	/**
	 * @param isUserAsked 用户主动检查时，已是最新版本或请求失败都会提示
	 */
	public void checkUpdate(final boolean isUserAsked) {
		final String server = ConfigHelper.getAppConfig(context).getServerUrl();
		new Thread() {
			public void run() {
				UpdateInfo info = null;
				try {
					info = JsonUtils.getResult(HttpToolKit.requestForStringByGet(server + "update"), UpdateInfo.class);
				} catch (Exception e) {
					LogUtil.e(TAG, "checkUpdate:" + e.getMessage());
				}
				final UpdateInfo result = info;
				handler.post(new Runnable() {
					public void run() {
						onResult(result, isUserAsked);
					}
				});
			}
		}.start();
	}

	private void onResult(final UpdateInfo info, boolean isUserAsked) {
		if (info == null || info.getCode() != 0) {
			if (isUserAsked) {
				Toast.makeText(context, R.string.http_exception_error, Toast.LENGTH_SHORT).show();
			}
		} else if (info.versionCode > AppHelper.getVersionCode()) {
			new AlertDialog.Builder(context)
					.setTitle(R.string.check_update_for_result)
					.setMessage(context.getString(R.string.version) + info.versionName)
					.setPositiveButton(R.string.string_ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.url)));
						}
					})
					.setNegativeButton(R.string.cancel, null)
					.show();
		} else if (isUserAsked) {
			Toast.makeText(context, R.string.already_latest_version, Toast.LENGTH_SHORT).show();
		}
	}

	/** 服务器答复的版本信息 */
	private static class UpdateInfo extends Result {
		int versionCode;
		String versionName;
		String url;
	}
}
