/*
 * Turns each stroke on the gesture overlay into a name for the engine. When a stroke ends and
 * simple flings are on, its straight-line distance and speed can make it a four-way fling.
 * Otherwise, when custom gestures are on, a library match may name it. The name stays until
 * initGestureName clears it, and a stroke that matches nothing leaves the old name in place.
 */
package com.rentevo.nexus2;

import android.content.Context;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.gesture.Prediction;
import android.os.Environment;
import android.view.MotionEvent;

import com.rentevo.advena.global.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Names the one-stroke gestures drawn over the game: a simple fling by its direction, or the best
 * match in the gesture library (the shipped one, or GestureBuilder's file on external storage).
 * The engine polls the last name through Natives.
 */
public class NexusTouch implements GestureOverlayView.OnGestureListener {

	/**
	 * Static flags, shared by every instance.
	 */
	private static boolean bCheckGestureBuilder = false;
	private static boolean bUseCustomeGesture = false;

	private final Context mContext;
	private final GestureOverlayView mOverlay;

	private String mGestureName = "";
	private boolean bSimpleFling = false;
	private int mFlingVelocity;
	private int mFlingDistance;
	private MotionEvent mStart;

	public NexusTouch(Context context, GestureOverlayView overlay) {
		mContext = context;
		mOverlay = overlay;
		// Disabled until setGestureEnable(true), so at first the overlay takes no strokes.
		mOverlay.setEnabled(false);
		mOverlay.addOnGestureListener(this);
	}

	public static void SetCheckGestureBuilder(boolean b) {
		bCheckGestureBuilder = b;
	}

	public static void SetCheckUseCustomeGesture(boolean b) {
		bUseCustomeGesture = b;
	}

	public void setGestureEnable(boolean b) {
		mOverlay.setEnabled(b);
	}

	public String getGestureName() {
		return mGestureName;
	}

	public void initGestureName() {
		mGestureName = "";
	}

	/** A stroke at least nDis pixels long and nVel pixels a second fast counts as a fling. */
	public void setSimpleFling(boolean b, int nVel, int nDis) {
		bSimpleFling = b;
		mFlingVelocity = nVel;
		mFlingDistance = nDis;
	}

	public void setShowGestureLine(boolean b) {
		mOverlay.setGestureVisible(b);
	}

	public void onGestureStarted(GestureOverlayView overlay, MotionEvent event) {
		// A copy, because the framework may reuse the event object after the callback returns.
		mStart = MotionEvent.obtain(event);
	}

	public void onGesture(GestureOverlayView overlay, MotionEvent event) {
	}

	public void onGestureEnded(GestureOverlayView overlay, MotionEvent event) {
		float dx = event.getX() - mStart.getX();
		float dy = event.getY() - mStart.getY();
		float distance = (float) Math.hypot(dx, dy);
		// Pixels per second: 300 pixels in 150 ms gives 2000.
		float velocity = distance * 1000f / (event.getEventTime() - mStart.getEventTime());

		if (bSimpleFling && distance >= mFlingDistance && velocity >= mFlingVelocity) {
			// Ties go to the vertical branch. Screen y grows downward, so a positive dy means
			// DOWN.
			if (Math.abs(dx) > Math.abs(dy)) {
				mGestureName = dx > 0 ? "RIGHT" : "LEFT";
			} else {
				mGestureName = dy > 0 ? "DOWN" : "UP";
			}
		} else if (bUseCustomeGesture) {
			recognize(overlay.getGesture());
		}
	}

	public void onGestureCancelled(GestureOverlayView overlay, MotionEvent event) {
	}

	private void recognize(Gesture gesture) {
		GestureLibrary library;
		if (bCheckGestureBuilder) {
			// The library is loaded from storage again on every stroke.
			library = GestureLibraries.fromFile(new File(Environment.getExternalStorageDirectory(), "gestures"));
		} else {
			library = GestureLibraries.fromRawResource(mContext, R.raw.gestures);
		}
		// A library that fails to load leaves the name unchanged.
		if (!library.load()) {
			return;
		}
		ArrayList<Prediction> predictions = library.recognize(gesture);
		// Predictions come best first, and the top one counts only with a score above 1.0.
		if (predictions.size() > 0 && predictions.get(0).score > 1.0) {
			mGestureName = predictions.get(0).name;
		}
	}
}
