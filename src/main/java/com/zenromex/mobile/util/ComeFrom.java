/*
 * Tracks where the user came from as a three-level trail of source names and ids, and renders that
 * trail as a JSON string under a top-level from key. Callers reach one shared instance through
 * getInstance, record sources with the setFromEquip overloads, and read the trail with
 * getResultJsonFrom. The many string constants are the source names. The constructor sorts many of
 * them into three lookup maps, and those maps decide which level a name fills when the caller
 * gives no level. Recording a first-level source empties levels two and three, and reading the
 * JSON empties level three, so the order of these calls shapes what is reported.
 */
package com.zenromex.mobile.util;

import android.util.Log;

import java.util.HashMap;

/**
 * 来源处理类
 */
public class ComeFrom
{

    /**
     * Shared instance, created on the first getInstance call and kept from then on; nothing in
     * this class sets it back to null.
     */
    private static ComeFrom instance = null;

    /**
     * Lazy singleton: the null check means the shared constructor, with all its map filling, runs
     * once, on the first call. The constructor is also public, so an object made with new has its
     * own maps and trail, separate from this one.
     */
    public static ComeFrom getInstance()
    {
        if (instance == null)
        {
            instance = new ComeFrom();
        }
        return instance;
    }

    /**
     * 装备板块_banner 入口
     */
    public final static String EQUIP_BANNER = "TJ_banner_id";
    /**
     * 装备板块_活动弹窗 入口ID：Come_from
     */
    public final static String EQUIP_DIALOG = "TJ_popup_id";
    /**
     * 首页_banner 入口
     */
    public final static String HOME_BANNER = "home_banner";
    /**
     * 精选tab 入口
     */
    public final static String INDEX_JX = "index_JX";
    /**
     * 我的tab 入口
     */
    public final static String INDEX_Mine = "index_Mine";
    /**
     * 装备tab入口
     */
    public final static String TJ_tab_id = "TJ_tab_id";
    /**
     * 路线tab首页入口
     */
    public final static String INDEX_Route = "index_Route";
    /**
     * 攀岩主页 tab_id
     */
    public final static String club_tab_id = "club_tab_id";
    /**
     * 社区tab首页入口
     */
    public final static String INDEX_Community = "index_Community";
    /**
     * 首页入口
     */
    public final static String INDEX = "index";
    /**
     * 落地页入口链接的商品
     */
    public final static String Good_id = "good_id";

    /**
     * The six TM_ names declared between here and TM_bigSale_list are all put in the first-level
     * map, so recording any of them starts a new trail.
     */
    public final static String TM_brand_banner = "TM_brand_banner";
    public final static String TM_notice = "TM_notice";

    public final static String TM_ranking_list = "TM_ranking_list";
    public final static String TM_brandField_id = "TM_brandField_id";
    public final static String TM_newArrival_list = "TM_newArrival_list";

    //活动banner id
    public final static String activity_banner_id = "activity_id";

    //满减卡券
    public final static String full_reduction_id = "full_reduction_id";
    public final static String TM_bigSale_list = "TM_bigSale_list";

    /**
     * Scene_id is a second-level name, while Scene_id1id2 further down is first-level and clears
     * the lower levels when recorded.
     */
    public final static String Scene_id = "Scene_id";
    //from goods list
    public final static String listing_goods_id = "listing_goods_id";
    //from goods detail
    public final static String listing_detail_id = "listing_detail_id";
    //from car
    public final static String listing_cars_id = "listing_cars_id";

    /**
     * dynamics_id is registered at level two and dynamics_recommend_id at level three, so both can
     * be held in the trail at the same time.
     */
    public final static String dynamics_id = "dynamics_id";
    public final static String dynamics_recommend_id = "dynamics_recommend_id";
    // 相关推荐
    public final static String related_recommend_id = "related_recommend_id";
    // 大家都在买
    public final static String everyone_buy_id = "everyone_buy_id";


