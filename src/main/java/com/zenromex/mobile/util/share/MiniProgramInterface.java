/*
 * Lets a type supply the MiniShareInfo used for a mini-program share.
 */
package com.zenromex.mobile.util.share;

public interface MiniProgramInterface {
    MiniShareInfo getMiniShareInfo();
}
