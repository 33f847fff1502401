package com.zenromex.mobile.club.newtopic;

import android.os.Bundle;

import com.zenromex.mobile.newhome.selection.selection190101.reply.ReplyListActivity;

/**
 * All the replies of a club topic ("TOPICID"), as the topic page opens it: the reply list
 * ReplyListActivity, told the topic as its "id" with type "topic".
 */
public class LSClubNewTopicListMainReply extends ReplyListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("id", String.valueOf(getIntent().getIntExtra("TOPICID", 0)));
		getIntent().putExtra("type", "topic");
		super.onCreate(savedInstanceState);
	}
}
