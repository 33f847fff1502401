/*
 * Abstract base for like-list entries; subclasses supply the head icon, an int VIP flag and an id.
 */
package com.zenromex.mobile.club.model;

import java.io.Serializable;

public abstract class LikeListModel extends BaseModel implements Serializable {
	abstract public String getHeadIcon();
	abstract public int getIsVip();
	abstract public int getId();
}
