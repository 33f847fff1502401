/*
 * One purchasable batch of an activity, with its specification options in guiGeBeanList. Client
 * code sets buyNum on each option, and two methods derive values from it. getPostedGuigeInfo
 * builds a JSON array of the chosen options. getTotalPeopleNum sums the people those choices
 * cover. A null or empty list yields "[]" and 0.
 */
package com.zenromex.mobile.club.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.util.Common;

import java.util.List;

public class BatchListEntity extends BaseModel {

    public static class GuiGeBean {

        /**
         * id : 32
         * title : 蜂蜜
         * price : 0.01
         * contain_people : 1
         */

        @SerializedName("id")
        public String id;
        @SerializedName("title")
        public String title;
        @SerializedName("price")
        public String price;
        @SerializedName("contain_people")
        public String contain_people;

        /**
         * Quantity chosen on the client, not mapped from a response key; it stays 0 until set, and
         * only options above 0 are posted or counted.
         */
        public int buyNum;
    }
    /**
     * batch_id : 1759
     * price : 0.01
     * describe : 蛇蛇蛇偶尔
     * deadline : 02月02日 星期二
     * starttime : 02月02日 星期二
     * endtime : 02月02日 星期二
     * people : 2
     * settime : 02月02日 星期二
     * is_baoming : 0
     * is_end : 0
     * guige_list : [{"id":"32","title":"蜂蜜","price":"0.02","contain_people":"4"},{"id":"31","title":"123","price":"0.01","contain_people":"1"},{"id":"30","title":"111","price":"0.01","contain_people":"1"}]
     */
    @SerializedName("batch_id")
    public int batchId;
    @SerializedName("price")
    public String price;
    @SerializedName("describe")
    public String describe;
    @SerializedName("deadline")
    public String deadline;
    @SerializedName("starttime")
    public String starttime;
    @SerializedName("endtime")
    public String endtime;
    @SerializedName("people")
    public int people;
    @SerializedName("settime")
    public String settime;
    @SerializedName("is_baoming")
    public int isBaoming;
    @SerializedName("is_end")
    public int isEnd;
    @SerializedName("guige_list")
    public List<GuiGeBean> guiGeBeanList;

    @SerializedName("show_qi")
    public String show_qi;

    /**
     * Example: options id 32 with buyNum 2, id 31 with 0 and id 30 with 1 give
     * [{"id":32,"num":2},{"id":30,"num":1}]. id is inserted without quotes, so it forms a JSON
     * number when it holds digits.
     */
    public String getPostedGuigeInfo(){
        if(guiGeBeanList==null || guiGeBeanList.size()==0){
            return "[]";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        int numCount = 0;
        for(int i=0;i<guiGeBeanList.size();i++){
            if(guiGeBeanList.get(i).buyNum>0){
                // numCount, not the loop index, decides the separator, so commas fall only between
                // emitted items even when leading options are skipped.
                if(numCount>0){
                    sb.append(",");
                }
                String item = "{\"id\":"+ guiGeBeanList.get(i).id +",\"num\":"+guiGeBeanList.get(i).buyNum+"}";
                sb.append(item);
                numCount++;
            } }
        sb.append("]");
        return sb.toString();
    }
    public int getTotalPeopleNum(){

        int totalNum = 0;
        if(guiGeBeanList==null || guiGeBeanList.size()==0){
            return totalNum;
        }
        for(GuiGeBean item : guiGeBeanList){
            // Each option adds buyNum times its contain_people; options with contain_people "4"
            // and buyNum 2, plus "1" and buyNum 3, total 8 + 3 = 11.
            totalNum+= item.buyNum*Common.string2int(item.contain_people);
        }
        return totalNum;
    }
}
