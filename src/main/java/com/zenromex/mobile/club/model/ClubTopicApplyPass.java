/*
 * Serializable result that carries only an error string.
 */
package com.zenromex.mobile.club.model;

import java.io.Serializable;

public class ClubTopicApplyPass implements Serializable
{
	private static final long serialVersionUID = 1L;
	public String error;
}
