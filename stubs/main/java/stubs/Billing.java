package stubs;

/**
 * Stand-in for the app store's billing service, which is not reached here. Every purchase answers
 * unpaid; only a test's own call to setPaidForTest makes it answer paid.
 */
public final class Billing {

	private static boolean paid = false;

	public static void setPaidForTest(boolean isPaid) {
		paid = isPaid;
	}

	/** Asks the store to buy productId; true when it was paid. */
	public static boolean purchase(String productId) {
		return paid;
	}
}
