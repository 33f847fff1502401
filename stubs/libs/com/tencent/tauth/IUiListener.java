// Stand-in for the Tencent QQ open SDK (not served by any registry): the listener of a QQ sign-in or share.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onCancel();
}
