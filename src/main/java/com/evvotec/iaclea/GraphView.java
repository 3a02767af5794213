/*
 * Draws a line chart of float values. setPoints turns each value into a point whose x is its index
 * and whose y is a scaled height, then invalidates. onDraw then paints the axes, the connecting
 * line, baseline ticks with year labels, dashed drop lines and a labelled bubble for each value.
 * setPoints must run before the first draw, because onDraw reads points.size() and values without
 * checks on every path. Both methods pass pixel constants through convertPixelsToDp and draw with
 * the results directly.
 */
package com.evvotec.iaclea;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.evvotec.iaclea.utils.PixelDPUtil;

import java.util.ArrayList;
import java.util.Collections;

public class GraphView extends View {
	private ArrayList<Float> values;
	private ArrayList<PointF> points;
	
	/**
	 * Baseline y shared by setPoints and onDraw. setPoints resets it to 350 on each call.
	 */
	private float POINT_Y = 350;
	
	/**
	 * Top margin: the largest value is plotted at this y.
	 */
	private static final float MAX_Y = 50f;

	public GraphView(Context context) {
		super(context);
	}

	public GraphView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ArrayList<PointF> getPoints() {
		return points;
	}

	public void setPoints(Context c, ArrayList<Float> values) {
		this.values = values;
		
		// Collections.max throws NoSuchElementException on an empty list, so values must hold at
		// least one entry.
		float max = Collections.max(values);
		
		
		// y has to be scaled according to maximum value and screen size

		POINT_Y = 350;
		
		// Span between the top margin and the baseline: 350 - 50 = 300 before conversion.
		float usefulY = (POINT_Y - MAX_Y);
				
		float y;
		float yInDp = PixelDPUtil.convertPixelsToDp(usefulY, getContext());		
		
		ArrayList<PointF> pts = new ArrayList<>();
		
		for(int i = 0; i < values.size(); i++) {			
			
			float x = i;
			float val = values.get(i);

			// Gives the same result the formula below would for val == max. With a 1:1 conversion
			// yInDp is 300, so max goes to y 50 and a quarter of max goes to 300 - 75 + 50 = 275.
			if (val == max) {
				y = PixelDPUtil.convertPixelsToDp(MAX_Y, getContext());
			} else {
				// Screen y grows downward, so larger values get a smaller y. Half of max gives
				// yInDp/2 below the top, and a zero value lands on the axis.
				y = yInDp - (val * yInDp / max) + PixelDPUtil.convertPixelsToDp(MAX_Y, getContext());
			}
			
			PointF p = new PointF(x, y);
			pts.add(p);			
		}
		
		points = pts;
		
		invalidate();
	}
	

	@SuppressLint("DrawAllocation")
	@Override
	public void onDraw(Canvas canvas) {

		Paint paint = new Paint() {
			{
				setStyle(Paint.Style.STROKE);
				setStrokeCap(Paint.Cap.ROUND);
				setStrokeWidth(4);
				setAntiAlias(true);
				setFakeBoldText(false);
				setTextSize(25);
				setTextAlign(Paint.Align.CENTER);
				setColor(Color.BLACK);
			}
		};
		
		//draw axis
		
		Path axisPath = new Path();
		
		// The gap between points is a fifth of the view width, integer-divided before conversion.
		float separation = PixelDPUtil.convertPixelsToDp(getWidth() / 5, getContext()); 
		
		float firstX = PixelDPUtil.convertPixelsToDp(40, getContext());
		
		float heightInDp = PixelDPUtil.convertPixelsToDp(POINT_Y, getContext());	
		
		// The axis runs from firstX, used as both the left edge and the top, down to the baseline
		// and then right to the last point's x.
		PointF p1 = new PointF(firstX, firstX);
		PointF p2 = new PointF(firstX, heightInDp);
		PointF p3 = new PointF(firstX + (points.size()-1) * separation, heightInDp);
		
		axisPath.moveTo(p1.x, p1.y);
		axisPath.lineTo(p2.x, p2.y);
		axisPath.lineTo(p3.x, p3.y);
		
		canvas.drawPath(axisPath, paint);
		
		paint.setStrokeWidth(8);
		paint.setColor(getResources().getColor(R.color.line));

		
		//draw points
		Path valuesPath = new Path();
		boolean first = true;
		
		Log.d(GraphView.class.getName(), "WIDHT:"+getWidth());
		Log.d(GraphView.class.getName(), "SEPARATION:"+separation);
		
		if(points != null) {
			for (PointF point : points) {
				float x, y;
	
				// The first point is moved to rather than lined to. Its x of 0 gives firstX either
				// way.
				if(first) {
					x = firstX;
					y = point.y;
					first = false;
					valuesPath.moveTo(x, y);
				} else {
					x = firstX + point.x * separation;
					y = point.y;
					valuesPath.lineTo(x, y);
				}
			}
	
		}
		
		canvas.drawPath(valuesPath, paint);
		
		paint.setStrokeWidth(4);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.FILL);
		
		
		// Puts a tick dot on the baseline under each point. The next loop labels each tick 40
		// below with 2006 plus its index, centred by the paint's CENTER alignment.
		for (int x=0; x < points.size(); x++) {
			canvas.drawCircle(firstX + x * separation, heightInDp, 5, paint);
		}
		
		for (int x=0; x < points.size(); x++) {
			canvas.drawText(""+(2006+x), firstX + x * separation, heightInDp + 40, paint);
		}
		
		if(points != null) {
			for (int x=0; x < points.size(); x++) {
				PointF point = points.get(x);
				float xPos;
				float yPos;

				xPos = firstX + x * separation;
				yPos = point.y;
				
				// The first point sits over the vertical axis, so only later points get a dashed
				// line down to the baseline, 10 on and 20 off.
				if(x > 0) {
					paint.setStrokeWidth(2);
					paint.setStyle(Paint.Style.STROKE);
					paint.setPathEffect (new DashPathEffect(new float[] {10, 20}, 0));
					
					Path pth = new Path();
					
					pth.moveTo(xPos, yPos);
					pth.lineTo(xPos, heightInDp);
					
					canvas.drawPath(pth, paint);
				}
				
				// Clears the dash and restores fill before the bubble. The bubble is a white dot,
				// then a tinted disc of radius 15 drawn over it, then a gray ring of the same
				// radius.
				paint.setStrokeWidth(4); 
				paint.setPathEffect (null);
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(Color.WHITE);
				canvas.drawCircle(xPos, yPos, 5, paint);
				paint.setColor(getResources().getColor(R.color.instructions_text_with_opacity));
				canvas.drawCircle(xPos, yPos, 15, paint);
				paint.setStrokeWidth(2);
				paint.setStyle(Paint.Style.STROKE);
				paint.setColor(Color.GRAY);
				canvas.drawCircle(xPos, yPos, 15, paint);
				paint.setStrokeWidth(4);
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(Color.BLACK);
				
				// Prints the raw value, not its scaled y, 25 (converted) above the bubble centre.
				String value = ""+String.valueOf(values.get(x));
				
				/* values drawn next to bubbles */
				canvas.drawText(value, xPos, yPos - PixelDPUtil.convertPixelsToDp(25, getContext()), paint);
				paint.setStyle(Paint.Style.STROKE);
						
			}
		}
		
			
		
	}
}
