/*
 * Lets a RecyclerView grow to fit all its items and show footer views after them. Footers wait in
 * a pending list until setAdapter wraps the given adapter in a FootAdapter with a copy of them.
 * The wrapper reports the inner items first, then one view type per footer, and passes any inner
 * change on as a full refresh.
 */
package com.zenromex.mobile.newhome.mall.equip.equip_april;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView inside a list item: it takes the height of all its items instead of scrolling.
 * Footers added with addFootView follow the items of the adapter that is set next.
 */
public class WrapRecyclerView extends RecyclerView {

    /**
     * Footer view types run upward from this value, one per footer, so inner adapters must not use
     * types in that range.
     */
    private static final int FOOT_TYPE = Integer.MIN_VALUE / 2;

    private final List<View> footViews = new ArrayList<>();

    public WrapRecyclerView(Context context) {
        super(context);
    }

    public WrapRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry, and AT_MOST with it
        // lets the list grow to its full content height.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    public void addFootView(View view) {
        footViews.add(view);
    }

    /**
     * Only the pending list changes; footers already handed to an adapter stay shown.
     */
    public void removeFooterView(View view) {
        footViews.remove(view);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Copying and then clearing ties the footers to this adapter alone; a later setAdapter
        // gets none unless they are added again.
        super.setAdapter(adapter == null ? null : new FootAdapter(adapter, new ArrayList<>(footViews)));
        footViews.clear();
    }

    /** The given adapter's items, then the footers. */
    private static class FootAdapter extends Adapter<ViewHolder> {
        private final Adapter inner;
        private final List<View> foots;
        private final AdapterDataObserver observer;

        FootAdapter(Adapter inner, List<View> foots) {
            this.inner = inner;
            this.foots = foots;
            // Any inner change becomes a full notifyDataSetChanged, so the footer positions after
            // the inner items are recounted too.
            observer = new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            };
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            // The observer is registered only while attached and is removed in
            // onDetachedFromRecyclerView.
            inner.registerAdapterDataObserver(observer);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            inner.unregisterAdapterDataObserver(observer);
            super.onDetachedFromRecyclerView(recyclerView);
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + foots.size();
        }

        @Override
        public int getItemViewType(int position) {
            int count = inner.getItemCount();
            // With 5 inner items, position 6 gives FOOT_TYPE + 1, the second footer.
            return position < count ? inner.getItemViewType(position) : FOOT_TYPE + position - count;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType >= FOOT_TYPE && viewType < FOOT_TYPE + foots.size()) {
                View foot = foots.get(viewType - FOOT_TYPE);
                // A view can have only one parent, so the footer is taken out of any earlier
                // parent before the holder adopts it.
                if (foot.getParent() != null) ((ViewGroup) foot.getParent()).removeView(foot);
                return new ViewHolder(foot) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Footer positions bind nothing; they show the given view as it is.
            if (position < inner.getItemCount()) inner.onBindViewHolder(holder, position);
        }
    }
}
