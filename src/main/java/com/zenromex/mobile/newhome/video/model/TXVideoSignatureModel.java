/*
 * Holds a single signature string, the only field added to BaseModel.
 */
package com.zenromex.mobile.newhome.video.model;

import com.zenromex.mobile.club.model.BaseModel;

public class TXVideoSignatureModel extends BaseModel {

    public String signature;
}
