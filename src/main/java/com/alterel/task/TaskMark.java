package com.alterel.task;

/**
 * 一次任务的标识
 */
public class TaskMark {
	private final String taskName;

	public TaskMark(String taskName) {
		this.taskName = taskName;
	}

	@Override
	public String toString() {
		return taskName;
	}
}
