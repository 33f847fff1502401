/*
 * Supplies RecyclerView rows for one rank's top-brand list, one row per entry, each inflated from
 * fragment_top_item. A ViewHolder caches two image views and two text views per row.
 * onBindViewHolder reads the entry for its position and branches on the list size.
 */
package com.zenromex.mobile.newhome.mall.equip.equip_april;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.newhome.mall.equip.equip_april.model.BrandPavilionModel;

import java.util.List;

public class FragmentTopAdapter extends RecyclerView.Adapter<FragmentTopAdapter.ViewHolder> {
    private List<BrandPavilionModel.BrandRank.BrandListTop> topBrand;
    private Context context;

    public FragmentTopAdapter(Context context, List<BrandPavilionModel.BrandRank.BrandListTop> topBrand) {
        this.context = context;
        this.topBrand = topBrand;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // Inflated with no parent, so the row's root layout parameters from XML are not applied.
        View view = View.inflate(context, R.layout.fragment_top_item, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position1) {
        // Reads the entry by adapter position; the list passed to the constructor must be
        // non-null.
        final BrandPavilionModel.BrandRank.BrandListTop item = topBrand.get(position1);
        if (topBrand.size() > 0 && topBrand.size() <= 5) {

        } else if (topBrand.size() > 5 && topBrand.size() <= 10) {


        } else if (topBrand.size() <= 10 || topBrand.size() > 15) {


        }
    }

    @Override
    public int getItemCount() {
        // Reports one row per entry in topBrand.
        return topBrand.size();
    }

    /**
     * Looks up the row's four child views once when it is created, so that binding does not repeat
     * findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView topIv;
        private final ImageView pinPaiIv;
        private final TextView name;
        private final TextView des;

        public ViewHolder(View itemView) {
            super(itemView);
            topIv = (ImageView) itemView.findViewById(R.id.fragment_top_iv);
            pinPaiIv = (ImageView) itemView.findViewById(R.id.fragment_top_pinpai_iv);
            name = (TextView) itemView.findViewById(R.id.fragment_top_name);
            des = (TextView) itemView.findViewById(R.id.fragment_top_des);

        }
    }
}
