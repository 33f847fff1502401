/*
 * Gson-mapped response for the picked-goods list, holding a page count, a total count, a header
 * bean and the goods list. getEquipList prepares the list for display by stamping each item with
 * the header's id, attaching the header bean to the first item only, and padding an odd-length
 * list with a placeholder so items pair up in twos. getTotalPage parses the page-count string.
 */
package com.zenromex.mobile.newhome.mall.equip;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.newhome.mall.model.EquipEntity;
import com.zenromex.mobile.newhome.mall.model.LSEquipBaseModel;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

/**
 * 装备页里面的检货打包的model，列表第一条数据携带标题部分的信息
 */

public class JianHuoInfoModel extends LSEquipBaseModel<JianHuoInfoModel.TitleEquipEntity> {

    @SerializedName("totalpage")
    public String totalpage;
    @SerializedName("totNum")
    public String totNum;

    @SerializedName("jianhuodata")
    public JianhuodataBean jianhuodata;

    @SerializedName("goodslist")
    public List<TitleEquipEntity> equiplist;

    public JianHuoInfoModel() {
    }

    @Override
    public List<TitleEquipEntity> getEquipList() {
        // Nothing is changed unless both the header and a non-empty list are present; otherwise
        // the list is returned as is, which may be null.
        if (jianhuodata != null && equiplist != null && equiplist.size() > 0) {
            for (TitleEquipEntity entity : equiplist) {
                entity.jianhuoBeanId = jianhuodata.id;
            }

            // Only the first item carries the header bean, which is how the title part travels
            // with the list.
            equiplist.get(0).jianhuodataBean = jianhuodata;

            // 数量为奇数时补一条占位数据
            if (equiplist.size() % 2 == 1) {
                TitleEquipEntity entity = new TitleEquipEntity();
                entity.goodsId = "-1";
                equiplist.add(entity);
            }
        }

        return equiplist;
    }

    @Override
    public int getTotalPage() {
        // Throws NumberFormatException if totalpage is null or not a whole number.
        return Integer.parseInt(totalpage);
    }

    //继承自EquipEntity，附带标题信息
    public class TitleEquipEntity extends EquipEntity {

        public String jianhuoBeanId;

        public JianhuodataBean jianhuodataBean;

        public JianhuodataBean getTitleEntity() {
            return jianhuodataBean;
        }
    }

    public static class JianhuodataBean implements Serializable {

        @SerializedName("id")
        public String id;
        @SerializedName("title")
        public String title;
        @SerializedName("sub_title")
        public String subTitle;
        @SerializedName("starttime")
        public String starttime;
        @SerializedName("endtime")
        public String endtime;
        @SerializedName("is_show")
        public String isShow;
        @SerializedName("type")
        public String type;
        @SerializedName("channel")
        public String channel;
        @SerializedName("version")
        public String version;
        @SerializedName("create_uid")
        public String createUid;
        @SerializedName("create_time")
        public String createTime;
        /**
         * Has no SerializedName, so it starts false unless the payload has a field named exactly
         * isUseful.
         */
        public boolean isUseful = false;

    }
}
