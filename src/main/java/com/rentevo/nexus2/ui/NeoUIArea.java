/*
 * Base class of the overlay's touch areas: a subclass handles touches and may draw, and the hidden
 * flag decides whether the controller passes events on.
 */
package com.rentevo.nexus2.ui;

import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * One touch area of the UI overlay. A hidden area gets no touches and is not drawn; mStatus is the
 * area's own state (0 when idle), reset when the UI status changes.
 */
public abstract class NeoUIArea {

	/**
	 * Starts hidden, so an area shows only after setIsHidden(false).
	 */
	public boolean mIsHidden = true;
	public int mStatus = 0;

	public void setIsHidden(boolean b) {
		mIsHidden = b;
	}

	/** Nothing to draw in the base; areas with art override it. */
	public void onDraw(Canvas canvas) {
	}

	public abstract boolean onTouchEvent(MotionEvent event);
}
