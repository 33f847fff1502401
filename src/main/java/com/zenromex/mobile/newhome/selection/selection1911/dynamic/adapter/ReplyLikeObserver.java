package com.zenromex.mobile.newhome.selection.selection1911.dynamic.adapter;

import com.zenromex.mobile.newhome.selection.selection190101.reply.model.MySectionModel;

/**
 * Tells the post detail on screen (DynamicDetailHeader) that a comment was liked in the comment
 * sheet, so that its preview of the comments shows the like too.
 */
public class ReplyLikeObserver {

    public interface ObserverInterface {
        void update(MySectionModel mySectionModel, String dynamicsReplyCode);
    }

    private static ObserverInterface observer;

    public static void register(ObserverInterface observerInterface) {
        observer = observerInterface;
    }

    public static void unRegister() {
        observer = null;
    }

    public static void update(MySectionModel mySectionModel, String dynamicsReplyCode) {
        if (observer != null) observer.update(mySectionModel, dynamicsReplyCode);
    }
}
