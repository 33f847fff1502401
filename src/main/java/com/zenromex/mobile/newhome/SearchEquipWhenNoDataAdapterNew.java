/*
 * Binds GoodsBean items into rows of the search_equip_no_data layout through BaseQuickAdapter,
 * which calls convert for each row. convert fills the image, title, struck-through market price
 * and price from the bean, and shows the top line only on the last item. A click copies the bean's
 * fields into a new EquipEntity, the type ActivityUtil.goEquipInfo is called with, and opens the
 * detail page with the current keyword and the search page source.
 */
package com.zenromex.mobile.newhome;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.mall.model.EquipEntity;
import com.zenromex.mobile.newhome.model.GoodsBean;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.GlideUtil;

import java.util.List;

public class SearchEquipWhenNoDataAdapterNew extends BaseQuickAdapter<GoodsBean, BaseViewHolder> {

    /**
     * Optional source, recorded on click only when it is non-empty; it can be set through the
     * constructor or through setComeFrome.
     */
    private String comeFrome;

    private String keyword;


    public SearchEquipWhenNoDataAdapterNew(@Nullable List<GoodsBean> data, String comeFrome) {
        super(R.layout.search_equip_no_data, data);
        this.comeFrome = comeFrome;
    }


    public String getComeFrome() {
        return comeFrome;
    }

    public void setComeFrome(String comeFrome) {
        this.comeFrome = comeFrome;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public SearchEquipWhenNoDataAdapterNew(@Nullable List<GoodsBean> data) {
        super(R.layout.search_equip_no_data, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsBean item) {
        // Compares the holder's adapter position with the last data index, so only the final item
        // shows its top line and reused rows hide it.
        if (helper.getAdapterPosition() == getData().size() - 1) {
            helper.getView(R.id.item_top_line).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.item_top_line).setVisibility(View.GONE);
        }
        // mContext is cast to Activity, so the adapter must be attached where its context is an
        // Activity, or the cast throws.
        GlideUtil.getInstance().getListImageBG( (Activity) mContext, item.imgOriginal, helper.getView(R.id.image1));
        ((TextView) helper.getView(R.id.title1)).setText(item.goodsName);
        ((TextView) helper.getView(R.id.market_price_tv)).setText("市场价:¥" + item.marketPrice);
        TextView marketPrice = helper.getView(R.id.market_price_tv);
        // ORs the strike-through flag into the existing flags, so any other paint flags are kept.
        marketPrice.getPaint().setFlags(marketPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        ((TextView) helper.getView(R.id.price1)).setText("¥" + item.shopPrice);
        helper.itemView.setOnClickListener(v -> {
                    if (!TextUtils.isEmpty(comeFrome)) {
                        ComeFrom.getInstance().setFromEquip(comeFrome, "0");
                    }
                    item.keyword = keyword;
                    item.page_source = "search";
                    // A fresh EquipEntity is built on every click from the bean's fields as they
                    // are at that moment, so changes made to the bean after binding reach the
                    // detail page; keyword and page_source are set on both the bean and the copy.
                    EquipEntity temp = new EquipEntity();
                    temp.title = item.title;
                    temp.id = item.id;
                    temp.goodsId = item.goodsId;
                    temp.goodsSn = item.goodsSn;
                    temp.goods_name = item.goodsName;
                    temp.originalPrice = item.marketPrice;
                    temp.price = item.shopPrice;
                    temp.equip_image = item.imgOriginal;
                    temp.discount = item.discount;
                    temp.nowPriceLabel = item.priceName;
                    temp.webview = item.webview;
                    temp.goods_brief = item.goodsBrief;
                    temp.discount_type = item.discountType;
                    temp.message = item.message;
                    temp.pv_log = item.pv_log;
                    temp.keyword = keyword;
                    temp.page_source = "search";
                    ActivityUtil.goEquipInfo(mContext, temp);
                }
        );
    }
}
