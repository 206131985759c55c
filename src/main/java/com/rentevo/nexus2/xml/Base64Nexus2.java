/*
 * A thin wrapper over the platform Base64 with NO_WRAP, so the output is one line.
 */
package com.rentevo.nexus2.xml;

import android.util.Base64;

/** Standard Base64 without line breaks, for the game saves kept in preferences. */
public class Base64Nexus2 {

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static byte[] decode(String text) {
		// Throws IllegalArgumentException on text that isn't valid Base64.
		return Base64.decode(text, Base64.NO_WRAP);
	}
}
