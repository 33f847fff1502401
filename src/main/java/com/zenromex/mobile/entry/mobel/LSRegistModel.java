package com.zenromex.mobile.entry.mobel;

import com.zenromex.mobile.club.model.BaseModel;

/** The answer to a sign-in by name and password. */
public class LSRegistModel extends BaseModel {
}
