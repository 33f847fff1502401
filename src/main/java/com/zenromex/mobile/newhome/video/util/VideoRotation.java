/*
 * Reads a video's rotation off the main thread and hands it to a callback. getVideoRoration starts
 * an AsyncTask whose background step opens a metadata retriever on the uri, records duration,
 * width, height and rotation in the outer object's fields and returns the rotation, or -1 on any
 * failure. onPostExecute wraps that number in a MyTask as its result model and passes it to the
 * callback on the UI thread. instance points at the object itself and is cleared when the task
 * finishes or the request is rejected.
 */
package com.zenromex.mobile.newhome.video.util;

import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;

import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.util.Common;

import java.util.HashMap;

public class VideoRotation {

    VideoRotation instance;

    String duration;        //视频时长
    String width;           //视频宽度
    String height;          //视频高度
    String rotationStr;     //视频角度

    public VideoRotation(){
        instance = this;
    }

    public void getVideoRoration(String uri,CallBack callBack){

        if (Common.notEmpty(uri) && callBack != null) {
            // The string passed to execute is never read by doInBackground.
            new VideoRotationTask(uri,callBack).execute("");
        }else {
            // With an empty uri or a null callback no task starts and the callback is never
            // called.
            instance = null;
        }
    }

    class VideoRotationTask extends AsyncTask{

        String mUri;
        CallBack callBack;
        public VideoRotationTask(String uri,CallBack callBack){
            mUri = uri;
            this.callBack = callBack;
        }

        @Override
        protected Object doInBackground(Object[] objects) {

            if (!Common.notEmpty(mUri)) {
                return -1;
            }

            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {

                if (mUri != null) {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("User-Agent", "Mozilla/5.0 (Linux; U; Android 4.4.2; zh-CN; MW-KW-001 Build/JRO03C) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 UCBrowser/1.0.0.001 U4/0.8.0 Mobile Safari/533.1");
                    // The header map is only sent for addresses starting with "http", which also
                    // covers "https"; any other uri is opened as a plain path.
                    if (mUri.startsWith("http")) {//网络视频
                        retriever.setDataSource(mUri, headers);
                    } else {
                        retriever.setDataSource(mUri);
                    }
                }

                duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH );
                height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT );
                rotationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);

                // A video without rotation metadata yields -1, not 0, so callers can tell
                // "unknown" from "upright".
                if (!Common.notEmpty(rotationStr)) {
                    return -1;
                }
                return Integer.parseInt(rotationStr);
            } catch (Exception e) {

                Common.log("MediaMetadataRetriever exception " + e);
                e.printStackTrace();

            } finally {
                // Runs on every path out of the try, including both early returns and the
                // exception case.
                try { retriever.release(); } catch (java.io.IOException ignored) { }
            }
            return -1;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);

            // Each return in doInBackground boxes an int, so this cast always unboxes an Integer.
            int rotation = (int) o;

            MyTask mTask = new MyTask();
            mTask.setResultModel(rotation);
            if (callBack != null) {
                callBack.handler(mTask);
            }
            instance = null;
        }
    }


}
