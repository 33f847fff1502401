/*
 * Wraps a single image string in a Serializable object.
 */
package com.zenromex.mobile.club.model;

import java.io.Serializable;

public class ClubActiveImages implements Serializable
{
	private static final long serialVersionUID = 1L;
	public String image;
}
