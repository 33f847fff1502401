/*
 * Holds one goods entry with snake_case field names, built either from a
 * SetPackageModel.GoodsInfoBean or from five separate strings.
 */
package com.zenromex.mobile.newhome.mall.equip;

import com.zenromex.mobile.model.Interface4KeepBean;

public class GoodsinfoBean2Json implements Interface4KeepBean {
    
    public String product_id;
    public String goods_id;
    public String goods_number;
    public String goods_attr_id;
    public String is_master;
    
    /**
     * Copies the bean's values as they are, with collocationNum becoming goods_number and skuKey
     * becoming goods_attr_id.
     */
    public GoodsinfoBean2Json(SetPackageModel.GoodsInfoBean b) {
        
        this.goods_id = b.goodsId;
        this.product_id = b.productId;
        this.goods_number = b.collocationNum;
        this.goods_attr_id = b.skuKey;
        this.is_master = b.isMaster;
    }
    
    public GoodsinfoBean2Json(String is_master, String product_id, String goods_id, String goods_attr_id, String goods_number) {
        super();
        this.is_master = is_master;
        this.product_id = product_id;
        this.goods_id = goods_id;
        this.goods_attr_id = goods_attr_id;
        this.goods_number = goods_number;

    }
    
}
