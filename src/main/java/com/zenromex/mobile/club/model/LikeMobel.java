/*
 * Serializable result that holds a like count as a string, not a number.
 */
package com.zenromex.mobile.club.model;

import java.io.Serializable;

public class LikeMobel implements Serializable
{
	private static final long serialVersionUID = 1L;
	public String likeNum;
}
