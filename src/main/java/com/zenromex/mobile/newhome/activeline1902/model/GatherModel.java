/*
 * Turns a raw list of resort beans into uniform GatherBean id/name pairs for picking a gathering
 * place, and keeps index as the chosen position.
 */
package com.zenromex.mobile.newhome.activeline1902.model;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 集合地 数据转换实体
 *
 */
public class GatherModel {
    public List<GatherBean> list;
    public int index;

    /**
     * The raw List parameter lets either resort list type be passed; elements of any other type
     * are skipped, and a null argument leaves list null. For example, two ResortsBean entries with
     * ids "3" and "5" give two GatherBeans, each named by its address.
     */
    public GatherModel(List gatherList) {

        if (gatherList!=null){
            list =new ArrayList<>();
            for (Object o :gatherList){
                if (o instanceof ActiveDetialMainModel.DetailBean.ToursInfoBean.ResortsBean){
                    ActiveDetialMainModel.DetailBean.ToursInfoBean.ResortsBean b = (ActiveDetialMainModel.DetailBean.ToursInfoBean.ResortsBean)o;
                    list.add(new GatherBean(b.id, b.address));
                }else if (o instanceof InputActivePersonInfoModel.ResortsBean){
                    InputActivePersonInfoModel.ResortsBean b = (InputActivePersonInfoModel.ResortsBean)o;
                    list.add(new GatherBean(b.id, b.address));
                }
            }
        }
        // index starts at -1, outside any list position, and is set even when list stays null.
        index=-1;
    }

    public class GatherBean {

        public GatherBean(String id, String name) {

            this.id = id;
            this.name = name;
        }

        public String name;
        public String id;
    }
}
