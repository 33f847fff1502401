/*
 * Builds a developer screen for switching between test and production network environments,
 * sending a GET request to a typed URL and showing the raw response, playing a video from a remote
 * URL or a local path, and opening another test screen. onCreate inflates the layout and wires
 * listeners through initViews, setEdit and setResultText. It then labels the environment text and
 * toggle button from SharedPreferencesNetWord.isTest(). The toggle and navigation buttons go to
 * onClick with the activity as listener, while the player buttons and the editor action use their
 * own anonymous listeners. The request writes the tvResult view, and a long press copies its
 * contents.
 */
package com.zenromex.mobile.util.test

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.zenromex.mobile.R
import com.zenromex.mobile.club.LSBaseActivity
import com.zenromex.mobile.engine.base.CallBack
import com.zenromex.mobile.engine.base.MyTask
import com.zenromex.mobile.entry.ActivityPattern
import com.zenromex.mobile.newhome.video.view.gesture.MyGestureVideoPlayer
import com.zenromex.mobile.util.Common
import com.zenromex.mobile.util.FileUtil
import com.zenromex.mobile.util.MyRequestManager
import com.zenromex.mobile.util.ToastUtil
import com.zenromex.mobile.util.SharedPreferences.SharedPreferencesNetWord
import java.io.IOException

class TextActivity : LSBaseActivity() {

    companion object {
        /**
         * Callers only need a Context; the intent carries no extras.
         */
        fun goTextActivity(context: Context) {
            val intent = Intent(context, TextActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.text)
        initViews()
        setTitle("。。。别进来！！！")
        setEdit()
        setResultText()
        // The label states the current environment and the button names the opposite one it will
        // switch to; the label notes the switch applies after restart.
        if (SharedPreferencesNetWord.isTest()) {
            findViewById<TextView>(R.id.tvIsTest).text = "当前环境为：测试 - （切换环境会关闭App注销登录）重启后为切换的环境"
            findViewById<Button>(R.id.btnChange).text = "切换正式"
        } else {
            findViewById<TextView>(R.id.tvIsTest).text = "当前环境为：正式 - （切换环境会关闭App注销登录）重启后为切换的环境"
            findViewById<Button>(R.id.btnChange).text = "切换测试"
        }

        // Uses ActivityPattern.activity rather than this as the toast context.
        Common.toast(ActivityPattern.activity,"需要什么其他功能联系开发组 ^^*")
    }

    override fun initViews() {
        super.initViews()

        // The activity itself receives these clicks in the onClick override below.
        findViewById<Button>(R.id.btnChange).setOnClickListener(this)
        findViewById<View>(R.id.btnText).setOnClickListener(this)

        findViewById<Button>(R.id.add).setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(p0: android.view.View?) {
                // Playback is stopped before the source is replaced and started again afterwards;
                // the remove button follows the same stop, set, start order.
                findViewById<MyGestureVideoPlayer>(R.id.player).stopPlay()

                findViewById<MyGestureVideoPlayer>(R.id.player).setUrlData("http://vod.example/sample/v.f100010.mp4")

                findViewById<MyGestureVideoPlayer>(R.id.player).startPlay()
            }
        })

        findViewById<Button>(R.id.remove).setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(p0: android.view.View?) {
                findViewById<MyGestureVideoPlayer>(R.id.player).stopPlay()

                // Plays a local file from FileUtil.bannerAdPath; its existence is only logged, so
                // setNativeData and startPlay run whether or not the file is present.
                val path = FileUtil.bannerAdPath

                Common.log1("path=" + path)

                val file = java.io.File(path)

                if(file.exists())
                    Common.log1("exists=true")
                else
                    Common.log1("exists=false")

                findViewById<MyGestureVideoPlayer>(R.id.player).setNativeData(path)
                findViewById<MyGestureVideoPlayer>(R.id.player).startPlay()
            }
        })
    }

    private fun getPath() : String {

        val ips = javaClass.getResourceAsStream("/assets/bannerAd.mp4")
        var path0 = ""
        try {
            path0 = String(InputStreamToByte(ips))
        }catch (e : Exception) {
            e.printStackTrace()
        }
        return path0
    }

    @Throws(IOException::class)
    private fun InputStreamToByte(ips: java.io.InputStream): ByteArray {
        val baos = java.io.ByteArrayOutputStream()
        var isWhile = true
        do {
            val c = ips.read()
            if (c == -1) {
                isWhile = false
                continue
            }
            baos.write(c)
        } while (isWhile)
        val bytes = baos.toByteArray()
        baos.close()
        return bytes
    }

    private fun goMyTestActivity() {
        val intent = Intent(this, TestActivity::class.java)
        startActivity(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * trim { it <= ' ' } strips leading and trailing characters at or below the space code point;
     * returning true consumes the long press.
     */
    private fun setResultText() {
        findViewById<TextView>(R.id.tvResult).setOnLongClickListener(object : android.view.View.OnLongClickListener {
            override fun onLongClick(v: android.view.View?): Boolean {
                Common.copyText(ActivityPattern.activity, findViewById<TextView>(R.id.tvResult).text.toString().trim { it <= ' ' })
                Common.toast(ActivityPattern.activity, "复制成功")
                return true
            }
        })
    }

    private fun setEdit() {
        // Send, search and go all trigger the request; any other action returns false so the
        // keyboard handles it normally.
        findViewById<EditText>(R.id.etUrl).setOnEditorActionListener(object : android.widget.TextView.OnEditorActionListener {
            override fun onEditorAction(v: android.widget.TextView?, actionId: Int, event: android.view.KeyEvent?): Boolean {
                if (
                    actionId == android.view.inputmethod.EditorInfo.IME_ACTION_SEND ||
                    actionId == android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH ||
                    actionId == android.view.inputmethod.EditorInfo.IME_ACTION_GO
                ) {
                    val url = findViewById<EditText>(R.id.etUrl).text.toString().trim { it <= ' ' }

                    if (!Common.notEmpty(url))
                        return false

                    if(!(url.startsWith("http://", true) || url.startsWith("https://", true))) {
                        ToastUtil.blackCenterToast(ActivityPattern.activity,"格式有问题")
                        return false
                    }

                    // This placeholder stays until a callback writes a non-empty result; if either
                    // callback gets an empty result, the placeholder remains.
                    findViewById<TextView>(R.id.tvResult).text = "请求中。。。。。"

                    // Params are null, and success and error both write the task result into the
                    // same view.
                    MyRequestManager.getInstance().requestGetNoDialog(url, null, object : CallBack() {
                        override fun handler(mTask: MyTask) {
                            val result = mTask.getresult()
                            if (Common.notEmpty(result)) {
                                findViewById<TextView>(R.id.tvResult)!!.text = result
                            }
                        }

                        override fun handlerError(mTask: MyTask) {
                            super.handlerError(mTask)
                            val result = mTask.getresult()
                            if (Common.notEmpty(result)) {
                                findViewById<TextView>(R.id.tvResult)!!.text = result
                            }
                        }
                    })

                    // true marks the action as consumed.
                    return true
                }
                return false
            }
        })
    }

    override fun onClick(view: View) {
        when (view.id) {
            // Only the stored preference flips here; the labels set in onCreate are not refreshed
            // until the activity is created again.
            R.id.btnChange -> {
                if (SharedPreferencesNetWord.isTest())
                    SharedPreferencesNetWord.saveNoTest(this)
                else
                    SharedPreferencesNetWord.saveIsTest(this)
            }
            R.id.btnText -> {
                goMyTestActivity()
            }
        }
    }
}
