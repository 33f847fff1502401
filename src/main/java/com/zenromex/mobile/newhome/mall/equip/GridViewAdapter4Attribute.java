/*
 * Supplies attr_item views to an XXBaseAdapter and binds each attribute value through AttrHolder.
 * AttrHolder sets the text and one of three looks: off for unavailable values, check for the
 * selected one, and normal otherwise. Binding a selected value also stores it in the adapter's
 * checked field. Unlike FlowAdapter, it leaves padding unchanged.
 */
package com.zenromex.mobile.newhome.mall.equip;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.mall.model.AttributeModel;

import java.util.List;

public class GridViewAdapter4Attribute extends XXBaseAdapter {
    
    public GridViewAdapter4Attribute(Context context, List list) {
        super(context, list);
    }
    
    @Override
    public int getViewId(int type) {
        return R.layout.attr_item;
    }
    
    @Override
    public XXHolder createHolder(int type, View view, ViewGroup parent) {
        return new AttrHolder(view);
    }
    
    /**
     * Written by AttrHolder during binding, so it holds the last checked value bound so far. It is
     * not cleared when no bound value is checked.
     */
    public AttributeModel.EquipAttributeInfo.EquipAttribute checked;
    
    class AttrHolder extends XXHolder {
        
        TextView tv;
        
        public AttrHolder(View view) {
            super(view);
        }
        
        @Override
        public void initViews(View view) {
            tv = (TextView) view.findViewById(R.id.tv);
        }
        
        @Override
        public void initDatas(int position, Object datas) {
            
            
            // Every list item is cast to EquipAttribute; the constructor takes a raw List, so
            // nothing checks the item type earlier.
            AttributeModel.EquipAttributeInfo.EquipAttribute object = (AttributeModel.EquipAttributeInfo.EquipAttribute) datas;
            tv.setText(object.value);
            
            changeUI(tv, object);
        }
        
        public void changeUI(TextView tv, AttributeModel.EquipAttributeInfo.EquipAttribute object) {
            
            // aliveStatus 0 takes priority over checkedStatus, so an unavailable value is greyed
            // out and never recorded as checked.
            if(object.aliveStatus==0){
                // 灰色
                dead(tv);
                return;
            }
            
            if(object.checkedStatus==1){
                // 选中
                check(tv);
                checked = object;
                return;
            }
            
            // 可选择
            normal(tv);
            return;
        }

        public void check(TextView tv) {
            tv.setBackgroundResource(R.drawable.attr_check);
            tv.setTextColor(Color.BLACK);
        }
        
        public void normal(TextView tv) {
            tv.setBackgroundResource(R.drawable.attr_normal);
            tv.setTextColor(Color.BLACK);
        }

        public void dead(TextView tv) {
            tv.setBackgroundResource(R.drawable.attr_off);
            tv.setTextColor(Color.parseColor("#a6a6a6"));
        }
    }
    
}
