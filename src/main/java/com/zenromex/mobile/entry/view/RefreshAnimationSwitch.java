package com.zenromex.mobile.entry.view;

/**
 * Whether a pull-to-refresh view shows its own loading animation for a header or footer refresh.
 * Each view holds one; the refresh in progress copies its flags into MyTask.refreshAnimationSwitch,
 * where the request side reads them.
 */
public class RefreshAnimationSwitch {

    public boolean headerRefreshAnim;

    public boolean footerRefreshAnim;
}
