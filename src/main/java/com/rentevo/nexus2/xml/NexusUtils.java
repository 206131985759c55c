/*
 * Static helpers for the engine. Device facts turn null or a refused permission into "", a
 * blocking HTTP download writes to external storage, one-shot alarms post local notifications
 * through LocalPushReceiver, and a saved yes or no records the push choice. Nothing here keeps
 * state except CS_ID and the preferences.
 */
package com.rentevo.nexus2.xml;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.rentevo.nexus2.Natives;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.util.Locale;

/**
 * Device facts, downloads, local notifications and the push choice, for the engine through Natives.
 * Every device fact is "" when the device gives none or refuses it.
 */
public class NexusUtils {

	/** The code the player quotes to customer service: the device's Android ID. */
	public static String CS_ID = "";

	/** Where downloaded files live; it ends with '/', as callers append names to it. */
	public static String GetAbsolutPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/rentevo/";
	}

	/**
	 * Fetches fileUrl on the calling thread into GetAbsolutPath() + filePath + fileName. Returns the
	 * bytes saved, or 0 when the address is bad, the server answers an error or nothing arrives.
	 */
	public static int GetFileFromHttp(String fileUrl, String filePath, String fileName, int fileSize, boolean showProgress) {
		// The loading dialog is shown and hidden around the whole fetch, failure included.
		if (showProgress) {
			Natives.showLoadingDialog();
		}
		int saved = 0;
		// Names are joined as given: filePath "maps/" and fileName "a.dat" give
		// .../rentevo/maps/a.dat, so filePath needs its own trailing '/'.
		File file = new File(GetAbsolutPath() + filePath + fileName);
		try {
			// Network I/O runs on the calling thread. On the main thread the platform throws, and
			// the catch below turns that into 0.
			HttpURLConnection conn = (HttpURLConnection) new URL(fileUrl).openConnection();
			try {
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					// Creates any folders the path needs and leaves existing ones as they are.
					file.getParentFile().mkdirs();
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(file);
					byte[] buffer = new byte[8192];
					int readLen;
					while ((readLen = in.read(buffer)) != -1) {
						out.write(buffer, 0, readLen);
						// Counts the bytes actually written.
						saved += readLen;
					}
					out.close();
					in.close();
				}
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A failure mid-stream resets the count, so the partial file is deleted below.
			saved = 0;
		}
		if (saved == 0) {
			// An empty or failed download leaves no file behind.
			file.delete();
		}
		if (showProgress) {
			Natives.hideLoadingDialog();
		}
		return saved;
	}

	public static String getInetHostAddress(String url) {
		try {
			// A DNS lookup on the calling thread. A malformed address or an unknown host gives "".
			return InetAddress.getByName(new URL(url).getHost()).getHostAddress();
		} catch (Exception e) {
			return "";
		}
	}

	private static String orEmpty(String value) {
		return value == null ? "" : value;
	}

	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/** The line-1 number with a leading +82 written as 0. */
	public static String getPhoneNumber(Context context) {
		String number = getOldPhoneNumber(context);
		if (number.startsWith("+82")) {
			// For example, +8210... becomes 010..., keeping everything after the three-character
			// prefix.
			number = "0" + number.substring(3);
		}
		return number;
	}

	/** The line-1 number as the device gives it. */
	public static String getOldPhoneNumber(Context context) {
		try {
			// A missing phone permission throws SecurityException, which is turned into "".
			return orEmpty(telephony(context).getLine1Number());
		} catch (SecurityException e) {
			return "";
		}
	}

	public static String getPhoneModel() {
		return orEmpty(Build.MODEL);
	}

	public static String getMacAddress(Context context) {
		try {
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			return orEmpty(wifi.getConnectionInfo().getMacAddress());
		} catch (SecurityException e) {
			return "";
		}
	}

	public static String getDeviceID(Context context) {
		try {
			return orEmpty(telephony(context).getDeviceId());
		} catch (SecurityException e) {
			return "";
		}
	}

	public static String getAndroidID(Context context) {
		return orEmpty(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
	}

	public static String getSimSerialNumber(Context context) {
		try {
			return orEmpty(telephony(context).getSimSerialNumber());
		} catch (SecurityException e) {
			return "";
		}
	}

	public static String getOsVersion() {
		return orEmpty(Build.VERSION.RELEASE);
	}

	/** 0 for a Korean device, 1 otherwise: the codes of Natives.language. */
	public static int getLocaleID() {
		// Only the language is checked, so any region with the language ko gives 0.
		return Locale.getDefault().getLanguage().equals("ko") ? 0 : 1;
	}

	private static PendingIntent pushAlarm(Context context, int id, Intent intent) {
		// Alarms match by id and target class, not by extras, so cancelLocalPushNotification finds
		// the alarm with a bare intent. FLAG_UPDATE_CURRENT lets a reset carry new extras.
		return PendingIntent.getBroadcast(context, id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	/** Posts notification id in seconds from now; tapping it opens callbackUrl, or the game without one. */
	public static void setLocalPushNotification(Context context, int id, String title, String sender,
			String message, String callbackUrl, int seconds) {
		Intent intent = new Intent(context, LocalPushReceiver.class)
			.putExtra(LocalPushReceiver.EXTRA_ID, id)
			.putExtra(LocalPushReceiver.EXTRA_TITLE, title)
			.putExtra(LocalPushReceiver.EXTRA_SENDER, sender)
			.putExtra(LocalPushReceiver.EXTRA_MESSAGE, message)
			.putExtra(LocalPushReceiver.EXTRA_URL, callbackUrl);
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// The long multiply keeps large delays from overflowing: 3600 seconds gives 3,600,000 ms.
		// RTC_WAKEUP fires even while the device sleeps.
		alarms.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + seconds * 1000L, pushAlarm(context, id, intent));
	}

	public static void cancelLocalPushNotification(Context context, int id) {
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Removes both the pending alarm and any notification already shown under that id.
		alarms.cancel(pushAlarm(context, id, new Intent(context, LocalPushReceiver.class)));
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
	}

	public static void setUserAcceptC2dm(Context context, boolean accept) {
		// commit writes before returning.
		context.getSharedPreferences("c2dm", Context.MODE_PRIVATE).edit().putBoolean("accept", accept).commit();
	}

	public static boolean isUserAcceptC2dm(Context context) {
		// false until the player has made a choice.
		return context.getSharedPreferences("c2dm", Context.MODE_PRIVATE).getBoolean("accept", false);
	}
}
