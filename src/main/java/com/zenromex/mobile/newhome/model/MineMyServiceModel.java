/*
 * Service-entry list for the Mine page, where each Entity carries display text, an icon id, a link
 * and visibility flags.
 */
package com.zenromex.mobile.newhome.model;

import com.zenromex.mobile.club.model.BaseModel;

import java.util.List;

public class MineMyServiceModel extends BaseModel {

    public List<Entity> lists;

    public static class Entity extends BaseModel {

        //----红色的点
        public String dotNum;
        //----图标
        public int imgId;
        //---时讯，竞赛数
        public String info;
        public String infoColor;
        //----条目名字
        public String name;
        //，点击条目，跳转url
        public String url;
        //----是否显示
        public boolean visible = true;
        //----是否显示红色点
        public boolean visibleRedDot;
        //----精选师身份 ("1" 已是)
        public String maxMemberStatus;
        public boolean isNeedDel;


    }
}
