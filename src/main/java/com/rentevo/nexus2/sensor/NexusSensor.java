/*
 * Turns accelerometer readings into values the engine polls. Each reading, after an optional axis
 * swap, updates the current and previous acceleration, the tilt angle of each axis and its change,
 * and a sticky shake flag. The getters only read these fields. Readings arrive only while
 * NexusSensorEnable(true) keeps the listener registered.
 */
package com.rentevo.nexus2.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reads the accelerometer for the engine: tilt angles and their change, tilts past 15 degrees,
 * jumps of the acceleration between two readings, and shakes. Positive x is a tilt (or push) to
 * the left, negative y one to the top, as the device reports gravity.
 */
public class NexusSensor implements SensorEventListener {

	private static final int ORIENTATION_DEGREES = 15;
	/**
	 * A change of more than 2 m/s² on one axis between two readings counts as a push.
	 */
	private static final float ACCELERATION_JUMP = 2f;
	/**
	 * Compared with the total acceleration minus gravity, so a shake needs more than about 21.8
	 * m/s² in all.
	 */
	private static final float SHAKE_ACCELERATION = 12f;

	private final SensorManager mSensorManager;
	private int mOrientationType = 0;

	private float mAccelX, mAccelY, mLastAccelX, mLastAccelY;
	private int mAngleX, mAngleY, mIncX, mIncY;
	private boolean bShaken = false;

	public NexusSensor(Context context) {
		mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	public void NexusSensorEnable(boolean b) {
		if (b) {
			mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_GAME);
		} else {
			mSensorManager.unregisterListener(this);
		}
	}

	/** 0 takes the axes as they come; 1 swaps x and y for a landscape screen. */
	public void InitNexusSensorOrientationType(int type) {
		mOrientationType = type;
	}

	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		if (mOrientationType == 1) {
			float t = x;
			x = y;
			y = t;
		}
		// The previous reading is kept so that the Is...Acceleration checks compare two
		// consecutive samples.
		mLastAccelX = mAccelX;
		mLastAccelY = mAccelY;
		mAccelX = x;
		mAccelY = y;

		int angleX = angle(x);
		int angleY = angle(y);
		// The first reading's change is its whole angle, since the angles start at 0.
		mIncX = angleX - mAngleX;
		mIncY = angleY - mAngleY;
		mAngleX = angleX;
		mAngleY = angleY;

		// Stays true through later calm readings until the engine asks.
		if (Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH > SHAKE_ACCELERATION) {
			bShaken = true;
		}
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	private static int angle(float gravity) {
		// Clamped because movement can push one axis above gravity, where asin would give NaN. For
		// example, 4.9 / 9.81 is about 0.4995, and asin gives 29.97 degrees, rounded to 30.
		double ratio = Math.max(-1.0, Math.min(1.0, gravity / SensorManager.GRAVITY_EARTH));
		return (int) Math.round(Math.toDegrees(Math.asin(ratio)));
	}

	public int GetOrientationXAngle() {
		return mAngleX;
	}

	public int GetOrientationYAngle() {
		return mAngleY;
	}

	public int GetOrientationXInc() {
		return mIncX;
	}

	public int GetOrientationYInc() {
		return mIncY;
	}

	public boolean IsLeftOrientaion() {
		// Strictly above 15 degrees, so exactly 15 counts as level.
		return mAngleX > ORIENTATION_DEGREES;
	}

	public boolean IsRightOrientaion() {
		return mAngleX < -ORIENTATION_DEGREES;
	}

	public boolean IsTopOrientaion() {
		return mAngleY < -ORIENTATION_DEGREES;
	}

	public boolean IsBottomOrientaion() {
		return mAngleY > ORIENTATION_DEGREES;
	}

	public boolean IsLeftAcceleration() {
		return mAccelX - mLastAccelX > ACCELERATION_JUMP;
	}

	public boolean IsRightAcceleration() {
		return mAccelX - mLastAccelX < -ACCELERATION_JUMP;
	}

	public boolean IsTopAcceleration() {
		return mAccelY - mLastAccelY < -ACCELERATION_JUMP;
	}

	public boolean IsBottomAcceleration() {
		return mAccelY - mLastAccelY > ACCELERATION_JUMP;
	}

	/** True once after a shake; asking resets it. */
	public boolean IsShakeDevice() {
		boolean shaken = bShaken;
		bShaken = false;
		return shaken;
	}
}
