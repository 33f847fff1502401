/*
 * Carries one product entry as strings and decides whether its discount tag should be shown.
 */
package com.zenromex.mobile.newhome.selection.selection190101.model;

import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.util.Common;

public class GoodsGroupModel extends BaseModel {

    public String goodsId;
    public String goodsName;
    public String goodsSn;
    public String tvPrice;
    public String ivIconUrl;
    public String tvPriceOrigin;
    public String webView;
    public String discount_type;
    public String message;
    public String title;
    public String describe;
    public String discount;

    /**
     * Returns true only for discount_type "1", "2" or "3". For example, "2" sets b to 1 and
     * returns true, while "4" falls to default, leaves b at -1 and returns false. The emptiness
     * check must run before the switch, since switching on a null String throws.
     */
    public boolean visibleTag(){
        if (!Common.notEmpty(discount_type)) return false;
        int b = -1;
        switch (discount_type){
            case "1": b = 0;
                break;
            case "2": b = 1;
                break;
            case "3": b = 2;
                break;
            default:
                break;
        }

        return b == 0 || b == 1 || b == 2;
    }
}
