/*
 * Shows a list of tag strings in a RecyclerView: onCreateViewHolder inflates club_tag_item into a
 * TagHolder, and onBindViewHolder writes the tag at that position into the holder's club_tag text
 * view. The adapter reads the caller's list directly, not a copy, so the count and texts are
 * whatever that list holds when rows bind.
 */
package com.zenromex.mobile.club.activityinfo.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenromex.mobile.R;

import java.util.List;

/** The tags of a trip (ActivityFullInfoActivity), in a row. */
public class MyRecyclerAdapter extends RecyclerView.Adapter<MyRecyclerAdapter.TagHolder> {

	private final Activity mContext;
	private final List<String> tags;

	public MyRecyclerAdapter(Activity context, List<String> tags) {
		this.mContext = context;
		this.tags = tags;
	}

	@Override
	public TagHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated with no parent, so the row's root layout params are not resolved against the
		// RecyclerView.
		return new TagHolder(View.inflate(mContext, R.layout.club_tag_item, null));
	}

	@Override
	public void onBindViewHolder(TagHolder holder, int position) {
		holder.tag.setText(tags.get(position));
	}

	@Override
	public int getItemCount() {
		return tags.size();
	}

	static class TagHolder extends RecyclerView.ViewHolder {
		final TextView tag;

		TagHolder(View itemView) {
			super(itemView);
			tag = (TextView) itemView.findViewById(R.id.club_tag);
		}
	}
}
