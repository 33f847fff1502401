package com.zenromex.mobile.util.shortvideo.bean;

import java.io.Serializable;

/** A video deleted on one screen, told to the other open video screens: its dynamics code and list index. */
public class DeleteVideo implements Serializable {
	public String code;
	public int index;
}
