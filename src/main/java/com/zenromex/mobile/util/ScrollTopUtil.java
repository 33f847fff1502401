package com.zenromex.mobile.util;

import android.view.View;

/**
 * The home screen's "back to top" button. The page on show makes itself the target with
 * setToTop and shows or hides the button with showHomeScrollTop as its list scrolls; a tap on the
 * button scrolls that page back to its top. The home screen hands its button in with
 * setScrollTopView.
 */
public class ScrollTopUtil {

    public interface ToTop {
        void handler();
    }

    private static ScrollTopUtil instance;

    private ToTop toTop;
    private View scrollTopView;

    public static synchronized ScrollTopUtil getInstance() {
        if (instance == null) {
            instance = new ScrollTopUtil();
        }
        return instance;
    }

    public void setToTop(ToTop toTop) {
        this.toTop = toTop;
    }

    public void setScrollTopView(View view) {
        scrollTopView = view;
        if (view == null) return;
        view.setVisibility(View.GONE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toTop != null) {
                    toTop.handler();
                }
                showHomeScrollTop(false);
            }
        });
    }

    public void showHomeScrollTop(boolean show) {
        if (scrollTopView != null) {
            scrollTopView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
