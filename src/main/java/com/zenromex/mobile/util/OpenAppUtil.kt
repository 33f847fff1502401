/*
 * Routes a clicked paid ad to its destination. It first logs the ad's pv_log through Statistics,
 * then uses type and openType to choose between a URL page and a store-app deep link. Each
 * open*Detail and open*Shop method asks checkPackage whether the target package is installed. If
 * it is, the method fills the id into a format template and fires a VIEW intent; if not, it hands
 * the ad's own url to ActivityUtil.goUrlActivitySystem. One lazily created instance is shared
 * through get().
 */
package com.zenromex.mobile.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.zenromex.mobile.club.model.PaidAdModel
import com.zenromex.mobile.util.comefrom.Statistics

class OpenAppUtil {

    /**
     * Package names passed to checkPackage. The same name is checked again inside the matching
     * open*App helper before launching.
     */
    private var taoBaoPackage: String = "com.taobao.taobao"
    private var jingDongPackage: String = "com.jingdong.app.mall"
    private  var pddPackage: String = "com.xunmeng.pinduoduo"
    private  var tianMao: String = "com.tmall.wireless"

    /**
     * Item templates each hold one %s that String.format fills with the id. For example, itemId
     * "123" makes the first template end in id=123, and a null id puts the text "null" in its
     * place.
     */
    private var taobaoGoodsUrl: String = "https://item.taobao.com/item.htm?id=%s"
    private var tianMaoGoodsUrl: String = "tmall://tmallclient/?{\"action\":\u201ditem:id=%s\u201d}"
    private  var jingDongGoodsUrl: String =
        "openApp.jdMobile://virtual?params={\"category\":\"jump\",\"des\":\"productDetail\",\"skuId\":\"%s\",\"sourceType\":\"JSHOP_SOURCE_TYPE\",\"sourceValue\":\"JSHOP_SOURCE_VALUE\"}"
    private  var pddGoodsUrl: String = "pinduoduo://com.xunmeng.pinduoduo/duo_coupon_landing.html?goods_id=%s&pid=10001_20999&t=JDj7m0HqSXQbTTWKnb0jjHkWGN3zVjAa9Hs5ZUD0O0s="

    /**
     * Shop templates filled the same way, with the shop id.
     */
    private var taobaoShopUrl: String = "taobao://shop.m.taobao.com/shop/shop_index.htm?shop_id=%s"
    private var tianMaoShopUrl: String = "tmall://page.tm/shop?shopId=%s"
    private var jingDongShopUrl: String =
        "openApp.jdMobile://virtual?params={\"category\":\"jump\",\"des\":\"jshopMain\",\"shopId\":\"%s\",\"sourceType\":\"M_sourceFrom\",\"sourceValue\":\"dp\"}"
    private var pddUrl: String = "pinduoduo://com.xunmeng.pinduoduo/duo_coupon_landing.html?goods_id=580820933&pid=10001_20999&t=JDj7m0HqSXQbTTWKnb0jjHkWGN3zVjAa9Hs5ZUD0O0s="


    /**
     * getInstance creates the object on the first call and returns that same object on every later
     * call.
     */
    companion object {
        private var instance: OpenAppUtil? = null
        private fun setInstance(openAppUtil: OpenAppUtil?) {
            instance = openAppUtil
        }

        private fun getInstance(): OpenAppUtil? {
            if (instance == null) {
                setInstance(OpenAppUtil())
            }
            return instance
        }

        /**
         * The !! cannot fail here, because getInstance assigns instance before returning it.
         */
        fun get(): OpenAppUtil {
            return getInstance()!!
        }
    }

    /**
     * 启动点击事件跳转
     *
     * @param context
     * @param paidAdModel
     */
    fun clickJump(context: Context, paidAdModel: PaidAdModel?) {
        // A null model is dropped before anything is logged.
        if (null == paidAdModel) return
        // Logging comes before dispatch, so an ad whose type matches no branch is still counted.
        Statistics.sendAdStaticsEntityPosition(paidAdModel.pv_log)
        // Type "3" opens goURLActivity and "58" opens the system URL page. Types "54", "55" and
        // "56" pick a store, where openType "1" means item and "2" means shop. Any other value
        // does nothing after logging. For example, type "55" with openType "2" calls
        // openTaobaoShop with openID as the shop id.
        when (paidAdModel.type) {
            "3" -> //活动页面
                ActivityUtil.goURLActivity(context, paidAdModel.url)
            "54" -> when (paidAdModel.openType) {
                "1" -> openTianmaoDetail(context, paidAdModel.openID,
                    paidAdModel.url)
                "2" -> openTianmaoShop(context, paidAdModel.openID, paidAdModel.url)
            }
            "55" -> when (paidAdModel.openType) {
                "1" -> openTaobaoDetail(context, paidAdModel.openID,
                    paidAdModel.url)
                "2" -> openTaobaoShop(context, paidAdModel.openID,
                    paidAdModel.url)
            }
            "56" -> when (paidAdModel.openType) {
                "1" -> openJDDetail(context, paidAdModel.openID,
                    paidAdModel.url)
                "2" -> openJDShop(context, paidAdModel.openID, paidAdModel.url)
            }
            "58" -> //其他网址
                ActivityUtil.goUrlActivitySystem(context, paidAdModel.url)
        }
    }

