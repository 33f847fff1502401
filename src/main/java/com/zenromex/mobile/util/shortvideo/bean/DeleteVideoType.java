package com.zenromex.mobile.util.shortvideo.bean;

import com.zenromex.mobile.util.pageactionlistener.ActionType;

/** The "video deleted" action of ActionController. */
public class DeleteVideoType extends ActionType<DeleteVideo> {
	public DeleteVideoType() {
		type = "DeleteVideo";
	}
}
