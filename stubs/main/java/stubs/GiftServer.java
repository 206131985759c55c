package stubs;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the gift server, which is not reached here. It has no gift for any device and no
 * offerwall until a test's own call gives them.
 */
public final class GiftServer {

	private static final Map<String, String> gifts = new HashMap<String, String>();
	private static boolean offerwallEnabled = false;

	public static void giveForTest(String deviceId, String gift, boolean offerwall) {
		gifts.put(deviceId, gift);
		offerwallEnabled = offerwall;
	}

	/** The gift waiting for deviceId, handed out once; null when there is none. */
	public static String requestGift(String deviceId) {
		return gifts.remove(deviceId);
	}

	public static boolean isOfferwallEnabled() {
		return offerwallEnabled;
	}
}
