/*
 * Binds a mixed feed of MixModel items to RecyclerView rows. The constructor maps seven item types
 * to layouts, and convert branches on itemType to fill goods cards, sized advertise images,
 * recommendation and new-goods panels with up to three products, a no-network row, clearance
 * panels and list cards. Clicks open detail pages through ActivityUtil and record an entry label
 * in ComeFrom; goods and advertise clicks also commit recall data through one shared
 * FeedbackParam. Helper holders are cached in view tags, the first advertise row caches the
 * measured image width for later ones, and onViewRecycled stops video players.
 */
package com.zenromex.mobile.newhome.mall.equip.equip1812;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenromex.mobile.R;
import com.zenromex.mobile.club.widget.RoundCornerImageView;
import com.zenromex.mobile.model.TopicBean;
import com.zenromex.mobile.newhome.analyse.DataAnalyser;
import com.zenromex.mobile.newhome.analyse.MaxAnalyserService;
import com.zenromex.mobile.newhome.mall.equip.equip1812.model.LikeModel;
import com.zenromex.mobile.newhome.mall.equip.equip1812.model.MixModel;
import com.zenromex.mobile.newhome.mall.equip.equip1812.model.NewModel;
import com.zenromex.mobile.newhome.mall.equip.equip1812.model.RecommendModel;
import com.zenromex.mobile.newhome.mall.model.BannerBean;
import com.zenromex.mobile.newhome.mall.model.EquipEntity;
import com.zenromex.mobile.newhome.model.GoodsBean;
import com.zenromex.mobile.newhome.video.view.MyVideoPlayer;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.CommonKotlin;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.comefrom.Statistics;
import com.zenromex.mobile.view.CustomFontTextView;

/**
 * Items reach this adapter through the base adapter's data methods, since the constructor passes
 * null as the initial list.
 */
public class LSEquipMixAdapter extends BaseMultiItemQuickAdapter<MixModel, BaseViewHolder> {

    /**
     * Measured width of the advertise image in pixels. 0 means it has not been measured yet, so
     * the next advertise row registers a layout listener to fill it, and every later advertise row
     * reuses the stored value for its height math.
     */
    private int imgWidth = 0;
    /**
     * Kept in a field so the anonymous layout listener can fetch a fresh observer when this one is
     * no longer alive and then remove itself; each advertise bind that waits for layout overwrites
     * it.
     */
    private ViewTreeObserver viewTreeObserver;
    /**
     * Entry-point label set by the host. Goods clicks forward it to ComeFrom only when it equals
     * one of two fixed values.
     */
    private String comeFrom;
    /**
     * Extra id sent to ComeFrom together with comeFrom; it stays null when only the one-argument
     * setComeFrom is used.
     */
    private String fromId;
    /**
     * Analyser fetched once in the constructor; it receives recall data on goods and advertise
     * clicks.
     */
    private DataAnalyser dataAnalyser;
    /**
     * A single feedback object reused by every click. Each click overwrites type, and the recall
     * fields only when recall exists, before committing; fields a click does not overwrite keep
     * the values an earlier click set.
     */
    private DataAnalyser.FeedbackParam param;
    /**
     * Receives taps on the button of NO_INTENT rows; while it is null those taps do nothing.
     */
    private OnNoIntentListener onNoIntentListener;

    /**
     * Registers seven item types, each with its own layout, so each branch of convert can look up
     * the views that its layout contains.
     */
    public LSEquipMixAdapter(){
        super(null);
        addItemType(MixModel.GOODS,R.layout.brand_equip_list_item);
        addItemType(MixModel.ADVERTISE,R.layout.item_like_image_equip);
        addItemType(MixModel.RECOMMEND,R.layout.item_recommend_equip);
        addItemType(MixModel.NEW_GOOD,R.layout.item_new_equip);
        addItemType(MixModel.NO_INTENT,R.layout.no_net_work_bg);
        addItemType(MixModel.CLEARANCE,R.layout.equip_main_list_item_clearance);
        addItemType(MixModel.QINGDAN, R.layout.brand_equip_list_qingdan);

        // The cast assumes the service returns a DataAnalyser for ANALYSE_TYPE_DATA; any other
        // object fails here with ClassCastException while the adapter is being built.
        dataAnalyser = (DataAnalyser) MaxAnalyserService.getInstance().getAnalyser(MaxAnalyserService.ANALYSE_TYPE_DATA);
        // One FeedbackParam shared by all rows of this adapter and refilled on each click.
        param = new DataAnalyser.FeedbackParam();

    }

    public void setComeFrom(String comeFrom) {
        this.comeFrom = comeFrom;
    }

    /**
     * Sets both values together so a goods click can pass the matching id to
     * ComeFrom.setFromEquip.
     */
    public void setComeFrom(String comeFrom,String fromId){
        this.comeFrom = comeFrom;
        this.fromId = fromId;
    }

    public void setOnNoIntentListener(OnNoIntentListener onNoIntentListener) {
        this.onNoIntentListener = onNoIntentListener;
    }

    /**
     * Callback for the no-network row, letting the host react when its button is pressed.
     */
    public interface OnNoIntentListener{
        void onNoIntentClick();
    }

