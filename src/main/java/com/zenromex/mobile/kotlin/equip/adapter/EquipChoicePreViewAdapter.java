/*
 * ViewPager adapter that shows a list of image URLs as zoomable pages. While isLastPage is false,
 * it adds one trailing placeholder page. That page shows a progress bar, or, when isNoNetWork is
 * set, a tappable no-network text that invokes the CallBack. Images load through GlideUtil unless
 * a custom LSImageGralleryGetView is set, and taps and long presses go to optional listeners. Each
 * notifyDataSetChanged records the page count so that getItemPosition answers POSITION_NONE that
 * many times, forcing the pager to rebuild every page with the current flags.
 */
package com.zenromex.mobile.kotlin.equip.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.widget.RoundCornerImageView;
import com.zenromex.mobile.club.widget.TouchImageView;
import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.util.GlideUtil;

import java.util.List;

/**
 * 公共图片预览
 *
 */
public class EquipChoicePreViewAdapter extends PagerAdapter {

    private Context mContext;
    private boolean visibleInfo = true;
    List<String> photos;
    private CallBack call;
    private boolean isLastPage; // 当前查看到最后一页
    private boolean isNoNetWork = false; // 没有网络
    public LSImageGralleryGetView lsImageGralleryGetView; // 自定义图片显示接口
    public LSImageGralleryListner lsImageGralleryListner;
    public LSImageGralleryLongClickListner lsImageGralleryLongClickListner;

    /**
     * The refresh rebuilds pages, so the placeholder switches between the spinner and the retry
     * text.
     */
    public void setNoNetWork(boolean isNoNetWork) {
        this.isNoNetWork = isNoNetWork;
        this.notifyDataSetChanged();
    }

    public void setCall(CallBack call) {
        this.call = call;
    }

    /**
     * Toggling this changes getCount by one, adding or dropping the trailing placeholder page.
     */
    public void setLastPage(boolean isLastPage) {
        this.isLastPage = isLastPage;
        this.notifyDataSetChanged();
    }

    public boolean isLastPage() {
        return isLastPage;
    }

    /**
     * Appends in place to the same list given to the constructor, so that list must support addAll
     * and the caller sees the new entries.
     */
    public void addList(List<String> list) {
        photos.addAll(list);
        this.notifyDataSetChanged();
    }

    public EquipChoicePreViewAdapter(Context _mContext, List<String> photos) {
        mContext = _mContext;
        this.photos = photos;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The view is inflated without a parent, added to the container by hand, and returned as
        // the page key that isViewFromObject matches by identity.
        View layoutView = View.inflate(mContext, R.layout.destination_preview_item, null);

        container.addView(layoutView);

        final TouchImageView iv = layoutView.findViewById(R.id.ivBanner);
        ProgressBar bar = layoutView.findViewById(R.id.progressBar);
        TextView tvNoNetWork = layoutView.findViewById(R.id.tvNoNetWork); // 没有网络

        // info
        TextView tvIndex = (TextView) layoutView.findViewById(R.id.tvIndex);

        RoundCornerImageView ivUser = (RoundCornerImageView) layoutView.findViewById(R.id.ivUser);

        LinearLayout layoutUserInfo = layoutView.findViewById(R.id.layoutUserInfo);

        TextView tvUserName = (TextView) layoutView.findViewById(R.id.tvUserName);

        LinearLayout layoutTag = layoutView.findViewById(R.id.layoutTag);
        ImageView ivTag1 = (ImageView) layoutView.findViewById(R.id.ivTag1);
        TextView tvTag1 = (TextView) layoutView.findViewById(R.id.tvTag1);
        ImageView ivTag2 = (ImageView) layoutView.findViewById(R.id.ivTag2);
        TextView tvTag2 = (TextView) layoutView.findViewById(R.id.tvTag2);

        // Every info widget starts hidden and nothing in this adapter makes it visible again, so
        // only the image, the progress bar and the no-network text can appear.
        layoutUserInfo.setVisibility(View.GONE);
        tvIndex.setVisibility(View.INVISIBLE);
        ivUser.setVisibility(View.GONE);
        tvUserName.setVisibility(View.GONE);
        layoutTag.setVisibility(View.GONE);
        ivTag1.setVisibility(View.GONE);
        tvTag1.setVisibility(View.GONE);
        ivTag2.setVisibility(View.GONE);
        tvTag2.setVisibility(View.GONE);
        tvNoNetWork.setVisibility(View.GONE);

        // This is the placeholder page. For example, with 5 photos and isLastPage false, getCount
        // is 6, and position 5 has no URL, so the method returns before photos.get could go out of
        // range.
        if ((!isLastPage) && (position == (getCount() - 1))) {
            if (isNoNetWork) {
                tvNoNetWork.setVisibility(View.VISIBLE);
                bar.setVisibility(View.GONE);
                tvNoNetWork.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry taps do nothing when no CallBack is set, and the handler always
                        // receives null.
                        if (call != null)
                            call.handler(null);
                    }
                });
            } else {
                bar.setVisibility(View.VISIBLE);
            }
            return layoutView;
        }

        // The default loader casts the context to Activity, so without a custom getter the adapter
        // must be built with an Activity context.
        if (lsImageGralleryGetView == null)
            GlideUtil.getInstance().getImageGrallery((Activity) mContext, photos.get(position), iv, bar);
        else
            lsImageGralleryGetView.getView(position, iv, bar);

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                visibleInfo = !visibleInfo;
                if (lsImageGralleryListner != null) {
                    lsImageGralleryListner.onClickPageView(v, position);
                }
                notifyDataSetChanged();
            }
        });

        iv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The long press is consumed only when a listener exists; otherwise the view's
                // default handling continues.
                if (lsImageGralleryLongClickListner != null) {
                    lsImageGralleryLongClickListner.onLongClickPageView(iv, position);
                    return true;
                } else
                    return false;
            }
        });

        return layoutView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Counts the upcoming getItemPosition calls that should still answer POSITION_NONE. It is
     * reset on every data change.
     */
    private int mChildCount = 0;

    @Override
    public int getCount() {
        if (photos == null)
            return 0;
        // For example, 3 photos give 4 pages, or 3 once isLastPage is true; a null list gives 0.
        return isLastPage ? photos.size() : photos.size() + 1;
    }

    @Override
    public void notifyDataSetChanged() {
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // ViewPager asks this for each existing page after a data change. Answering POSITION_NONE
        // for up to getCount calls makes the pager destroy and recreate those pages, because
        // instantiateItem reads the flags only when a page is created. With 4 pages, the first 4
        // calls get POSITION_NONE.
        if (mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * 自定义点击接口
     */
    public interface LSImageGralleryListner {
        void onClickPageView(View view, int position);
    }

    public interface LSImageGralleryLongClickListner {
        void onLongClickPageView(ImageView iv, int position);
    }

    /**
     * 自定义 获取图片
     */
    public interface LSImageGralleryGetView {
        /**
         * Replaces the Glide loading: the implementer receives the page position, its image view
         * and its progress bar, and fills them in.
         */
        void getView(int position, ImageView iv, View progressBar);
    }
}
