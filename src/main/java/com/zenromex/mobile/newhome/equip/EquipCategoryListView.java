/*
 * ListView that paints the dot_down drawable at its right edge in onDraw.
 */
package com.zenromex.mobile.newhome.equip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ListView;

import com.zenromex.mobile.R;

/**
 * 商品分类列表上的小圆点
 */

public class EquipCategoryListView extends ListView {
	private Bitmap dot;
	private Paint paint;
	private int dotX , dotY;
	private Context mContext;


	/**
	 * Both constructors store the context before init, which loads the bitmap through it.
	 */
	public EquipCategoryListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}


	public EquipCategoryListView(Context context) {
		super(context);
		this.mContext = context;
		init();

	}

	public void setPositin(int selectIndex , int index){
	}

	/**
	 * Decodes the bitmap once per view and keeps it with the Paint for every draw.
	 */
	private void init(){
		paint = new Paint();
		dot = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.dot_down);

	}


	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn when decoding returned null.
		if(dot != null){
			// Position is recomputed on each draw from the current width, so it follows resizes.
			int width = this.getWidth();
			int dotWidth = dot.getWidth();
			// Right-aligns the dot. For example, width 300 and dot width 20 give 280. dotY is
			// never assigned, so the dot is drawn at y 0.
			dotX = width - dotWidth;
			canvas.drawBitmap(dot, dotX, dotY, paint);
		}

	}

}
