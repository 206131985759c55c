/*
 * Holds the offerwall flag that requestRentevoGift last set.
 */
package com.rentevo.nexus2.cpi;

/** What the gift server last said for this device. */
public class GiftData {

	public static boolean isOfferwallEnabled = false;
}
