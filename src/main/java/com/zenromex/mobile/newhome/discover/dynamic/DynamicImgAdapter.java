/*
 * Adapts a list of ImageEnty to a RecyclerView grid of picked images with delete buttons. An entry
 * with an image path shows that image and a delete button, and an entry without one shows the
 * add-image drawable. The shown count is the whole list, or at most nine when see-more is off, and
 * setList reapplies that cap. The first holder measures its image width once after layout and
 * keeps it as the image height for itself and every later holder. It then refreshes the list so
 * rows are rebound.
 */
package com.zenromex.mobile.newhome.discover.dynamic;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.widget.RoundCornerImageView;
import com.zenromex.mobile.entry.LsSettingFeedbackActivity;
import com.zenromex.mobile.newhome.activeline.adapter.MyBaseRecycler;
import com.zenromex.mobile.newhome.selection.selection1911.destination.NewDestinationActivity;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.dbhelp.ImageEnty;

import java.util.List;

public class DynamicImgAdapter extends MyBaseRecycler<DynamicImgAdapter.MyHolder> {

    /**
     * Zero until the first layout pass; after that it is the measured image width, reused as the
     * height so the images come out square.
     */
    private int imgHeight;
    /**
     * Measured width of the first item view, read by callers through getItemHeight.
     */
    private int itemHeight;
    private int count = 0;
    private boolean more = true;

    public DynamicImgAdapter(List<?> list, Context context) {
        super(list, context);

        setSeeMore(more);
    }

    /**
     * Example: with 12 entries, more false shows 9 and more true shows 12; with 5 entries both
     * settings show 5.
     */
    public void setSeeMore(boolean more) {
        this.more = more;

        if (more) {
            count = list.size();
        } else {
            count = list.size() <= 9 ? list.size() : 9;
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return count;
    }

    @Override
    public void setList(List list) {
        super.setList(list);

        // The new list needs its count recomputed, because getItemCount returns count rather than
        // the list size.
        setSeeMore(more);
    }

    @Override
    public boolean getInfo(MyHolder holder, final int position) {
        ImageEnty enty = (ImageEnty) getItem(position);
        if (!TextUtils.isEmpty(enty.getImgPath())) {
            GlideUtil.getInstance().getDefualt((Activity) mContext, enty.getImgPath(), holder.img);
            holder.ivDelete.setVisibility(View.VISIBLE);
        } else {
            holder.img.setImageResource(R.drawable.dynamic_add_image);
            holder.ivDelete.setVisibility(View.GONE);
        }

        // Delete goes to whichever host activity owns the context and passes the position this row
        // was bound at; any context other than the two checked types is cast to
        // LsSettingFeedbackActivity.
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext instanceof NewDynamicActivity) {
                    ((NewDynamicActivity) mContext).deleteImg(position);
                } else if (mContext instanceof NewDestinationActivity) {
                    ((NewDestinationActivity) mContext).deleteImg(position);
                }else{
                    ((LsSettingFeedbackActivity) mContext).deleteImg(position);
                }

            }
        });
        return false;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int arg1) {
        View v = View.inflate(mContext, R.layout.new_dynamic_item_img, null);

        return new MyHolder(v);
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        private RoundCornerImageView img;
        private ImageView ivDelete;
        private ViewTreeObserver viewTreeObserver;

        public MyHolder(final View v) {
            super(v);
            img = (RoundCornerImageView) v.findViewById(R.id.img);
            ivDelete = (ImageView) v.findViewById(R.id.ivDelete);

            // Holders created after the first measurement apply the stored height at once and
            // register no listener.
            if (imgHeight != 0) {
                img.getLayoutParams().height = imgHeight;
            } else {
                viewTreeObserver = v.getViewTreeObserver();
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        // The observer taken in the constructor can stop being alive, so a fresh
                        // one is fetched before the listener is removed.
                        if (!viewTreeObserver.isAlive()) {
                            viewTreeObserver = v.getViewTreeObserver();
                        }

                        itemHeight = v.getMeasuredWidth();
                        imgHeight = img.getMeasuredWidth();

                        img.getLayoutParams().height = imgHeight;
                        // Rebinds all rows so the visible items pick up the new height.
                        notifyDataSetChanged();

                        // removeOnGlobalLayoutListener exists only from API 16; below that, the
                        // listener stays registered.
                        if (Build.VERSION.SDK_INT >= 16) {
                            viewTreeObserver.removeOnGlobalLayoutListener(this);
                        }
                    }
                });
            }
        }
    }

    public int getItemHeight() {
        return itemHeight;
    }
}
