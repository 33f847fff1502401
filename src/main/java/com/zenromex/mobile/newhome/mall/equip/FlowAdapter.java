/*
 * Builds one TextView per attribute value, styled by that value's state, for a container that asks
 * for views by position through getCount and getView. Each getView call inflates a new attr_item
 * view with no reuse and binds it through the private AttrHolder. That binding sets checked when
 * the value is selected. Padding narrows as the text grows, so short and long values both fit.
 */
package com.zenromex.mobile.newhome.mall.equip;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.mall.model.AttributeModel;

import java.util.List;

public class FlowAdapter {
    
    public Context mContext;
    
    protected List<AttributeModel.EquipAttributeInfo.EquipAttribute> listItem = null;
    
    public FlowAdapter(Context mContext, List<AttributeModel.EquipAttributeInfo.EquipAttribute> list) {
        this.mContext = mContext;
        this.listItem = list;
    }
    
    private int getViewId(int type) {
        return R.layout.attr_item;
    }
    
    private AttrHolder createHolder(int type, View view) {
        return new AttrHolder(view);
    }
    
    
    public int getCount() {
        // A null list reports zero items, so a caller looping up to getCount never reaches
        // listItem.get.
        return listItem == null ? 0 : listItem.size();
    }
    
    public View getView(int position) {
        
        int type = 0;
        
        // A new view is inflated on every call. The type is always 0, so every item uses
        // attr_item.
        View view = View.inflate(mContext, getViewId(type), null);
        AttrHolder attrHolder = createHolder(type, view);
        attrHolder.initDatas(position, listItem.get(position));
        
        return view;
    }
    
    
    /**
     * Set during binding to the last bound value whose checkedStatus is 1. It keeps its old value
     * when no bound value is checked.
     */
    public AttributeModel.EquipAttributeInfo.EquipAttribute checked;
    
    private class AttrHolder {
        
        public View itemView;
        TextView tv;
        
        public AttrHolder(View view) {
            itemView = view;
            initViews(view);
        }
        
        public void initViews(View view) {
            tv = (TextView) view.findViewById(R.id.tv);
        }
        
        public void initDatas(int position, Object datas) {
            
            
            AttributeModel.EquipAttributeInfo.EquipAttribute object = (AttributeModel.EquipAttributeInfo.EquipAttribute) datas;
            tv.setText(object.value);
            
            changeUI(tv, object);
        }
        
        public void changeUI(TextView tv, AttributeModel.EquipAttributeInfo.EquipAttribute object) {
            
            // Unavailable values (aliveStatus 0) are greyed out even when marked checked, and are
            // never stored in checked.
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
            adaptPadding(tv, tv.getText().toString());
        }
        
        public void normal(TextView tv) {
            tv.setBackgroundResource(R.drawable.attr_normal);
            tv.setTextColor(Color.BLACK);
            adaptPadding(this.tv, this.tv.getText().toString());
        }

        public void dead(TextView tv) {
            tv.setBackgroundResource(R.drawable.attr_off);
            tv.setTextColor(Color.parseColor("#a6a6a6"));
            adaptPadding(this.tv, this.tv.getText().toString());
        }
    }
    
    private int sPading=6;
    private int mPading=16;
    private int lPading=26;
    /**
     * Horizontal padding in pixels depends on text length: under 3 characters gets 26 on each
     * side, 3 to 5 gets 16, and 6 or more gets 6. For example, "XL" has length 2 and gets 26; null
     * or empty text counts as length 0.
     */
    private void adaptPadding(TextView tv, String value) {
        
        int length = TextUtils.isEmpty(value)?0:value.length();
        if(length<3){
            tv.setPadding(lPading, 0, lPading, 0);
            return;
        }
        
        if(length<6){
            tv.setPadding(mPading, 0, mPading, 0);
            return;
        }
        tv.setPadding(sPading, 0, sPading, 0);
        return;
    }
    
}
