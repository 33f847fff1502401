package com.zenromex.mobile.newhome.mall.order.adapter;

/**
 * Holds one static listener for MaxMoneyAdapterModel updates: register replaces any earlier
 * listener, unRegister clears it, and update forwards the model only while a listener is set.
 */
public class EquiporderEntryObserver {
	
	private static ObserverInterface searchObserver;

	
	public static void update(MaxMoneyAdapterModel model){
		if(searchObserver!=null){
			searchObserver.update(model);
		}
	}
	
	public static void register(ObserverInterface mSearchObserver){
		searchObserver=mSearchObserver;
	}
	
	public static void unRegister(){
		searchObserver=null;
	}
	
	public interface ObserverInterface{
		void update(MaxMoneyAdapterModel model);
	}
}
