/*
 * Tab text, icons and colours for four tabs, plus a message count. The style switch is one static
 * flag set through setBlackStyle on any instance. Every IocnModel getter reads that flag, so one
 * call changes colours and unchecked icons for all tabs at once. Gson skips static fields, so
 * parsing never resets the style.
 */
package com.zenromex.mobile.newhome.model;

import com.google.gson.annotations.SerializedName;
import com.zenromex.mobile.club.model.BaseModel;

public class TabIconModel extends BaseModel {

    /**
     * Shared by all instances and false until setBlackStyle(true) runs, so the non-black colours
     * apply by default.
     */
    private static boolean isBlackStyle;
    private static String selectColor = "#000000";
    private static String selectColorBlack = "#FFCD38";
    private static String unSelectColor = "#8d8d8d";
    private static String unSelectColorBlack = "#969696";

    public class IocnModel extends BaseModel {
        @SerializedName("text")
        public String text;
        /**
         * The annotation sits above the Javadoc, and it still applies to check.
         */
        @SerializedName("check")
        /** 选中图标*/
        private String check;
        @SerializedName("uncheck_black")
        private String uncheck_black;
        @SerializedName("uncheck")
        /** 非选中图标*/
        private String uncheck;

        public String getSelectColor() {
            return isBlackStyle ? selectColorBlack : selectColor;
        }

        public String getUnSelectColor() {
            return isBlackStyle ? unSelectColorBlack : unSelectColor;
        }

        public String getCheckIcon() {
            return isBlackStyle ? check : check;
        }

        /**
         * Black style returns uncheck_black, which is null if that key was absent; it does not
         * fall back to uncheck.
         */
        public String getUncheckIcon() {
            return isBlackStyle ? uncheck_black : uncheck;
        }
    }

    /**
     * Keys and field names differ: "sale" fills main, "community" fills tv and "message" fills
     * sale, so match by key when editing.
     */
    @SerializedName("sale")
    public IocnModel main;
    @SerializedName("community")
    public IocnModel tv;
    @SerializedName("message")
    public IocnModel sale;
    @SerializedName("mine")
    public IocnModel mine;

    @SerializedName("messagenumber")
    public String messageNum;

    public void setBlackStyle(boolean blackStyle) {
        isBlackStyle = blackStyle;
    }
}
