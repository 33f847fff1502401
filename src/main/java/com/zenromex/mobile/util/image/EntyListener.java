/*
 * Serializable base callback whose start, success and error hooks for an ImageEnty do nothing
 * unless overridden.
 */
package com.zenromex.mobile.util.image;

import com.zenromex.mobile.util.dbhelp.ImageEnty;

import java.io.Serializable;

public abstract class  EntyListener implements Serializable {

    public void start(ImageEnty enty) {}

    public void sendOK(ImageEnty enty) {}

    public void sendError(ImageEnty enty) {}
}
