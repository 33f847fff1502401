/*
 * Lists specification groups, one row per group title, each with a grid of options. The user picks
 * at most one option per group, and each pick narrows which options can still be chosen. initSku
 * turns every SKU key such as "1;2;5" into a set of attribute objects. It maps each set to its
 * SKUBean and marks every option alive, or dead if there are no SKUs. Each tap updates
 * choosedAttrs and calls updateSkuUI. That method recomputes every option's checked and alive
 * state from the SKU sets. Once every group has a pick, it reports the matching SKU through the
 * ResultListener, and otherwise it reports false.
 */
package com.zenromex.mobile.newhome.mall.equip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import java.util.List;
import java.util.Set;

/**
 * 规格属性分组列表的适配器
 */
public class AttributeAdapter extends XXBaseAdapter<EquipAttributeInfo, AttributeAdapter.AttrHolder> {
    /**
     * 判断之前要选择的内容
     */
    List<EquipAttribute>    choosedAttrs = new ArrayList<EquipAttribute>();
    /**
     * Every option of every group, in group then option order; updateSkuUI recomputes state over
     * this list.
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
     * The groups become the adapter's rows; attributeModel is stored before initSku, which reads
     * it.
     */
    public AttributeAdapter(Context context, AttributeModel attributeModel) {
		super(context, attributeModel.attributeList);
		this.attributeModel = attributeModel;
		
		initSku();
	}
    
    private void initSku() {
    	
        // skudata is static, so each new adapter replaces the map for all instances.
        skudata = attributeModel.skuinfo;
        

    	boolean skunull=false;;
    	// With no SKU data every option starts dead and so cannot be tapped.
    	if(skudata==null||skudata.size()==0){
            skunull = true;
    	}

        for (EquipAttributeInfo info : listItem) {
            for (EquipAttribute attr : info.attrs) {
                // checkedStatus 1 means picked, and aliveStatus 0 means unclickable.
                attr.checkedStatus = 0;
                attr.aliveStatus = 1;
                
                if(skunull){
                    attr.aliveStatus = 0;
                }
                allAttrs.add(attr);
            }
        }
        // sku= "1;2;5",表示同一个Sku下只有三个签名组成。
        if (skudata != null) {
            for(String str : skudata.keySet()){
                // Each id matches the first attribute with that id; an id with no match is
                // dropped, so the set can hold fewer options than the key.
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

                // The same set is the list entry and the map key, and its hash depends on its
                // contents, so it must not change afterwards.
                skuKeys.add(keyItem);
                // 针对key的价格，图片信息
                skus.put(keyItem, skudata.get(str));
            }
        }
       
        notifyDataSetChanged();
    }
    
    @Override
    public AttrHolder createHolder(int position, View view, ViewGroup parent) {
        return new AttrHolder(view);
    }

    /**
     * One row holds a group title and a grid of that group's options.
     */
    public class AttrHolder extends XXHolder {

        TextView     title;
        ItemGridView gridView;

        public AttrHolder(View v) {
            super(v);
        }

        @Override
        public void initViews(View v) {
            title = (TextView) v.findViewById(R.id.guige_title_tv);
            gridView = (ItemGridView) v.findViewById(R.id.gv);
        }

