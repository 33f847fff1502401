package com.zenromex.mobile.newhome.selection.selection1911.model;

import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

/** The interests a user picks from (C.LIKE_MAIN_LIST). */
public class LikeMainListModel extends BaseModel {
    public List<ListEntity> list;

    public static class ListEntity extends BaseModel {
        public String id;
        public String name;
        public String images;
        /** Picked on screen; not sent by the server. */
        private transient boolean select;

        public boolean isSelect() {
            return select;
        }

        public void setselect(boolean select) {
            this.select = select;
        }
    }
}
