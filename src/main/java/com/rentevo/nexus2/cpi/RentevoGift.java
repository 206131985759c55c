/*
 * Shows and hides the offer button on the UI thread, opens the offerwall on a click, and keeps the
 * gift string fetched for this device's ID until the engine reads it.
 */
package com.rentevo.nexus2.cpi;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;

import com.rentevo.advena.global.R;
import com.rentevo.nexus2.NexusGLActivity;
import com.rentevo.nexus2.xml.NexusUtils;

import stubs.GiftServer;
import stubs.Offerwall;

/**
 * The offer button, the offerwall behind it, and this device's gift from the gift server, which
 * the engine takes once through Natives.getRentevoGiftString.
 */
public class RentevoGift {

	/**
	 * A main-looper handler, so button changes posted from any thread run on the UI thread. They
	 * need NexusGLActivity.myActivity to be set.
	 */
	private static Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * null until a gift request sets it.
	 */
	private static String giftString = null;

	public static void showOfferButton() {
		mHandler.post(new Runnable() {
			public void run() {
				ImageButton offer = (ImageButton) NexusGLActivity.myActivity.findViewById(R.id.offer);
				offer.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						requestOffer();
					}
				});
				offer.setVisibility(View.VISIBLE);
			}
		});
	}

	public static void hideOfferButton() {
		mHandler.post(new Runnable() {
			public void run() {
				NexusGLActivity.myActivity.findViewById(R.id.offer).setVisibility(View.INVISIBLE);
			}
		});
	}

	public static void requestOffer() {
		Offerwall.open(NexusGLActivity.myActivity);
	}

	/**
	 * Runs on the caller's thread and needs NexusUtils.CS_ID, which the activity fills in during
	 * onCreate.
	 */
	public static void requestRentevoGift() {
		setGiftString(GiftServer.requestGift(NexusUtils.CS_ID));
		GiftData.isOfferwallEnabled = GiftServer.isOfferwallEnabled();
	}

	public static String getGiftString() {
		return giftString;
	}

	public static void setGiftString(String gift) {
		giftString = gift;
	}
}