    /**
     * ===========================商品详情==============================
     */
    //装备板块-精选 分类入口ID：classification_id
    public final static String classification_id = "classification_id";

    public final static String core_equipment_id = "core_equipment";
    public final static String brand_good = "brand_good";
    public final static String famous_brand_id = "famous_brand";
    public final static String add_purchase = "add_purchase";
    public final static String exclusive_members = "exclusive_members";
    public final static String find_equipment = "find_equipment";
    public final static String refund_membershipFee = "refund_membershipFee";
    /**
     * Second-level name, as are order_guess_like and Logistical_guess_like below.
     */
    public final static String ORDER = "order";
    public final static String new_user_enjoy_id = "new_user_enjoy";
    public final static String privilege_exclusive_members = "privilege_exclusive_members";
    public final static String privilege_find_equipment = "privilege_find_equipment";
    public final static String privilege_refund_membershipFee = "privilege_refund_membershipFee";
    public final static String privilege_firstOrder = "privilege_firstOrder";

    public final static String members_id = "members_id";
    public final static String members_firstOrder = "members_firstOrder";
    public final static String goods_members = "goods_members";
    public final static String order_guess_like = "order_guess_like";
    public final static String Logistical_guess_like = "Logistical_guess_like";
    public final static String goods_brand_id = "goods_brand_id";
    public final static String TJ_brand_banner_id = "TJ_brand_banner_id";
    //===商品详情结束===

    //精选推荐
    public final static String TJ_recommended_id = "TJ_recommended_id";
    //热销榜
    public final static String TJ_hot_id = "TJ_hot_id";

    //===头条推荐start===
    //头条推荐
    public final static String TJ_tab_brandList_id = "TJ_tab_brandList_id";
    //题图
    public final static String TJ_tab_brand_id = "TJ_tab_brand_id";
    //===end===
    //落地页入口链接的文章id
    public final static String Toute_id = "toute_id";
    /**
     * chosen_id and collect_bills_id are third-level names and fill only the last slot.
     */
    public final static String chosen_id = "chosen_id";
    public final static String collect_bills_id = "collect_bills_id";

    //缺省值
    public final static String SHOW_PICTURES = "show_pictures";

    //装备搜索
    public final static String EQUIP_SEARCH = "search";

    public final static String store_id = "store_id";
    //装备板块（推荐页面）入口ID：Come_from
    public final static String EQUIP_RECOMMEND = "TJ_fine_recommended";
    /**
     * Third-level name, unlike the similar goods_brand_id, which is second-level.
     */
    public final static String brand_goods_id = "brand_goods_id";

    //首页搜索入口拆分
    public final static String JX_goods_search = "JX_goods_search";//精选－商品板块
    public final static String JX_goods_search_no_results = "JX_goods_search_no_results";//精选－商品板块(搜索无结果)
    public final static String JX_line_search = "JX_line_search";//精选－社区板块
    public final static String JX_search_article_id = "JX_search_article_id";//精选－社区板块－文章id
    public final static String JX_list_id = "JX_list_id";//精选－清单板块
    public final static String GRZX_members = "GRZX_members";//我的－会员权益中心
    public final static String GRZX_member_goods_id = "GRZX_member_goods_id";//我的－会员权益中心
    public final static String GRZX_high_income_id = "GRZX_high_income_id";//我的－高收益专区
    public final static String SY_activity_id = "SY_activity_id";//首页－活动tab

    public final static String JXTJ_banner_id = "JXTJ_banner_id";//精选－精选推荐Banner
    public final static String JXTJ_advertising_id = "JXTJ_advertising_id";//精选－精选推荐广告位
    public final static String JXTJ_members = "JXTJ_members";//精选－精选推荐会员
    public final static String JXTJ_review_id = "JXTJ_review_id";//精选－精选推荐真人评测
    public final static String JXTJ_list_id = "JXTJ_list_id";
    public final static String JXTJ_line = "JXTJ_line";//精选－精选推荐路线
    public final static String JXTJ_goods = "JXTJ_goods";
    public final static String FX_experience_article_id = "FX_experience_article_id";//发现-经验文章ID

