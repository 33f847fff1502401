/*
 * Binds an attribute list to a ListView through AttributeAdapter2 and keeps the user's current
 * attribute selection. init must run first: it attaches the adapter, takes the adapter's map from
 * attribute-value sets to SKU beans, and registers a callback that updates the chosen SKU, its
 * key, its value string and the chosen attribute set whenever the adapter reports a result. The
 * query methods then read that shared state to find the first group still unchosen and the stock
 * held by matching SKUs. An optional ChooseStatusListener receives the adapter's success flag
 * after each callback.
 */
package com.zenromex.mobile.util;

import android.content.Context;
import android.widget.ListView;

import com.zenromex.mobile.engine.base.ResultListener;
import com.zenromex.mobile.newhome.mall.equip.AttributeAdapter2;
import com.zenromex.mobile.newhome.mall.model.AttributeModel;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 选择sku
 */
public class SKUChooser {

    Context mContext;
    AttributeModel mAttributeModel;
    private ListView mListView;
    private AttributeAdapter2 attributeAdapter;
    /**
     * Keys are sets of attribute values, each mapped to one SKU; filled from the adapter in init
     * and read by the callback and by getChoosedSkuStock.
     */
    HashMap<Set,AttributeModel.SKUBean> skus;
    ChooseStatusListener chooseStatusListener;
    AttributeModel.SKUBean skuBean;
    String skuKey = "";
    String valuesStr = "";
    /**
     * Starts empty, so before any choice getNoChooseAttr returns the first group's title and
     * getChoosedSkuStock counts every SKU.
     */
    Set<AttributeModel.EquipAttributeInfo.EquipAttribute> choosedSet = new HashSet<>();

    public void init(Context context, ListView listView, AttributeModel attributeModel){
        mContext = context;
        mAttributeModel = attributeModel;
        mListView = listView;
        attributeAdapter = new AttributeAdapter2(mContext,mAttributeModel);
        if(mListView != null) {
            mListView.setAdapter(attributeAdapter);
        }
        attributeAdapter.updateSkuUI();
        skus = attributeAdapter.getFinalSKUs();
        
        attributeAdapter.setOnResultListener(new ResultListener() {
            @Override
            public void onResult(Object... objs) {
                // Payload layout: objs[0] is the flag; when true objs[1..3] are the SKU bean, key
                // string and value string, and when false objs[1] is the partial set of chosen
                // values.
                boolean isOK = (boolean) objs[0];
                if(isOK) {
                    skuBean = (AttributeModel.SKUBean) objs[1];
                    skuKey = (String) objs[2];
                    valuesStr = (String) objs[3];
                    // Linear scan for the key set whose SKU equals the chosen bean, so choosedSet
                    // becomes that SKU's full attribute set; if nothing matches, choosedSet keeps
                    // its previous value.
                    for (Map.Entry<Set, AttributeModel.SKUBean> entry : skus.entrySet()) {
                        if (skuBean != null && skuBean.equals(entry.getValue())) {
                            choosedSet = (Set<AttributeModel.EquipAttributeInfo.EquipAttribute>) entry.getKey();
                            break;
                        }
                    }
                }else {
                    // Only skuBean is cleared here; skuKey and valuesStr keep their last values.
                    choosedSet = (Set<AttributeModel.EquipAttributeInfo.EquipAttribute>) objs[1];
                    skuBean = null;
                }
                if(chooseStatusListener != null){
                    chooseStatusListener.onStatus(isOK);
                }
            }
        });
    }
    /**
     * Returns the title of the first group, in attributeList order, whose groupId no chosen value
     * carries, or null once every group is covered; assumes attributeList is non-empty.
     */
    public String getNoChooseAttr() {
        if(choosedSet.size() == 0){
            return mAttributeModel.attributeList.get(0).title;
        }else{
            Set<String> choosedIds = new HashSet<>();
            for (AttributeModel.EquipAttributeInfo.EquipAttribute equipAttribute : choosedSet) {
                choosedIds.add(equipAttribute.groupId);
            }

            for (AttributeModel.EquipAttributeInfo equipAttributeInfo : mAttributeModel.attributeList) {
                if(!choosedIds.contains(equipAttributeInfo.groupId)){
                    return equipAttributeInfo.title;
                }
            }
        }
        return null;
    }
    /**
     * Sums stock over every SKU whose key set contains all chosen values; e.g. chosen {red} with
     * SKUs {red,S}=3 and {red,M}=5 gives 8.
     */
    public int getChoosedSkuStock(){
        int storageNum = 0;
        for (Set<AttributeModel.EquipAttributeInfo.EquipAttribute> key : skus.keySet()) {
            if(key.containsAll(choosedSet)) {
                AttributeModel.SKUBean sku = skus.get(key);
                if(sku != null){
                    storageNum += Common.string2int(sku.productNumber);
                }
            }
        }
        return storageNum;
    }
    public String getValuesStr() {
        return valuesStr;
    }

    public String getSkuKey() {
        return skuKey;
    }

    public AttributeModel.SKUBean getSkuBean() {
        return skuBean;
    }

    public void setChooseStatusListener(ChooseStatusListener chooseStatusListener) {
        this.chooseStatusListener = chooseStatusListener;
    }

    public interface ChooseStatusListener{
        void onStatus(boolean isOKChooseAttr);
    }
}
