package com.alterel.task;

import com.alterel.task.result.Result;

/**
 * 任务回调，均在主线程执行
 */
public interface IResultCallback {
	void onPrepareTask(TaskMark mark);

	void onPostResult(TaskMark mark, Result rlt);
}
