/*
 * Under Robolectric, each shadowed Natives method runs here instead of the real one, and only
 * appends its name and comma-joined arguments to the shared calls list.
 */
package com.rentevo.nexus2;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native engine behind Natives: the engine library is not rebuilt, so its calls
 * are kept in one list, such as "handleCletEvent(2,-1,0,0)", for the tests to read. Tests clear it.
 */
@Implements(Natives.class)
public class ShadowNatives {

	public static final List<String> calls = new ArrayList<String>();

	private static void record(String name, Object... args) {
		StringBuilder call = new StringBuilder(name).append('(');
		for (int i = 0; i < args.length; i++) {
			call.append(i > 0 ? "," : "").append(args[i]);
		}
		calls.add(call.append(')').toString());
	}

	@Implementation
	public static void handleCletEvent(int event, int p1, int p2, int p3) {
		record("handleCletEvent", event, p1, p2, p3);
	}

	@Implementation
	public static void NativeResponseIAP(String productId, int result) {
		record("NativeResponseIAP", productId, result);
	}

	@Implementation
	public static void NativeGetPlayerName(String playerName) {
		record("NativeGetPlayerName", playerName);
	}

	@Implementation
	public static void nativeRentevoCPIAward(int itemType, int value) {
		record("nativeRentevoCPIAward", itemType, value);
	}

	@Implementation
	public static void NativeAsyncTimerCallBack(int timerIndex) {
		record("NativeAsyncTimerCallBack", timerIndex);
	}

	@Implementation
	public static void NativeAsyncTimerCallBackTimeStemp(int timerIndex, int timeStemp) {
		record("NativeAsyncTimerCallBackTimeStemp", timerIndex, timeStemp);
	}

	@Implementation
	public static void NativeResumeClet() {
		record("NativeResumeClet");
	}

	@Implementation
	public static void NativeInitWithBufferSize(int width, int height) {
		record("NativeInitWithBufferSize", width, height);
	}
}