    //清单详情
    public final static String HOT_RECOMMENDATION = "hot_recommendation";
    /**
     * The names from VIDEO to TAG are in none of the three level maps, and neither are HOME_BANNER
     * and Good_id above. Passing one of them to the two-argument setFromEquip updates only From;
     * putting it in the trail needs the three-argument form with an explicit level.
     */
    public final static String VIDEO = "video";
    public final static String TALENT = "talent";
    public final static String RECOMMEND = "recommend";
    public final static String DESTINATION = "destination";
    public final static String LIST = "list";
    public final static String NEARBY = "nearby";
    public final static String LOCAL = "local";
    public final static String TAG = "tag";

    public final static String FILTER = "filter";

    public final static String CLUB = "club";//攀岩馆
    public final static String APP_SHARE = "app_share";//app内分享
    public final static String DISCOVER_BANNER = "discover_banner";//发现--banner
    public final static String EQUIPMENT_EVALUATION = "equipment_evaluation";//装备板块--装备评测
    public final static String HOT_ACTIVITY = "hot_activity";//精选--热门活动
    /**
     * Unlike HOT_ACTIVITY just above, this name is put in the second-level map by the constructor.
     */
    public final static String WELFARE_ACTIVITY = "welfare_activity";//精选--福利活动


    //精选页banner
    public final static String SY_tab_id = "SY_tab_id";
    //精选页清单
    public final static String FILTER_LEVEL = "filter_level";
    public final static String FILTER_TYPE = "filter_type";
    //===清单参数===start
    public final static String FILTER_MONTH = "filtermonth";
    public final static String FILTER_HOT_ACTIVITY = "filter_hot_activity";
    //===清单参数===end
    public final static String SPECIAL_COLUMN = "special_column";

    /**
     * ======路线新版
     */
    public final static String active_type = "XL_classification";
    public final static String destination_details = "XL_destination";
    public final static String seach_store = "search_store";
    public final static String search_no_results = "search_no_results";
    public final static String Line_list = "line_list";//路线列表
    public final static String EQUIP_CART = "shopping_carts";//购物车
    public final static String EQUIP_STRING_IMAGE = "article";//文字图片
    public final static String EQUIP_MAIN_JIANHUO = "TJ_new";
    public final static String EQUIP_MIAN_CATEGORY = "TJ_classification_id";
    public final static String activity_banner = "activity_banner";

    //===精华===
    public final static String quotient_advertise_id = "quotient_advertise_id";
    public final static String quotient_goods_coloum_id = "quotient_goods_coloum_id";
    public final static String quotient_activity_coloum_id = "quotient_activity_coloum_id";
    public final static String quotient_goods_id = "quotient_goods_id";
    public final static String quotient_activity_id = "quotient_activity_id";
    public final static String quotient_topic_id = "quotient_topic_id";
    public final static String quotient_dynamic_id = "quotient_dynamic_id";
    public final static String Scene_id1id2 = "Scene_id1id2";

    public final static String TM_seckill_underway = "TM_seckill_underway";//秒杀商品进行中
    public final static String TM_seckill_finished = "TM_seckill_finished";//秒杀商品已结束

    public static final String order_recommend = "order_recommend";
    /**
     * Same value as order_recommend, so either constant names the same second-level source.
     */
    public static final String ORDER_RECOMMEND = "order_recommend";

    public final static String TM_entrance = "TM_entrance";
    public final static String TM_activity_left = "TM_activity_left";
    public final static String TM_activity_right_above = "TM_activity_right_above";
    public final static String TM_activity_right_below = "TM_activity_right_below";
    public final static String TM_guide = "TM_guide";
    public final static String TM_famous_classification = "TM_famous_classification";
    public final static String TM_famous_brands = "TM_famous_brands";
    public final static String TM_user_enjoy = "TM_user_enjoy";
    public final static String TM_recommended = "TM_recommended";
    public final static String TM_discount = "TM_discount";
    public final static String TM_quality_brands = "TM_quality_brands";
    public final static String TM_special_equipment = "TM_special_equipment";

