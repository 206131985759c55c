package stubs;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytics service, which is not reached here: it keeps and logs what was
 * tracked.
 */
public final class Analytics {

	public static final List<String> tracked = new ArrayList<String>();

	public static void trackPageView(String page) {
		keep("page " + page);
	}

	public static void trackEvent(String action, String label) {
		keep("event " + action + " " + label);
	}

	private static void keep(String hit) {
		tracked.add(hit);
		Log.i("Analytics", hit);
	}
}
