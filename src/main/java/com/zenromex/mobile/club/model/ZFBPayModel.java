/*
 * Carries payment order parameters as plain public string fields: partner, seller, trade number,
 * amounts, notify and return URLs, rsa_private_key and it_b_pay. No methods or conversions are
 * applied.
 */
package com.zenromex.mobile.club.model;

public class ZFBPayModel extends BaseModel {

    public String partner;       //接口id
    public String seller_id;     // 卖家支付宝账号
    public String out_trade_no;
    public String subject;
    public String body;
    public String price;

    public String total_fee;         // 总价格

    public String numbers;
    public String points;
    public String notify_url;    // 回调地址
    public String rsa_private_key;
    public String return_url;
    public String it_b_pay;    // 支付超时时间
}