    public final static String PD_classification = "PD_classification";
    public final static String PD_famous_brands = "PD_famous_brands";
    public final static String PD_new_goods = "PD_new_goods";
    public final static String PD_recommended_goods = "PD_recommended_goods";
    public final static String PD_banner_id = "PD_banner_id";
    public final static String brandDetails_id_new = "brandDetails_id_new";//品牌详情上新
    public final static String brandField_id_brandField = "brandField_id_brandField";//品牌详情品牌专场
    public final static String brandDetails_id_commodity = "brandDetails_id_commodity";//品牌详情品牌商品
    public final static String brandField_id_offer = "brandField_id_offer";//品牌专场限时优惠
    public final static String brandField_id_lower = "brandField_id_lower";//品牌专场底部商品

    public final static String EQUIP_LISTID = "list_id";
    public final static String EQUIP_LISTS = "lists";

    /**
     * 装备板块-精选 分类入口ID：classification_id
     */
    public final static String EQUIP_CATEGORY = "classification_id";
    public final static String EQUIP_JIANHUO = "new_id";
    /**
     * 装备板块-精选 入口ID：TJ_special_offer_id
     */
    public final static String EQUIP_TJMS = "TJ_special_offer_id";
    /**
     * 装备板块-精选-品牌商品 TJ_brand_id
     */
    public final static String EQUIP_GOODS_BRAND = "TJ_brand_id";
    /**
     * 装备板块-精选-品牌商品 brand_id
     */
    public final static String EQUIP_GOODS_BRAND_LIST = "brand_id";
    /**
     * 装备板块-精选-热销专场 TJ_scenario_id
     */
    public final static String EQUIP_HOT_SCENE = "TJ_scenario_id";
    /**
     * 购物车推荐商品入口
     */
    public final static String EQUIP_CART_RECOMMEND = "shopping_recommended";
    /**
     * Third-level name, matched by the value exactly as written here.
     */
    public final static String EQUIP_TOPIC = "artice_id";

    /**
     * First-level names. Each key maps to itself and only containsKey is ever used, so this map
     * works as a set. A name found here starts a new trail.
     */
    private HashMap hashMapStep1 = new HashMap();
    /**
     * Second-level names. They are consulted only when the name is not first-level.
     */
    private HashMap hashMapStep2 = new HashMap();
    /**
     * Third-level names. This map is checked last, so a name also present in an earlier map never
     * lands at level three.
     */
    private HashMap hashMapStep3 = new HashMap();
    private String fromeId;
    /**
     * The last name passed to any setFromEquip overload or to setFrom, whatever its level and
     * whether or not it matched a map. It is kept apart from the JSON trail.
     */
    private String From = "";
    /**
     * A free-standing value: only its getter and setter touch it, and the JSON does not include
     * it.
     */
    private String origin = "";
    /**
     * One slot per level: index 0 is first, 1 is second and 2 is third. A filled slot holds a map
     * with fromName and fromId entries, and an emptied slot holds an empty map. Only slot 1 gets a
     * map in the constructor, so slots 0 and 2 stay null until some call writes them.
     */
    private HashMap[] resultArray = new HashMap[3];

