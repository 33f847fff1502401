/*
 * Abstract factory: subclasses decide which PushBase implementation create returns.
 */
package com.zenromex.mobile.util;

import com.zenromex.mobile.util.push.PushBase;

public abstract class PushManagerF
{
	abstract PushBase create();
}
