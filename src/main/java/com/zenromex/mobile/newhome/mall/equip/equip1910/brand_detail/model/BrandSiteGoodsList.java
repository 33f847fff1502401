/*
 * Plain data holders for a brand-site goods list: a top-level model wraps one GoodsListBean
 * carrying counts and a goods list, alongside nested EquiplistBean, BrandSiteBean, GoodsBeanX and
 * AllfullreduceactivityBeanX types for site and goods details. Every class only stores values
 * through getter and setter pairs, with no checks, defaults or conversions, so a field stays null
 * until set. All scalar values are Strings, including counts and prices, so a caller must parse
 * them and handle null or non-numeric text. Getters return the stored objects and lists
 * themselves, so changes made through them change the model.
 */
package com.zenromex.mobile.newhome.mall.equip.equip1910.brand_detail.model;

import com.zenromex.mobile.club.model.BaseModel;
import com.zenromex.mobile.newhome.mall.equip.equip1812.model.LikeModel;
import com.zenromex.mobile.newhome.model.GoodsBean;

import java.util.List;

/**
 * Extends BaseModel, so whatever fields that type declares sit beside goods_list.
 */
public class BrandSiteGoodsList extends BaseModel {


    /**
     * Null until setGoods_list runs; readers must check for null before reading counts or the
     * list.
     */
    private GoodsListBean goods_list;

    /**
     * Returns the stored object itself, so edits through it change this model.
     */
    public GoodsListBean getGoods_list() {
        return goods_list;
    }

    /**
     * Accepts null and replaces any earlier value.
     */
    public void setGoods_list(GoodsListBean goods_list) {
        this.goods_list = goods_list;
    }

    /**
     * Static nested, so it can be created without a BrandSiteGoodsList instance.
     */
    public static class GoodsListBean {

        /**
         * Kept as text: the text 12 parses to 12, while null or non-numeric text makes
         * Integer.parseInt throw NumberFormatException, so callers must guard both cases.
         */
        private String total;
        /**
         * Also a String; nothing here relates it to total, so any page arithmetic is up to the
         * caller.
         */
        private String totalPage;
        /**
         * Holds LikeModel.ListBean elements, not the nested EquiplistBean type below.
         */
        private List<LikeModel.ListBean> equiplist;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(String totalPage) {
            this.totalPage = totalPage;
        }

        /**
         * Returns the live list, or null if never set; iterating needs a null check first.
         */
        public List<LikeModel.ListBean> getEquiplist() {
            return equiplist;
        }

        /**
         * Stores the given list reference as is, so later changes to that list show through the
         * getter.
         */
        public void setEquiplist(List<LikeModel.ListBean> equiplist) {
            this.equiplist = equiplist;
        }

        /**
         * Static nested and created independently of GoodsListBean; type is a free String with no
         * allowed values enforced here.
         */
        public static class EquiplistBean {
            private GoodsBean goods;
            private BrandSiteBean brand_site;
            private String type;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            /**
             * Returns the same BrandSiteBean object that was set; no copy is made.
             */
            public BrandSiteBean getBrand_site() {
                return brand_site;
            }

            public void setBrand_site(BrandSiteBean brand_site) {
                this.brand_site = brand_site;
            }

            /**
             * One brand site with its id, name, type, brief and a list of goods in the GoodsBeanX
             * shape.
             */
            public static class BrandSiteBean {

                /**
                 * The id is a String, so match sites with equals, not ==.
                 */
                private String id;
                private String brand_site_name;
                /**
                 * brand_site_type is a plain String; no codes are checked here.
                 */
                private String brand_site_type;
                private String brand_site_brief;
                /**
                 * Elements use the GoodsBeanX shape below, not GoodsBean.
                 */
                private List<GoodsBeanX> goods;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getBrand_site_name() {
                    return brand_site_name;
                }

                public void setBrand_site_name(String brand_site_name) {
                    this.brand_site_name = brand_site_name;
                }

                public String getBrand_site_type() {
                    return brand_site_type;
                }

                public void setBrand_site_type(String brand_site_type) {
                    this.brand_site_type = brand_site_type;
                }

                public String getBrand_site_brief() {
                    return brand_site_brief;
                }

                public void setBrand_site_brief(String brand_site_brief) {
                    this.brand_site_brief = brand_site_brief;
                }

                /**
                 * Returns the stored list or null; an empty list and a null list are separate
                 * cases for callers.
                 */
                public List<GoodsBeanX> getGoods() {
                    return goods;
                }

                public void setGoods(List<GoodsBeanX> goods) {
                    this.goods = goods;
                }

                /**
                 * Flat record of one goods item; every scalar is a String, and the three lists may
                 * each be null independently of the others.
                 */
                public static class GoodsBeanX {

