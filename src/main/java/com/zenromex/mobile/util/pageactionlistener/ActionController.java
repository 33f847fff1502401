/*
 * Singleton registry that keeps, for each ActionType.type string, a chain of listeners wrapped in
 * Action nodes. addListener pushes a new node onto the head of a chain, removeListener unlinks the
 * node holding a given listener, and removeTypeListeners drops a whole chain. Each Action node
 * hands a value to its own listener and then down the chain, unless that listener intercepts.
 */
package com.zenromex.mobile.util.pageactionlistener;

import com.zenromex.mobile.util.Common;

import java.util.HashMap;
import java.util.Map;

public class ActionController  {

	/**
	 * Built by the first getInstance call; the private constructor stops other classes from making
	 * their own.
	 */
	static ActionController actionController;


	private Map<String,ActionListener> listenerMap;


	private ActionController(){

		listenerMap = new HashMap<String, ActionListener>();

	}


	public static ActionController getInstance(){

		if(actionController == null)
			actionController = new ActionController();

		return actionController;
	}


	public void ActionRunning(ActionType actionType){


		Common.Log_i("多页面之间的状态同步，还没有完全完成"  );

	}


	// 同一类型的监听器串成链表，新加的排在最前
	public void addListener(ActionType actionType,ActionListener listener){



		if(listener != null && actionType != null){

			Action actionListener = new Action(listener);

			// Example: adding A and then B for type "x" leaves the map pointing at B, whose
			// nextListner is A.
			if(listenerMap.containsKey(actionType.type)){

				actionListener.nextListner = (Action) listenerMap.get(actionType.type);
			}

			
			listenerMap.put(actionType.type,actionListener);

		}

	}

	// 从该类型的链表中摘掉包着这个监听器的一节，其余的顺序不变
	public void removeListener(ActionType actionType,ActionListener listener){

		Action previous = null;

		// Listeners are matched by identity (==), not equals; if nothing matches, the chain is
		// left unchanged.
		for(Action action = (Action) listenerMap.get(actionType.type); action != null; action = action.nextListner){

			if(action.actionListener == listener){

				// Unlinking the head means updating the map instead, and a chain that becomes
				// empty removes its key.
				if(previous != null)
					previous.nextListner = action.nextListner;
				else if(action.nextListner != null)
					listenerMap.put(actionType.type,action.nextListner);
				else
					listenerMap.remove(actionType.type);

				return;
			}

			previous = action;
		}

	}

	public void removeTypeListeners(ActionType actionType){

		if(listenerMap.containsKey(actionType.type)){

			listenerMap.remove(actionType.type);
		}

	}




	private class Action<T> implements ActionListener<T>{


		public  Action nextListner;
		private ActionListener actionListener;

		public Action(ActionListener listener) {

			actionListener = listener;
		}

		@Override
		public boolean onActionChanged(T value) {


			// When isRunSelf is false, this listener is skipped but the value still moves on down
			// the chain.
			if(this.isRunSelf() && actionListener != null){

				actionListener.onActionChanged(value);
			}


			// An intercepting listener stops the value reaching older listeners further down; its
			// own return value is ignored.
			if(!this.isIntercept() && nextListner != null){

				nextListner.onActionChanged(value);
			}

			return true;
		}





		@Override
		public boolean isIntercept() {


			return actionListener.isIntercept();
		}

		@Override
		public boolean isRunSelf() {


			return actionListener.isRunSelf();
		}
	}


}
