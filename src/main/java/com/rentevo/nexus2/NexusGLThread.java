/*
 * A plain thread that paces rendering. The activity starts one per resume and stops it on pause.
 */
package com.rentevo.nexus2;

import android.opengl.GLSurfaceView;

/**
 * Drives the frames while the activity runs: asks the GL view (rendering when dirty) for a frame,
 * then sleeps to keep the frame rate that the engine sets through Natives.SetSpeed.
 */
public class NexusGLThread extends Thread {

	/**
	 * Static, so a rate the engine sets also holds for later threads. It must stay above 0,
	 * because run divides by it.
	 */
	private static int fps = 30;

	private final GLSurfaceView glView;
	private volatile boolean running = true;

	public NexusGLThread(GLSurfaceView view) {
		glView = view;
	}

	public static void SetFPS(int _fps) {
		fps = _fps;
	}

	public void run() {
		while (running) {
			glView.requestRender();
			try {
				// Integer division: at 30 the sleep is 33 ms, which gives slightly more than 30
				// requests a second.
				sleep(1000 / fps);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	public void finish() {
		running = false;
		// The interrupt wakes a sleeping loop at once.
		interrupt();
	}
}
