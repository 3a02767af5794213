/*
 * A custom View that draws PieItems as wedges around the centre of the area set by setGeometry.
 * Each wedge takes its radius from its item and its angle from its count divided by the total
 * count. While drawing, each item records its start and end angles, which getClickedItem later
 * uses to map a touch angle back to an item. mState controls drawing: setData marks the view
 * ready, and onDraw draws once and then marks it drawn.
 */
package com.evvotec.iaclea.piechart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

public class PieChartView extends View {
	private int mWidth, mHeight;
	private int mBgColor;
	
	/**
	 * WAIT, IS_READY_TO_DRAW or IS_DRAW. Only the ready state paints wedges, so a repeated onDraw
	 * paints none until setData or setState makes the view ready again.
	 */
	private int mState;
	private int mTotalCount;
	private int mMinWidth;
	
	RectF mOvals = new RectF();
	private float mStart, mSweep;

	// GRAPHS
	private Paint mBgPaints = new Paint();
	
	// DATA
	private List<PieItem> mDataArray;
	
	//GEOMETRY
	private static final float START_INC = 53;
	/**
	 * Degrees trimmed from each wedge's start to leave a gap. A 72-degree slice starting at 53 is
	 * drawn from 55 over 70 degrees.
	 */
	private static final float GAP = 2.0f;
	
	//INTERNAL
	private static final int WAIT = 0;
	private static final int IS_READY_TO_DRAW = 1;
	private static final int IS_DRAW = 2;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// Wedges are drawn only if setData has run since the last draw.
		if (mState == IS_READY_TO_DRAW) {
			canvas.drawColor(mBgColor);

			mBgPaints.setAntiAlias(true);
			mBgPaints.setStyle(Paint.Style.FILL);
			mBgPaints.setColor(0x88FF0000);
			mBgPaints.setStrokeWidth(0.5f);

			mStart = START_INC;
			

			for(int i = 0; i < mDataArray.size(); i++) {
				PieItem pieItem = mDataArray.get(i);		
				
				// Half the smaller side is the full radius; PieItem scales it by that crime's
				// campus-to-national ratio.
				float radius = pieItem.getRadius(mMinWidth/2);
				mOvals.set(mWidth/2-radius, mHeight/2-radius, mWidth/2+radius, mHeight/2+radius);
				Log.d(PieChartView.class.getName(), "Rectf l/r/b/t: " + mOvals.left + "/" + mOvals.right + "/" + mOvals.bottom + "/" + mOvals.top );
				mBgPaints.setColor(pieItem.getColor());
				// For example, 360 * (20 / 100) = 72 degrees. With the start at 53, five slices
				// run 53-125, 125-197, 197-269, 269-341 and 341-413.
				mSweep = 360 * ((float)pieItem.count / mTotalCount);
				canvas.drawArc(mOvals, mStart + GAP, mSweep - GAP, true, mBgPaints);

				pieItem.setRectf(mOvals);
				// Stores the untrimmed angles, so a tap in a gap still counts for the slice that
				// follows it.
				pieItem.setAngles(mStart, mStart + mSweep);
				
				mStart += mSweep;
			}
			
			mState = IS_DRAW;
		}
	}

	public PieChartView(Context context) {
		super(context);
		mState = WAIT;
		
		setDrawingCacheEnabled(true);
	}

	public PieChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mState = WAIT;
		
		setDrawingCacheEnabled(true);
	}

	public void setGeometry(int width, int height) {
		mWidth = width;
		mHeight = height;
		mMinWidth = Math.min(mWidth, mHeight);
	}

	public void setSkinParams(int bgColor) {
		mBgColor = bgColor;
	}
	

	/**
	 * Counts are divided by totalCount, so it must not be zero. Five counts of 20 with a total of
	 * 100 fill the circle exactly.
	 */
	public void setData(List<PieItem> data, int totalCount) {
		mDataArray = data;
		mTotalCount = totalCount;
		mState = IS_READY_TO_DRAW;
	}
	
	public void setState(int state) {
		mState = state;
	}
	
	public PieItem getClickedItem(MotionEvent event) {
		// Offsets from the centre of the view's current bounds.
		float relX = event.getX() - (getRight() - getLeft()) * 0.5f;
		float relY = event.getY() - (getBottom() - getTop()) * 0.5f;
		
		// Angle of the touch point around the view centre, mapped to 0..360 degrees
		float angleInRad = (float)Math.atan2(-relY, -relX);
		// Measured clockwise from the right, as drawArc measures: a tap straight below the centre
		// gives 90 and a tap straight left gives 180.
		int degree = (int)((angleInRad + Math.PI) * 180.0 / Math.PI);

		PieItem pi = null;
		// The first match wins, so a degree on a shared boundary goes to the earlier slice.
		for (int i = 0; i < mDataArray.size(); i++) {
			pi = mDataArray.get(i);
			
			if (pi.isIn(degree)) {
				return pi;
			}
		}
		
		return null;
	}
}
