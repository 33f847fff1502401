/*
 * Relays filter results to one listener held in a static field; register replaces any earlier
 * listener, and update does nothing while none is registered.
 */
package com.zenromex.mobile.search;

public class FilterPageObserver {
	private static ObserverInterface searchObserver;

	public static void update(SearchParamBean searchParamBean) {
		if(searchObserver != null)
			searchObserver.update(searchParamBean);
	}
	public static void register(ObserverInterface observerInterface){
		searchObserver = observerInterface;
	}
	public static void unRegister(){
		searchObserver = null;
	}
	public interface ObserverInterface {
		void update(SearchParamBean searchParamBean);
	}
}