    /**
     * Fills the three level maps. A repeated put, such as order_recommend twice, simply replaces
     * the same key. The map a name sits in is the only thing that decides its level in the
     * two-argument setFromEquip.
     */
    public ComeFrom()
    {
        // Slot 1 starts as an empty map, while slots 0 and 2 are left null.
        resultArray[1] = new HashMap();
        hashMapStep1.put(EQUIP_BANNER, EQUIP_BANNER);
        hashMapStep1.put(EQUIP_DIALOG, EQUIP_DIALOG);
        hashMapStep1.put(INDEX, INDEX);
        hashMapStep1.put(INDEX_JX, INDEX_JX);
        hashMapStep1.put(INDEX_Mine, INDEX_Mine);
        hashMapStep1.put(TJ_tab_id, TJ_tab_id);
        hashMapStep1.put(INDEX_Route, INDEX_Route);
        hashMapStep1.put(INDEX_Community, INDEX_Community);
        hashMapStep1.put(SY_tab_id, SY_tab_id);

        hashMapStep1.put(TM_notice, TM_notice);
        hashMapStep1.put(TM_ranking_list, TM_ranking_list);
        hashMapStep1.put(TM_brand_banner, TM_brand_banner);
        hashMapStep1.put(TM_brandField_id, TM_brandField_id);
        hashMapStep1.put(TM_newArrival_list, TM_newArrival_list);
        hashMapStep1.put(TM_bigSale_list, TM_bigSale_list);

        hashMapStep1.put(members_id, members_id);

        hashMapStep1.put(members_firstOrder, members_firstOrder);

        hashMapStep1.put(refund_membershipFee, refund_membershipFee);
        hashMapStep1.put(exclusive_members, exclusive_members);
        hashMapStep1.put(find_equipment, find_equipment);
        hashMapStep1.put(club_tab_id, club_tab_id);
        hashMapStep1.put(Scene_id1id2, Scene_id1id2);

        hashMapStep2.put(Scene_id, Scene_id);
        hashMapStep2.put(classification_id, classification_id);
        hashMapStep2.put(privilege_exclusive_members, privilege_exclusive_members);
        hashMapStep2.put(privilege_find_equipment, privilege_find_equipment);
        hashMapStep2.put(privilege_refund_membershipFee, privilege_refund_membershipFee);
        hashMapStep2.put(privilege_firstOrder, privilege_firstOrder);
        hashMapStep2.put(add_purchase, add_purchase);
        hashMapStep2.put(goods_members, goods_members);

        hashMapStep2.put(EQUIP_LISTS, EQUIP_LISTS);
        hashMapStep2.put(EQUIP_RECOMMEND, EQUIP_RECOMMEND);
        hashMapStep2.put(TJ_brand_banner_id, TJ_brand_banner_id);
        hashMapStep2.put(goods_brand_id, goods_brand_id);
        hashMapStep2.put(activity_banner, activity_banner);
        hashMapStep2.put(TM_discount, TM_discount);
        hashMapStep2.put(TM_quality_brands, TM_quality_brands);
        hashMapStep2.put(TM_special_equipment, TM_special_equipment);
        hashMapStep2.put(TM_entrance, TM_entrance);
        hashMapStep2.put(TM_activity_left, TM_activity_left);
        hashMapStep2.put(TM_activity_right_above, TM_activity_right_above);
        hashMapStep2.put(TM_activity_right_below, TM_activity_right_below);
        hashMapStep2.put(TM_guide, TM_guide);
        hashMapStep2.put(TM_famous_classification, TM_famous_classification);
        hashMapStep2.put(TM_famous_brands, TM_famous_brands);
        hashMapStep2.put(TM_user_enjoy, TM_user_enjoy);
        hashMapStep2.put(TM_recommended, TM_recommended);
        hashMapStep2.put(PD_banner_id, PD_banner_id);
        hashMapStep2.put(PD_classification, PD_classification);
        hashMapStep2.put(PD_famous_brands, PD_famous_brands);
        hashMapStep2.put(PD_recommended_goods, PD_recommended_goods);
        hashMapStep2.put(PD_new_goods, PD_new_goods);
        hashMapStep2.put(EQUIP_CART, EQUIP_CART);
        hashMapStep2.put(EQUIP_STRING_IMAGE, EQUIP_STRING_IMAGE);//文字图片
        hashMapStep2.put(EQUIP_LISTID, EQUIP_LISTID);//list_ID
        hashMapStep2.put(EQUIP_MIAN_CATEGORY, EQUIP_MIAN_CATEGORY);
        // EQUIP_CATEGORY has the same value as classification_id, put above, so this put replaces
        // that entry and the map keeps a single key for both constants.
        hashMapStep2.put(EQUIP_CATEGORY, EQUIP_CATEGORY);
        hashMapStep2.put(EQUIP_MAIN_JIANHUO, EQUIP_MAIN_JIANHUO);
        hashMapStep2.put(EQUIP_JIANHUO, EQUIP_JIANHUO);
        hashMapStep2.put(EQUIP_TJMS, EQUIP_TJMS);
        hashMapStep2.put(EQUIP_GOODS_BRAND, EQUIP_GOODS_BRAND);//品牌商品
        hashMapStep2.put(EQUIP_GOODS_BRAND_LIST, EQUIP_GOODS_BRAND_LIST);//品牌专场
        hashMapStep2.put(EQUIP_HOT_SCENE, EQUIP_HOT_SCENE);

        hashMapStep2.put(EQUIP_SEARCH, EQUIP_SEARCH);
        hashMapStep2.put(EQUIP_CART_RECOMMEND, EQUIP_CART_RECOMMEND);

        hashMapStep2.put(TJ_recommended_id, TJ_recommended_id);
        hashMapStep2.put(TJ_hot_id, TJ_hot_id);

        hashMapStep2.put(TJ_tab_brandList_id, TJ_tab_brandList_id);
        hashMapStep2.put(TJ_tab_brand_id, TJ_tab_brand_id);
        hashMapStep2.put(store_id, store_id);
        hashMapStep2.put(Toute_id, Toute_id);
        hashMapStep2.put(JX_goods_search, JX_goods_search);
        hashMapStep2.put(JX_line_search, JX_line_search);
        hashMapStep2.put(JX_search_article_id, JX_search_article_id);
        hashMapStep2.put(JX_list_id, JX_list_id);
        hashMapStep2.put(GRZX_members, GRZX_members);
        //精选－精选推荐
        hashMapStep2.put(JXTJ_banner_id, JXTJ_banner_id);
        hashMapStep2.put(JXTJ_advertising_id, JXTJ_advertising_id);
        hashMapStep2.put(JXTJ_members, JXTJ_members);
        hashMapStep2.put(JXTJ_review_id, JXTJ_review_id);
        hashMapStep2.put(JXTJ_list_id, JXTJ_list_id);
        hashMapStep2.put(JXTJ_line, JXTJ_line);
        hashMapStep2.put(JXTJ_goods, JXTJ_goods);
        //发现－经验文章
        hashMapStep2.put(FX_experience_article_id, FX_experience_article_id);
        hashMapStep2.put(WELFARE_ACTIVITY, WELFARE_ACTIVITY);
        hashMapStep2.put(order_guess_like, order_guess_like);
        hashMapStep2.put(Logistical_guess_like, Logistical_guess_like);
        hashMapStep2.put(ORDER, ORDER);
        hashMapStep2.put(new_user_enjoy_id, new_user_enjoy_id);
        hashMapStep2.put(famous_brand_id, famous_brand_id);
        hashMapStep2.put(core_equipment_id, core_equipment_id);
        hashMapStep2.put(activity_banner_id, activity_banner_id);
        hashMapStep2.put(SY_activity_id, SY_activity_id);
        hashMapStep2.put(dynamics_id, dynamics_id);
        hashMapStep2.put(Line_list, Line_list);

        hashMapStep2.put(quotient_advertise_id, quotient_advertise_id);
        hashMapStep2.put(quotient_goods_coloum_id, quotient_goods_coloum_id);
        hashMapStep2.put(quotient_activity_coloum_id, quotient_activity_coloum_id);
        hashMapStep2.put(quotient_goods_id, quotient_goods_id);
        hashMapStep2.put(quotient_activity_id, quotient_activity_id);
        hashMapStep2.put(quotient_topic_id, quotient_topic_id);
        hashMapStep2.put(quotient_dynamic_id, quotient_dynamic_id);

        hashMapStep2.put(search_no_results, search_no_results);
        hashMapStep2.put(JX_goods_search_no_results, JX_goods_search_no_results);
        hashMapStep2.put(order_recommend, order_recommend);
        hashMapStep2.put(TM_seckill_underway, TM_seckill_underway);//秒杀商品进行中
        hashMapStep2.put(TM_seckill_finished, TM_seckill_finished);//秒杀商品已结束
        hashMapStep2.put(order_recommend, order_recommend);
        hashMapStep2.put(active_type, active_type);


        hashMapStep2.put(destination_details, destination_details);
        hashMapStep2.put(listing_cars_id, listing_cars_id);
        hashMapStep2.put(listing_goods_id, listing_goods_id);
        hashMapStep2.put(seach_store, seach_store);
        hashMapStep2.put(brandDetails_id_new, brandDetails_id_new);//品牌详情页上新
        hashMapStep2.put(brandField_id_brandField, brandField_id_brandField);//品牌详情品牌专场
        hashMapStep2.put(brandDetails_id_commodity, brandDetails_id_commodity);//品牌详情品牌商品
        hashMapStep2.put(brandField_id_offer, brandField_id_offer);//品牌专场限时优惠
        hashMapStep2.put(brandField_id_lower, brandField_id_lower);//品牌专场底部商品
        hashMapStep2.put(brand_good, brand_good);
        // From here on, the names go into the third-level map.
        hashMapStep3.put(EQUIP_TOPIC, EQUIP_TOPIC);
        hashMapStep3.put(brand_goods_id, brand_goods_id);
        hashMapStep3.put(related_recommend_id, related_recommend_id);
        hashMapStep3.put(everyone_buy_id, everyone_buy_id);
        hashMapStep3.put(chosen_id, chosen_id);
        hashMapStep3.put(listing_detail_id, listing_detail_id);
        hashMapStep3.put(dynamics_recommend_id, dynamics_recommend_id);
        hashMapStep3.put(collect_bills_id, collect_bills_id);
    }

