/*
 * Maps each down, move and up on the overlay to an engine touch code, scales its point from
 * display pixels to the game's screen and passes it to the renderer.
 */
package com.rentevo.advena.ui;

import android.view.MotionEvent;

import com.rentevo.nexus2.NexusGLActivity;
import com.rentevo.nexus2.NexusGLRenderer;
import com.rentevo.nexus2.ui.NeoUIArea;

/**
 * The area over the whole screen that hands touches to the engine in game-screen units:
 * 0 down, 4 move, 1 up. mStatus is 1 while pressed.
 */
public class UIFullTouch extends NeoUIArea {

	public void initialize() {
		mStatus = 0;
		setIsHidden(false);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int type;
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				type = 0;
				mStatus = 1;
				break;
			case MotionEvent.ACTION_MOVE:
				type = 4;
				break;
			case MotionEvent.ACTION_UP:
				type = 1;
				mStatus = 0;
				break;
			default:
				return false;
		}
		// Only getX is cast to int, and the scaling that follows is integer math: a touch at x 800
		// on a 1280-wide display gives 800 * 480 / 1280 = 300.
		int x = (int) event.getX() * NexusGLActivity.gameScreenWidth / NexusGLActivity.displayWidth;
		int y = (int) event.getY() * NexusGLActivity.gameScreenHeight / NexusGLActivity.displayHeight;
		NexusGLRenderer.m_renderer.setTouchEvent(type, 0, x, y);
		return true;
	}
}
