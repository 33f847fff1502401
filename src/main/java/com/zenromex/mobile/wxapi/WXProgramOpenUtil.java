/*
 * Launches a WeChat mini program page. openWXProgram checks the id and path, creates a WeChat API
 * handle, shows a toast and stops if WeChat is not installed, and otherwise sends a launch
 * request. destroy clears the stored handle.
 */
package com.zenromex.mobile.wxapi;

import android.content.Context;
import android.widget.Toast;

import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.ToastUtil;
import com.zenromex.mobile.weibo.LsWeiboWeixin;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXProgramOpenUtil{
	
	
	private IWXAPI api;
	private IWXAPIEventHandler iwxapiEventHandler;
	
	public void openWXProgram(Context context,String id, String path)
	{
		// Both checks return before any WeChat handle is created.
		if (!Common.notEmpty(id))
		{
			ToastUtil.blackCenterToast(context, "id is null");
			return;
		}
		if(!Common.notEmpty(path))
		{
			ToastUtil.blackCenterToast(context, "path is null");
			return;
		}
		
		// A new handle is made on every call and replaces any earlier one.
		api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
		if (!api.isWXAppInstalled())
		{
			Toast toast = Toast.makeText(context, "使用此功能，请先安装微信客户端", Toast.LENGTH_LONG);
			toast.show();
			return;
		}
		
		WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
		req.userName = id;  // 填小程序原始id
		req.path = path;                  // 拉起小程序页面的可带参路径
		// The type is read from a static value in LsWeiboWeixin, so every launch opens the same
		// version.
		req.miniprogramType = LsWeiboWeixin.WXProgramShareTyep;// 可选打开 开发版，体验版和正式版
		api.sendReq(req);
	}
	
	/**
	 * Clearing the fields is harmless, because openWXProgram builds a new handle each time.
	 */
	public void destroy()
	{
		if (api != null)
		{
			api = null;
		}
		
		if (iwxapiEventHandler != null)
		{
			iwxapiEventHandler = null;
		}
	}
}
