/*
 * Posts a points action and its id to C.JIFEN through a lazily created singleton. The answer or
 * error is passed on to the single callback field.
 */
package com.zenromex.mobile.util;

import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.engine.base.CallBack;

import java.util.HashMap;

/** Earns points for an action ("sign", "share" …) at C.JIFEN; the callback set last gets the answer. */
public class LSScoreManager {

	private static LSScoreManager instance;

	private CallBack callBack;

	public static synchronized LSScoreManager getInstance() {
		if (instance == null)
			instance = new LSScoreManager();
		return instance;
	}

	public void setCallBack(CallBack callBack) {
		this.callBack = callBack;
	}

	public void sendScore(String action, String id) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("action", action);
		map.put("id", id);
		// The wrapper reads callBack when the answer arrives, not when the request is sent, so a
		// later setCallBack also redirects earlier requests; a null callBack means nobody is told.
		MyRequestManager.getInstance().requestPostNoDialog(C.JIFEN, map, new BaseModel(), new CallBack() {
			@Override
			public void handler(com.zenromex.mobile.engine.base.MyTask task) {
				if (callBack != null)
					callBack.handler(task);
			}

			@Override
			public void handlerError(com.zenromex.mobile.engine.base.MyTask task) {
				if (callBack != null)
					callBack.handlerError(task);
			}
		});
	}
}
