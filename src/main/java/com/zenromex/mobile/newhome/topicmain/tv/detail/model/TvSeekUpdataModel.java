/*
 * Declares no fields of its own, so only what BaseModel declares is parsed into it.
 */
package com.zenromex.mobile.newhome.topicmain.tv.detail.model;

import com.zenromex.mobile.club.model.BaseModel;

public class TvSeekUpdataModel extends BaseModel {
}
