/*
 * Turns a Task into an IOResponse, and reports through a boolean whether a given response was
 * handled.
 */
package com.zenromex.mobile.engine.io.core;

import com.zenromex.mobile.engine.base.Task;

public interface IOPrototolHandler {
	
	IOResponse handleRequest(Task task) ;
	
	boolean handleResponse(IOResponse response);

}
