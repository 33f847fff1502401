/*
 * Contract for registering, removing, clearing and dispatching CallBackModel listeners, each
 * reporting a boolean.
 */
package com.zenromex.mobile.util.handlerlikemore;

interface ActionController {

	boolean add(CallBackModel model);
	boolean remove(CallBackModel model);
	boolean clean(CallBackModel model);

	boolean handler(CallBackModel model);

}
