package com.zenromex.mobile.club;

import com.zenromex.mobile.club.activeonline.LSTopicOnLineActivity;

/**
 * An online event topic ("topicID"), as the web pages' goTopicInfo opens it: the online event
 * screen LSTopicOnLineActivity, which reads the same extra and ends the sign-up in applyPast().
 */
public class LSClubTopicNewActivity extends LSTopicOnLineActivity {
}