    public String getOrigin() {
        return origin;
    }

    /**
     * Stored as given, null included. Nothing in the level logic or the JSON output reads it.
     */
    public void setOrigin(String origin) {
        this.origin = origin;
    }
    public String getFrom()
    {
        return From;
    }

    /**
     * Writes the same field as the one-argument setFromEquip; the level slots are not touched.
     */
    public void setFrom(String from)
    {
        From = from;
    }

  //装备入口统计
    public void setFromEquip(String from)
    {

        // Only From changes. Both longer overloads call this first, so From follows every recorded
        // name, even one that matches no level.
        From = from;

    }

    // 按来源名称所属的层级记录来源，一级来源会清空二、三级
    public void setFromEquip(String from, String fromId)
    {
        // From is updated before the level lookup, so it changes even when the name belongs to no
        // map and no slot is written.
        setFromEquip(from);
        // The maps are checked in the order one, two, three, and the first hit wins. Example:
        // setFromEquip(INDEX_JX, "5") fills slot 0 with fromName index_JX and fromId 5 and empties
        // slots 1 and 2. A later setFromEquip(Scene_id, "7") fills slot 1, and chosen_id with "9"
        // then fills slot 2, giving all three levels.
        if (hashMapStep1.containsKey(from))
        {
            HashMap map = new HashMap();
            map.put("fromName", from);
            map.put("fromId", fromId);
            resultArray[0] = map;
            // New empty maps rather than null, so the lower levels read as empty after a new
            // first-level source.
            resultArray[1] = new HashMap();
            resultArray[2] = new HashMap();
        }
        else if (hashMapStep2.containsKey(from))
        {
            HashMap map = new HashMap();
            map.put("fromName", from);
            map.put("fromId", fromId);
            // Only slot 1 is replaced and any third-level entry stays. The second level of the
            // three-argument overload, by contrast, also empties slot 2.
            resultArray[1] = map;
        }
        else if (hashMapStep3.containsKey(from))
        {
            HashMap map = new HashMap();
            map.put("fromName", from);
            map.put("fromId", fromId);
            // The third level overwrites only its own slot and leaves levels one and two as they
            // were.
            resultArray[2] = map;
        }
        // Everything below is logging and runs only when DeviceInfo.CHANNELVERSION equals "ttest".
        // Every other channel returns here, with the slots already updated.
        if (!"ttest".equals(DeviceInfo.CHANNELVERSION))
        {
            return;
        }
        Common.logComeFrom("fromNam=" + from + ";fromId=" + fromId);
        // Builds the same string that getResultJsonFrom returns, but without clearing the third
        // level, so logging leaves the trail unchanged.
        String result = "{\"from\":" + ParserUtil.getGsonString(resultArray) + "}";
        Common.logComeFrom("result=" + result);
        Common.logComeFrom("=========================");
    }

