package com.rentevo.nexus2;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Starts the game as the launcher does and plays the engine's part, calling Natives as JNI does. */
public final class Game {

	public static NexusGLActivity start() {
		ShadowNatives.calls.clear();
		Natives.language = 0;
		Natives.reserveMenu = false;
		Natives.setPurchaseChange(0);
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		NexusGLActivity activity = Robolectric.buildActivity(NexusGLActivity.class).setup().get();
		idle();
		return activity;
	}

	/** Calls Natives' method by name, private ones included, as the engine does. */
	public static Object engine(String name, Object... args) {
		try {
			for (Method m : Natives.class.getDeclaredMethods()) {
				if (m.getName().equals(name) && m.getParameterCount() == args.length) {
					m.setAccessible(true);
					Object result = m.invoke(null, args);
					idle();
					return result;
				}
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		throw new IllegalArgumentException(name);
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static boolean shown(int id) {
		return NexusGLActivity.myActivity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	public static void touch(View view, int action, float x, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
		idle();
	}

	/** A whole tap: down, a move and up, as a finger gives it. */
	public static void tap(View view) {
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
			touch(view, action, 5, 5);
		}
	}

	public static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		idle();
	}

	public static Object field(Class<?> owner, String name, Object target) {
		try {
			Field f = owner.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(target);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
