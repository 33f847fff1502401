package com.zenromex.mobile.util.handlerlikemore;

/**
 *
 * 通用监听器， 交互
 *
 */

public class CallBackModel {

	public final static int LIKE = 1; // 喜欢
	public final static int FOLLOW = 2; // 关注
	public final static int DELET = 3; // 删除,取关注，取消喜欢 等相反的交互动作
	public final static int REPLY = 4; // 回复

	int type;
	String id;
	boolean isChang;

	Handler callBack; //回调监听

	private HandlerAction handlerAction = HandlerAction.getInstance();


	/**
	 *  @param type	 LIKE, FOLLOW, DELET 或 REPLY
	 * */
	public CallBackModel(int type , String id){

		this.type = type;

		this.id = id;
	}



	public CallBackModel setCallBack(Handler callBack){

		this.callBack = callBack;

		return this;
	}

	/**
	 * 处理事务，交给回调监听
	 *
	 * @param callBackModel
	 * @return  callBackModel 不为空时返回 true
	 * */

	public boolean handler(CallBackModel callBackModel){

		if(callBack != null){

			callBack.handler(callBackModel);
		}

		// Returns true even when no callback is set; only a null argument gives false.
		return callBackModel  != null ;
	}

	/**
	 * Implemented by the listener; it receives the model that triggered the event, not the
	 * registered one.
	 */
	interface Handler{

		void handler(CallBackModel callBackModel);
	}

}
