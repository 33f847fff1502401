/*
 * Lists the topic drafts saved in the local database, one row per draft showing its title and edit
 * time, and reopens a tapped draft in LSTopicStringImageActivity with its club id, topic id, title
 * and add flag. drafts and rows are filled in the same order, so a row position indexes its draft.
 */
package com.zenromex.mobile.club.topicstrimg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.club.LSListActivity;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.dbhelp.DbHelp;
import com.zenromex.mobile.util.dbhelp.TopicModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 草稿箱 (from 我的动态/文章): the topic drafts saved on the phone (DbHelp); a draft opens again in
 * the topic editor, with its club, topic and title.
 */
public class DraftsListActivity extends LSListActivity {

	private final List<TopicModel> drafts = new ArrayList<TopicModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getString(R.string.club_drafts));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TopicModel draft = drafts.get(position);
		Intent intent = new Intent(this, LSTopicStringImageActivity.class);
		intent.putExtra("clubID", Common.string2int(draft.clubId));
		intent.putExtra("topicId", Common.string2int(draft.topicId));
		intent.putExtra("TITLE", draft.title);
		intent.putExtra("ADD", draft.isAdd);
		startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, so drafts saved or removed in the editor show up when the user
		// comes back.
		drafts.clear();
		rows.clear();
		List<TopicModel> saved = DbHelp.getInstance().searchDraft();
		if (saved != null) {
			for (TopicModel draft : saved) {
				drafts.add(draft);
				rows.add(draft.title + "  " + draft.editTime);
			}
		}
		adapter.notifyDataSetChanged();
	}
}
