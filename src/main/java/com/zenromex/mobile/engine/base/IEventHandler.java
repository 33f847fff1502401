/*
 * Receives a task together with an integer id and an operation code.
 */
package com.zenromex.mobile.engine.base;

public interface IEventHandler {
	void handleTask(int id, Task task, int op);
}
