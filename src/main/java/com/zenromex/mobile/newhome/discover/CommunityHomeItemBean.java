/*
 * An abstract class with no members, so it carries no state or behavior of its own.
 */
package com.zenromex.mobile.newhome.discover;

public abstract class CommunityHomeItemBean {
}
