package com.zenromex.mobile.club.model;

/**
 * A push notification's extras, parsed from their JSON. type -1 means the push opens nothing.
 */
public class PushModel extends BaseModel {

    public int type = -1;
}
