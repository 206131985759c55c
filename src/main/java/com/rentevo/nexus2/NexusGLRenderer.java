/*
 * Passes the GL surface's creation, resizes and frames to the engine through Natives. It is also
 * the static entry point UI classes use to send touches and keys.
 */
package com.rentevo.nexus2;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Hands the GL surface's life to the native engine and carries the UI's touch and key events to it.
 */
public class NexusGLRenderer implements GLSurfaceView.Renderer {

	/**
	 * Set by the constructor to the latest instance. It is null until the activity builds its
	 * renderer.
	 */
	public static NexusGLRenderer m_renderer;

	public NexusGLRenderer() {
		m_renderer = this;
	}

	/**
	 * Runs on the GL thread every time the surface and its context are created, so the engine is
	 * set up again after a context loss.
	 */
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		Natives.InitializeJNIGlobalRef();
		Natives.NativeInitDeviceInfo(NexusGLActivity.displayWidth, NexusGLActivity.displayHeight);
		Natives.NativeInitWithBufferSize(NexusGLActivity.gameScreenWidth, NexusGLActivity.gameScreenHeight);
		Natives.SetCletStarted(true);
	}

	public void onSurfaceChanged(GL10 gl, int w, int h) {
		Natives.NativeResize(w, h);
	}

	public void onDrawFrame(GL10 gl) {
		Natives.NativeRender();
	}

	/** type: 0 down, 1 up, 4 move (touch), 2 key down, 3 key up; x, y in game-screen units. */
	public void setTouchEvent(int type, int key, int x, int y) {
		Natives.handleCletEvent(type, key, x, y);
	}
}
