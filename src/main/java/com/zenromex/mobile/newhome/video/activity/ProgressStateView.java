/*
 * Compound view that inflates circle_progress_view into itself, showing a circular progress ring,
 * a percent label, a notice text and a close control. Every constructor calls init, which must run
 * before any setter because the setters use the views it finds. Only the four-argument constructor
 * reads a title from the videoProgress styled attributes.
 */
package com.zenromex.mobile.newhome.video.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenromex.mobile.R;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.view.CircleProgressView;

public class ProgressStateView extends RelativeLayout {
	
	private CircleProgressView circleProgressView;
	private Context mContext;
	private View closeView;
	private TextView tv;
	private String title;
	private TextView progress_tv;
	private int progress;
	private View.OnClickListener cancleListener;

	public ProgressStateView(Context context) {
		super(context);
		init(context);
	}

	public ProgressStateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ProgressStateView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public ProgressStateView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		// The title is read from index 0 of the videoProgress attributes and applied only if it is
		// non-empty, after init has created the text view.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.videoProgress, 0, 0);
		title = typedArray.getString(0);
		typedArray.recycle();
		init(context);
		if(Common.notEmpty(title))
			tv.setText(title);
	}
	
	/**
	 * No range is enforced here; for example 42 updates the ring and shows "42%".
	 */
	public void setProgress(int p)
	{
		progress = p;
		circleProgressView.setProgress(p);
		progress_tv.setText(progress + "%");
	}
	
	/**
	 * The listener is stored and also attached to the close image, so taps there call it.
	 */
	public void setOnCancleListener(OnClickListener listener)
	{
		cancleListener = listener;
		closeView.setOnClickListener(listener);
	}
	
	public void setNoticeText(String text)
	{
		tv.setText(text);
	}
	
	private void init(Context context)
	{
		mContext = context;
		
		View v = View.inflate(mContext, R.layout.circle_progress_view, this);
		
		circleProgressView = (CircleProgressView)v.findViewById(R.id.cpv);
		
		closeView = v.findViewById(R.id.close_img);
		
		tv = (TextView)v.findViewById(R.id.tv);
		progress_tv = (TextView)v.findViewById(R.id.progress_tv);
		
	}

}
