/*
 * Computes the amounts for an order confirmation screen from the order model, an optional
 * VIP-opening response, a freight quote, a chosen coupon or coupon code and a points deduction,
 * all set through setters before the getters are read. Where both exist, values from openVipInfo
 * win over those of orderEnterModel, and a freight quote wins over the order's own freight.
 * getPrice combines the goods, freight, coupon, full-reduction and points amounts, then adds the
 * VIP fee and the cross-border tax on top. The coupon getters turn the couponAvailability flag
 * into yes/no answers for the screen.
 */
package com.zenromex.mobile.newhome.mall.order;

import android.text.TextUtils;

import com.zenromex.mobile.club.model.MyCouponModel;
import com.zenromex.mobile.newhome.coupon.CouponCodeModel;
import com.zenromex.mobile.newhome.mall.model.AddressItemModel;
import com.zenromex.mobile.newhome.mall.model.FreightPriceModel;
import com.zenromex.mobile.newhome.mall.model.OpenVipModel;
import com.zenromex.mobile.newhome.mall.model.OrderEnterModel;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.DoubleUtil;

//价格计算公式
public class EquipEnterPriceUtil {
    private OrderEnterModel orderEnterModel;
    private OpenVipModel openVipInfo;
    private FreightPriceModel freightPriceModel;
    private MyCouponModel.CouponBean couponBean;
    private CouponCodeModel couponCodeModel;
    private String couponCode;
    private AddressItemModel addrdataEntity;
    private double useMaxScoreSaveMoney;

    //定义是否使用vip
    public int noneChecked = 0;//默认
    public int checked = 1;//用户点击选中
    public int noCheck = 2;//用户点击取消


    /**
     * Starts at noneChecked and only setCheckVip changes it; only checked adds the VIP fee in
     * getPrice, so noneChecked and noCheck price the same.
     */
    private int checkVipStatus = noneChecked;

    public OpenVipModel getOpenVipInfo() {
        return openVipInfo;
    }

    public void setOpenVipInfo(OpenVipModel openVipInfo) {
        this.openVipInfo = openVipInfo;
    }

    public OrderEnterModel getOrderEnterModel() {
        return orderEnterModel;
    }

    public void setCheckVip(boolean check) {
        if (check) {
            checkVipStatus = checked;

        } else {
            checkVipStatus = noCheck;
        }
    }

    public void setOrderEnterModel(OrderEnterModel orderEnterModel) {
        this.orderEnterModel = orderEnterModel;
    }

    public FreightPriceModel getFreightPriceModel() {
        return freightPriceModel;
    }

    public void setFreightPriceModel(FreightPriceModel freightPriceModel) {
        this.freightPriceModel = freightPriceModel;
    }

    public MyCouponModel.CouponBean getCouponBean() {
        return couponBean;
    }

    public void setCouponBean(MyCouponModel.CouponBean couponBean) {
        this.couponBean = couponBean;
    }

    public CouponCodeModel getCouponCodeModel() {
        return couponCodeModel;
    }

