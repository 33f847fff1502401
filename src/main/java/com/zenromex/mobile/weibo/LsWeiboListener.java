/*
 * Callback reporting whether a Weibo share succeeded or failed.
 */
package com.zenromex.mobile.weibo;

/** 用于Weibo分享结果回调 */
public interface LsWeiboListener {

    public void onShareSuccess();

    public void onShareFailed();
}
