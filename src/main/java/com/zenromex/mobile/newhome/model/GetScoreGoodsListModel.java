/*
 * Score-goods groups parsed from "score_goods", each with its money, score and number limits and
 * its own goods list. Unannotated fields sit alongside the parsed ones to hold selection state. A
 * selection counter is kept on each group and on each goods item, and each goods item can point
 * back to its group through parentSg.
 */
package com.zenromex.mobile.newhome.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class GetScoreGoodsListModel extends BaseModel {

    @SerializedName("score_goods")
    public List<ScoreGoods> score_goods;

    public class ScoreGoods extends BaseModel {
        @SerializedName("goods_id")
        public String goods_id;
        @SerializedName("max_money")
        public String max_money;
        @SerializedName("max_score")
        public String max_score;
        @SerializedName("max_number")
        public String max_number;
        @SerializedName("goods_list")
        public List<GoodsList> goods_list;

        /**
         * Not annotated and not set here, so it starts at 0 after parsing unless the JSON has an
         * alreadySelectNum key.
         */
        public int alreadySelectNum;


        public class GoodsList extends BaseModel {
            @SerializedName("goods_id")
            public String goods_id;
            @SerializedName("img_original")
            public String img_original;
            @SerializedName("goods_name")
            public String goods_name;
            @SerializedName("goods_attr")
            public String goods_attr;
            @SerializedName("goods_price")
            public String goods_price;
            @SerializedName("goods_number")
            public String goods_number;
            @SerializedName("checked")
            public String checked;
            @SerializedName("product_id")
            public String product_id;

            /**
             * Backs isSelect() and setSelect(), and defaults to false.
             */
            public boolean isSelect;

            public int alreadySingleSelectNum;
            /**
             * Nothing here assigns it, so it stays null after parsing until other code sets the
             * owning group.
             */
            public ScoreGoods parentSg;

            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }
        }
    }
}
