/*
 * Holds one shared object that binds one screen's editor, emotion button and panel layout at a
 * time. initView fills the layout with a grid of emoji, and taps on that grid write into the bound
 * editor. Showing and hiding all go through show, which flips the layout's visibility and reports
 * it to the visibility callback. The button toggles the panel, while a touch on the editor, Back
 * forwarded to onKeyDown, and dismissPopupWindow close it. The getTextWithEmotion methods build
 * display text, optionally colouring a name prefix, and onDestoy drops the bound views and
 * callbacks.
 */
package com.zenromex.mobile.util.emotion;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenromex.mobile.engine.base.CallBack;
import com.zenromex.mobile.engine.base.MyTask;

/**
 * Text with emotions, and the emotion panel of the writing screens. The emotions are Unicode emoji (the
 * program ships no emotion images), so a text shows them as written. initView binds an editor, the button
 * that opens the panel, and the layout that holds it; the visibility callback gets "VISIBLE" or "GONE".
 */
public class MyEmotionsUtil {

	public interface EditOnTouchListener {
		void onTouch(View v, MotionEvent event);
	}

	/**
	 * Grid positions index this array directly, so the click handler inserts EMOTIONS[position].
	 */
	private static final String[] EMOTIONS = {"😀", "😂", "😊", "😍", "😘", "😎", "🤔", "😅", "😭", "😡",
			"😱", "😴", "👍", "👏", "🙏", "💪", "👌", "✌", "❤", "🔥", "🎉", "🌹", "☀", "⛰"};

	/**
	 * Created on first use and shared by every screen; each initView rebinds it, so the screen
	 * that called it last is the one acted on.
	 */
	private static MyEmotionsUtil instance;

	private CallBack visibleCallBack;
	private EditOnTouchListener touchListener;
	private EditText edit;
	private LinearLayout cover;

	public static MyEmotionsUtil getInstance() {
		if (instance == null) {
			instance = new MyEmotionsUtil();
		}
		return instance;
	}

	public SpannableString getTextWithEmotion(Context context, CharSequence text) {
		// Adds no spans: the text comes back as written, with null becoming empty.
		return new SpannableString(text == null ? "" : text);
	}

	/** The prefix (a name) before the text. */
	public SpannableString getTextWithEmotion(Context context, String text, String prefix) {
		// A null prefix or text counts as empty, so the result reads "" + text, prefix + "", or
		// both.
		return getTextWithEmotion(context, (prefix == null ? "" : prefix) + (text == null ? "" : text));
	}

	/** The prefix (a name) in the given colour before the text. */
	public SpannableString getTextWithEmotion(Context context, String text, String prefix, String color) {
		SpannableString spannable = getTextWithEmotion(context, text, prefix);
		// The colour span covers exactly the prefix's characters; with a null or empty prefix no
		// span is added.
		int end = prefix == null ? 0 : prefix.length();
		if (end > 0)
			spannable.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannable;
	}

	public void setVisibleEmotion(CallBack callBack) {
		this.visibleCallBack = callBack;
	}

	public void setOnTouchListener(EditOnTouchListener listener) {
		this.touchListener = listener;
	}

	/** Binds the editor, the emotion button and the panel's layout (parent is not needed). */
	public void initView(final Activity activity, EditText edit, View button, LinearLayout cover, View parent) {
		this.edit = edit;
		this.cover = cover;
		if (cover != null) {
			// Clearing first means a second initView on the same layout holds one panel, not two;
			// the panel then starts hidden.
			cover.removeAllViews();
			cover.addView(panel(activity), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			cover.setVisibility(View.GONE);
		}
		if (button != null) {
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					show(!isShowing());
				}
			});
		}
		if (edit != null) {
			edit.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// A press on the editor closes an open panel. Returning false below lets the
					// editor still handle the touch itself.
					if (event.getAction() == MotionEvent.ACTION_DOWN && isShowing())
						show(false);
					if (touchListener != null)
						touchListener.onTouch(v, event);
					return false;
				}
			});
		}
	}

	private GridView panel(Context context) {
		GridView grid = new GridView(context);
		grid.setNumColumns(8);
		grid.setGravity(Gravity.CENTER);
		grid.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, EMOTIONS) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView text = (TextView) super.getView(position, convertView, parent);
				text.setGravity(Gravity.CENTER);
				return text;
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (edit != null) {
					// The selection can be -1 when the editor has none, so both ends are clamped
					// to 0. min and max order a selection made backwards, and replace then inserts
					// at the cursor or overwrites the selected text.
					int start = Math.max(edit.getSelectionStart(), 0);
					int end = Math.max(edit.getSelectionEnd(), 0);
					edit.getText().replace(Math.min(start, end), Math.max(start, end), EMOTIONS[position]);
				}
			}
		});
		return grid;
	}

	private boolean isShowing() {
		return cover != null && cover.getVisibility() == View.VISIBLE;
	}

	private void show(boolean visible) {
		if (cover == null)
			return;
		cover.setVisibility(visible ? View.VISIBLE : View.GONE);
		if (visibleCallBack != null) {
			MyTask task = new MyTask();
			// The callback learns the new state only from this result string.
			task.setresult(visible ? "VISIBLE" : "GONE");
			visibleCallBack.handler(task);
		}
	}

	/** Back closes an open panel first. */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && isShowing()) {
			show(false);
			// true consumes Back, so only a second press reaches the screen.
			return true;
		}
		return false;
	}

	public void dismissPopupWindow() {
		if (isShowing())
			show(false);
	}

	public void hideEmoj() {
		dismissPopupWindow();
	}

	public void onDestoy() {
		// Dropping the references stops the shared object from holding a closed screen's views.
		edit = null;
		cover = null;
		visibleCallBack = null;
		touchListener = null;
	}
}
