package com.zenromex.mobile.engine.base;

/**
 * A unit of work that a task manager (ITaskManager) keeps; MyTask is the one the network core uses.
 */
public class Task {
}
