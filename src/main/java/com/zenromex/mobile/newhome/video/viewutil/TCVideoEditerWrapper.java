package com.zenromex.mobile.newhome.video.viewutil;

import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the video editer of the cut and cover screens, the info of the video that it opened and
 * the screens that listen to its preview.
 */
public class TCVideoEditerWrapper {

    public interface TXVideoPreviewListenerWrapper {
        void onPreviewProgressWrapper(int timeMs);

        void onPreviewFinishedWrapper();
    }

    private static final TCVideoEditerWrapper INSTANCE = new TCVideoEditerWrapper();

    private TXVideoEditer editer;
    private TXVideoEditConstants.TXVideoInfo videoInfo;
    private final List<TXVideoPreviewListenerWrapper> listeners = new ArrayList<>();

    public static TCVideoEditerWrapper getInstance() {
        return INSTANCE;
    }

    public void setEditer(TXVideoEditer editer) {
        this.editer = editer;
    }

    public void setTXVideoInfo(TXVideoEditConstants.TXVideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public void addTXVideoPreviewListenerWrapper(TXVideoPreviewListenerWrapper listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeTXVideoPreviewListenerWrapper(TXVideoPreviewListenerWrapper listener) {
        listeners.remove(listener);
    }

    /** The thumbnails stay with the edit view that shows them; the wrapper holds none. */
    public void cleaThumbnails() {
    }

    /** Lets go of the editer, the video and the listeners. */
    public void clear() {
        editer = null;
        videoInfo = null;
        listeners.clear();
    }
}