    /**
     * 打开淘宝商品
     *
     * @param context
     * @param itemId
     */
    fun openTaobaoDetail(context: Context, itemId: String?,
                         urlStr: String?) {
        // If the package is missing, urlStr (the ad's web address) is used instead of the
        // formatted deep link.
        if (checkPackage(context, taoBaoPackage)) {
            val url: String = String.format(taobaoGoodsUrl, itemId)
            openTaobaoApp(context, url)
        } else {
            ActivityUtil.goUrlActivitySystem(context, urlStr)
        }
    }

    /**
     * 打开淘宝 shop
     *
     * @param context
     * @param shopId
     */
    fun openTaobaoShop(context: Context, shopId: String?, urlStr: String?) {
        if (checkPackage(context, taoBaoPackage)) {
            val url: String = String.format(taobaoShopUrl, shopId)
            val uri = Uri.parse(url)
            // This is built by hand with an explicit component, so the shop home activity is
            // targeted directly rather than resolved from the URI.
            val intent = Intent()
            intent.action = "Android.intent.action.VIEW"
            intent.data = uri
            intent.setClassName("com.taobao.taobao",
                "com.taobao.android.shop.activity.ShopHomePageActivity")
            // NEW_TASK lets startActivity work when context is not an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        } else {
            ActivityUtil.goUrlActivitySystem(context, urlStr)
        }
    }

    /**
     * 打开天猫商品
     *
     * @param context
     * @param itemId
     */
    fun openTianmaoDetail(context: Context, itemId: String?,
                          urlStr: String?) {
        if (checkPackage(context, tianMao)) {
            val url: String = String.format(tianMaoGoodsUrl, itemId)
            openTianmaoApp(context, url)
        } else {
            ActivityUtil.goUrlActivitySystem(context, urlStr)
        }
    }

    /**
     * 打开天猫 shop
     *
     * @param context
     * @param shopId
     */
    fun openTianmaoShop(context: Context, shopId: String?, urlStr: String?) {
        if (checkPackage(context, tianMao)) {
            val url: String = String.format(tianMaoShopUrl, shopId)
            // Shop links go through the same helper as item links, because both are plain VIEW
            // intents on the formatted URI.
            openTianmaoApp(context, url)
        } else {
            ActivityUtil.goUrlActivitySystem(context, urlStr)
        }
    }

    /**
     * 打开京东商品
     *
     * @param context
     * @param item_id
     */
    fun openJDDetail(context: Context, item_id: String?,
                     urlStr: String?) {
        if (checkPackage(context, jingDongPackage)) {
            val url: String = String.format(jingDongGoodsUrl, item_id)
            openJDApp(context, url)
        } else {
            ActivityUtil.goUrlActivitySystem(context, urlStr)
        }
    }

    /**
     * 打开京东 shop
     *
     * @param context
     * @param shopId
     */
    fun openJDShop(context: Context, shopId: String?, urlStr: String?) {
        if (checkPackage(context, jingDongPackage)) {
            val url: String = String.format(jingDongShopUrl, shopId)
            openJDApp(context, url)
        } else {
            ActivityUtil.goUrlActivitySystem(context, urlStr)
        }
    }

    /**
     * 打开拼多多
     *
     * @param context
     * @param item_id
     */
    fun pdd(context: Context, item_id: String?) {
        // Unlike the other openers, this one has no web fallback: if the package is absent,
        // nothing is launched.
        val url: String = String.format(pddGoodsUrl, item_id)
        if (checkPackage(context, pddPackage)) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    /**
     * 打开京东App
     *
     * @param context
     * @param urlStr
     */
    private fun openJDApp(context: Context, urlStr: String?) {
        // A null or empty URL returns silently, without the web fallback the public callers use.
        if (!Common.notEmpty(urlStr)) return
        if (checkPackage(context, jingDongPackage)) {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            val uri = Uri.parse(urlStr)
            intent.data = uri
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    /**
     * 打开天猫App
     *
     * @param context
     * @param urlStr
     */
    private fun openTianmaoApp(context: Context, urlStr: String?) {
        if (!Common.notEmpty(urlStr)) return
        if (checkPackage(context, tianMao)) {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            val uri = Uri.parse(urlStr)
            intent.data = uri
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    /**
     * 打开淘宝App
     *
     * @param context
     * @param urlStr
     */
    private fun openTaobaoApp(context: Context, urlStr: String?) {
        if (!Common.notEmpty(urlStr)) return
        if (checkPackage(context, taoBaoPackage)) {
            // Starts from the package's launch intent, then replaces its action, data and
            // component so the detail activity opens with the item URL.
            val intent = context.packageManager
                .getLaunchIntentForPackage("com.taobao.taobao")
            intent!!.action = Intent.ACTION_VIEW
            val url = Uri.parse(urlStr)
            intent.data = url
            intent.setClassName("com.taobao.taobao",
                "com.taobao.tao.detail.activity.DetailActivity")
            context.startActivity(intent)
        }
    }

    /**
     * check是否存在软件
     *
     * @param context
     * @param packageName 需要查找的软件包名
     * @return
     */
    fun checkPackage(context: Context, packageName: String?): Boolean {
        // Null or empty names return false without querying PackageManager. Success from
        // getApplicationInfo means installed, NameNotFoundException means absent, and any other
        // exception propagates.
        if (packageName == null || "" == packageName) return false
        try {
            context.packageManager
                .getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES)
            return true
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }
    }
}
