/*
 * Base class of the game's UI overlay view. Subclasses fill the area list, hide everything and
 * show what a status needs, and changeUIStatus runs those steps in order. Every touch goes to each
 * shown area. The class also holds the typed text and number that the edit fields update, and it
 * maps Android key codes to the engine's codes.
 */
package com.rentevo.nexus2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.rentevo.nexus2.Natives;

/**
 * The UI overlay above the GL view: keeps the UI status that the engine switches, the touch areas
 * drawn over the game and what the player typed.
 */
public abstract class NeoUIControllerView extends View implements Natives.UIListener {

	protected int uiStatus;
	protected NeoUIAreaList subViews = new NeoUIAreaList();

	public String textInputed = "";
	public String numberInputed = "";

	public NeoUIControllerView(Context context) {
		super(context);
	}

	public NeoUIControllerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public abstract void onInitialize();

	public abstract void hideAllUI();

	public abstract void setUIState();

	public void addSubView(NeoUIArea area) {
		subViews.add(area);
	}

	/** Hides every area, then lets setUIState show what the new status needs, then redraws. */
	public void changeUIStatus(int status) {
		hideAllUI();
		uiStatus = status;
		setUIState();
		// postInvalidate rather than invalidate, so the status can be switched from a thread other
		// than the UI thread.
		postInvalidate();
	}

	/** Hands the event to every shown area. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		for (int i = 0; i < subViews.getElemetsSize(); i++) {
			NeoUIArea area = subViews.getElement(i);
			if (!area.mIsHidden) {
				// Every shown area gets the event, in the order the areas were added, wherever the
				// touch lands. Their return values are ignored.
				area.onTouchEvent(event);
			}
		}
		// Returning true keeps the move and up events coming to this view after a down.
		return true;
	}

	/** The key code the engine knows: digits as characters, the pad and soft keys as -1 to -8. */
	public int getHalKeyCode(int keyCode) {
		if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
			// KEYCODE_5 gives '5', character code 53.
			return '0' + keyCode - KeyEvent.KEYCODE_0;
		}
		switch (keyCode) {
			case KeyEvent.KEYCODE_STAR:
				return '*';
			case KeyEvent.KEYCODE_POUND:
				return '#';
			case KeyEvent.KEYCODE_DPAD_UP:
				return -1;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				return -2;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				return -3;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				return -4;
			case KeyEvent.KEYCODE_DPAD_CENTER:
			case KeyEvent.KEYCODE_ENTER:
				return -5;
			case KeyEvent.KEYCODE_MENU:
				return -6;
			case KeyEvent.KEYCODE_BACK:
				return -7;
			case KeyEvent.KEYCODE_DEL:
				return -8;
			default:
				// Keys not listed pass through as the raw Android code.
				return keyCode;
		}
	}
}
