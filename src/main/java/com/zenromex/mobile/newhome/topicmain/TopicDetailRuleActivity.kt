/*
 * Shows an H5 page, passed in the intent, inside a HeaderWebView that is added at runtime to a
 * frame layout. The title reads as an info intro or as participation rules, depending on the
 * isLocation extra. onDestroy detaches and destroys the web view and then drops the reference.
 */
package com.zenromex.mobile.newhome.topicmain

import android.os.Build
import android.os.Bundle
import android.webkit.WebSettings

import com.zenromex.mobile.R
import com.zenromex.mobile.club.LSBaseActivity
import com.zenromex.mobile.webview.HeaderWebView
import kotlinx.android.synthetic.main.topic_detail_rule_activity.*

class TopicDetailRuleActivity : LSBaseActivity() {

    private var webviewHead: HeaderWebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.topic_detail_rule_activity)

        val h5 = intent.getStringExtra("h5")
        // A missing extra defaults to false, so the rules title is shown.
        if (intent.getBooleanExtra("isLocation", false)){
            titleTv.text = "信息简介"
        }else {
            titleTv.text = "参与规则"

        }

        leftback.setOnClickListener { finish() }

        webviewHead = HeaderWebView(baseContext)
        frameLayout.addView(webviewHead)
        webviewHead?.setShowLoading(false);
        webviewHead?.loadUrl(h5);
        // Allows mixed HTTP and HTTPS content on API levels above Lollipop.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP){
            webviewHead!!.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view is removed from the layout before destroy(), so it is no longer attached when
        // it is torn down.
        frameLayout.removeAllViews()
        webviewHead?.destroy()
        webviewHead = null
    }

}
