package com.zenromex.mobile.newhome.selection.selection1911.model;

import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.newhome.selection.selection190101.model.RecommendModel;

import java.util.List;

/** A page of circles (C.CIRCLE_MAIN_LIST), each with its latest posts. */
public class CirCleMainListModel extends BaseModel {
    public List<ListEntity> list;
    public String totalpage;

    public static class ListEntity extends BaseModel {
        public String id;
        public String title;
        public String image;
        public String backgroundImage;
        public String userNumber;
        public String dynamicNumber;
        public List<String> userHeadicoonArr;
        public CommunityCard communityCard;
        public List<RecommendModel> dynamicList;
        private boolean isJoin;

        /** The user has joined the circle. */
        public boolean isJoin() {
            return isJoin;
        }

        public void isJoin(boolean isJoin) {
            this.isJoin = isJoin;
        }
    }

    /** The topic card a circle shows at its bottom. */
    public static class CommunityCard extends BaseModel {
        public String communityTypeStr;
        public String title;
    }
}
