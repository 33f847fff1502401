/*
 * Listener that receives a value, with flags for running itself and for stopping propagation.
 */
package com.zenromex.mobile.util.pageactionlistener;

public interface ActionListener<T> {


	boolean onActionChanged(T value);
	boolean isIntercept();
	boolean isRunSelf();


}