    // 按指定层级（first/second/third）记录来源
    public void setFromEquip(String from, String fromId, String level)
    {
        // From is set before the level check, so it changes even when the level is rejected.
        setFromEquip(from);
        // A level that Common.notEmpty rejects is logged, and the method stops with all slots
        // untouched.
        if (!Common.notEmpty(level))
        {
            Common.log1("level is null");
            return;
        }
        // Recreates a three-slot array, with every slot null, if the field is null.
        if (resultArray == null)
        {
            resultArray = new HashMap[3];
        }
        // The level is matched case-sensitively against first, second and third; any other text,
        // such as First, changes no slot. The level maps are not consulted, so any name, even one
        // in no map, can be placed at any level.
        if ("first".equals(level))
        {
            HashMap map = new HashMap();
            map.put("fromName", from);
            map.put("fromId", fromId);
            resultArray[0] = map;
            resultArray[1] = new HashMap();
            resultArray[2] = new HashMap();
        }
        else if ("second".equals(level))
        {
            HashMap map = new HashMap();
            map.put("fromName", from);
            map.put("fromId", fromId);
            resultArray[1] = map;
            // A second-level record here also empties the third slot, so a third-level source left
            // from before is not reported with the new second level.
            resultArray[2] = new HashMap();
        }
        else if ("third".equals(level))
        {
            HashMap map = new HashMap();
            map.put("fromName", from);
            map.put("fromId", fromId);
            resultArray[2] = map;
        }
    }

    /**
     * Empties level two only; level three keeps whatever it held.
     */
    public void cleanSecendFrom()
    {
        resultArray[1] = new HashMap();
    }

    /**
     * Empties level three. getResultJsonFrom calls this after every read.
     */
    public void cleanThirdFrom()
    {
        resultArray[2] = new HashMap();
    }

    /**
     * Returns an empty string only when the array is null. Otherwise it wraps the serialized three
     * slots as the value of a from key. Example after the trail above: all three filled slots go
     * out, and slot 2 is then emptied, so the next call reports levels one and two with an empty
     * third.
     */
    public String getResultJsonFrom()
    {
        if (resultArray == null)
        {
            return "";
        }
        String result = "{\"from\":" + ParserUtil.getGsonString(resultArray) + "}";
        // Clearing after the string is built is what makes a third-level source count once; moving
        // this above the serialization would drop the third level from every result.
        cleanThirdFrom();
        // Logged at warning level on every call, on any channel, unlike the ttest-only logging in
        // setFromEquip.
        Log.w("ComeFrom", "result=" + result);
        return result;
    }

    /**
     * Empty: the shared instance and its trail remain as they are after this call.
     */
    public void onDestroy()
    {
    }
}