    /**
     * Fills one recycled row according to item.itemType. Each branch reads a different MixModel
     * field (likeList, recommendList or newgoodslist), so the item must carry the field its type
     * needs. Click listeners are set again on every bind and replace the old ones, so they capture
     * the item now shown.
     */
    @Override
    protected void convert(BaseViewHolder helper, final MixModel item) {
        switch (item.itemType){
            case MixModel.GOODS:
                final LikeModel.ListBean likeList = item.likeList;
                // Two-column image height: screen width minus 33dp of gaps, halved. With
                // Common.WIDTH 1080 and dip2px(33) returning 99, (1080 - 99) / 2 = 490 px, the
                // integer division dropping the half pixel.
                int itemHeight = (Common.WIDTH - Common.dip2px(33))/2;
                RelativeLayout imgRl = helper.getView(R.id.imgRl);
                LinearLayout.LayoutParams imgLayoutParams = (LinearLayout.LayoutParams) imgRl.getLayoutParams();
                imgLayoutParams.height = itemHeight;
                imgRl.setLayoutParams(imgLayoutParams);
                // A missing name is shown as empty text, so the recycled row does not keep the
                // previous item's name.
                helper.setText(R.id.goodsName,
                        TextUtils.isEmpty(likeList.goods.goodsName) ? "" : likeList.goods.goodsName);

                ImageView ivGoodsPriceTag = helper.getView(R.id.ivGoodsPriceTag);
                TextView tvSaveMoney_ = helper.getView(R.id.tvSaveMoney);
                ImageView ivAddGoods = helper.getView(R.id.addGoodsing);//是否是补货
                LinearLayout discountLogoLl = helper.getView(R.id.discountLogoLl);


                CustomFontTextView shop_price = helper.getView(R.id.goods_shop_price);
                CustomFontTextView shop_price1 = helper.getView(R.id.goods_shop_price1);

                TextView shortDescTv = helper.getView(R.id.shortDescTv);
                TextView discountTag1 = helper.getView(R.id.discountTag1);
                TextView discountTag2 = helper.getView(R.id.discountTag2);

                TextView goods_price_status = helper.getView(R.id.goods_price_status);
                TextView goods_old_price = helper.getView(R.id.goods_market_price);
                TextView brief_content = helper.getView(R.id.goods_brief);

                RelativeLayout progressRl = helper.getView(R.id.progressRl);
                TextView saleStatusTv = helper.getView(R.id.saleStatusTv);
                ProgressBar progressBar = helper.getView(R.id.progressBar);
                TextView haitaoTv = helper.getView(R.id.haitaoTv);

                //手动调整价格字距
                shop_price.setSpacing(-2);

                // The restock badge shows only when a stock value is present and parses to zero or
                // less; an empty stock string leaves the badge hidden.
                if (Common.notEmpty(likeList.goods.goodsStocks) && Common.string2int(likeList.goods.goodsStocks)<=0){
                    ivAddGoods.setVisibility(View.VISIBLE);
                }else{
                    ivAddGoods.setVisibility(View.GONE);
                }

                // percentage is read as a fraction: "0.35" becomes progress 35 on the bar, while
                // percentage_str supplies the visible label.
                if (Common.notEmpty(likeList.goods.percentage)){
                    progressRl.setVisibility(View.VISIBLE);
                    saleStatusTv.setText(likeList.goods.percentage_str);
                    progressBar.setProgress((int)(100*Common.string2Double(likeList.goods.percentage)));
                }else{
                    progressRl.setVisibility(View.GONE);
                }
                // Only the exact string "1" shows the overseas label; null or any other value
                // hides it.
                if ("1".equals(likeList.goods.isHaitao)){
                    haitaoTv.setVisibility(View.VISIBLE);
                }else{
                    haitaoTv.setVisibility(View.GONE);
                }

                // An empty brief hides the view entirely instead of leaving a blank line.
                if (TextUtils.isEmpty(likeList.goods.goodsBrief)){
                    helper.getView(R.id.goods_brief).setVisibility(View.GONE);
                }else{
                    helper.getView(R.id.goods_brief).setVisibility(View.VISIBLE);
                    helper.setText(R.id.goods_brief,likeList.goods.goodsBrief);
                }

                // The VideoHolder is cached on the play icon's tag, so a recycled row builds it
                // once and later binds only call setData.
                VideoHolder tag = (VideoHolder) helper.getView(R.id.play).getTag();
                if (tag == null) {
                    tag = new VideoHolder(helper);
                    helper.getView(R.id.play).setTag(tag);
                }
                tag.setData(helper,likeList.goods);

                // Activity type "3" shows groupPrice in place of shopPrice; priceDivision runs
                // only when the chosen price is non-empty.
                if("3".equals(item.likeList.goods.activity_type)){
                    if(Common.notEmpty(item.likeList.goods.groupPrice))
                        CommonKotlin.INSTANCE.priceDivision(item.likeList.goods.groupPrice, shop_price,shop_price1);
                }else{
                    if(Common.notEmpty(item.likeList.goods.shopPrice))
                        CommonKotlin.INSTANCE.priceDivision(item.likeList.goods.shopPrice, shop_price,shop_price1);
                }
                // ORs the strike-through flag into the existing paint flags, so other flags
                // already set on the market price are kept.
                goods_old_price.getPaint().setFlags(goods_old_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                goods_old_price.setText(String.format("¥%s",item.likeList.goods.marketPrice));

                // All three price badges are hidden first so a recycled row drops the badges of
                // its previous item; save money is then shown on its own rule.
                goods_price_status.setVisibility(View.GONE);
                ivGoodsPriceTag.setVisibility(View.GONE);
                tvSaveMoney_.setVisibility(View.GONE);
                if (Common.notEmpty(item.likeList.goods.saveMoney)){
                    tvSaveMoney_.setText(""+item.likeList.goods.saveMoney);
                    tvSaveMoney_.setVisibility(View.VISIBLE);
                }
                // At most one of the tag image and the price-name text is shown, and the tag image
                // wins when both are present.
                if (Common.notEmpty(item.likeList.goods.priceTagUrl)){
                    GlideUtil.getInstance().getListImageBG((Activity) helper.itemView.getContext(), item.likeList.goods.priceTagUrl, ivGoodsPriceTag);
                    ivGoodsPriceTag.setVisibility(View.VISIBLE);
                }else if(Common.notEmpty(item.likeList.goods.priceName)){
                    goods_price_status.setVisibility(View.VISIBLE);
                    goods_price_status.setText(item.likeList.goods.priceName);
                }

                discountLogoLl.setVisibility(View.GONE);
                // A null activity_type is mapped to "" because switching on a null String throws.
                // Types "1", "3" and "6" pick a corner logo; "0", "2", "4", "5" and any other
                // value leave it hidden.
                switch (item.likeList.goods.activity_type == null ? "" : item.likeList.goods.activity_type) {
                    case "1":
                        discountLogoLl.setVisibility(View.VISIBLE);
                        discountLogoLl.setBackgroundResource(R.drawable.equip_secondkill);
                        break;
                    case "3":
                        discountLogoLl.setVisibility(View.VISIBLE);
                        discountLogoLl.setBackgroundResource(R.drawable.equip_pintuan);

                        break;
                    case "6":
                        discountLogoLl.setVisibility(View.VISIBLE);
                        discountLogoLl.setBackgroundResource(R.drawable.equip_shoufa);
                        break;
                    case "0":
                    case "2":
                    case "4":
                    case "5":
                        break;
                }

                // Tag rules by full-reduction count: with none, tag1 shows the discount and tag2
                // the score text; with one, tag1 shows the discount and tag2 that activity's
                // description; with two or more, the first two non-empty descriptions fill tag1
                // and then tag2.
                if (likeList.goods.allfullreduceactivity != null) {

                    switch (likeList.goods.allfullreduceactivity.size()) {
                        case 0:
                            // discountType picks the tag1 text: "1" gives e.g. "  8折  " for
                            // discount 8, "2" gives the reduction after 直降¥, "3" a fixed label.
                            // Other values leave tag1's text unchanged. discountType must not be
                            // null, since switching on a null String throws NullPointerException.
                            switch (likeList.goods.discountType) {
                                case "1":
                                    discountTag1.setText("  " + likeList.goods.discount + "折  ");
                                    break;
                                case "2":
                                    discountTag1.setText("直降¥" + likeList.goods.reduction);
                                    break;
                                case "3":
                                    discountTag1.setText("历史好价");
                                    break;
                            }
                            discountTag1.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(likeList.goods.scoreStr)) {
                                discountTag2.setVisibility(View.VISIBLE);
                                discountTag2.setText(likeList.goods.scoreStr);
                            } else {
                                discountTag2.setVisibility(View.GONE);
                            }
                            break;
                        case 1:
                            discountTag1.setVisibility(View.VISIBLE);
                            switch (likeList.goods.discountType) {
                                case "1":
                                    discountTag1.setText("  " + likeList.goods.discount + "折  ");
                                    break;
                                case "2":
                                    discountTag1.setText("直降¥" + likeList.goods.reduction);
                                    break;
                                case "3":
                                    discountTag1.setText("历史好价");
                                    break;
                            }
                            // Only the first activity's description is used; a blank one hides
                            // tag2.
                            if (!TextUtils.isEmpty(likeList.goods.allfullreduceactivity.get(0).fullreduce_desc)) {
                                discountTag2.setVisibility(View.VISIBLE);
                                discountTag2.setText(likeList.goods.allfullreduceactivity.get(0).fullreduce_desc);
                            } else {
                                discountTag2.setVisibility(View.GONE);
                            }
                            break;
                        // Only the first two entries are read. If both descriptions are empty both
                        // tags are hidden, and if only the second is non-empty it moves up into
                        // tag1.
                        default:
                            if (!TextUtils.isEmpty(likeList.goods.allfullreduceactivity.get(0).fullreduce_desc)) {
                                discountTag1.setVisibility(View.VISIBLE);
                                discountTag1.setText(likeList.goods.allfullreduceactivity.get(0).fullreduce_desc);
                                if (!TextUtils.isEmpty(likeList.goods.allfullreduceactivity.get(1).fullreduce_desc)) {
                                    discountTag2.setVisibility(View.VISIBLE);
                                    discountTag2.setText(likeList.goods.allfullreduceactivity.get(1).fullreduce_desc);
                                } else {
                                    discountTag2.setVisibility(View.GONE);
                                }
                            } else if (!TextUtils.isEmpty(likeList.goods.allfullreduceactivity.get(1).fullreduce_desc)) {
                                discountTag1.setVisibility(View.VISIBLE);
                                discountTag1.setText(likeList.goods.allfullreduceactivity.get(1).fullreduce_desc);
                                discountTag2.setVisibility(View.GONE);
                            } else {
                                discountTag1.setVisibility(View.GONE);
                                discountTag2.setVisibility(View.GONE);
                            }
                            break;
                    }
                } else {
                    // A null list is treated like an empty one for the texts: discount in tag1 and
                    // score text in tag2.
                    switch (likeList.goods.discountType) {
                        case "1":
                            discountTag1.setText("  " + likeList.goods.discount + "折  ");
                            break;
                        case "2":
                            discountTag1.setText("直降¥" + likeList.goods.reduction);
                            break;
                        case "3":
                            discountTag1.setText("历史好价");
                            break;
                    }
                    if (!TextUtils.isEmpty(likeList.goods.scoreStr)) {
                        discountTag2.setVisibility(View.VISIBLE);
                        discountTag2.setText(likeList.goods.scoreStr);
                    } else {
                        discountTag2.setVisibility(View.GONE);
                    }
                }
                //item点击事件
                helper.itemView.setOnClickListener(v -> {
                    // Opens the goods detail page with the identifying fields copied from the
                    // bound item at click time.
                    EquipEntity entity = new EquipEntity();
                    entity.goods_name = likeList.goods.goodsName;
                    entity.goodsId = likeList.goods.goodsId;
                    entity.goodsSn = likeList.goods.goodsSn;
                    entity.webview = likeList.goods.webview;
                    entity.pv_log = likeList.goods.pv_log;
                    ActivityUtil.goEquipInfo(helper.itemView.getContext(), entity);

                    // Only the brand-detail and club-tab labels are recorded in ComeFrom, together
                    // with fromId. Any other comeFrom value, or none, records nothing from this
                    // click.
                    if(Common.notEmpty(this.comeFrom)){
                        switch (this.comeFrom){
                            case "brandDetails_id_commodity":
                            case "club_tab_id"://从Tab带过来的参数不同
                                ComeFrom.getInstance().setFromEquip(this.comeFrom,fromId);
                                break;
                        }
                    }

                    // Recall fields are copied only when recall is present; otherwise param keeps
                    // the place, id and other values of the previous click when it is committed.
                    param.type = likeList.type;
                    if (likeList.recall != null){
                        param.place = likeList.recall.place;
                        param.id = likeList.recall.id;
                        param.data_type = likeList.dataType;
                        param.origin = likeList.recall.origin;
                        param.origin_name = likeList.recall.origin_name;
                        param.origin_id = likeList.recall.origin_id;
                        param.page = likeList.recall.page;
                        param.index = likeList.recall.index;
                    }
                    dataAnalyser.commitRecallData(param);
                });
                break;

            // Advertise rows show one image whose height follows the advertised width and height.
            case MixModel.ADVERTISE:

                // An empty height string skips the whole advertise bind, so image, margins and
                // click handler stay as the recycled view had them. height must be non-null, since
                // equals is called on it.
                if (item.likeList.advertise.height.equals("")) {

                } else {
                    final LikeModel.ListBean bean = item.likeList;
                    final ImageView imageView = helper.getView(R.id.iv_equip_image);

                    final ViewGroup.LayoutParams layoutParams = helper.getView(R.id.iv_equip_image).getLayoutParams();
                    // The first advertise row cannot know the image width before layout, so it
                    // waits for a global layout pass. After that imgWidth is cached and the else
                    // branch sizes rows at once.
                    if (imgWidth == 0){
                        viewTreeObserver = imageView.getViewTreeObserver();
                        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                            @Override
                            public void onGlobalLayout() {
                                // When isAlive is false the stored observer can no longer be used,
                                // so a fresh one is taken from the image before the listener is
                                // removed below.
                                if (!viewTreeObserver.isAlive()) {
                                    viewTreeObserver = imageView.getViewTreeObserver();
                                }

                                imgWidth = helper.getView(R.id.iv_equip_image).getMeasuredWidth();
                                int width = Common.string2int(bean.advertise.width);
                                int height = Common.string2int(bean.advertise.height);
                                // The height keeps the advertised aspect ratio: imgWidth 500 with
                                // width "750" and height "1000" gives 500*1000/750 = 666 px after
                                // integer division. When either dimension parses to -1 the result
                                // becomes 1.5 times the width, 750 px for the same image.
                                int imageHeight = imgWidth*height/width;
                                if (width == -1 || height == -1) {
                                    imageHeight = (int) (imgWidth * 1.5);
                                }
                                layoutParams.height = imageHeight;
                                helper.getView(R.id.iv_equip_image).setLayoutParams(layoutParams);
                                // Removing the listener makes the measurement run once; otherwise
                                // every later layout pass would resize the image again.
                                viewTreeObserver.removeOnGlobalLayoutListener(this);
                            }
                        });
                    }else{
                        //动态设置图片高度
                        int width = Common.string2int(bean.advertise.width);
                        // Same ratio rule as in the layout listener, using the cached width, e.g.
                        // 666 px for a 750 by 1000 advertise at width 500.
                        int height = Common.string2int(bean.advertise.height);
                        int imageHeight = imgWidth*height/width;
                        if (width == -1 || height == -1) {
                            imageHeight = (int) (imgWidth * 1.5);

                        }
                        layoutParams.height = imageHeight;
                        helper.getView(R.id.iv_equip_image).setLayoutParams(layoutParams);
                    }

                    //加载图片
                    Glide.with(helper.itemView.getContext()).load(bean.advertise.image).into((ImageView) helper.getView(R.id.iv_equip_image));

                    // Rows at adapter positions 1 and 2 get a 10dp top margin and every other
                    // position 3dp; left, right and bottom stay at 5dp. The cast needs the row
                    // root to be laid out by a StaggeredGridLayoutManager. The local name param
                    // hides the FeedbackParam field only inside these two blocks.
                    if (helper.getAdapterPosition() == 1 || helper.getAdapterPosition() == 2) {
                        StaggeredGridLayoutManager.LayoutParams param = (StaggeredGridLayoutManager.LayoutParams) (helper.getView(R.id.ll_root)).getLayoutParams();
                        param.setMargins(Common.dip2px(5), Common.dip2px(10), Common.dip2px(5), Common.dip2px(5));
                        helper.getView(R.id.ll_root).setLayoutParams(param);
                    } else {
                        StaggeredGridLayoutManager.LayoutParams param = (StaggeredGridLayoutManager.LayoutParams) (helper.getView(R.id.ll_root)).getLayoutParams();
                        param.setMargins(Common.dip2px(5), Common.dip2px(3), Common.dip2px(5), Common.dip2px(5));
                        helper.getView(R.id.ll_root).setLayoutParams(param);
                    }

                    // Rebuilds a BannerBean from the advertise fields, including a copy of
                    // coloumsinfo, and hands it to bannerGoto. coloumsinfo must be non-null
                    // because its fields are read without a check.
                    helper.getView(R.id.iv_equip_image).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BannerBean bannerBean = new BannerBean();
                            bannerBean.ad_id = bean.advertise.adId;
                            bannerBean.ad_title = bean.advertise.adTitle;
                            bannerBean.cate_type = bean.advertise.cateType;
                            bannerBean.channel = bean.advertise.channel;
                            bannerBean.sub_title = bean.advertise.subTitle;
                            bannerBean.version = bean.advertise.version;
                            bannerBean.image = bean.advertise.image;
                            bannerBean.height = bean.advertise.height;
                            bannerBean.width = bean.advertise.width;
                            bannerBean.shareType = bean.advertise.shareType;
                            bannerBean.link = bean.advertise.link;
                            bannerBean.id = bean.advertise.id;
                            bannerBean.type = bean.advertise.type;
                            bannerBean.title = bean.advertise.title;
                            BannerBean.ColoumsinfoBean coloumsinfo = new BannerBean.ColoumsinfoBean();
                            coloumsinfo.id = bean.advertise.coloumsinfo.id;
                            coloumsinfo.title = bean.advertise.coloumsinfo.title;
                            coloumsinfo.bannerImg = bean.advertise.coloumsinfo.bannerImg;
                            coloumsinfo.isShow = bean.advertise.coloumsinfo.isShow;
                            coloumsinfo.weight = bean.advertise.coloumsinfo.weight;
                            coloumsinfo.createAt = bean.advertise.coloumsinfo.createAt;
                            coloumsinfo.updateAt = bean.advertise.coloumsinfo.updateAt;
                            coloumsinfo.coloumsSn = bean.advertise.coloumsinfo.coloumsSn;
                            coloumsinfo.weburl = bean.advertise.coloumsinfo.weburl;
                            bannerBean.coloumsinfo = coloumsinfo;
                            bannerBean.pv_log = bean.pv_log;
                            ActivityUtil.bannerGoto(helper.itemView.getContext(),bannerBean);
                            // Advertise clicks always record the fixed user-enjoy label with id
                            // "0", whatever comeFrom holds.
                            ComeFrom.getInstance().setFromEquip("TM_user_enjoy","0");

                            // Here param is again the shared field, since the local margin params
                            // are out of scope; reporting follows the same recall rule as goods
                            // clicks.
                            param.type = bean.type;
                            if (bean.recall != null){
                                param.place = bean.recall.place;
                                param.id = bean.recall.id;
                                param.data_type = bean.dataType;
                                param.origin = bean.recall.origin;
                                param.origin_name = bean.recall.origin_name;
                                param.origin_id = bean.recall.origin_id;
                                param.page = bean.recall.page;
                                param.index = bean.recall.index;
                            }
                            dataAnalyser.commitRecallData(param);
                        }
                    });
                }

                break;
            case MixModel.RECOMMEND:
                // Recommendation row: a background image, an avatar and nickname, a header click
                // that routes by bean.type, and up to three product slots.
                final RecommendModel.ListBean bean = item.recommendList;
                //加载背景图片
                Glide.with(helper.itemView.getContext()).load(bean.images).into((ImageView) helper.getView(R.id.iv_recommend_background));
                //加载icon图标
                Glide.with(helper.itemView.getContext()).load(bean.headicon).into((ImageView) helper.getView(R.id.iv_recommend_header));
                //设置昵称
                helper.setText(R.id.tv_recommend_name, bean.nickname);
                //跳转
                helper.getView(R.id.layout_click).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Statistics receive pv_log and id before the switch, so they are set even
                        // when bean.type matches no case and no page opens.
                        Statistics.INSTANCE.setStatisticsEntitiyPositionAndId(bean.pv_log,bean.id);
                        switch (bean.type){
                            // For topics, bean.id must parse as an integer, because
                            // Integer.valueOf throws NumberFormatException otherwise.
                            case "topics":
                                //话题列表
                                Common.goTopicNew(new TopicBean(helper.itemView.getContext(), 6,
                                        Integer.valueOf(bean.id), bean.webview,bean.pv_log));
                                break;
                            case "newcoloums":
                                //新版清单列表
                                ActivityUtil.goEquipQingDanInfo(helper.itemView.getContext(), bean.id,bean.pv_log);
                                break;
                            case "coloums":
                                //旧版清单列表
                                ActivityUtil.goEquipQingDanInfoActivity(helper.itemView.getContext(), bean.id, bean.webview, "",bean.pv_log);
                                break;
                        }
                        // Every header tap records the TM_recommended label, even when no page was
                        // opened.
                        ComeFrom.getInstance().setFromEquip("TM_recommended","0");
                    }
                });
                //3个商品数据设置
                if(bean.goods != null){
                    // Each slot is filled only when the list is long enough and its entry is
                    // non-null, so one, two or three slots may be bound.
                    if (bean.goods.size() >= 1 && bean.goods.get(0) != null){
                        //图片
                        Glide.with(helper.itemView.getContext()).load(bean.goods.get(0).imgOriginal).into((ImageView) helper.getView(R.id.iv_item_recommend_image1));
                        //名称
                        helper.setText(R.id.tv_item_recommend_name1, bean.goods.get(0).goodsName);
                        //售价
                        helper.setText(R.id.tv_item_recommend_shop_price1, String.format("¥%s", bean.goods.get(0).shopPrice));
                        //原价
                        helper.setText(R.id.tv_item_recommend_market_price1, String.format("¥%s", bean.goods.get(0).marketPrice));
                        //删除线
                        ((TextView)helper.getView(R.id.tv_item_recommend_market_price1)).getPaint().setFlags(((TextView)helper.getView(R.id.tv_item_recommend_market_price1)).getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        // Only the first slot also registers with addOnClickListener; its own
                        // setOnClickListener follows on the same view.
                        helper.addOnClickListener(R.id.goods_1);
                        helper.getView(R.id.goods_1).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The goods entry is read again at click time from the list held
                                // by bean, rather than taken from a value captured at bind time.
                                final RecommendModel.ListBean.GoodsBean data = bean.goods.get(0);

                                EquipEntity entity = new EquipEntity();
                                entity.goods_name = data.goodsName;
                                entity.goodsId = data.goodsId;
                                entity.goodsSn = data.goodsSn;
                                entity.webview = data.webview;
                                entity.pv_log = data.pv_log;
                                // page_source tags detail pages opened from this panel as
                                // talentRecommend.
                                entity.page_source = "talentRecommend";
                                entity.pv_log = data.pv_log;
                                ActivityUtil.goEquipInfo(helper.itemView.getContext(), entity);
                                ComeFrom.getInstance().setFromEquip("TM_recommended","0");
                            }
                        });
                    }
                    if (bean.goods.size() >=2 && bean.goods.get(1) != null){
                        //图片
                        Glide.with(helper.itemView.getContext()).load(bean.goods.get(1).imgOriginal).into((ImageView) helper.getView(R.id.iv_item_recommend_image2));
                        //名称
                        helper.setText(R.id.tv_item_recommend_name2, bean.goods.get(1).goodsName);
                        //售价
                        helper.setText(R.id.tv_item_recommend_shop_price2, String.format("¥%s", bean.goods.get(1).shopPrice));
                        //原价
                        helper.setText(R.id.tv_item_recommend_market_price2, String.format("¥%s", bean.goods.get(1).marketPrice));
                        //删除线
                        ((TextView)helper.getView(R.id.tv_item_recommend_market_price2)).getPaint().setFlags(((TextView)helper.getView(R.id.tv_item_recommend_market_price2)).getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        helper.getView(R.id.goods_2).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final RecommendModel.ListBean.GoodsBean data = bean.goods.get(1);

                                EquipEntity entity = new EquipEntity();
                                entity.goods_name = data.goodsName;
                                entity.goodsId = data.goodsId;
                                entity.goodsSn = data.goodsSn;
                                entity.webview = data.webview;
                                entity.page_source = "talentRecommend";
                                entity.pv_log = data.pv_log;
                                ActivityUtil.goEquipInfo(helper.itemView.getContext(), entity);
                                ComeFrom.getInstance().setFromEquip("TM_recommended","0");
                            }
                        });
                    }
                    if (bean.goods.size() >= 3 && bean.goods.get(2) != null){
                        //图片
                        Glide.with(helper.itemView.getContext()).load(bean.goods.get(2).imgOriginal).into((ImageView) helper.getView(R.id.iv_item_recommend_image3));
                        //名称
                        helper.setText(R.id.tv_item_recommend_name3,  bean.goods.get(2).goodsName);
                        //售价
                        helper.setText(R.id.tv_item_recommend_shop_price3, String.format("¥%s", bean.goods.get(2).shopPrice));
                        //原价
                        helper.setText(R.id.tv_item_recommend_market_price3, String.format("¥%s", bean.goods.get(2).marketPrice));
                        //删除线
                        ((TextView)helper.getView(R.id.tv_item_recommend_market_price3)).getPaint().setFlags(((TextView)helper.getView(R.id.tv_item_recommend_market_price3)).getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        helper.getView(R.id.goods_3).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final RecommendModel.ListBean.GoodsBean data = bean.goods.get(2);

                                EquipEntity entity = new EquipEntity();
                                entity.goods_name = data.goodsName;
                                entity.goodsId = data.goodsId;
                                entity.goodsSn = data.goodsSn;
                                entity.webview = data.webview;
                                entity.page_source = "talentRecommend";
                                entity.pv_log = data.pv_log;
                                ActivityUtil.goEquipInfo(helper.itemView.getContext(), entity);
                                ComeFrom.getInstance().setFromEquip("TM_recommended","0");
                            }
                        });
                    }
                }
                break;
            case MixModel.NEW_GOOD:
                // New-goods row: title, goods count and sold count come from bean1, and the counts
                // are formatted with %s, so a null value shows as the text null. The header click
                // opens a brand page by objId.
                final NewModel.NewgoodslistBean bean1 = item.newgoodslist;
                //加载背景图片
                Glide.with(helper.itemView.getContext()).load(bean1.images).into((ImageView) helper.getView(R.id.iv_new_background));
                //设置标题
                helper.setText(R.id.tv_new_title, bean1.title);
                //加载商品数量
                helper.setText(R.id.tv_new_goods_num, String.format("%s件商品", bean1.goodsNum));
                //加载购买数量
                helper.setText(R.id.tv_new_buy_num, String.format("卖爆%s件", bean1.buyNum));
                //跳转
                helper.getView(R.id.layout1_click).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // bean1.objId goes both to the statistics and to the brand page, so the
                        // two refer to the same brand.
                        Statistics.INSTANCE.setStatisticsEntitiyPositionAndId(bean1.pv_log,bean1.objId);
                        ActivityUtil.goPinPaiInfoActivity(helper.itemView.getContext(), bean1.objId);
                        ComeFrom.getInstance().setFromEquip("TJ_new","0");
                    }
                });
                //3个商品数据设置
                if(bean1.goodslist != null && bean1.goodslist.size()>0){
                    // Unlike the recommendation row, the first slot needs only a non-empty list;
                    // slots two and three also check the size.
                    if (bean1.goodslist.get(0) != null){
                        //图片
                        Glide.with(helper.itemView.getContext()).load(bean1.goodslist.get(0).imgOriginal).into((ImageView) helper.getView(R.id.iv_new1));
                        //名称
                        helper.setText(R.id.tv_new_name1, bean1.goodslist.get(0).goodsName);
                        //售价
                        helper.setText(R.id.tv_new_shop_price1, String.format("¥%s", bean1.goodslist.get(0).shopPrice));
                        //原价
                        helper.setText(R.id.tv_new_market_price1, String.format("¥%s", bean1.goodslist.get(0).marketPrice));
                        //删除线
                        ((TextView)helper.getView(R.id.tv_new_market_price1)).getPaint().setFlags(((TextView)helper.getView(R.id.tv_new_market_price1)).getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        helper.getView(R.id.goods_11).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final NewModel.NewgoodslistBean.GoodslistBean data = bean1.goodslist.get(0);

                                EquipEntity entity = new EquipEntity();
                                entity.goods_name = data.goodsName;
                                entity.goodsId = data.goodsId;
                                entity.goodsSn = data.goodsSn;
                                entity.webview = data.webview;
                                // Detail pages from this panel are tagged newGoods, and ComeFrom
                                // gets the TJ_new label.
                                entity.page_source = "newGoods";
                                entity.pv_log = data.pv_log;
                                ActivityUtil.goEquipInfo(helper.itemView.getContext(), entity);
                                ComeFrom.getInstance().setFromEquip("TJ_new","0");
                            }
                        });
                    }
                    if (bean1.goodslist.size() >= 2 && bean1.goodslist.get(1) != null){
                        //图片
                        Glide.with(helper.itemView.getContext()).load(bean1.goodslist.get(1).imgOriginal).into((ImageView) helper.getView(R.id.iv_new2));
                        //名称
                        helper.setText(R.id.tv_new_name2, bean1.goodslist.get(1).goodsName);
                        //售价
                        helper.setText(R.id.tv_new_shop_price2, String.format("¥%s", bean1.goodslist.get(1).shopPrice));
                        //原价
                        helper.setText(R.id.tv_new_market_price2, String.format("¥%s", bean1.goodslist.get(1).marketPrice));
                        //删除线
                        ((TextView)helper.getView(R.id.tv_new_market_price2)).getPaint().setFlags(((TextView)helper.getView(R.id.tv_new_market_price2)).getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        helper.getView(R.id.goods_22).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final NewModel.NewgoodslistBean.GoodslistBean data = bean1.goodslist.get(1);

                                EquipEntity entity = new EquipEntity();
                                entity.goods_name = data.goodsName;
                                entity.goodsId = data.goodsId;
                                entity.goodsSn = data.goodsSn;
                                entity.webview = data.webview;
                                entity.page_source = "newGoods";
                                entity.pv_log = data.pv_log;
                                ActivityUtil.goEquipInfo(helper.itemView.getContext(), entity);
                                ComeFrom.getInstance().setFromEquip("TJ_new","0");
                            }
                        });
                    }
                    if (bean1.goodslist.size() >= 3 && bean1.goodslist.get(2) != null){
                        //图片
                        Glide.with(helper.itemView.getContext()).load(bean1.goodslist.get(2).imgOriginal).into((ImageView) helper.getView(R.id.iv_new3));
                        //名称
                        helper.setText(R.id.tv_new_name3, bean1.goodslist.get(2).goodsName);
                        //售价
                        helper.setText(R.id.tv_new_shop_price3, String.format("¥%s", bean1.goodslist.get(2).shopPrice));
                        //原价
                        helper.setText(R.id.tv_new_market_price3, String.format("¥%s", bean1.goodslist.get(2).marketPrice));
                        //删除线
                        ((TextView)helper.getView(R.id.tv_new_market_price3)).getPaint().setFlags(((TextView)helper.getView(R.id.tv_new_market_price3)).getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        helper.getView(R.id.goods_33).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final NewModel.NewgoodslistBean.GoodslistBean data = bean1.goodslist.get(2);

                                EquipEntity entity = new EquipEntity();
                                entity.goods_name = data.goodsName;
                                entity.goodsId = data.goodsId;
                                entity.goodsSn = data.goodsSn;
                                entity.webview = data.webview;
                                entity.page_source = "newGoods";
                                entity.pv_log = data.pv_log;
                                ActivityUtil.goEquipInfo(helper.itemView.getContext(), entity);
                                ComeFrom.getInstance().setFromEquip("TJ_new","0");
                            }
                        });
                    }
                }
                break;
            case MixModel.NO_INTENT:
                // The button only forwards the tap to onNoIntentListener; the adapter itself
                // reloads nothing.
                helper.getView(R.id.btn_no_net_work).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onNoIntentListener != null){
                            onNoIntentListener.onNoIntentClick();
                        }
                    }
                });
                break;
            case MixModel.CLEARANCE:
                // A ClearanceViewHolder is cached on the row's itemView tag. RecyclerView reuses a
                // view only for the same view type, so the cached holder matches this layout.
                ClearanceViewHolder holder = (ClearanceViewHolder) helper.itemView.getTag();
                if (holder == null) {
                    holder = new ClearanceViewHolder(helper);
                    helper.itemView.setTag(holder);
                }
                holder.setData(item.likeList);
                break;
            case MixModel.QINGDAN:
                // List-card rows cache a QingDanViewHolder the same way; its data comes from
                // likeList.colomns.
                QingDanViewHolder qingDanTag = (QingDanViewHolder) helper.itemView.getTag();
                if (qingDanTag == null) {
                    qingDanTag = new QingDanViewHolder(helper);
                    helper.itemView.setTag(qingDanTag);
                }
                qingDanTag.setData(item.likeList);
                break;


        }
    }

    /**
     * Stops the player in any recycled row whose layout has a videoView, so videos started by
     * VideoHolder.setData do not keep playing off screen; rows without that view give null and are
     * skipped.
     */
    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        MyVideoPlayer player = (MyVideoPlayer) holder.getView(R.id.videoView);
        if (player != null){
            player.stopPlay(false);
        }
    }

    /**
     * Caches the player, cover and play icon of a goods row so that rebinding only updates them.
     */
    class VideoHolder {
        MyVideoPlayer myVideoPlayer;
        ImageView ivCover;
        ImageView ivPlayerIcon;

        public VideoHolder(BaseViewHolder helper) {
            ivPlayerIcon = helper.getView(R.id.play);
            ivCover = (ImageView) helper.getView(R.id.imgOriginal);
            myVideoPlayer = (MyVideoPlayer) helper.getView(R.id.videoView);
            // The player is also stored on itself as a tag under its own id, so code holding only
            // the view can read it back with getTag(R.id.videoView).
            myVideoPlayer.setTag(R.id.videoView,myVideoPlayer);
        }

        /**
         * With a video, the player and icon are shown, and the player is muted, looped and not
         * full screen, gets the cover image, and starts playing at once. Without one both are
         * hidden and only the cover image is loaded. Returns this for chaining.
         */
        public VideoHolder setData(BaseViewHolder helper,GoodsBean item) {
            // haveVideo decides the branch, and getVideoUrl supplies the address handed to the
            // player.
            if (item.haveVideo()) {
                myVideoPlayer.setVisibility(View.VISIBLE);
                ivPlayerIcon.setVisibility(View.VISIBLE);

                myVideoPlayer.setCover(ivCover, item.imgOriginal);
                myVideoPlayer.setMute(true);
                myVideoPlayer.setIvPlay(ivPlayerIcon, false);
                myVideoPlayer.setUrlData(item.getVideoUrl());
                myVideoPlayer.setLoop(true);
                myVideoPlayer.setFullScreen(false);
                myVideoPlayer.startPlay();

            } else {
                myVideoPlayer.setVisibility(View.GONE);
                ivPlayerIcon.setVisibility(View.GONE);
                // The cast requires the row's context to be an Activity.
                GlideUtil.getInstance().getListImageBG((Activity) helper.itemView.getContext(), item.imgOriginal, ivCover);
            }
            return this;
        }


    }

    /**
     * Binds a list card with a title and a banner image; the image area gets the same half-width
     * height as goods cards.
     */
    protected class QingDanViewHolder {
        private BaseViewHolder helper;
        private View itemView;
        private CardView cardView;
        private RelativeLayout imgRl;
        private ImageView goodsImg;
        private TextView goodsName;

        public QingDanViewHolder(BaseViewHolder helper) {
            this.helper = helper;
            itemView = helper.itemView;
            cardView = (CardView) helper.getView(R.id.cardView);
            imgRl = (RelativeLayout) helper.getView(R.id.imgRl);

            goodsImg = helper.getView(R.id.goods_img);
            goodsName = helper.getView(R.id.goodsName);
            // Same two-column height as goods rows, e.g. 490 px for a 1080 px screen when
            // dip2px(33) is 99. It is computed once when the holder is built, not on each bind.
            int itemHeight = (Common.WIDTH - Common.dip2px(33))/2;

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imgRl.getLayoutParams();
            layoutParams.height = itemHeight;
            imgRl.setLayoutParams(layoutParams);

        }
        /**
         * Returns at once when colomns is null, leaving the text, image and click handler from the
         * card's previous bind.
         */
        public void setData(final LikeModel.ListBean item) {
            if(item.colomns == null)
                return;

            goodsName.setText(item.colomns.title);
            GlideUtil.getInstance().getListImageBG((Activity) itemView.getContext(), item.colomns.bannerImg, goodsImg);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads item.colomns at click time; the check at the top of setData ensured it
                    // was non-null when the card was bound.
                    ActivityUtil.goEquipQingDanInfo(itemView.getContext(), item.colomns.id, item.colomns.pv_log);
                }
            });
        }
    }

    /**
     * Binds a clearance panel: a brand-site header with name and brief, and up to three goods
     * slots, each with an image, a title and a split price.
     */
    protected class ClearanceViewHolder {
        /**
         * Second price view of each slot, handed to priceDivision together with that slot's main
         * price view.
         */
        TextView tvPriceDot, tvPriceDot1, tvPriceDot2;
        private View itemView;


        private RelativeLayout layout;
        private RoundCornerImageView iv;
        private TextView tvTitle, tv;
        private CustomFontTextView tvPrice;
        private TextView goods_price_status;

        private RelativeLayout layout1;
        private View viewLine1;
        private RoundCornerImageView iv1;
        private TextView tvTitle1, tv1;
        private CustomFontTextView tvPrice1;
        private TextView goods_price_status1;

        private RelativeLayout layout2;
        private View viewLine2;
        private RoundCornerImageView iv2;
        private TextView tvTitle2, tv2;
        private CustomFontTextView tvPrice2;
        private TextView goods_price_status2;

        private TextView tvDesc, tvTag, tvBtn;


        public ClearanceViewHolder(BaseViewHolder helper) {
            // Looks up all views once when the holder is created; setData and setGoods then only
            // change their content.
            itemView = helper.itemView;

            tvPriceDot = helper.getView(R.id.tvPriceDot);
            tvPriceDot1 = helper.getView(R.id.tvPriceDot1);
            tvPriceDot2 = helper.getView(R.id.tvPriceDot2);

            layout = helper.getView(R.id.layout);
            iv = helper.getView(R.id.iv);
            tvTitle = helper.getView(R.id.tvTitle);
            tv = helper.getView(R.id.tv);
            tvPrice = helper.getView(R.id.tvPrice);
            goods_price_status = helper.getView(R.id.goods_price_status);

            layout1 = helper.getView(R.id.layout1);
            viewLine1 = helper.getView(R.id.viewLine1);
            iv1 = helper.getView(R.id.iv1);
            tvTitle1 = helper.getView(R.id.tvTitle1);
            tv1 = helper.getView(R.id.tv1);
            tvPrice1 = helper.getView(R.id.tvPrice1);
            goods_price_status1 = helper.getView(R.id.goods_price_status1);

            layout2 = helper.getView(R.id.layout2);
            viewLine2 = helper.getView(R.id.viewLine2);
            iv2 = helper.getView(R.id.iv2);
            tvTitle2 = helper.getView(R.id.tvTitle2);
            tv2 = helper.getView(R.id.tv2);
            tvPrice2 = helper.getView(R.id.tvPrice2);
            goods_price_status2 = helper.getView(R.id.goods_price_status2);

            tvDesc = helper.getView(R.id.tvDesc);
            tvTag = helper.getView(R.id.tvTag);
            tvBtn = helper.getView(R.id.tvBtn);
        }

        /**
         * All three slots are hidden first so a recycled panel shows only this bean's goods. A
         * null brandSite leaves the header texts and click handler from before.
         */
        public void setData(LikeModel.ListBean bean) {
            layout.setVisibility(View.GONE);
            layout1.setVisibility(View.GONE);
            layout2.setVisibility(View.GONE);
            LikeModel.ListBean.BrandSiteEntity info = bean.brandSite;
            if (info == null)
                return;

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the panel opens the brand-site goods list by id; taps on a slot are
                    // handled by the listener setGoods puts on that slot.
                    ActivityUtil.goBrandSiteGoodsListActivity(itemView.getContext(), info.id, info.pv_log);
                }
            });
            tvDesc.setText(info.brandSiteName);
            tvTag.setText(info.brandSiteBrief);

            // With no goods list the header stays filled and all three slots stay hidden.
            if (info.goodsList == null)
                return;

            int size = info.goodsList.size();

            // Slots are filled in order from the first three goods, and extra entries are ignored:
            // size 2 shows slots 0 and 1 and leaves slot 2 hidden.
            if (size > 0) {
                layout.setVisibility(View.VISIBLE);

                setGoods(info.goodsList.get(0), iv, tvTitle, tvPrice, tvPriceDot, goods_price_status,layout);
            }
            if (size > 1) {
                layout1.setVisibility(View.VISIBLE);
                setGoods(info.goodsList.get(1), iv1, tvTitle1, tvPrice1, tvPriceDot1, goods_price_status1,layout1);
            }
            if (size > 2) {
                layout2.setVisibility(View.VISIBLE);
                setGoods(info.goodsList.get(2), iv2, tvTitle2, tvPrice2, tvPriceDot2, goods_price_status2,layout2);
            }
        }

        /**
         * Fills one slot: its layout opens the goods detail page and records the TM_user_enjoy
         * label, the image loads through GlideUtil, and the price is split across the price and
         * dot views.
         */
        private void setGoods(final GoodsBean bean, RoundCornerImageView iv, TextView tvTitle, TextView tvPrice, TextView tvPriceDot, TextView goods_price_status, final View layout) {

            layout.setOnClickListener(v -> {
                EquipEntity entity = new EquipEntity();
                entity.goods_name = bean.goodsName;
                entity.goodsId = bean.goodsId;
                entity.goodsSn = bean.goodsSn;
                entity.webview = bean.webview;
                entity.pv_log = bean.pv_log;
                ActivityUtil.goEquipInfo(layout.getContext(), entity);
                ComeFrom.getInstance().setFromEquip("TM_user_enjoy","0");
            });

            // The Activity cast requires the panel to be shown in an Activity context.
            GlideUtil.getInstance().getListImageBG((Activity) itemView.getContext(), bean.imgOriginal, iv);

            tvTitle.setText(bean.goodsName);

            // The status label is hidden on every call; this method never makes it visible.
            goods_price_status.setVisibility(View.GONE);
            String shop_price = bean.shopPrice;

            // Activity type "3" uses groupPrice, the same rule as goods rows; every other type
            // uses shopPrice.
            if ("3".equals(bean.activity_type)) {
                shop_price = bean.groupPrice;
            }

            // priceDivision gets the chosen price without an empty check, unlike the goods row,
            // which skips the call when the price is empty.
            CommonKotlin.INSTANCE.priceDivision(shop_price, tvPrice, tvPriceDot);
        }
    }


}
