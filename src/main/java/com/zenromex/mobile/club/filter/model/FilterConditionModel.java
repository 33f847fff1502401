/*
 * Parsed filter options for the activity search. Five tag lists (environment, distance, subject,
 * price, date) share ListEntity, which pairs an id with a display name and a selection value. The
 * sort options use OrderListEntity, which pairs a label with a rule key. ListEntity implements
 * FilterGetName, so filter UI code can read labels and mark selections without knowing which list
 * an entry came from. The select fields are not among the response keys and stay 0 until client
 * code sets them.
 */
package com.zenromex.mobile.club.filter.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class FilterConditionModel extends BaseModel {


    /**
     * environmentList : [{"tag_id":"1","tag_name":"自然风光"},{"tag_id":"2","tag_name":"乡土人文"},{"tag_id":"5","tag_name":"沙雪极地"},{"tag_id":"6","tag_name":"畅爽天路"},{"tag_id":"3","tag_name":"都市风景"},{"tag_id":"7","tag_name":"清新绿地"},{"tag_id":"9","tag_name":"城市探险"},{"tag_id":"4","tag_name":"海岛海滨"},{"tag_id":"8","tag_name":"修身养生"}]
     * distanceList : [{"tag_id":"1","tag_name":"城市周边"},{"tag_id":"2","tag_name":"国内旅行"},{"tag_id":"3","tag_name":"出境旅行"}]
     * dateList : [{"tag_id":"1","tag_name":"周末"},{"tag_id":"2","tag_name":"节假日"},{"tag_id":"3","tag_name":"春季"},{"tag_id":"4","tag_name":"夏季"},{"tag_id":"5","tag_name":"秋季"},{"tag_id":"6","tag_name":"冬季"},{"tag_id":"7","tag_name":"非周末"},{"tag_id":"8","tag_name":"非节假日"}]
     * priceList : [{"tag_id":"1","tag_name":"0-199"},{"tag_id":"2","tag_name":"200-499"},{"tag_id":"3","tag_name":"500-999"},{"tag_id":"4","tag_name":"1000-1999"},{"tag_id":"5","tag_name":"2000-3000"},{"tag_id":"6","tag_name":"3000以上"}]
     * subjectList : [{"tag_id":"1","tag_name":"自驾"},{"tag_id":"2","tag_name":"骑行"},{"tag_id":"3","tag_name":"跑步"},{"tag_id":"5","tag_name":"徒步"},{"tag_id":"6","tag_name":"滑雪"},{"tag_id":"8","tag_name":"冲浪"},{"tag_id":"10","tag_name":"浮潜/潜水"},{"tag_id":"12","tag_name":"游船码头"},{"tag_id":"4","tag_name":"摄影 "}]
     * orderList : [{"name":"离我最近","rule":"distance"},{"name":"浏览最多","rule":"view"},{"name":"评论最多","rule":"comment"},{"name":"价格最低","rule":"min_price"},{"name":"价格最高","rule":"max_price"}]
     */


    @SerializedName("environmentList")
    public List<ListEntity> environmentList;
    @SerializedName("distanceList")
    public List<ListEntity> distanceList;
    @SerializedName("subjectList")
    public List<ListEntity> subjectList;
    @SerializedName("orderList")
    public List<OrderListEntity> orderList;
    @SerializedName("priceList")
    public List<ListEntity> priceList;
    @SerializedName("dateList")
    public List<ListEntity> dateList;


    /**
     * One option in any of the five tag lists; tagId is kept as the string the server sends, such
     * as "1".
     */
    public static class ListEntity implements FilterGetName {
        /**
         * tag_id : 1
         * tag_name : 自然风光
         */

        @SerializedName("tag_id")
        public String tagId;
        @SerializedName("tag_name")
        public String tagName;
        /**
         * This field has no SerializedName, so Gson fills it only from a key named select; the
         * sample responses have none, which leaves it 0 until setSelect is called.
         */
        public int select ;


        @Override
        public String getName() {
            // Returns the raw tag name, or null when the response lacks tag_name.
            return tagName;
        }

        @Override
        public void setSelect(int i) {
            select = i;
        }

        @Override
        public int getSelect() {
            return select;
        }
    }

    /**
     * A sort option; it does not implement FilterGetName, so it cannot go through code written
     * against that interface. rule carries the sort key such as distance or min_price.
     */
    public static class OrderListEntity {
        /**
         * name : 离我最近
         * rule : distance
         */

        @SerializedName("name")
        public String name;
        @SerializedName("rule")
        public String rule;
        /**
         * Selection value set directly by client code; it stays 0 after parsing when the response
         * has no select key.
         */
        public int select;
    }
}