        @Override
        public void initDatas(int position, Object obj) {
            final EquipAttributeInfo item = (EquipAttributeInfo) obj;

            title.setText(item.title);
            final GridViewAdapter4Attribute gridViewAdapter = new GridViewAdapter4Attribute(mContext, item.attrs);

            gridView.setAdapter(gridViewAdapter);
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            // Set on every bind, so that a recycled row picks from the group and adapter it now shows.
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The grid position is the index into this group's attrs.
                    final EquipAttribute attr = item.attrs.get(position);
                    // 不可选中的禁止点击
                    if (attr.aliveStatus == 0)
                        return;
                    // Three cases: nothing picked in the group selects the tapped option; tapping
                    // the picked one clears it; tapping another swaps them. This keeps one pick
                    // per group in choosedAttrs.
                    if (gridViewAdapter.checked == null) {
                        gridViewAdapter.checked = attr;
                        gridViewAdapter.checked.checkedStatus = 1;

                        choosedAttrs.add(attr);
                    } else if (gridViewAdapter.checked == attr) {
                        gridViewAdapter.checked.checkedStatus = 0;
                        gridViewAdapter.checked = null;

                        choosedAttrs.remove(attr);
                    } else {
                        gridViewAdapter.checked.checkedStatus = 0;
                        attr.checkedStatus = 1;

                        choosedAttrs.remove(gridViewAdapter.checked);

                        gridViewAdapter.checked = attr;

                        choosedAttrs.add(attr);
                    }

                    // States are recomputed before notifyDataSetChanged redraws every row from
                    // them.
                    updateSkuUI();

                    notifyDataSetChanged();
                }

            });
        }

    }

    /**
     * Receives onResult(true, sku, ids, values) when every group is picked, else onResult(false,
     * null).
     */
    private ResultListener onResultListener;

    @Override
    public int getViewId(int position) {
        return R.layout.xuanze_guige_item;
    }

    public void setOnResultListener(ResultListener onResultListener) {
        this.onResultListener = onResultListener;
    }

    /**
     * Example: with SKUs {1,3}, {1,4} and {2,3}, picking 1 keeps {1,3} and {1,4}. Options 1, 3 and
     * 4 stay alive and 2 turns dead until 1 is cleared.
     */
    public void updateSkuUI() {
        // 用户选中，过滤所有包含用户已择项的sku键值
        Set<EquipAttribute> checkItems = new HashSet<EquipAttribute>();
        for (EquipAttribute attr : choosedAttrs) {
            checkItems.add(attr);
        }
        
        List<Set<EquipAttribute>> targetSkus = new ArrayList<Set<EquipAttribute>>();

        // With no picks, containsAll of the empty set is true, so every SKU qualifies.
        for (Set<EquipAttribute> item : skuKeys) {
            if (item.containsAll(checkItems))
                targetSkus.add(item);
        }
        
        //计算出最终结果后进行显示
        Set<EquipAttribute> alivestatusItem = new HashSet<EquipAttribute>();
        Set<String> groupitems = new HashSet<String>();
        for (Set<EquipAttribute> item : targetSkus) {
            alivestatusItem.addAll(item);
        }
        
        for (EquipAttribute item : checkItems) {
            groupitems.add(item.groupId);
        }
        
        //重置界面状态
        for (EquipAttribute item : allAttrs) {
            item.checkedStatus = 0;
            item.aliveStatus = 1;
        }
        
        //界面状态生成
        for (EquipAttribute item : allAttrs) {
            // Picked options are checked, options in any matching SKU stay alive, and all others
            // go dead.
            if (checkItems.contains(item)) {
                item.checkedStatus = 1;
                item.aliveStatus = 1;
            } else if (alivestatusItem.contains(item)) {
                
                item.checkedStatus = 0;
                item.aliveStatus = 1;
                
            } else {
                item.checkedStatus = 0;
                item.aliveStatus = 0;
            }
        }

        // 完成所有对象的按选状态
        if (checkItems.size() == listItem.size()) {
            // 依据该签名提取唯一的商品数据，并填写到界面
            String ids = "", vlaues = "";
            // The first SKU holding every pick is the result. Ids are joined with commas, and
            // values are each quoted and run together, in HashSet order.
            for(Set<EquipAttribute> item : skuKeys){
                if(item.containsAll(checkItems)){
                	for (EquipAttribute attr : checkItems) {
                	    ids += attr.id + ",";
                	    vlaues += "\"" + attr.value + "\"";
                	}
                	// Drops the trailing comma, so "3,7," becomes "3,7".
                	ids = ids.substring(0, ids.length() - 1);
                	if (onResultListener != null) onResultListener.onResult(true, skus.get(item), ids, vlaues);
                	return;
                }
            }
        } else {
            // Fires on every partial pick, including after clearing one.
            if (onResultListener != null) onResultListener.onResult(false, null);
        }

    }
	
}
