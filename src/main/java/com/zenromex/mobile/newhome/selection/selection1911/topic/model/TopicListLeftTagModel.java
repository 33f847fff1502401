package com.zenromex.mobile.newhome.selection.selection1911.topic.model;

import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

/** The tags on the left of the topic list (C.GET_TOPIC_LIST_LEFT_TAG). */
public class TopicListLeftTagModel extends BaseModel {
    public List<ListModel> list;

    public static class ListModel extends BaseModel {
        public String id;
        public String name;
        /** The tag picked on screen; not sent by the server. */
        private transient boolean select;

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
