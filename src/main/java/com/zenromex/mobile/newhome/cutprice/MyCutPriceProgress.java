/*
 * A price-cutting progress bar with start, half and end markers, a clip-drawable fill, and a "已砍"
 * amount tag with an arrow that slides along the bar. setPrice parses four amounts, sizes the two
 * bar segments from the ratio of end to half, colours the markers that have been reached, and then
 * places the fill and the tag. setCutPast switches the bar to the expired palette and places the
 * fill and tag again. Both methods share the four prices and isInvalid, so setPrice should run
 * first: setCutPast colours the markers from whatever priceCurrent already holds.
 */
package com.zenromex.mobile.newhome.cutprice;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenromex.mobile.R;
import com.zenromex.mobile.util.Common;
import com.zenromex.mobile.util.DoubleUtil;

public class MyCutPriceProgress extends LinearLayout {

	private Context mContext;

	private View view;

	private double priceStart;
	private double priceHalf;
	private double priceEnd;
	private double priceCurrent;

	// 开始描绘进度的view
	private View viewLine, tagLine;
	// 已请点的view
	private TextView tvCutPrice;
	// 未滑动到已请点的view
	private View tagLine1;
	private View arrowLine, arrowLine1;

	private View viewStart;
	private View viewHalf;
	private View viewEnd;

	// 中间的两个布局
	private View layoutLine1, layoutLine2;

	private TextView tvHalf, tvEnd;

	private View priceLine;
	private View priceLine1;

	private ClipDrawable drawableLine1;
	private ClipDrawable drawableLine2;

	private ImageView imgCutDownArrow;

	// 是否是已过期
	private boolean isInvalid;

	/**
	 * Palette selectors passed to every colouring helper: COLORBG is the idle track, COLORORANGE
	 * is the active accent and COLORINVALID is the expired grey.
	 */
	private final int COLORBG = 0;
	private final int COLORORANGE = 1;
	private final int COLORINVALID = 2;