    public void setCouponCodeModel(CouponCodeModel couponCodeModel) {
        this.couponCodeModel = couponCodeModel;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public AddressItemModel getAddrdataEntity() {
        return addrdataEntity;
    }

    public void setAddrdataEntity(AddressItemModel addrdataEntity) {
        this.addrdataEntity = addrdataEntity;
    }

    //是否为搭配套餐
    public boolean havePackage() {
        // Type "2" marks a bundle; any other type, or no order model, gives no package saving.
        return orderEnterModel != null && "2".equals(orderEnterModel.type);
    }

    //套餐减免
    public double getPackageSave() {

        double save = 0;
        if (havePackage()) {
            save = Common.string2Double(orderEnterModel.packagessave);
            // Zero or negative savings skip DoubleUtil.getInfo and are returned as converted.
            if (save > 0) {
                save = DoubleUtil.getInfo(save);
            }
        }
        return save;
    }

    //满减活动
    public double getFullReduceMoney() {
        double money = 0;
        if (openVipInfo != null) {

            money = Common.string2Double(openVipInfo.allfullreducemoney);
            if (money > 0) {
                money = DoubleUtil.getInfo(money);
            }

        } else if (orderEnterModel != null) {
            money = Common.string2Double(orderEnterModel.allfullreducemoney);
            if (money > 0) {
                money = DoubleUtil.getInfo(money);
            }
        }
        return money;
    }

    //vip费用
    public double getVipPrice() {
        if (orderEnterModel != null) {

            return DoubleUtil.getInfo(Common.string2Double(orderEnterModel.membershop_price));
        }
        return 0;
    }
	/*vip优惠，会员优惠*/
    //vip减免

    public String getMember_save_fee() {
        if (openVipInfo != null) {
            return openVipInfo.memberSaveFee;
        } else if (orderEnterModel != null) {
            return orderEnterModel.member_save_fee;
        }
        return "";
    }

    public double getPrice() {
        // Example: goods 100, freight 10, coupon 20, full reduction 5 and points 3 give 82. If the
        // discounts reach or pass the total, the price is clamped to 1 before the VIP fee and tax
        // are added, so goods 10 with a coupon of 20 and a VIP fee of 30 gives 1 + 30 = 31.
        double price = getGoodsPrice() + getFreightPrice() - getVipSaveMoney() - getFullReduceMoney() - getUseMaxScoreSaveMoney();
        if (price <= 0) {
            price = 1;
        }
        if (checkVipStatus == checked) {
            price += getVipPrice();
        }
        // Order type "2" adds the order's haitao_goods_tax after the clamp, so discounts never
        // reduce it.
        if ("2".equals(orderEnterModel.order_type)) {
            price += Common.string2Double(orderEnterModel.haitao_goods_tax);
        }

        return DoubleUtil.getInfo(price);
    }

    //最大积分优惠金额
    public double getUseMaxScoreSaveMoney() {
        return DoubleUtil.getInfo(useMaxScoreSaveMoney);
    }

    public void setUseMaxScoreSaveMoney(double useMaxScoreSaveMoney) {
        this.useMaxScoreSaveMoney = useMaxScoreSaveMoney;
    }

//商品金额
    public double getGoodsPrice() {
        if (openVipInfo != null) {
            return DoubleUtil.getInfo(Common.string2Double(openVipInfo.countPrice));
        } else if (orderEnterModel != null) {
            return DoubleUtil.getInfo(Common.string2Double(orderEnterModel.countPrice));
        }
        return 0;
    }

    //是否选择vip
    public boolean ischeckVip() {
        return checkVipStatus == checked;
    }

    //是否需要vip
    public boolean isVip() {
        return orderEnterModel != null && "1".equals(orderEnterModel.is_member);
    }


//优惠券
//	可使用优惠券数量
    public int getCouponNum() {
        if (openVipInfo != null) {
            return Common.string2int(openVipInfo.couponnum);
        } else if (orderEnterModel != null) {
            return Common.string2int(orderEnterModel.couponnum);
        }
        return 0;
    }

    //使用优惠券
    public boolean getUseCoupon() {
        // True when either a picked coupon or an entered coupon code is set, whether or not that
        // code was valid.
        if (getCouponBean() == null && getCouponCodeModel() == null) {
            return false;
        }
        return true;
    }

    //    是否可使用优惠券
    public boolean getCanUseCoupon() {
        // Coupons count as usable unless a VIP response exists with couponAvailability "0";
        // without openVipInfo this is always true.
        if (openVipInfo == null || !"0".equals(openVipInfo.couponAvailability)) {
            return true;
        }
        return false;
    }

    //	不可使用优惠券原因
    public String getCouponStatus() {
        // Returns the raw couponAvailability value, or an empty string when there is no VIP
        // response or the value is empty.
        if (openVipInfo != null && !TextUtils.isEmpty(openVipInfo.couponAvailability)) {
            return openVipInfo.couponAvailability;
        }
        return "";
    }

    //    优惠券数量是否显示
    public boolean getNeedRefreshCouponNum() {
        // Unlike getCanUseCoupon this tests for "1": the count is shown unless a VIP response has
        // couponAvailability "1".
        if (openVipInfo == null || !"1".equals(openVipInfo.couponAvailability)) {
            return true;
        }
        return false;
    }

    //	优惠券码是否有效
    public boolean getCouponCodeIsValid() {
        // An error_code of "0" on the checked code means valid; no code model means invalid.
        if (getCouponCodeModel() != null && "0".equals(getCouponCodeModel().error_code)) {
            return true;
        }
        return false;
    }

    //优惠券金额
    public double getVipSaveMoney() {
        // In both branches the result is the face value of the selected coupon or code, and 0 when
        // neither is set, so the coupon amount is subtracted even when availability is "0".
        if (openVipInfo != null && "0".equals(openVipInfo.couponAvailability)) {
            if (getCouponBean() != null) {//选择了优惠券不可使用情况，也需要显示优惠券面值
                return getCouponPrice();
            } else if (getCouponCodeModel() != null) {
                return getCouponPrice();
            } else {
                return 0;
            }
        } else {
            return getCouponPrice();
        }

    }


    //优惠券面值
    public double getCouponPrice() {
        double price = 0;
        // A picked coupon takes priority over an entered code when both are set.
        if (couponBean != null) {
            price = Common.string2Double(couponBean.getFace_msg());
        } else if (couponCodeModel != null) {
            price = Common.string2Double(couponCodeModel.faceValue);
        }

        return DoubleUtil.getInfo(price);
    }

    //快递
    public String getExpressName() {
        if (openVipInfo != null) {
            return openVipInfo.shipname;
        } else if (orderEnterModel != null) {
            return orderEnterModel.shipname;
        }
        return "";
    }

    //运费
    public double getFreightPrice() {
        String financePrice = "";
        if (freightPriceModel != null) {
            // The quote's nested freightfee holds the amount; an empty string is converted when
            // neither source exists.
            financePrice = freightPriceModel.freightfee.freightfee;
        } else if (orderEnterModel != null) {
            financePrice = orderEnterModel.freightfee;
        }
        return DoubleUtil.getInfo(Common.string2Double(financePrice));
    }


}
