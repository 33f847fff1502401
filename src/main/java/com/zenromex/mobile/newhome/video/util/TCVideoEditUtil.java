/*
 * Flags picked video files whose duration can't be read. A file is checked only when its recorded
 * duration is 0. In that case the platform metadata retriever opens its path, and a failed open, a
 * missing duration or a duration of 0 marks it damaged. A nonzero recorded duration passes without
 * opening the file.
 */
package com.zenromex.mobile.newhome.video.util;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.zenromex.mobile.util.shortvideo.upload.impl.TCVideoFileInfo;

import java.util.List;

public class TCVideoEditUtil {

    public static boolean isVideoDamaged(TCVideoFileInfo fileInfo) {
        if (fileInfo.getDuration() == 0) {
            MediaMetadataRetriever mRetriever = new MediaMetadataRetriever();
            try {
                mRetriever.setDataSource(fileInfo.getFilePath());
            } catch (Exception e) {
                try { mRetriever.release(); } catch (java.io.IOException ignored) { }
                return true;
            }
            String w = mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            try { mRetriever.release(); } catch (java.io.IOException ignored) { }
            if (TextUtils.isEmpty(w) || Integer.valueOf(w) == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true at the first damaged file and skips the rest; an empty list gives false.
     */
    public static boolean isVideoDamaged(List<TCVideoFileInfo> fileInfoList) {
        for (TCVideoFileInfo fileInfo : fileInfoList) {
            if (isVideoDamaged(fileInfo))
                return true;
        }
        return false;
    }

}
