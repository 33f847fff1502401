package com.zenromex.mobile.entry.mobel;

import com.zenromex.mobile.club.model.PhoneLoginModel;

/** The answer to a sign-in by name and password: the same user fields as a phone sign-in. */
public class LSRegistModel extends PhoneLoginModel {
}
