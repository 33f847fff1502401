/*
 * Runs one HTTP call for its MyTask through an AsyncTask on a pool of three threads shared by all
 * requests. onPreExecute can show a waiting dialog. doInBackground picks GET, POST or image upload
 * from the request state and turns network failures into a MyException on the task. onPostExecute
 * stops the dialog, parses the JSON into the task's result model and calls the task's error or
 * success handler. finishRequest then hands this object back to MaxRequestManager for reuse.
 */
package com.zenromex.mobile.util;

import android.os.AsyncTask;
import android.os.Build;

import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.club.model.ErrorBaseModel;
import com.zenromex.mobile.engine.base.MyException;
import com.zenromex.mobile.engine.base.MyTask;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ConcurrentModificationException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.conn.ConnectTimeoutException;

public class MyRequest {

	private OkHttpUtil okhttp;
	/**
	 * isNew is 1 for a fresh request and set to 0 by MaxRequestManager on reuse. calledTime counts
	 * uses. Both are read only by introduceSelf.
	 */
	public int isNew = 1;
	public int calledTime = 0;
	private TimeOutTest timeTest;
	private static ExecutorService myExecutor = Executors.newFixedThreadPool(3);
	private MyTask mTask;

	/**
	 * Recreates a task when mTask is null, which happens after onPostExecute drops a dead task.
	 */
	public MyTask getmTask() {
		if (mTask == null)
			mTask = new MyTask();
		return mTask;
	}

	public MyRequest(MyTask task) {
		isNew = 1;
		this.mTask = task;
		okhttp = OkHttpUtil.getInstance();
	}

	public void introduceSelf() {
		Common.Log_i("我是 " + (isNew == 1 ? "新的" : "旧的") + "  我被调用了 " + calledTime
				+ " 次");
	}

	public synchronized void start() {
		RequestTaskManager.getInstance().addTask(mTask);
		MyAsync mAsync = new MyAsync();
		// Before Honeycomb, execute is used instead, because executeOnExecutor is not available
		// there.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			mAsync.executeOnExecutor(myExecutor, "");
		} else {
			mAsync.execute("");
		}

	}

	/**
	 * A per-request intercepter replaces the default, which shows DialogManager's waiting view on
	 * the task's activity.
	 */
	private void showWaittingDialog() {
		if (dialogIntercepter != null) {
			dialogIntercepter.showDialog();
		} else {
			universalDialog.showDialog();
		}
	}

	private void stopWaittingDialog() {
		if (dialogIntercepter != null) {
			dialogIntercepter.stopDialog();
		} else {
			universalDialog.stopDialog();
		}
	}

	private class UniversalDialogIntercepter implements DialogIntercepter {

		@Override
		public void showDialog() {
			DialogManager.getInstance().startWaiting(mTask.getActivity());
		}

		@Override
		public void stopDialog() {
			DialogManager.getInstance().stopWaitting();
		}

	}

	public class MyAsync extends AsyncTask {

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// For a dead task, removal from RequestTaskManager, dialog stop and all callbacks are
			// skipped; only recycling happens.
			if (mTask.isDead()) {
				mTask = null;
				finishRequest();
				return;
			}
			RequestTaskManager.getInstance().removeTask(mTask);

			if (mTask.isShowDialog())
				stopWaittingDialog();

			// A null result comes from a caught network error or an unknown request state. The
			// error handler gets the task so it can read any MyException.
			if (result == null) {
				if (mTask != null) {
					mTask.handlerError(mTask);
				}
				finishRequest();
				return;
			}
			String resultString = result.toString();
			if (result != null && mTask != null)
			{
				// 请求完成获得json文档缓存至MyTask
				mTask.setresult(resultString);
				// 解析Json对像存储至ResultModel
				if (mTask.getResultModel() != null)
				{
					// ParserUtil returns either an ErrorBaseModel for a server error payload or
					// the parsed model. A BaseModel also keeps the raw JSON.
					Object object = ParserUtil.getParserResult(resultString,
							mTask.getResultModel());
					if (object instanceof ErrorBaseModel) {
						mTask.setErrorBaseModel((ErrorBaseModel) object);
					} else {
						if (object instanceof BaseModel)
							((BaseModel) object).resultJson = resultString;
						mTask.setResultModel(object);
					}
				}
				
				// With errorCallBack false, an error model still goes to the success handler,
				// which can read it from the task.
				if (mTask.getErrorBaseModel() != null && mTask.isErrorCallBack()) {
					try {
						mTask.handlerError(mTask);
					} catch (NullPointerException e) {
						Common.Log_i("MyRequest catched error:"+e.getMessage());
					}
					finishRequest();
				} else {
					try {
						mTask.handler(mTask);
						finishRequest();
					} catch (NullPointerException e) {
					Common.Log_i("MyRequest catched error:"+e.getMessage());
					}
				}
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (mTask.isShowDialog()) {
				try {
					showWaittingDialog();
				} catch (Exception e) {
				}

			}
		}

		@Override
		protected Object doInBackground(Object... params) {

			timeTest = new TimeOutTest(mTask.getUrl());

			String result = null;
			try {
				// request state: 0 = POST, 1 = GET, 2 = image upload
				switch (mTask.getRequestState()) {
				case 1: {
					result = okhttp.get(mTask.getUrl());
				}
					break;
				case 0: {
					result = okhttp.post(mTask.getUrl(), mTask.getMap());
				}
					break;
				case 2: {
					result = okhttp.postImage(mTask.getUrl(), mTask.getMap());
				}
					break;
				default:
					break;
				}

			} catch (ConnectException e) {
				// Connect, timeout and unknown-host failures get code 1, which MaxRequestManager
				// turns into the no-network dialog. Any other IOException gets -1. The subclasses
				// must be caught before IOException, or they would fall into that generic branch.
				MyException exception = new MyException(e.getMessage(), 1);
				mTask.setMyException(exception);
			} catch (ConnectTimeoutException e) {
				MyException exception = new MyException(e.getMessage(), 1);
				mTask.setMyException(exception);
			} catch (SocketTimeoutException e) {
				MyException exception = new MyException(e.getMessage(), 1);
				mTask.setMyException(exception);

			} catch (UnknownHostException e) {
				MyException exception = new MyException(e.getMessage(), 1);
				mTask.setMyException(exception);
			} catch (IOException e) {
				e.printStackTrace();
				MyException exception = new MyException(e.getMessage(), -1);
				mTask.setMyException(exception);
			}

			Common.log("RequestHttpURL=" + mTask.getUrl());
			Common.logRequest("RequestHttpURL=" + mTask.getUrl());

			// The parameter map may change while it is printed, so a
			// ConcurrentModificationException is only logged.
			try {
				if (mTask.getMap() != null) {
					Common.log("RequestInfo=" + mTask.getMap().toString());
					Common.logRequest(
							"RequestInfo=" + mTask.getMap().toString());
				}
			} catch (ConcurrentModificationException e) {
				Common.log(e.getMessage());
			}
			
			Common.log("HttpResult=" + result);
			timeTest.callBack();
			return result;
		}
	}

	public void finishRequest() {
		MaxRequestManager.getInstance().onRequestFinish(this);
	}

	public interface DialogIntercepter {
		public void showDialog();

		public void stopDialog();
	}

	DialogIntercepter dialogIntercepter;
	/**
	 * Default dialog handler, used whenever no intercepter is set.
	 */
	private DialogIntercepter universalDialog = new UniversalDialogIntercepter();

	public void setDialogIntercepter(DialogIntercepter intercepter) {
		this.dialogIntercepter = intercepter;
	}

}
