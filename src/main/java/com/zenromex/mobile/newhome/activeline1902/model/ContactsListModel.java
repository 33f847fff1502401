/*
 * Gson reads the contacts array into Serializable ContactsList entries, keeping every field,
 * including type, sex and birthday, as the string sent.
 */
package com.zenromex.mobile.newhome.activeline1902.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * 联系人列表实体
 */
public class ContactsListModel extends BaseModel {

    @SerializedName("contacts")
    public List<ContactsList> contactsList;

    public static class ContactsList implements Serializable{
        @SerializedName("user_id")
        public String userId;
        @SerializedName("id")
        public String id;
        @SerializedName("enroll_name")
        public String enrollName;
        @SerializedName("enroll_mobile")
        public String enrollMobile;
        @SerializedName("enroll_document_type")
        public String enrollDocumentType;
        @SerializedName("enroll_credentials")
        public String enrollCredentials;
        @SerializedName("type")
        public String type;
        @SerializedName("enroll_birthday")
        public String enrollBirthday;
        @SerializedName("enroll_sex")
        public String enrollSex;

        /**
         * Not annotated, so it starts false on each parsed entry unless the JSON carries a key
         * named isSelect. Being a plain field of a Serializable class, it travels with the entry
         * when serialized.
         */
        public boolean isSelect = false;
    }
}
