package com.zenromex.mobile.entry.view;

/**
 * Whether a pull-to-refresh header or footer animation stands for the waiting dialog.
 */
public class RefreshAnimationSwitch {
	public boolean headerRefreshAnim;
	public boolean footerRefreshAnim;
}
