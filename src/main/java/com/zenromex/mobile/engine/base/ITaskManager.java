/*
 * Adds tasks, and cancels or removes them either all at once or by tag.
 */
package com.zenromex.mobile.engine.base;

public interface ITaskManager {
	void addTask(Task task);

	void cancelCurrentTask(Object tag);

	void removeAllTasks();

	void removeAllTasks(Object tag);

	void removeTask(Object tag);
}
