/*
 * Routes each CallBackModel to a per-type LikeController chosen by its type field, so listeners
 * registered under one type are only matched against events of that same type. LIKE, FOLLOW, DELET
 * and REPLY each get their own store, created on first use. Every public call first runs
 * getController, which sets the shared actionController field, and then forwards the model to it.
 */
package com.zenromex.mobile.util.handlerlikemore;

public class HandlerAction  implements ActionController{


	/**
	 * Created on the first getInstance call; CallBackModel fetches it when a model is constructed.
	 */
	private static HandlerAction instance;

	private LikeController likeController; //喜欢的状态改变
	private LikeController followController; //关注
	private LikeController deleteController; //删除
	private LikeController replyController; //回复


	/**
	 * Holds whichever controller the latest getController call picked; it is only meaningful right
	 * after that call returned true.
	 */
	private ActionController actionController;



	public static HandlerAction getInstance() {


		if(instance == null)
			instance = new HandlerAction();

		return instance;
	}




	@Override
	public boolean add(CallBackModel callBackModel) {

		// A null model or an unrecognised type gives false without touching any store.
		if(getController(callBackModel)){

			return actionController.add(callBackModel);
		}

		return false;
	}


	@Override
	public boolean remove(CallBackModel callBackModel) {

		if(getController(callBackModel)){

			actionController.remove(callBackModel);
		}

		return false;
	}


	@Override
	public boolean clean(CallBackModel callBackModel) {

		if(getController(callBackModel)){

			actionController.clean(callBackModel);
		}

		return false;
	}


	@Override
	public boolean handler(CallBackModel callBackModel) {


		if(getController(callBackModel)){

			actionController.handler(callBackModel);
		}


		return false;
	}


	public void destroy(){

		likeController =  null;

		followController = null;

	}

	// 按类型选出对应的控制器，类型未知时返回 false
	private boolean getController(CallBackModel callBackModel){

		if(callBackModel == null)
			return false;

		// Example: a FOLLOW model (type 2) creates followController on its first call and reuses
		// it on later calls.
		switch (callBackModel.type) {

			case CallBackModel.LIKE:


				if(likeController == null){

					likeController = new LikeController();
				}

				actionController = likeController;

				break;


			case CallBackModel.FOLLOW:

				if(followController == null){

					followController = new LikeController();
				}

				actionController = followController;


				break;

			case CallBackModel.DELET:

				if(deleteController == null){

					deleteController = new LikeController();
				}

				actionController = deleteController;

				break;

			case CallBackModel.REPLY:

				if(replyController == null){

					replyController = new LikeController();
				}

				actionController = replyController;

				break;

			// Any other type, such as 0, is rejected here, and actionController keeps its previous
			// value.
			default:

				return false;

		}


		return true;
	}


}