                    /**
                     * goods_id and brand_id are text, so ids must be compared with equals.
                     */
                    private String goods_id;
                    private String brand_id;
                    /**
                     * price, market_price, shop_price, secondkill_price and group_price are
                     * separate fields with nothing here keeping them consistent; parse each before
                     * comparing, e.g. a BigDecimal of the text 9.90 compares below one of 10.
                     */
                    private String price;
                    /**
                     * original_img and img_original are two independent fields; setting one leaves
                     * the other untouched.
                     */
                    private String original_img;
                    private String img_original;
                    /**
                     * is_recommend, is_hot, is_best and is_index are Strings, not booleans, so any
                     * test must compare text.
                     */
                    private String is_recommend;
                    private String cat_id;
                    private String is_hot;
                    private String is_best;
                    private String max_brokerage;
                    private String message;
                    /**
                     * virtual_sales and goods_stocks are text; arithmetic on them needs parsing
                     * and a null check.
                     */
                    private String virtual_sales;
                    private String market_price;
                    private String goods_name;
                    private String shop_price;
                    private String discount;
                    /**
                     * sort_order and recommend_weight are text, so sorting them as strings puts 10
                     * before 9; parse them to numbers first.
                     */
                    private String sort_order;
                    /**
                     * add_time is kept as raw text; no date format is parsed or checked here.
                     */
                    private String add_time;
                    private String recommend_weight;
                    private String score_type;
                    /**
                     * score_str and percentage_str sit beside score_type and percentage with no
                     * syncing; updating one does not change its pair.
                     */
                    private String score_str;
                    private String percentage_str;
                    private String percentage;
                    private String goods_stocks;
                    private String is_index;
                    /**
                     * secondkill_type is a free String; any branching on it must compare text, as
                     * no values are enforced here.
                     */
                    private String secondkill_type;
                    private String secondkill_price;
                    /**
                     * reduction and discount are Strings; treat null separately before parsing.
                     */
                    private String reduction;
                    private String group_price;
                    /**
                     * rule_id and activity_type are stored as received, with no link checked
                     * between them.
                     */
                    private String rule_id;
                    private String price_name;
                    private String activity_type;
                    /**
                     * video_url and have_video are independent: nothing ensures a URL is present
                     * when have_video is set.
                     */
                    private String video_url;
                    private String have_video;
                    /**
                     * webview is plain text; nothing here reads or checks it.
                     */
                    private String webview;
                    /**
                     * cate_id holds a list of Strings, unlike the single cat_id above; either may
                     * be null regardless of the other.
                     */
                    private List<String> cate_id;
                    /**
                     * sale_channel entries are Strings; duplicates are neither removed nor
                     * checked.
                     */
                    private List<String> sale_channel;
                    /**
                     * Elements use the nested AllfullreduceactivityBeanX type below.
                     */
                    private List<AllfullreduceactivityBeanX> allfullreduceactivity;

                    public String getGoods_id() {
                        return goods_id;
                    }

                    public void setGoods_id(String goods_id) {
                        this.goods_id = goods_id;
                    }

                    public String getBrand_id() {
                        return brand_id;
                    }

                    public void setBrand_id(String brand_id) {
                        this.brand_id = brand_id;
                    }

                    public String getPrice() {
                        return price;
                    }

                    public void setPrice(String price) {
                        this.price = price;
                    }

                    public String getOriginal_img() {
                        return original_img;
                    }

                    public void setOriginal_img(String original_img) {
                        this.original_img = original_img;
                    }

                    public String getImg_original() {
                        return img_original;
                    }

                    public void setImg_original(String img_original) {
                        this.img_original = img_original;
                    }

                    public String getIs_recommend() {
                        return is_recommend;
                    }

                    public void setIs_recommend(String is_recommend) {
                        this.is_recommend = is_recommend;
                    }

                    public String getCat_id() {
                        return cat_id;
                    }

                    public void setCat_id(String cat_id) {
                        this.cat_id = cat_id;
                    }

                    public String getIs_hot() {
                        return is_hot;
                    }

                    public void setIs_hot(String is_hot) {
                        this.is_hot = is_hot;
                    }

                    public String getIs_best() {
                        return is_best;
                    }

                    public void setIs_best(String is_best) {
                        this.is_best = is_best;
                    }

                    public String getMax_brokerage() {
                        return max_brokerage;
                    }

                    public void setMax_brokerage(String max_brokerage) {
                        this.max_brokerage = max_brokerage;
                    }

                    public String getMessage() {
                        return message;
                    }

                    public void setMessage(String message) {
                        this.message = message;
                    }

                    public String getVirtual_sales() {
                        return virtual_sales;
                    }

                    public void setVirtual_sales(String virtual_sales) {
                        this.virtual_sales = virtual_sales;
                    }

                    public String getMarket_price() {
                        return market_price;
                    }

                    public void setMarket_price(String market_price) {
                        this.market_price = market_price;
                    }

                    public String getGoods_name() {
                        return goods_name;
                    }

                    public void setGoods_name(String goods_name) {
                        this.goods_name = goods_name;
                    }

