/*
 * Shows specification groups like AttributeAdapter, but lays out each group's options in an
 * EquipFlowLayout. It decides whether an option is alive by a lookup in testSkuSet. initSku builds
 * the SKU sets and passes each SKU's options to a MiJi object, whose getSet result becomes
 * testSkuSet. A tap updates choosedAttrs and calls updateSkuUI. For each unpicked option, that
 * method asks whether its candidate combination with the other groups' picks is in testSkuSet.
 * When every group has a pick, the matching SKU goes to the ResultListener.
 */
package com.zenromex.mobile.newhome.mall.equip;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.engine.base.ResultListener;
import com.zenromex.mobile.newhome.mall.model.AttributeModel;
import com.zenromex.mobile.newhome.mall.model.AttributeModel.EquipAttributeInfo;
import com.zenromex.mobile.newhome.mall.model.AttributeModel.EquipAttributeInfo.EquipAttribute;
import com.zenromex.mobile.newhome.mall.model.AttributeModel.SKUBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 规格属性分组列表的适配器
 */
public class AttributeAdapter2 extends XXBaseAdapter<EquipAttributeInfo, AttributeAdapter2.AttrHolder> {
    /**
     * Raw set from cs.getSet(); updateSkuUI asks it whether a set equal to a candidate combination
     * is present.
     */
    Set testSkuSet = new HashSet();
    /**
     * 判断之前要选择的内容
     */
    List<EquipAttribute>    choosedAttrs = new ArrayList<EquipAttribute>();
    /**
     * Every option of every group; updateSkuUI checks each unpicked one.
     */
    List<EquipAttribute>    allAttrs     = new ArrayList<EquipAttribute>();
    /**
     * 转化容器
     */
    List<HashSet<EquipAttribute>> skuKeys      = new ArrayList<HashSet<EquipAttribute>>();
    /**
     * 记录所有sku所对应的商品的详情信息
     */
    HashMap<Set, SKUBean> skus = new HashMap<Set, SKUBean>();
    /**
     * 最初的信息，未进行数据加工
     */
    private AttributeModel attributeModel;
    /**
     * 存放sku详细信息
     */
    static HashMap<String,SKUBean> skudata = new HashMap<String, SKUBean>();
    
    /**
     * attributeModel is stored before initSku, which reads it.
     */
    public AttributeAdapter2(Context context, AttributeModel attributeModel) {
		super(context, attributeModel.attributeList);
		this.attributeModel = attributeModel;
		
		initSku();
	}
    
    private void initSku() {
    	
        // Static, so each new adapter replaces the map for all instances.
        skudata = attributeModel.skuinfo;
    	boolean skunull=false;;
    	if(skudata==null||skudata.size()==0){
            skunull = true;
    	}

        for (EquipAttributeInfo info : listItem) {
            for (EquipAttribute attr : info.attrs) {
                attr.checkedStatus = 0;
                attr.aliveStatus = 1;
                
                if(skunull){
                    attr.aliveStatus = 0;
                }
                allAttrs.add(attr);
            }
        }
        // A null iterator skips the loop when there is no SKU data, and testSkuSet then takes
        // whatever cs returns with no arrays given.
        Iterator<String> iterator = skudata != null ? skudata.keySet().iterator() : null;
        MiJi cs = new MiJi();
		// sku= "1;2;5",表示同一个Sku下只有三个签名组成。
        while(iterator != null && iterator.hasNext()){
            String str = iterator.next();
            String[] ids = str.split(";");
            HashSet<EquipAttribute> keyItem = new HashSet<EquipAttribute>();
            for (String id : ids) {
                for (EquipAttribute attr : allAttrs) {
                    if (id.equals(attr.id)) {
                        keyItem.add(attr);
                        break;
                    }
                }
            }
            // Each SKU's options are handed to cs as an array before the set is stored.
            EquipAttribute[] equipAttributes = new EquipAttribute[keyItem.size()];
            keyItem.toArray(equipAttributes);
            cs.setObjArray(equipAttributes);
            cs.print();
            // The set is both list entry and map key, and its hash follows its contents, so it
            // must stay unchanged.
            skuKeys.add(keyItem);
            // 针对key的价格，图片信息
            skus.put(keyItem, skudata.get(str));
        }
        testSkuSet = cs.getSet();
       
        notifyDataSetChanged();
    }
    
    /**
     * Returns the adapter's own map, so changes through it show here.
     */
    public HashMap<Set, SKUBean> getFinalSKUs() {
		return skus;
	}
    
    @Override
    public AttrHolder createHolder(int position, View view, ViewGroup parent) {
        return new AttrHolder(view);
    }
    
    public class AttrHolder extends XXHolder {
        
