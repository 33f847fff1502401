/*
 * Bundles the values a web view screen is opened with: the address, share and close-button flags
 * kept as "1"/"0" strings, a loading-indicator flag, a type code for pages that share one address,
 * and a free extra object.
 */
package com.zenromex.mobile.webview;

import android.text.TextUtils;

import com.zenromex.mobile.club.model.ShareModel;

//webview 需要的所有参数模型
public class WebViewModel extends ShareModel {
    
    // 同一个url不同处理方法时用到
    public static final int URL_TYPE_THEME_ACTIVE = 0;// 同一个url 话题页 处理代码和 活动页处理代码
    
    public String url;
    // 是否显示分享按钮  1表示分享 0 表示不分享
    public String shareType = "0";
    //是否显示关闭按钮,默认显示
    public String visibleClose = "1";
    //是否显示loading框，默认显示
    public boolean visibleLoading = true;
    
    /**
     * Starts at -1, which matches no defined type constant, until setUrlType is called.
     */
    public int urlType = -1;
    
    /**
     * Untyped extra value; readers must cast it to whatever the caller stored.
     */
    public Object obj;
    
    
    public int getUrlType() {
        return urlType;
    }
    
    
    public void setUrlType(int urlType) {
        this.urlType = urlType;
    }
    
    public WebViewModel() {
    }
    
    public WebViewModel(String url) {
        this.url = url;
    }
    
    /**
     * An empty or null shareType keeps the default "0", whereas the three-argument constructor
     * below copies its values as given, null included.
     */
    public WebViewModel(String url, String shareType) {
        this.url = url;
        if (!TextUtils.isEmpty(shareType))
            this.shareType = shareType;
    }
    
    public WebViewModel(String url, String shareType, String visibleClose) {
        this.url = url;
        this.shareType = shareType;
        this.visibleClose = visibleClose;
    }
}
