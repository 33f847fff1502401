/*
 * Each test starts from the order built in setUp and checks the total getPrice gives after one
 * change: a coupon, coins, the member flag or the order type. The expected sums are traced from
 * the setUp fields.
 */
package com.zenromex.mobile.newhome.mall.order;

import static org.junit.Assert.assertEquals;

import com.zenromex.mobile.club.model.MyCouponModel;
import com.zenromex.mobile.newhome.mall.model.OrderEnterModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The checkout total: goods and freight, less coupon, full reduction and coins; floored at 1. */
@RunWith(RobolectricTestRunner.class)
public class EquipEnterPriceUtilTest {

    private EquipEnterPriceUtil util;

    @Before
    public void setUp() {
        OrderEnterModel order = new OrderEnterModel();
        order.countPrice = "120.50";
        order.freightfee = "10";
        order.allfullreducemoney = "20";
        order.membershop_price = "99";
        order.order_type = "1";
        util = new EquipEnterPriceUtil();
        util.setOrderEnterModel(order);
    }

    @Test
    public void withoutCouponTheFullReductionComesOff() {
        // 120.50 goods plus 10 freight, less the 20 full reduction, gives 110.5.
        assertEquals(110.5, util.getPrice(), 0.001);
    }

    @Test
    public void aChosenCouponComesOffTheTotal() {
        MyCouponModel.CouponBean coupon = new MyCouponModel.CouponBean();
        coupon.setFace_msg("30");
        util.setCouponBean(coupon);
        // The 30 coupon comes off on top of the full reduction: 130.5 − 20 − 30 = 80.5.
        assertEquals(80.5, util.getPrice(), 0.001);
    }

    @Test
    public void discountsBeyondTheTotalLeaveOneAndTheMemberFeeIsAddedAfter() {
        util.setUseMaxScoreSaveMoney(500);
        // 130.5 − 20 − 500 falls far below 1, so the total stops at 1.
        assertEquals(1, util.getPrice(), 0.001);
        util.setCheckVip(true);
        // The 99 member fee is added after the floor: 1 + 99 = 100.
        assertEquals(100, util.getPrice(), 0.001);
    }

    @Test
    public void crossBorderOrdersAddTheirTax() {
        util.getOrderEnterModel().order_type = "2";
        util.getOrderEnterModel().haitao_goods_tax = "9.5";
        // Order type 2 adds the 9.5 tax to 110.5, giving 120.
        assertEquals(120, util.getPrice(), 0.001);
    }
}
