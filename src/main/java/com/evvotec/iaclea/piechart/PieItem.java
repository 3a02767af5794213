/*
 * One pie slice: its crime data, its share count, and the angles and bounds that PieChartView
 * records while drawing it. getRadius sizes the wedge from the campus-to-national ratio, and isIn
 * answers the angle hit test, including for a slice that wraps past 360.
 */
package com.evvotec.iaclea.piechart;

import android.annotation.SuppressLint;
import android.graphics.RectF;
import android.util.FloatMath;

import com.evvotec.iaclea.model.CrimePieObject;

public class PieItem {
	public CrimePieObject crimeObject;
	public int count;
	public float startingAngle;
	public float endingAngle;
	
	private RectF rectf;
	private boolean crossTheEdge = false;
	
	private static final float BASIC_RADIUS_MULTIPLIER = 0.56f;
	private static final float MIN_RADIUS = 0.30f;
	private static final float MAX_RADIUS = 0.92f;
		
	@SuppressLint("FloatMath")
	public float getRadius(int circumferenceRadius) {
		float radius = 0.0f;

		float proportion = crimeObject.getCampusValue() / crimeObject.getNationalValue();
		if (proportion > 0.0f && proportion < MIN_RADIUS) proportion = MIN_RADIUS;
		// Uses the square root so the wedge's area, not its radius, follows the ratio. A ratio of
		// 1 gives 0.56 of the full radius; 4 gives 1.12, which is capped to 0.92; 0.1 is first
		// raised to 0.3, giving about 0.31. A ratio of zero stays zero, so that wedge is not
		// visible.
		radius = circumferenceRadius * BASIC_RADIUS_MULTIPLIER * FloatMath.sqrt(proportion);
		if (radius > circumferenceRadius * MAX_RADIUS)
			radius = circumferenceRadius * MAX_RADIUS;
		else if (radius > 0.0f && radius < circumferenceRadius * MIN_RADIUS)
			radius = circumferenceRadius * MIN_RADIUS;
		
		return radius;
	}
	
	/**
	 * An end angle past 360 is wrapped: 341 to 413 is stored as 341 to 53 and marked as crossing
	 * the edge.
	 */
	public void setAngles(float startingAngle, float endingAngle) {
		this.startingAngle = startingAngle;
		if (endingAngle > 360f) {
			this.endingAngle = endingAngle - 360f;
			crossTheEdge = true;
		}
		else {
			this.endingAngle = endingAngle;
		}
			
	}
	
	public boolean isIn(int degree) {
		boolean isIn = false;
	
		// A wrapped slice from 341 to 53 contains both 350 and 20, so either bound alone is
		// enough.
		if (crossTheEdge) {
			isIn = (degree >= startingAngle || degree <= endingAngle);
		}
		else {
			isIn = (degree >= startingAngle && degree <= endingAngle);
		}
		
		return isIn;
	}

	public RectF getRectf() {
		return rectf;
	}

	public void setRectf(RectF rectf) {
		this.rectf = rectf;
	}
	
	public int getColor() {
		return crimeObject.getColor();
	}
}
