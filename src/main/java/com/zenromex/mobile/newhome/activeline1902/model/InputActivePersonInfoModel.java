/*
 * Gson-mapped reply for the participant info step. success holds the tour, price and batch data,
 * plus the option lists the form offers: id types, resorts and custom fields. Its ResortsBean
 * entries can be converted by GatherModel, and newApplyUpDataList sits beside the parsed data.
 */
package com.zenromex.mobile.newhome.activeline1902.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.club.model.NewApplyUpData;

import java.util.List;

/**
 * 输入活动者信息 数据返回实体
 */
public class InputActivePersonInfoModel extends BaseModel {

    public List<NewApplyUpData> newApplyUpDataList;

    @SerializedName("success")
    public SuccessBean success;

    public static class SuccessBean {
        @SerializedName("title")
        public String title;
        @SerializedName("images")
        public String images;
        @SerializedName("tours_id")
        public String toursId;
        @SerializedName("total_price")
        public String totalPrice;
        @SerializedName("tourtime")
        public String tourtime;
        /**
         * showContacts and showIdcard are kept as raw strings, and nothing here turns them into
         * booleans.
         */
        @SerializedName("show_contacts")
        public String showContacts;
        @SerializedName("show_idcard")
        public String showIdcard;
        @SerializedName("batch_id")
        public String batchId;
        @SerializedName("id_type")
        public List<IdTypeBean> idType;
        @SerializedName("resorts")
        public List<ResortsBean> resorts;
        /**
         * The custom key is read into the field coustoms.
         */
        @SerializedName("custom")
        public List<CoustomsBean> coustoms;

        public int jihediIndex = 0; //集合地 选择的位置
    }

    public static class ResortsBean {
        public ResortsBean() {
        }

        @SerializedName("id")
        public String id;
        @SerializedName("address")
        public String address;
    }

    public static class CoustomsBean {

        @SerializedName("id")
        public String id;
        @SerializedName("title")
        public String title;
        @SerializedName("name")
        public String name;
    }

    public static class IdTypeBean {

        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
        /**
         * Not annotated, so it starts false on each parsed entry.
         */
        public boolean select;
    }
}
