package com.alterel.task.extend;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alterel.app.ConfigHelper;
import com.alterel.db.bean.DocInfo;
import com.alterel.db.utils.DocReadUtils;
import com.alterel.task.IResultCallback;
import com.alterel.task.TaskMark;
import com.alterel.task.result.DocumentFetchEntity;
import com.alterel.task.result.DocumentFetchResult;
import com.alterel.utils.FileDivideUtils;
import com.alterel.utils.HttpToolKit;
import com.alterel.utils.JsonUtils;
import com.alterel.utils.LogUtil;

import java.util.List;

/**
 * 文档获取：把已记录文档的 md5 发给服务器，服务器答复它没有的文档，逐个分段待上传
 */
public class DocumentFetchTask {
	private static final String TAG = DocumentFetchTask.class.getSimpleName();

	private final Context context;
	private final IResultCallback callback;
	private final TaskMark mark = new TaskMark(TAG);
	private final Handler handler = new Handler(Looper.getMainLooper());

	private DocumentFetchTask(Context context, IResultCallback callback) {
		this.context = context.getApplicationContext();
		this.callback = callback;
	}

	public static DocumentFetchTask newInstance(Context context, IResultCallback callback) {
		return new DocumentFetchTask(context, callback);
	}

	public void request() {
		callback.onPrepareTask(mark);
		final String server = ConfigHelper.getAppConfig(context).getServerUrl();
		new Thread() {
			public void run() {
				DocumentFetchResult rlt = null;
				try {
					List<DocInfo> docs = DocReadUtils.getDocInfos();
					StringBuilder md5s = new StringBuilder();
					for (DocInfo doc : docs) {
						md5s.append(md5s.length() > 0 ? "," : "").append(doc.doc_md5);
					}
					rlt = JsonUtils.getResult(HttpToolKit.requestForStringByGet(server + "doc/fetch?md5s=" + md5s),
							DocumentFetchResult.class);
					if (rlt.getDoc_list() != null) {
						for (DocumentFetchEntity entity : rlt.getDoc_list()) {
							for (DocInfo doc : docs) {
								if (doc.doc_md5.equals(entity.getDoc_md5())) {
									FileDivideUtils.divide(doc);
								}
							}
						}
					}
				} catch (Exception e) {
					LogUtil.e(TAG, "fetch:" + e.getMessage());
				}
				final DocumentFetchResult result = rlt;
				handler.post(new Runnable() {
					public void run() {
						callback.onPostResult(mark, result);
					}
				});
			}
		}.start();
	}
}
