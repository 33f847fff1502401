/*
 * Keeps a list of CallBackModel listeners for one action type and passes events to those whose id
 * matches. add appends, remove drops entries with the same id, clean empties the list, and handler
 * calls each matching entry's handler with the incoming model.
 */
package com.zenromex.mobile.util.handlerlikemore;

import com.zenromex.mobile.util.Common;

import java.util.ArrayList;
import java.util.Iterator;

public class LikeController implements ActionController{


	private ArrayList<CallBackModel> list = new ArrayList<CallBackModel>();


	/**
	 * 添加到监听队列
	 *
	 * @param callBackModel
	 * @return
	 */
	@Override
	public boolean add(CallBackModel callBackModel) {


		// A model is refused when it is null or its id fails Common.notEmpty, so every stored
		// entry has an id to compare against.
		if(callBackModel == null || !Common.notEmpty(callBackModel.id))
			return false;


		// Duplicates are kept, so adding the same id twice makes handler fire twice.
		list.add(callBackModel);


		return true;
	}


	/**
	 * 从监听队列中移除
	 *
	 * @param callBackModel
	 * @return
	 */
	@Override
	public boolean remove(CallBackModel callBackModel) {

		if(callBackModel == null || !Common.notEmpty(callBackModel.id))
			return false;

		// Removing through the iterator lets entries be deleted during the loop; every entry with
		// the id is dropped, not just the first.
		Iterator<CallBackModel> it = list.iterator();

		while (it.hasNext()) {
			if(callBackModel.id.equals(it.next().id)){
				it.remove();
			}
		}



		return true;
	}


	/**
	 * 清空监听队列
	 *
	 * @param callBackModel
	 * @return
	 */
	@Override
	public boolean clean(CallBackModel callBackModel) {

		// The list is cleared whatever the argument is; the return value only reports whether the
		// argument had a usable id.
		list.clear();


		return callBackModel != null && Common.notEmpty(callBackModel.id);
	}


	/**
	 * 触发事件。 规则为判断id是否一样 ，一样即为处理
	 */
	@Override
	public boolean handler(CallBackModel callBackModel) {


		if(callBackModel == null || !Common.notEmpty(callBackModel.id))
			return false;


		for (CallBackModel calBaModel : list) {

			// Example: with stored ids "a", "b", "a", an event for "a" triggers the first and
			// third entries.
			if(callBackModel.id.equals(calBaModel.id)){

				calBaModel.handler(callBackModel);
			}
		}


		return true;


	}




}
