/*
 * Shows a row of fixed shortcut tiles, each with a title and an icon. Tapping a tile first records
 * its pv_log with Statistics and then routes by its type string. Types "1" to "3" open pages
 * through SelectionActivityUtil, and types "4" and "5" start NewHomeActivity with a CLOSE extra of
 * "TM" or "XL". Any other type is recorded but opens nothing. Icons are sized so that five fit
 * across the screen width less 50dp.
 */
package com.zenromex.mobile.newhome.selection.selection190101.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.NewHomeActivity;
import com.zenromex.mobile.newhome.activeline.adapter.MyBaseRecycler;
import com.zenromex.mobile.newhome.selection.selection190101.model.RecommendPageModel;
import com.zenromex.mobile.newhome.selection.util.SelectionActivityUtil;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.GlideUtil;
import com.zenromex.mobile.util.comefrom.Statistics;

import java.util.List;

public class FixationRecyclerAdapter extends MyBaseRecycler<FixationRecyclerAdapter.ViewHolder> {

    private View view;

    public FixationRecyclerAdapter(List<?> list, Context context) {
        super(list, context);
    }

    @Override
    public boolean getInfo(FixationRecyclerAdapter.ViewHolder holder, int position) {

        // The list must hold RecommendPageModel.Fixation items; it is final so the click listener
        // below can capture it.
        final RecommendPageModel.Fixation fixation = (RecommendPageModel.Fixation) list.get(position);

        holder.textView.setText(fixation.title);
        // mContext is cast to Activity, so the adapter must be created with an Activity context.
        GlideUtil.getInstance().getDefualt((Activity) mContext, fixation.img, holder.imageView);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Statistics is recorded before the switch, so taps on tiles of unknown types are
                // still counted.
                Statistics.INSTANCE.setStatisticsEntitiyPosition(fixation.pv_log);

                // A switch on a String throws NullPointerException when type is null, so every
                // Fixation must carry a type.
                switch (fixation.type) {
                    case "1":
                        SelectionActivityUtil.goPhoto(mContext);

                        break;
                    case "2":
                        SelectionActivityUtil.goStragegy(mContext);

                        break;
                    case "3":
                        SelectionActivityUtil.goAwardCollection(mContext);

                        break;
                    case "4":
                        // A plain Intent with no flags is used, so the launch mode of
                        // NewHomeActivity decides whether a new instance is created.
                        Intent intent = new Intent(mContext, NewHomeActivity.class);
                        intent.putExtra("CLOSE", "TM");
                        mContext.startActivity(intent);
                        break;
                    case "5":
                        Intent intent2 = new Intent(mContext, NewHomeActivity.class);
                        intent2.putExtra("CLOSE", "XL");
                        mContext.startActivity(intent2);
                        break;
                }
            }
        });
        return false;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        view = View.inflate(mContext, R.layout.fixation_recyclerview_item, null);
        return new ViewHolder(view);
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {

        private final LinearLayout linearLayout;
        private final ImageView imageView;
        private final TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);

            linearLayout = (LinearLayout) itemView.findViewById(R.id.linearLayout);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            textView = (TextView) itemView.findViewById(R.id.textView);

            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // The subtraction and the division by 5 are integer operations. With WIDTH 1080 and
            // dip2px(50) = 150, the width is 930 / 5 = 186 and the height is 186 / 1.3 = 143.07,
            // which becomes 143.
            layoutParams.width = (Common.WIDTH - Common.dip2px(50)) / 5;
            layoutParams.height = (int) (((Common.WIDTH - Common.dip2px(50)) / 5) / 1.3);
            imageView.setLayoutParams(layoutParams);
        }
    }
}
