/*
 * Runs GET and POST calls through reusable MyRequest objects, so a request's MyTask can serve many
 * calls. requset fills the task with the URL, parameters, result model, callback, flags and the
 * current LSBaseActivity.activity, then starts it. With recycle mode on, getRequest moves a
 * request from the free list to the working list, or creates one. onRequestFinish, reached through
 * MyRequest.finishRequest, clears the task and returns the request to a free pool of at most four.
 * A dialog intercepter set on the manager is copied into each request when it starts and removed
 * from it when it finishes.
 */
package com.zenromex.mobile.util;

import android.app.Activity;

import com.zenromex.mobile.club.LSBaseActivity;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyException;
import com.zenromex.mobile.engine.base.MyTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MaxRequestManager {

	private static MaxRequestManager Instance = null;

	private boolean openRecycleMode = true;
	List<MyRequest> workRequestList = Collections
			.synchronizedList(new ArrayList<MyRequest>(10));
	List<MyRequest> freeRequestList = Collections
			.synchronizedList(new ArrayList<MyRequest>(10));

	public static MaxRequestManager getInstance() {
		if (Instance == null)
			Instance = new MaxRequestManager();

		return Instance;
	}

	// request state: 0 = POST, 1 = GET
	public void requestGet(String url, Object resultModel, CallBack back) {
		requset(url, null, resultModel, back, 1, true, true);
	}

	public void requestPost(String url, Map<String, Object> map,
			Object resultModel, CallBack back) {
		requset(url, map, resultModel, back, 0, true, true);
	}

	public void requestGetNoDialog(String url, Object resultModel,
			CallBack back) {
		requset(url, null, resultModel, back, 1, true, false);
	}

	public void requestPostNoDialog(String url, Map<String, Object> map,
			Object resultModel, CallBack back) {
		requset(url, map, resultModel, back, 0, true, false);
	}

	/**
	 * errorCallBack decides whether a parsed server error model goes to the callback's
	 * handlerError or to handler. When the network check fails, handlerError gets a fresh empty
	 * MyTask, not a filled one.
	 */
	public void requset(String url, Map<String, Object> map,
			Object resultModel, CallBack back, int requestState,
			boolean errorCallBack, boolean showDialog) {

		if (!checkNetWork(LSBaseActivity.activity)) {
			if (back != null) {
				back.handlerError(new MyTask());
			}
			return;
		}

		MyRequest request = getRequest();

		if (mDialogIntercepter != null) {
			request.setDialogIntercepter(mDialogIntercepter);
		}

		MyTask task = request.getmTask();

		task.setRequestState(requestState);
		task.setUrl(url);
		task.setResultModel(resultModel);
		task.setCallBack(back);
		task.setMap(map);
		task.setActivity(LSBaseActivity.activity);
		task.setErrorCallBack(errorCallBack);
		task.setShowDialog(showDialog);
		// Registers the task with RequestTaskManager and runs the HTTP call on MyRequest's shared
		// thread pool.
		request.start();

	}

	private void addRequest(MyRequest request) {
		workRequestList.add(request);
	}

	/**
	 * Synchronized so two callers cannot take the same free request. With recycling off, the new
	 * request is not tracked in either list, so onRequestFinish does not pool it.
	 */
	private synchronized MyRequest getRequest() {

		if (!openRecycleMode)
			return new MyRequest(new MyTask());

		MyRequest request;
		if (freeRequestList.size() > 0) {
			request = freeRequestList.get(0);
			if (freeRequestList.remove(request)) {
				addRequest(request);
			}
			request.isNew = 0;
			// A reused task may still be marked dead, and MyRequest would then drop its result.
			request.getmTask().setDead(false);
		} else {
			request = new MyRequest(new MyTask());
			workRequestList.add(request);
		}
		request.calledTime++;
		return request;
	}

	/**
	 * Code 1 is what MyRequest sets for connect, timeout and unknown-host failures, so only those
	 * show the dialog. A request is pooled only if it was still in the working list. When the pool
	 * already holds four, a finishing request is dropped, so the pool never exceeds four.
	 */
	public void onRequestFinish(MyRequest request) {
		request.setDialogIntercepter(null);
		MyException exception = request.getmTask().getMyException();
		if (exception != null && exception.getCode() == 1) {
			showTimeOutDialog(request.getmTask().getActivity());
		}

		if (!openRecycleMode)
			return;

		request.getmTask().clear();

		if (workRequestList.remove(request)) {
			if (freeRequestList.size() < 4) {
				freeRequestList.add(request);
			}
		}
	}

	/**
	 * Returns false and shows nothing when there is no activity or window, or when the dialog call
	 * throws.
	 */
	private boolean showTimeOutDialog(Activity activity) {

		if (activity == null)
			return false;

		if (activity.getWindow() == null)
			return false;

		try {
			DialogManager.getInstance().showNoNetWorkDialog(activity, null);
		} catch (Exception e) {
			return false;
		}

		return true;
	}

	private MyRequest.DialogIntercepter mDialogIntercepter;

	public void setDialogIntercepter(MyRequest.DialogIntercepter intercepter) {
		this.mDialogIntercepter = intercepter;
	}

	public void clearDialogIntercepter() {
		this.mDialogIntercepter = null;
	}

	private boolean checkNetWork(Activity activity) {
		return true;
	}

}
