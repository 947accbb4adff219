package com.alterel.task.result;

/**
 * 服务器返回的公共部分：code 为 0 表示成功
 */
public class Result {

	private int code;

	public int getCode() {
		return code;
	}
}
