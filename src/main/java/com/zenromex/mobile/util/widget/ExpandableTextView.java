/*
 * Keeps the caller's text in fullText and displays a derived version of it. Every outside setText
 * is caught by the override and routed to show, which lays the full text out with a StaticLayout
 * at the available width. Past MAX_LINES lines, show cuts or extends the text with the action
 * word. The showing flag lets show's own super.setText pass through. Touch handling finds the
 * character under the finger in the displayed layout and treats offsets from actionStart on as the
 * action word.
 */
package com.zenromex.mobile.util.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text that shows its first MAX_LINES lines with "...全文" at the end when it is longer. A tap on
 * "全文" shows it whole, with "收起" to fold it again; with setIsIntent(true) the tap goes to the
 * OnClick hook instead (e.g. to open the detail page). A tap elsewhere is an ordinary click.
 * State 0 is folded, 1 whole.
 */
public class ExpandableTextView extends AppCompatTextView {

    public interface OnClick {
        void onClick();
    }

    static final int MAX_LINES = 3;
    static final String EXPAND = "全文";
    static final String FOLD = "收起";
    private static final String ELLIPSIS = "...";

    /** Set first by TextView's own constructor, before this class's fields are. */
    private CharSequence fullText;
    private int state;
    /**
     * When above 0, used in place of the measured width, and size changes then no longer re-run
     * show.
     */
    private int textWidth;
    private boolean isIntent;
    private OnClick onClick;
    /**
     * true only while show calls super.setText, so the override passes that text through instead
     * of taking it as new full text.
     */
    private boolean showing;
    /** Where the tappable "全文"/"收起" starts in the shown text, or -1. */
    private int actionStart = -1;

    public ExpandableTextView(Context context) {
        super(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsIntent(boolean isIntent) {
        this.isIntent = isIntent;
    }

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    public void setState(int state) {
        this.state = state;
        show();
    }

    /** For list rows, where the view may not be measured yet: width is the text's width in px. */
    public void updateForRecyclerView(CharSequence text, int width, int state) {
        this.state = state;
        this.textWidth = width;
        // Goes through the setText override, so show runs with the new state and width.
        setText(text);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (showing) {
            super.setText(text, type);
            return;
        }
        fullText = text == null ? "" : text;
        show();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Before the first layout the width is 0 and show leaves the text whole, so a width change
        // re-runs it. post defers that until after this layout pass.
        if (w != oldw && textWidth <= 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    show();
                }
            });
        }
    }

    private void show() {
        // Text width is the given textWidth, else the view's width less its padding.
        int width = textWidth > 0 ? textWidth : getWidth() - getPaddingLeft() - getPaddingRight();
        CharSequence fullText = this.fullText == null ? "" : this.fullText;
        CharSequence shown = fullText;
        actionStart = -1;
        // With no width yet, the full text is shown and no action word is set.
        if (width > 0) {
            Layout layout = new StaticLayout(fullText, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                    getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
            if (layout.getLineCount() > MAX_LINES) {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                if (state == 1) {
                    // Whole: the full text, a space, then "收起".
                    builder.append(fullText).append(" ");
                } else {
                    int lineStart = layout.getLineStart(MAX_LINES - 1);
                    int end = layout.getLineEnd(MAX_LINES - 1);
                    float room = width - getPaint().measureText(ELLIPSIS + EXPAND);
                    // Shortens the last visible line until it plus "...全文" fits. A trailing
                    // newline is dropped too, so the ellipsis stays on that line. Example: width
                    // 300 with the suffix measuring 60 leaves room 240, and characters come off
                    // the end until the line measures at most 240.
                    while (end > lineStart && (fullText.charAt(end - 1) == '\n'
                            || getPaint().measureText(fullText, lineStart, end) > room)) {
                        end--;
                    }
                    builder.append(fullText.subSequence(0, end)).append(ELLIPSIS);
                }
                // Recorded before the word is appended, so it is the word's first offset.
                actionStart = builder.length();
                builder.append(state == 1 ? FOLD : EXPAND);
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#3F8CF5")), actionStart, builder.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                shown = builder;
            }
        }
        showing = true;
        super.setText(shown, BufferType.SPANNABLE);
        showing = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event on the action word is consumed, so the press and its ACTION_UP both arrive
        // here; touches elsewhere go to the normal click handling.
        if (actionStart >= 0 && getLayout() != null && isOnAction(event)) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                onActionTapped();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    private boolean isOnAction(MotionEvent event) {
        Layout layout = getLayout();
        int line = layout.getLineForVertical((int) event.getY() - getTotalPaddingTop() + getScrollY());
        float x = event.getX() - getTotalPaddingLeft() + getScrollX();
        // A touch right of the line's last character does not count, so empty space after the word
        // is not a tap on it.
        if (x > layout.getLineRight(line)) return false;
        // The ellipsis sits before actionStart, so only the word's own characters count.
        return layout.getOffsetForHorizontal(line, x) >= actionStart;
    }

    void onActionTapped() {
        if (isIntent && onClick != null) {
            onClick.onClick();
            return;
        }
        // Flips between folded (0) and whole (1), then redraws.
        state = state == 1 ? 0 : 1;
        show();
    }
}
