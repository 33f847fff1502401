/*
 * Holds everything about one network request in a single mutable object: its inputs (url,
 * parameter map, activity, dialog and error-callback flags), its outputs (raw result text, parsed
 * model, error body, exception) and the callback that receives it. handler and handlerError hand
 * the whole task to that callback, and clear() resets every field so the object can carry another
 * request. isShowDialog also reads the static refresh switch, which every task shares.
 */
package com.zenromex.mobile.engine.base;

import android.app.Activity;

import com.zenromex.mobile.club.model.ErrorBaseModel;
import com.zenromex.mobile.entry.view.RefreshAnimationSwitch;

import java.util.Map;

/**
 * One request and its outcome: what MaxRequestManager sets up, what MyRequest fills in, and the
 * CallBack it is handed to.
 */
public class MyTask extends Task {

	/** Set by a pull-to-refresh view while its own animation shows; the waiting dialog then stays hidden. */
	public static RefreshAnimationSwitch refreshAnimationSwitch = new RefreshAnimationSwitch();

	/**
	 * The public fields and their accessors read and write the same storage, so either route gives
	 * the same value.
	 */
	public Object resultModel;
	public String result;
	public int RequestCode;

	private int requestState;
	private String url;
	private Map<String, Object> map;
	private CallBack callBack;
	private Activity activity;
	private boolean errorCallBack;
	private boolean showDialog;
	private boolean dead;
	private ErrorBaseModel errorBaseModel;
	private MyException myException;

	/**
	 * Forwards the task to its callback; with no callback set, as after clear(), nothing happens.
	 */
	public void handler(MyTask task) {
		if (callBack != null)
			callBack.handler(task);
	}

	public void handlerError(MyTask task) {
		if (callBack != null)
			callBack.handlerError(task);
	}

	/** Empties every field, so a pooled request starts afresh. */
	public void clear() {
		resultModel = null;
		result = null;
		RequestCode = 0;
		requestState = 0;
		url = null;
		map = null;
		callBack = null;
		activity = null;
		errorCallBack = false;
		showDialog = false;
		dead = false;
		errorBaseModel = null;
		myException = null;
	}

	/** Whether the error body asks to close the page. */
	public boolean isFinish() {
		// A null error body counts as "do not close", so a successful request returns false here.
		return errorBaseModel != null && errorBaseModel.isFinish();
	}

	public Object getResultModel() {
		return resultModel;
	}

	public void setResultModel(Object resultModel) {
		this.resultModel = resultModel;
	}

	public String getresult() {
		return result;
	}

	public void setresult(String result) {
		this.result = result;
	}

	public int getRequestState() {
		return requestState;
	}

	public void setRequestState(int requestState) {
		this.requestState = requestState;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Map<String, Object> getMap() {
		return map;
	}

	public void setMap(Map<String, Object> map) {
		this.map = map;
	}

	public void setCallBack(CallBack callBack) {
		this.callBack = callBack;
	}

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public boolean isErrorCallBack() {
		return errorCallBack;
	}

	public void setErrorCallBack(boolean errorCallBack) {
		this.errorCallBack = errorCallBack;
	}

	public boolean isShowDialog() {
		// Both flags sit on one static switch, so a running header or footer animation hides the
		// dialog for every task, not just its own; e.g. showDialog true with footerRefreshAnim
		// true returns false.
		return showDialog && !refreshAnimationSwitch.headerRefreshAnim
				&& !refreshAnimationSwitch.footerRefreshAnim;
	}

	public void setShowDialog(boolean showDialog) {
		this.showDialog = showDialog;
	}

	public boolean isDead() {
		return dead;
	}

	public void setDead(boolean dead) {
		this.dead = dead;
	}

	public ErrorBaseModel getErrorBaseModel() {
		return errorBaseModel;
	}

	public void setErrorBaseModel(ErrorBaseModel errorBaseModel) {
		this.errorBaseModel = errorBaseModel;
	}

	public MyException getMyException() {
		return myException;
	}

	public void setMyException(MyException myException) {
		this.myException = myException;
	}
}
