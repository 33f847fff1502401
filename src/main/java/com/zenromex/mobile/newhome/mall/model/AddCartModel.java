/*
 * Declares no fields of its own, so only what BaseModel maps is kept.
 */
package com.zenromex.mobile.newhome.mall.model;

import com.zenromex.mobile.club.model.BaseModel;

public class AddCartModel extends BaseModel {
}