                    public String getShop_price() {
                        return shop_price;
                    }

                    public void setShop_price(String shop_price) {
                        this.shop_price = shop_price;
                    }

                    public String getDiscount() {
                        return discount;
                    }

                    public void setDiscount(String discount) {
                        this.discount = discount;
                    }

                    public String getSort_order() {
                        return sort_order;
                    }

                    public void setSort_order(String sort_order) {
                        this.sort_order = sort_order;
                    }

                    public String getAdd_time() {
                        return add_time;
                    }

                    public void setAdd_time(String add_time) {
                        this.add_time = add_time;
                    }

                    public String getRecommend_weight() {
                        return recommend_weight;
                    }

                    public void setRecommend_weight(String recommend_weight) {
                        this.recommend_weight = recommend_weight;
                    }

                    public String getScore_type() {
                        return score_type;
                    }

                    public void setScore_type(String score_type) {
                        this.score_type = score_type;
                    }

                    public String getScore_str() {
                        return score_str;
                    }

                    public void setScore_str(String score_str) {
                        this.score_str = score_str;
                    }

                    public String getPercentage_str() {
                        return percentage_str;
                    }

                    public void setPercentage_str(String percentage_str) {
                        this.percentage_str = percentage_str;
                    }

                    public String getPercentage() {
                        return percentage;
                    }

                    public void setPercentage(String percentage) {
                        this.percentage = percentage;
                    }

                    public String getGoods_stocks() {
                        return goods_stocks;
                    }

                    public void setGoods_stocks(String goods_stocks) {
                        this.goods_stocks = goods_stocks;
                    }

                    public String getIs_index() {
                        return is_index;
                    }

                    public void setIs_index(String is_index) {
                        this.is_index = is_index;
                    }

                    public String getSecondkill_type() {
                        return secondkill_type;
                    }

                    public void setSecondkill_type(String secondkill_type) {
                        this.secondkill_type = secondkill_type;
                    }

                    public String getSecondkill_price() {
                        return secondkill_price;
                    }

                    public void setSecondkill_price(String secondkill_price) {
                        this.secondkill_price = secondkill_price;
                    }

                    public String getReduction() {
                        return reduction;
                    }

                    public void setReduction(String reduction) {
                        this.reduction = reduction;
                    }

                    public String getGroup_price() {
                        return group_price;
                    }

                    public void setGroup_price(String group_price) {
                        this.group_price = group_price;
                    }

                    public String getRule_id() {
                        return rule_id;
                    }

                    public void setRule_id(String rule_id) {
                        this.rule_id = rule_id;
                    }

                    public String getPrice_name() {
                        return price_name;
                    }

                    public void setPrice_name(String price_name) {
                        this.price_name = price_name;
                    }

                    public String getActivity_type() {
                        return activity_type;
                    }

                    public void setActivity_type(String activity_type) {
                        this.activity_type = activity_type;
                    }

                    public String getVideo_url() {
                        return video_url;
                    }

                    public void setVideo_url(String video_url) {
                        this.video_url = video_url;
                    }

                    public String getHave_video() {
                        return have_video;
                    }

                    public void setHave_video(String have_video) {
                        this.have_video = have_video;
                    }

                    public String getWebview() {
                        return webview;
                    }

                    public void setWebview(String webview) {
                        this.webview = webview;
                    }

                    public List<String> getCate_id() {
                        return cate_id;
                    }

                    public void setCate_id(List<String> cate_id) {
                        this.cate_id = cate_id;
                    }

                    public List<String> getSale_channel() {
                        return sale_channel;
                    }

                    public void setSale_channel(List<String> sale_channel) {
                        this.sale_channel = sale_channel;
                    }

                    /**
                     * Returns the list itself or null; callers adding to it change this item.
                     */
                    public List<AllfullreduceactivityBeanX> getAllfullreduceactivity() {
                        return allfullreduceactivity;
                    }

                    /**
                     * Accepts any list, including null, without copying it.
                     */
                    public void setAllfullreduceactivity(List<AllfullreduceactivityBeanX> allfullreduceactivity) {
                        this.allfullreduceactivity = allfullreduceactivity;
                    }

                    /**
                     * Static nested pair of an id and a description text for one entry in
                     * allfullreduceactivity.
                     */
                    public static class AllfullreduceactivityBeanX {

                        /**
                         * Both values are Strings with no checks; either stays null when unset.
                         */
                        private String fullreduce_id;
                        private String fullreduce_desc;

                        public String getFullreduce_id() {
                            return fullreduce_id;
                        }

                        public void setFullreduce_id(String fullreduce_id) {
                            this.fullreduce_id = fullreduce_id;
                        }

                        public String getFullreduce_desc() {
                            return fullreduce_desc;
                        }

                        public void setFullreduce_desc(String fullreduce_desc) {
                            this.fullreduce_desc = fullreduce_desc;
                        }
                    }
                }
            }
        }
    }
}
