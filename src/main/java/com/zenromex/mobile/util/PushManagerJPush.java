/*
 * Factory subclass whose create builds a new JPush instance on each call.
 */
package com.zenromex.mobile.util;

import com.zenromex.mobile.util.push.JPush;
import com.zenromex.mobile.util.push.PushBase;

public class PushManagerJPush extends PushManagerF
{

	@Override
	PushBase create()
	{
		return new JPush();
	}

}
