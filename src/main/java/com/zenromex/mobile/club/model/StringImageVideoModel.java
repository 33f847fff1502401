package com.zenromex.mobile.club.model;

import java.io.Serializable;

/**
 * One block of rich content: a text with an image or a video (videoid and its cover videoimg).
 */
public class StringImageVideoModel implements Serializable {
	public String content;
	public String images;
	public String videoid;
	public String videoimg;
}
