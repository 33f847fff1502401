package com.zenromex.mobile.club;

import com.zenromex.mobile.club.newtopic.LSRichTextTopicInfoActivity;

/**
 * A club topic or dynamic ("topicID"), as the web pages' goTopicInfo opens it: the topic detail
 * screen LSRichTextTopicInfoActivity, which reads the same extra.
 */
public class LSClubTopicActivity extends LSRichTextTopicInfoActivity {
}
