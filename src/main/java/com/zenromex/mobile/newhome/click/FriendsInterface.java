/*
 * Contract exposing a user id and a readable, settable attention value.
 */
package com.zenromex.mobile.newhome.click;

public interface FriendsInterface {

    int getUserId();

    int getIsAttention();

    void setAttention(int attention);
}
