/*
 * Receives the alarm broadcast that NexusUtils schedules, reads the notification's fields from the
 * intent extras and posts the notification. Tapping it opens the callback address in a viewer, or
 * the game when there is no address.
 */
package com.rentevo.nexus2.xml;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.rentevo.advena.global.R;
import com.rentevo.nexus2.NexusGLActivity;

/** Posts the local notification that NexusUtils.setLocalPushNotification set an alarm for. */
public class LocalPushReceiver extends BroadcastReceiver {

	/**
	 * Extra keys shared with NexusUtils, which writes them.
	 */
	static final String EXTRA_ID = "id";
	static final String EXTRA_TITLE = "title";
	static final String EXTRA_SENDER = "sender";
	static final String EXTRA_MESSAGE = "message";
	static final String EXTRA_URL = "callbackUrl";

	private static final String CHANNEL = "local_push";

	@Override
	public void onReceive(Context context, Intent intent) {
		// 0 when the extra is missing.
		int id = intent.getIntExtra(EXTRA_ID, 0);
		String url = intent.getStringExtra(EXTRA_URL);
		Intent open = (url != null && url.length() > 0)
				? new Intent(Intent.ACTION_VIEW, Uri.parse(url))
				: new Intent(context, NexusGLActivity.class);

		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Creating a channel that already exists changes nothing, so every alarm still leaves a
		// single channel.
		manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Game", NotificationManager.IMPORTANCE_DEFAULT));
		Notification notification = new Notification.Builder(context, CHANNEL)
			.setSmallIcon(R.drawable.icon)
			.setContentTitle(intent.getStringExtra(EXTRA_TITLE))
			.setContentText(intent.getStringExtra(EXTRA_MESSAGE))
			.setTicker(intent.getStringExtra(EXTRA_SENDER))
			.setAutoCancel(true)
			.setContentIntent(PendingIntent.getActivity(context, id, open, PendingIntent.FLAG_IMMUTABLE))
			.build();
		// The same id is both the notification id and the request code, so a later push with that
		// id replaces this one.
		manager.notify(id, notification);
	}
}
