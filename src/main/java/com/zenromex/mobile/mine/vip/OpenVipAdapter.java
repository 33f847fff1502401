/*
 * Feeds a pinned-section list with three kinds of rows: a tab title bar built from an
 * OpenVipMainModel, and DetailEntity blocks that show either a flash-sale banner with goods or an
 * equipment banner with goods. setView asks getItemViewType for the row kind and hands the row to
 * setTitle, setTeMai or setEquip. Each of those inflates its layout only when convertView is null
 * and keeps a holder in the view tag. The title row's scroll view can be read back through
 * getAdapterSrcollView, and it copies scroll offset and selection from the scroll view given to
 * setMainScrollView, so an outside tab strip and the in-list strip can match. Nested two-column
 * adapters draw the goods inside each block.
 */
package com.zenromex.mobile.mine.vip;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.widget.RoundedImageView;
import com.zenromex.mobile.entry.view.MyHorizontalScrollView;
import com.zenromex.mobile.mine.vip.model.OpenVipMainModel;
import com.zenromex.mobile.mine.vip.model.OpenVipTabListModel;
import com.zenromex.mobile.newhome.mall.model.EquipEntity;
import com.zenromex.mobile.util.ActivityUtil;
import com.zenromex.mobile.util.ComeFrom;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.ImageUtil;
import com.zenromex.mobile.util.MyBaseAdapter;
import com.zenromex.mobile.view.MyListView;
import com.zenromex.mobile.view.PinnedSectionListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OpenVipAdapter extends MyBaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    /**
     * View-type ids returned by getItemViewType; they must stay within 0..2 because
     * getViewTypeCount reports 3 and the list recycles views by these ids.
     */
    private final int TitleBar = 0;
    private final int TeMai = 1;
    private final int Equip = 2;

    /**
     * Reused by getItemViewType to hold the type it last computed, which is what that method
     * returns.
     */
    private int state = 1; //1:团购 ，2:装备

    private boolean isTitle = false;
    /**
     * Listener handed to the title row's scroll view each time that row is bound; while it is
     * null, the scroll view's existing listener is left as it is.
     */
    private MyHorizontalScrollView.OnItemClick onItemClick;

    public OpenVipAdapter(Activity mContext) {
        super(mContext);
    }

    public OpenVipAdapter(Activity mContext, List<?> list) {
        super(mContext, list);
    }

    @Override
    public int getItemViewType(int position) {

        // The row type comes from the item class. OpenVipMainModel is the title bar. A
        // DetailEntity with type "1" is a flash-sale block and any other one is an equipment
        // block.
        Object object = getItem(position);
        if(object instanceof OpenVipMainModel)
        {
            state = TitleBar;
        }
        else if(object instanceof OpenVipTabListModel.DetailEntity)
        {
            OpenVipTabListModel.DetailEntity entity = (OpenVipTabListModel.DetailEntity)object;
            if("1".equals(entity.type))
            {
                state = TeMai;
            }
            else
            {
                state = Equip;
            }
        }

        return state;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the three ids above so the list keeps a separate recycle pool for each row
        // kind.
        return 3;
    }


    @Override
    public boolean isItemViewTypePinned(int position) {
        // Negative positions are rejected before getItem is reached, and only title-bar rows are
        // reported as pinned.
        if(position < 0)
            return false;
        if(getItemViewType(position) == TitleBar)
            return true;

        return false;
    }

    public void setOnItemClick(MyHorizontalScrollView.OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Returns the scroll view of the title row bound most recently, or null before any title row
     * has been bound.
     */
    public MyHorizontalScrollView getAdapterSrcollView() {
        return adapterSrcollView;
    }

    /**
     * Scroll view whose offset and selected tab are copied into the title row on each bind; while
     * it is null, no copying happens.
     */
    public void setMainScrollView(MyHorizontalScrollView mainScrollView) {
        this.mainScrollView = mainScrollView;
    }

    //title
    protected class ViewHolderTitle
    {
        private MyHorizontalScrollView scrollView;
        private LinearLayout layoutTitle;

        public ViewHolderTitle(View view) {
            scrollView = (MyHorizontalScrollView) view.findViewById(R.id.scrollView);
            layoutTitle = (LinearLayout) view.findViewById(R.id.layoutTitle);
        }
    }

    /**
     * adapterSrcollView is set by setTitle on every title bind, and mainScrollView only by
     * setMainScrollView.
     */
    private MyHorizontalScrollView adapterSrcollView;
    private MyHorizontalScrollView mainScrollView;
    /**
     * Binds a title row from the tab list of the OpenVipMainModel at position; the cast relies on
     * getItemViewType having classed this row as TitleBar.
     */
    private View setTitle(final int position, View convertView) {

        if(convertView == null)
        {
            convertView = View.inflate(mContext, R.layout.open_vip_titlebar, null);
            convertView.setTag(new ViewHolderTitle(convertView));
        }

        ViewHolderTitle viewHolder = (ViewHolderTitle) convertView.getTag();

        List<OpenVipMainModel.TabEntity> models = ((OpenVipMainModel)getItem(position)).tab;
        viewHolder.scrollView.setInfo(models, viewHolder.layoutTitle);
        viewHolder.scrollView.setTag("AdapterScroll");

        // Overwritten on every bind, so it refers to the last title row drawn, which may be a
        // recycled view.
        adapterSrcollView = viewHolder.scrollView;
        if(mainScrollView != null)
        {
            // Copies horizontal offset and selected tab from the main strip so a new or recycled
            // title row looks the same; a main strip scrolled to x=240 with tab 3 selected gives
            // x=240 and tab 3 here.
            viewHolder.scrollView.scrollTo(mainScrollView.getScrollX(),0);
            viewHolder.scrollView.setSelect(mainScrollView.getSelectPosition());
        }

        if(onItemClick != null)
        {
            viewHolder.scrollView.setOnItemClick(onItemClick);
        }

        return convertView;
    }

    //秒杀团购
    protected class ViewHolderFlashSale
    {
        private ImageView imageTitle;
        private OpenVipTimeDownLayout layoutTimeDown;
        private ImageView imageEquipTitle;
        private MyListView listView;

        public ViewHolderFlashSale(View view) {
            imageTitle = (ImageView) view.findViewById(R.id.imageTitle);
            layoutTimeDown = (OpenVipTimeDownLayout) view.findViewById(R.id.layoutTimeDown);
            imageEquipTitle = (ImageView) view.findViewById(R.id.imageEquipTitle);
            listView = (MyListView) view.findViewById(R.id.listView);
        }
    }

    /**
     * Binds a flash-sale block: countdown, banner, one large lead product, then a two-per-row grid
     * of the remaining goods.
     */
    private View setTeMai(int position, View convertView) {

        if(convertView == null)
        {
            convertView = View.inflate(mContext, R.layout.open_vip_flash_sale, null);
            convertView.setTag(new ViewHolderFlashSale(convertView));
        }

        ViewHolderFlashSale viewHolder = (ViewHolderFlashSale) convertView.getTag();

        final OpenVipTabListModel.DetailEntity info = (OpenVipTabListModel.DetailEntity) getItem(position);

        // A null item returns the view unchanged, so a recycled view keeps whatever it last
        // showed.
        if(info == null)
            return convertView;

        // leftTime is stored as a string and is turned into an int by Common.string2int before the
        // countdown starts.
        viewHolder.layoutTimeDown.setModel(Common.string2int(info.leftTime));
        viewHolder.layoutTimeDown.setCountDownListener(new OpenVipTimeDownLayout.CountDownListener() {
            @Override
            public void onCountDown(int leftTime) {
                // Each tick is written back into the model, so a row that scrolls off and is
                // rebound starts from the time still left, not from the value first loaded.
                info.setLeftTime(""+leftTime);
            }

            @Override
            public void onEnd() {

            }
        });
        ImageLoader.getInstance().displayImage(info.bannerImg, viewHolder.imageTitle, ImageUtil.getListImageBG());

        if(info.goodsdata != null && info.goodsdata.size() > 0)
        {
            // The first goods entry becomes the large lead image, which opens that product's
            // detail page when tapped.
            final OpenVipTabListModel.DetailEntity.GoodsdataEntity item = info.goodsdata.get(0);
            ImageLoader.getInstance().displayImage(item.imgOriginal, viewHolder.imageEquipTitle, ImageUtil.getListImageBG());
            viewHolder.imageEquipTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ComeFrom.getInstance().setFromEquip("GRZX_member_goods_id", "GRZX_member_goods_id");
                    EquipEntity entity = new EquipEntity(item.goodsId, item.goodsName, item.imgOriginal, item.webview);
                    entity.pv_log = item.pv_log;
                    ActivityUtil.goEquipInfo(mContext, entity);
                }
            });

            // The other entries go to the nested grid; with 5 goods, subList(1,5) passes 4 items,
            // which fill 2 rows of two, and with 1 good the sublist is empty.
            List<OpenVipTabListModel.DetailEntity.GoodsdataEntity> list = info.goodsdata.subList(1,info.goodsdata.size());

            OpenVipFlashSaleAdapter adapter = new OpenVipFlashSaleAdapter(mContext, list);
            viewHolder.listView.setAdapter(adapter);
        }
        else
        {
            // With no goods, the lead image, its click listener and the grid adapter are all
            // cleared so a recycled view shows nothing from an earlier block.
            ImageLoader.getInstance().displayImage(null, viewHolder.imageEquipTitle, ImageUtil.getListImageBG());
            viewHolder.imageEquipTitle.setOnClickListener(null);
            viewHolder.listView.setAdapter(null);
        }

        return convertView;
    }


    //装备列表
    protected class ViewHolderEquip
    {
        private RoundedImageView imageTitle;
        private MyListView listView;

        public ViewHolderEquip(View view) {

            imageTitle = (RoundedImageView)view.findViewById(R.id.imageTitle);
            listView = (MyListView) view.findViewById(R.id.listView);
        }
    }

    /**
     * Binds an equipment block: banner image plus the full goods list in a two-per-row grid, and
     * the grid is cleared when the list is null or empty.
     */
    private View setEquip(int position, View convertView) {

        if(convertView == null)
        {
            convertView = View.inflate(mContext, R.layout.open_vip_equip_list, null);
            convertView.setTag(new ViewHolderEquip(convertView));
        }

        ViewHolderEquip viewHolder = (ViewHolderEquip) convertView.getTag();

        OpenVipTabListModel.DetailEntity info = (OpenVipTabListModel.DetailEntity) getItem(position);

        if(info == null)
            return convertView;

        ImageLoader.getInstance().displayImage(info.bannerImg, viewHolder.imageTitle, ImageUtil.getListImageBG());

        if(info.goodsdata != null && info.goodsdata.size() != 0)
        {
            OpenVipEquipAdapter adapter = new OpenVipEquipAdapter(mContext, info.goodsdata);
            viewHolder.listView.setAdapter(adapter);
        }
        else
        {
            viewHolder.listView.setAdapter(null);
        }

        return convertView;
    }


    @Override
    public View setView(int position, View convertView, ViewGroup parent) {

        // Dispatches on the same type the list used to choose convertView, so each builder
        // receives either null or a view inflated from its own layout.
        int type = getItemViewType(position);
        switch (type)
        {
            case TitleBar:   //标题
                return setTitle(position, convertView);
            case TeMai:    //团购
                return setTeMai(position, convertView);
            case Equip:    //装备
                return setEquip(position, convertView);
        }

        // Reached only when the type is none of the three ids.
        return null;
    }
}
