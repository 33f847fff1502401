package com.zenromex.mobile.util.like;

import android.view.View;

/**
 * <p>喜欢通知</p>
 *
 */
public interface LikeNoticeUtil {
	/**
	 * <p>展示喜欢图标的动画</p>
	 * <p>@param likeBtn 被点击的喜欢图标</p>
	 * 
	 */
	void showLikeAnimation(View likeBtn);
}
