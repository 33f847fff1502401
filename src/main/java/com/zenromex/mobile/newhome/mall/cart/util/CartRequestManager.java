/*
 * Static helpers that post cart changes to the server: item selection, quantity add or remove,
 * switching an item's full-reduction offer and selecting all. CartItemChange and its subclass
 * CartItemAddRemove hold an item's fields between setInfo and getMap, which turns them into the
 * form map passed with a result model to MyRequestManager. Select and add/remove results parse
 * into CartSelectModel, the other two into a plain BaseModel.
 */
package com.zenromex.mobile.newhome.mall.cart.util;

import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;
import com.zenromex.mobile.newhome.mall.cart.model.CartSelectModel;
import com.zenromex.mobile.util.C;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.MyRequestManager;

import java.util.HashMap;

/**
 * 购物车数据相关请求
 */
public class CartRequestManager {


    public static void cartItemIsSelect (CartItemChange info, CallBack callBack) {
        String url = C.CART_ITEM_IS_SELECT;
        HashMap<String, Object> map = info.getMap();
        CartSelectModel CartSelectModel = new com.zenromex.mobile.newhome.mall.cart.model.CartSelectModel();
        MyRequestManager.getInstance().requestPost(url, map, CartSelectModel, callBack);
    }

    public static void cartItemAddRemove (boolean isAdd, CartItemAddRemove info, CallBack callBack) {
        String url = C.CART_LIST_ITEM_ADD_REMOVE;

        HashMap<String, Object> map = info.getMap();
        // cate is 0 for add and 1 for remove; it goes into the map built by getMap, beside rec_id,
        // product_id and the rest.
        if (isAdd) {
            map.put("cate", 0);
        }
        else {
            map.put("cate", 1);
        }

        // Wrapping the callback lets a null callBack be passed; the result is then dropped instead
        // of forwarded.
        MyRequestManager.getInstance().requestPostNoDialog(url, map, new CartSelectModel(), new CallBack() {
            @Override
            public void handler (MyTask mTask) {
                if (callBack != null) {
                    callBack.handler(mTask);
                }
            }
        });
    }

    /**
     * 改变满减商品
     */
    public static void cartChangeFullReduce (String rec_id, String fullreduce_id, CallBack callBack) {
        String url = C.CART_LIST_FuLL_REDUCE;

        // Builds its own map with just rec_id and fullreduce_id rather than using a
        // CartItemChange.
        HashMap<String, Object> map = new HashMap<>();
        map.put("rec_id", rec_id);
        map.put("fullreduce_id", fullreduce_id);
        MyRequestManager.getInstance().requestPost(url, map, new BaseModel(), callBack);
    }

    public static void cartListSelectAll (boolean select, CallBack callBack) {
        String url = C.CART_LIST_SELECT_ALL;
        HashMap<String, Object> map = new HashMap<>();
        // The boolean is sent as the string "1" or "0".
        map.put("is_selected", select ? "1" : "0");
        MyRequestManager.getInstance().requestPost(url, map, new BaseModel(), callBack);
    }

    public static class CartItemAddRemove extends CartItemChange {

        public String product_id;

        public void setInfo (String rec_id, String isSelect, String fullreduce_id, String total_money, String total_save_money, String reduce_amount, String product_id) {
            super.setInfo(rec_id, isSelect, fullreduce_id, total_money, total_save_money, reduce_amount);
            this.product_id = product_id;
        }

        /**
         * Adds product_id to the parent map, so the add/remove body holds every CartItemChange key
         * plus product_id.
         */
        @Override
        public HashMap<String, Object> getMap () {
            HashMap<String, Object> mMap = super.getMap();
            mMap.put("product_id", product_id);
            return mMap;
        }
    }

    /**
     * 单项属性变化
     */
    public static class CartItemChange {

        /**
         * Filled by setInfo; before that each is null, and getMap puts those nulls into the map.
         */
        String recId;
        String isSelect;
        String fullreduce_id;
        String total_money;
        String total_save_money;
        String reduce_amount;

        public void setInfo (String rec_id, String isSelect, String fullreduce_id, String total_money, String total_save_money, String reduce_amount) {
            this.recId = rec_id;
            this.isSelect = isSelect;
            this.fullreduce_id = fullreduce_id;
            this.total_money = total_money;
            this.total_save_money = total_save_money;
            this.reduce_amount = reduce_amount;
        }

        public HashMap<String,Object> getMap () {
            HashMap<String, Object> mMap = new HashMap<>();
            mMap.put("rec_id", recId);
            mMap.put("is_selected", isSelect);
            // When Common.notEmpty rejects the id, the string "0" is sent in its place, so this
            // key never carries the rejected value.
            mMap.put("fullreduce_id", Common.notEmpty(fullreduce_id) ? fullreduce_id : "0");
            mMap.put("total_money", total_money);
            mMap.put("total_save_money", total_save_money);
            mMap.put("reduce_amount", reduce_amount);

            return mMap;
        }
    }


}
