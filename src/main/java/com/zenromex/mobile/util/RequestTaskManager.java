/*
 * Keeps one shared list of the MyTask objects whose requests are running; request code adds a task
 * when it starts and removes it when it ends.
 */
package com.zenromex.mobile.util;

import com.zenromex.mobile.engine.base.MyTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The tasks whose requests are running now.
 */
public class RequestTaskManager {

	private static RequestTaskManager instance;

	/**
	 * Synchronized so tasks can be added and removed from different threads at once; remove drops
	 * the first task equal to the given one.
	 */
	private final List<MyTask> tasks = Collections.synchronizedList(new ArrayList<MyTask>());

	public static synchronized RequestTaskManager getInstance() {
		if (instance == null)
			instance = new RequestTaskManager();
		return instance;
	}

	public void addTask(MyTask task) {
		tasks.add(task);
	}

	public void removeTask(MyTask task) {
		tasks.remove(task);
	}
}
