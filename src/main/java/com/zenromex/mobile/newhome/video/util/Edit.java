/*
 * Groups two listener contracts for a video editing timeline: one reports cut range changes as
 * left and right positions with a change code, plus press, release and icon clicks; the other
 * reports a seek handle's moves.
 */
package com.zenromex.mobile.newhome.video.util;

public class Edit
{
    public interface OnCutChangeListener {

        /**
         * 时间轴变化时的回调
         */
        void onCutChanged(long leftPos, long rightPos,int change);

        /**
         * 时间轴开始放手回调
         */
        void onCutChangeKeyUp(long leftPos, long rightPos,int change);

        /**
         * 时间轴开始点击回调
         */
        void onCutChangeKeyDown();

        /**
         * 点击第一个时间图标回调
         */
        void onCutClick();
    }

    public interface OnSeekMoveListener {
        void onMove(long pos);
        void onUp();
        void down();

    }
}
