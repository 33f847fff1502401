package com.zenromex.mobile.util.image;

import android.text.TextUtils;

import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.entry.application.DemoApplication;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.util.MyRequestManager;
import com.zenromex.mobile.util.dbhelp.ImageEnty;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

/**
 * Uploads the images of a list one after another to a url (the file as the "file" part). An uploaded image
 * gets status OK and the server's url; the callback then gets a progress task (result null). A failed
 * upload is tried again up to MAX_TRIES times (ImageEnty.count counts the tries), then the image gets status
 * ERROR and the callback's handlerError ends the round. When every image is up, the callback gets a task
 * whose result is "0". Images already OK and the empty "add" entry are skipped. stop() drops what is left.
 */
public class UpdataImageListManager {

	private static final int MAX_TRIES = 3;

	private String url;
	private List<ImageEnty> list;
	private CallBack callBack;
	private boolean stopped;

	public void setInfo(String url, List<ImageEnty> list, CallBack callBack) {
		this.url = url;
		this.list = list;
		this.callBack = callBack;
	}

	public void start() {
		stopped = false;
		next();
	}

	public void stop() {
		stopped = true;
	}

	private void next() {
		if (stopped)
			return;
		for (ImageEnty enty : list) {
			if ((!TextUtils.isEmpty(enty.getImgPath()) || enty.uri != null) && enty.getStatus() != ImageEnty.OK) {
				upload(enty);
				return;
			}
		}
		MyTask done = new MyTask();
		done.setresult("0");
		callBack.handler(done);
	}

	private void upload(final ImageEnty enty) {
		enty.setStatus(ImageEnty.UPDATING);
		HashMap<String, Object> map = new HashMap<String, Object>();
		try {
			map.put("file", read(enty));
			if (enty.type != null)
				map.put("type", enty.type);
		} catch (IOException e) {
			enty.setStatus(ImageEnty.ERROR);
			callBack.handlerError(new MyTask());
			return;
		}
		MyRequestManager.getInstance().requestImageWithNoDialog(url, map, new DynamicUpdataModel(), new CallBack() {
			@Override
			public void handler(MyTask task) {
				if (stopped)
					return;
				DynamicUpdataModel model = (DynamicUpdataModel) task.getResultModel();
				if (model == null || TextUtils.isEmpty(model.fileurl)) {
					failed(enty, task);
					return;
				}
				enty.setImageUrl(model.fileurl);
				enty.setStatus(ImageEnty.OK);
				MyTask progress = new MyTask();
				progress.setResultModel(model);
				callBack.handler(progress);
				next();
			}

			@Override
			public void handlerError(MyTask task) {
				if (!stopped)
					failed(enty, task);
			}
		});
	}

	private void failed(ImageEnty enty, MyTask task) {
		enty.count++;
		if (enty.count < MAX_TRIES) {
			upload(enty);
			return;
		}
		enty.setStatus(ImageEnty.ERROR);
		enty.count = 0;
		callBack.handlerError(task);
	}

	/** The picked file, or what the picker's Uri points at when there is no path. */
	private static byte[] read(ImageEnty enty) throws IOException {
		InputStream in = TextUtils.isEmpty(enty.getImgPath())
				? DemoApplication.getInstance().getContentResolver().openInputStream(enty.uri)
				: new FileInputStream(enty.getImgPath());
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0; )
				out.write(buffer, 0, n);
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