        TextView     title;
        EquipFlowLayout flowLayout;
        
        public AttrHolder(View v) {
            super(v);
        }
        
        @Override
        public void initViews(View v) {
            title = (TextView) v.findViewById(R.id.guige_title_tv);
            flowLayout = (EquipFlowLayout) v.findViewById(R.id.flow_ll);
        }
        
        @Override
        public void initDatas(int position, Object obj) {
            final EquipAttributeInfo item = (EquipAttributeInfo) obj;

            title.setText(item.title);
            final FlowAdapter gridViewAdapter = new FlowAdapter(mContext, item.attrs);

            // Clears option views left from an earlier bind before the new adapter is set.
            if(flowLayout.getChildCount()>0){
                flowLayout.removeAllViews();
            }
            
            flowLayout.setAdapter(gridViewAdapter);
            // Set on every bind, so that a recycled row picks from the group and adapter it now shows.
                flowLayout.setOnItemClickListener(new EquipFlowLayout.OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, int position) {
                        // The position is the index into this group's attrs; dead options ignore
                        // taps.
                        final EquipAttribute attr = item.attrs.get(position);
                        // 不可选中的禁止点击
                        if(attr.aliveStatus == 0)
                            return ;
                        // Select, clear or swap, keeping one pick per group in choosedAttrs.
                        if(gridViewAdapter.checked == null){
                            gridViewAdapter.checked = attr;
                            gridViewAdapter.checked.checkedStatus = 1;
                            choosedAttrs.add(attr);
                        }else if(gridViewAdapter.checked == attr){
                            gridViewAdapter.checked.checkedStatus = 0;
                            gridViewAdapter.checked = null;
                            choosedAttrs.remove(attr);
                        }else{
                            gridViewAdapter.checked.checkedStatus = 0;
                            attr.checkedStatus = 1;
                            choosedAttrs.remove(gridViewAdapter.checked);
                            gridViewAdapter.checked = attr;
                            choosedAttrs.add(attr);
                        }
                        // States change before notifyDataSetChanged redraws the rows.
                        updateSkuUI();
                        notifyDataSetChanged();
                    }
                });    
        }
        
    }
    
    private ResultListener onResultListener;
    @Override
    public int getViewId(int position) {
        return R.layout.xuanze_guige_item2;
    }
    
    public void setOnResultListener(ResultListener onResultListener) {
        this.onResultListener = onResultListener;
    }
    
    /**
     * Picks are forced checked and alive first, and the loop below only rechecks options with
     * checkedStatus 0. An option deselected by a tap had its status set to 0 there, so it is
     * rechecked.
     */
    public void updateSkuUI() {
        Set<EquipAttribute> checkItems = new HashSet<EquipAttribute>();
        for (EquipAttribute attr : choosedAttrs) {
            attr.checkedStatus = 1;
            attr.aliveStatus = 1;
            checkItems.add(attr);
        }
        Set<EquipAttribute> sonSet = new HashSet<EquipAttribute>();
        for (EquipAttribute equipAttribute : allAttrs) {
            if(equipAttribute.checkedStatus==0){
                // One set is reused and cleared per option; contains only reads it and it is never
                // kept.
                sonSet.clear();
                for (EquipAttribute check : checkItems) {
                    // Example: picks Red (group A) and XL (group B), candidate M in group B gives
                    // {Red, M}, alive only if testSkuSet has an equal set.
                    if(!equipAttribute.groupId.equals(check.groupId)){
                        sonSet.add(check);
                    }
                    
                }
                sonSet.add(equipAttribute);
                if(testSkuSet.contains(sonSet)){
                    equipAttribute.aliveStatus = 1;
                }else{
                    equipAttribute.aliveStatus = 0;
                }
            }
            
        }
        
        // Every group has a pick; the first SKU holding them all is reported, with ids
        // comma-joined and values quoted, such as "3,7".
        if (checkItems.size() == listItem.size()) {
            // 依据该签名提取唯一的商品数据，并填写到界面
            String ids = "", vlaues = "";
            for(Set<EquipAttribute> item : skuKeys){
                if(item.containsAll(checkItems)){
                    for (EquipAttribute attr : checkItems) {
                        ids += attr.id + ",";
                        vlaues += "\"" + attr.value + "\"";
                    }
                    ids = ids.substring(0, ids.length() - 1);
                    if (onResultListener != null) onResultListener.onResult(true, skus.get(item), ids, vlaues);
                    return;
                }
            }
        } else {
            // Unlike AttributeAdapter, a partial pick passes the current picks rather than null.
            if (onResultListener != null) onResultListener.onResult(false, checkItems);
        }
    }
	
}