	public MyCutPriceProgress(Context context) {
		super(context, null);
		init(context);
	}
	public MyCutPriceProgress(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs, 0);
		init(context);
	}

	public MyCutPriceProgress(Context context, @Nullable AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		mContext = context;

		// The layout is inflated without a parent and added below as the single full-width child,
		// so every lookup goes through this inflated view.
		view = View.inflate(mContext, R.layout.my_cut_price_progress, null);

		tagLine = 			view.findViewById(R.id.tagLine);
		tvCutPrice = 		(TextView) view.findViewById(R.id.tvCutPrice);
		tagLine1 = 			view.findViewById(R.id.tagLine1);
		arrowLine = 		view.findViewById(R.id.arrowLine);
		arrowLine1 = 		view.findViewById(R.id.arrowLine1);

		viewStart = 		view.findViewById(R.id.viewStart);
		viewLine = 			view.findViewById(R.id.viewLine);
		viewHalf = 			view.findViewById(R.id.viewHalf);
		layoutLine1 = 		view.findViewById(R.id.layoutLine1);
		layoutLine2 = 		view.findViewById(R.id.layoutLine2);
		viewEnd = 			view.findViewById(R.id.viewEnd);
		priceLine = 		view.findViewById(R.id.priceLine);
		tvHalf = 			(TextView) view.findViewById(R.id.tvHalf);
		priceLine1 = 		view.findViewById(R.id.priceLine1);
		tvEnd = 			(TextView) view.findViewById(R.id.tvEnd);

		imgCutDownArrow = 	(ImageView) view.findViewById(R.id.imgCutDownArrow);

		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * A value other than the three palette constants leaves the background unchanged.
	 */
	private void setViewColor(View view, int color){
		if (color == COLORINVALID) {
			view.setBackgroundColor(getResources().getColor(R.color.cut_protress_past));
		} else if (color == COLORORANGE){
            view.setBackgroundColor(getResources().getColor(R.color.cut_progress_color));
        } else if (color == COLORBG) {
            view.setBackgroundColor(getResources().getColor(R.color.cut_progress_bg));
        }
	}

	private void setTextViewColor(TextView tv, int color) {
		// The idle and expired states share the same grey text; only the orange state uses the
		// accent colour.
		if (color == COLORINVALID || color == COLORBG) {
			tv.setTextColor(getResources().getColor(R.color.cut_text_gray));
		} else if (color == COLORORANGE) {
			tv.setTextColor(getResources().getColor(R.color.cut_progress_color));
		}
	}

	/**
	 * ui上面的小体机
	 * @param view
	 */
	private void setArrowColor(View view, int color) {
		// Markers get a drawable resource rather than a flat colour; a value that matches none of
		// the three leaves the current background in place.
		if (color == COLORINVALID) {
			view.setBackgroundResource(R.drawable.cut_round_invalid);
		} else if (color == COLORORANGE) {
			view.setBackgroundResource(R.drawable.cut_round_orange);
		} else if (color == COLORBG) {
			view.setBackgroundResource(R.drawable.cut_round_bg);
		}
	}

	private void colorStartArrow(int color) {
		setArrowColor(viewStart, color);
	}

	private void colorHalfArrow(int color) {
		setArrowColor(viewHalf, color);
		setTextViewColor(tvHalf, color);
	}

	private void colorEndArrow(int color) {
		setArrowColor(viewEnd, color);
		setTextViewColor(tvEnd, color);
	}

	private void colorLine1(int color) {
		// Only the expired and orange cases are handled, so passing COLORBG leaves the fill
		// unchanged. Both resources must be clip drawables, because setPricePosition casts the
		// fill background to ClipDrawable.
		if (color == COLORINVALID) {
			viewLine.setBackgroundResource(R.drawable.clip_cut_price_progress_invalid);
		} else if (color == COLORORANGE) {
			viewLine.setBackgroundResource(R.drawable.clip_cut_price_progress);
		}
	}

	public void setCutPast(boolean invalid) {
		isInvalid = invalid;

		// In expired mode, a marker that has been reached (current ≥ its threshold) turns expired
		// grey and one that has not takes the idle colours. The start marker, fill, tag and arrow
		// always turn expired.
		if (invalid) {


			if (priceCurrent >= priceHalf) {
				colorHalfArrow(COLORINVALID);
			} else {
				colorHalfArrow(COLORBG);
			}

			if (priceCurrent >= priceEnd) {
				colorEndArrow(COLORINVALID);
			} else {
				colorEndArrow(COLORBG);
			}

			colorStartArrow(COLORINVALID);

			colorLine1(COLORINVALID);

			setViewColor(tvCutPrice, COLORINVALID);

			imgCutDownArrow.setImageResource(R.drawable.cut_arrow_invalid);

		} else {
            // The active branch recolours only the start marker, fill, tag and arrow; the half and
            // end marker colours are left to setProgressColor.
            colorLine1(COLORORANGE);

			imgCutDownArrow.setImageResource(R.drawable.cut_arrow);

			setViewColor(tvCutPrice, COLORORANGE);

            colorStartArrow(COLORORANGE);
        }

		// 设置金额显示的位置
		setPricePosition();
	}

	public void setPrice(String priceStart1, String priceHalf1, String priceEnd1, String priceCurrent1) {
		// The labels below show the raw strings, so they match the input exactly, while the parsed
		// doubles drive the geometry.
		this.priceStart = Common.string2Double(priceStart1);
		this.priceHalf = Common.string2Double(priceHalf1);
		this.priceEnd = Common.string2Double(priceEnd1);
		this.priceCurrent = Common.string2Double(priceCurrent1);

		tvHalf.setText("¥" + priceHalf1);
		tvEnd.setText("¥" + priceEnd1);
		tvCutPrice.setText("已砍 ¥" + priceCurrent1);

		// 设置两个布局的百分比
		setPriceProgressHalf();

		// 设置参与进度的颜色
		setProgressColor();

		setPricePosition();
	}

	/**
	 * 设置两个布局的百分比
	 */
	private void setPriceProgressHalf() {

		// If half is not below end, a toast is shown and the segment weights keep their earlier
		// values. mContext is cast to Activity here, so this view must be built with an Activity
		// context.
		if (priceHalf >= priceEnd)
			 {
			Common.toast((Activity) mContext, "价格有错");
			return;
		}

		float w1 = 0f;
		float w2 = 1f;
		// For example, half 20 and end 50 give a ratio of about 2.5, so the weights become 1 and
		// 1.5 and the half marker sits at 40% of the width, which matches 20/50. If half is 0 or
		// less, the first segment gets zero width and the second fills the whole bar.
		if (priceHalf > 0) {
			w1 = 1;
			w2 = (float) (Float.parseFloat(DoubleUtil.getInfo(priceEnd / priceHalf) + "") - 1);
		}

		// The two bar segments and the two thin price lines below them get the same weights, so
		// the half label lines up under its marker.
		int pringBoard = getResources().getDimensionPixelSize(R.dimen.cut_progress_bar_height);
		layoutLine1.setLayoutParams(new LinearLayout.LayoutParams(0, pringBoard, w1));
		layoutLine2.setLayoutParams(new LinearLayout.LayoutParams(0, pringBoard, w2));
		priceLine.setLayoutParams(new LinearLayout.LayoutParams(0, Common.dip2px(1), w1));
		priceLine1.setLayoutParams(new LinearLayout.LayoutParams(0, Common.dip2px(1), w2));
	}

	/**
	 * 设置背景色
	 */
	private void setProgressColor() {

		// This is skipped when expired, so the marker colours chosen by setCutPast are not
		// overwritten by the orange ones.
		if (isInvalid) return;
		if (priceCurrent >= priceHalf) {
			colorHalfArrow(COLORORANGE);
		} else {
			colorHalfArrow(COLORBG);
		}

		if (priceCurrent >= priceEnd) {
			colorEndArrow(COLORORANGE);
		} else {
			colorEndArrow(COLORBG);
		}
	}

	/**
	 * 设置层级
	 */
	private void setPricePosition() {
		// 结束权重
		double priceEndQuan = priceEnd / priceCurrent;

        // The cast requires viewLine's background to be a ClipDrawable. Its level runs from 0
        // (empty) to 10000 (full).
        ClipDrawable drawable = (ClipDrawable) viewLine.getBackground();

		float flags = 1f;
		float flagCut = 0f;

		// With end 50 and current 20, the level is 4000, the ratio is 2.5 and flagCut is 1.5. The
		// spacers before and after the tag then split 1 : 1.5, which puts the tag at 40% and lines
		// it up with the fill edge. At or beyond the end, flagCut stays 0 and the tag sits at the
		// far right. At 0 or below, the ratio (infinite when current is 0) is not used: the
		// weights flip and the tag sits at the start.
		if (priceCurrent >= priceEnd) {
			drawable.setLevel(10000);
		} else if (priceCurrent <= 0) {
			flagCut = 1f;
			flags = 0f;
			drawable.setLevel(0);

		} else {
			flagCut = Float.parseFloat(DoubleUtil.getInfo(priceEndQuan) + "") - 1;
			drawable.setLevel((int) (10000 * priceCurrent / priceEnd));

		}
		// The tag spacers and the arrow spacers get the same weights, so the amount label and its
		// arrow move together.
		tagLine.setLayoutParams(new LinearLayout.LayoutParams(0, 1, flags));
		tagLine1.setLayoutParams(new LinearLayout.LayoutParams(0, 1, flagCut));

		arrowLine.setLayoutParams(new LinearLayout.LayoutParams(0, 1, flags));
		arrowLine1.setLayoutParams(new LinearLayout.LayoutParams(0, 1, flagCut));
	}

}
