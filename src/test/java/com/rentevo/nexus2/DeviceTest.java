package com.rentevo.nexus2;

import static com.rentevo.advena.ui.AdvenaUIControllerView.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.EditText;

import com.rentevo.advena.global.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.time.Duration;
import java.util.Locale;

import stubs.Analytics;
import stubs.GiftServer;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {

	private static String text(String method) {
		return new String((byte[]) Game.engine(method));
	}

	@Test
	public void deviceFactsAreGivenOrEmpty() {
		NexusGLActivity activity = Game.start();
		ShadowTelephonyManager phone = shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE));
		phone.setLine1Number("+821012345678");
		phone.setSimSerialNumber("8982");
		assertEquals("01012345678", text("getPhoneNumber"));
		assertEquals("+821012345678", text("getOldPhoneNumber"));
		assertEquals("8982", text("getSimSerialNumber"));
		assertEquals("a1b2c3", text("getAndroidID"));
		assertEquals(Build.MODEL, text("getPhoneModel"));
		assertEquals(Build.VERSION.RELEASE, text("getOsVersion"));
		phone.setReadPhoneStatePermission(false);
		assertEquals("", text("getPhoneNumber"));
		assertEquals("", text("getDeviceID"));

		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.KOREA);
		assertEquals(0, Game.engine("getLocaleID"));
		Locale.setDefault(Locale.US);
		assertEquals(1, Game.engine("getLocaleID"));
		Locale.setDefault(locale);

		assertEquals("127.0.0.1", new String((byte[]) Game.engine("getInetHostAddress", "http://localhost:8080/news")));
		assertEquals("", new String((byte[]) Game.engine("getInetHostAddress", "http://no-such-host.invalid/")));
	}

	@Test
	public void timersCallBackAfterTheirTimeAndSpeedSetsTheFrameRate() {
		Game.start();
		Game.engine("OnAsyncTimerSet", 500, 3);
		Game.engine("OnAsyncTimerSet", 1000, 4, 77);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
		assertFalse(ShadowNatives.calls.toString().contains("Timer"));
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(501));
		assertTrue(ShadowNatives.calls.toString().endsWith(
				"NativeAsyncTimerCallBack(3), NativeAsyncTimerCallBackTimeStemp(4,77)]"));

		Game.engine("SetSpeed", 12);
		assertEquals(12, Game.field(NexusGLThread.class, "fps", null));
		Game.engine("SetSpeed", 30);
	}

	@Test
	public void localNotificationIsPostedWhenItsAlarmFiresAndCancelled() throws Exception {
		NexusGLActivity activity = Game.start();
		Game.engine("setLocalPushNotification", 7, "출석".getBytes("KSC5601"), "Advena".getBytes(),
				"Come back".getBytes(), "http://localhost/event".getBytes(), 60);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(ShadowSystem.currentTimeMillis() + 60000, alarm.getTriggerAtMs());
		alarms.fireAlarm(alarm);
		Game.idle();

		NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getNotification(7);
		assertEquals("출석", shadowOf(notification).getContentTitle().toString());
		assertEquals("Come back", shadowOf(notification).getContentText().toString());
		assertEquals("Advena", notification.tickerText.toString());
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals("http://localhost/event", open.getDataString());

		Game.engine("setLocalPushNotification", 8, new byte[0], new byte[0], new byte[0], new byte[0], 1);
		Game.engine("cancelLocalPushNotification", 7);
		assertNull(shadowOf(manager).getNotification(7));
		Game.engine("cancelLocalPushNotification", 8);
		assertNull(alarms.peekNextScheduledAlarm());

		Game.engine("setUserAcceptC2dm", 1);
		assertEquals(1, Game.engine("isUserAcceptC2dm"));
		Game.engine("setUserAcceptC2dm", 2);
		assertEquals(0, Game.engine("isUserAcceptC2dm"));
	}

	private static AlertDialog login(String id, String pw) {
		Natives.reqestRentevoLiveLogin();
		Game.idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		ViewGroup fields = (ViewGroup) shadowOf(dialog).getView();
		((EditText) fields.getChildAt(0)).setText(id);
		((EditText) fields.getChildAt(1)).setText(pw);
		return dialog;
	}

	@Test
	public void rentevoLiveLoginKeepsTheAccountOnOkOnly() {
		Game.start();
		Game.press(login("", "secret"), DialogInterface.BUTTON_POSITIVE);
		Game.press(login("kim", "pw1"), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(0, Natives.isRentevoLiveLogined());
		assertEquals("", new String(Natives.getRentevoLiveID()));

		Game.press(login("kim", "pw1"), DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, Natives.isRentevoLiveLogined());
		assertEquals("kim", new String(Natives.getRentevoLiveID()));
		assertEquals("pw1", new String(Natives.getRentevoLivePW()));
	}

	@Test
	public void giftIsHandedOutOnceAndTheOfferButtonOpensTheWall() {
		NexusGLActivity activity = Game.start();
		GiftServer.giveForTest(com.rentevo.nexus2.xml.NexusUtils.CS_ID, "3:50", true);
		Natives.requestRentevoGift();
		assertEquals(1, Natives.isOfferwallEnabled());
		assertEquals("3:50", new String(Natives.getRentevoGiftString()));
		assertEquals("0", new String(Natives.getRentevoGiftString()));
		GiftServer.giveForTest("another device", "9:9", false);
		Natives.requestRentevoGift();
		assertEquals("0", new String(Natives.getRentevoGiftString()));

		Game.engine("OnUIStatusChange", UI_STATUS_NEWS);
		activity.findViewById(R.id.offer).performClick();
		AlertDialog wall = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Offers", shadowOf(wall).getTitle().toString());
		assertEquals("No offers", shadowOf(wall).getMessage().toString());
	}

	@Test
	public void awardOkTellsTheEngineAndAnalyticsAndUrlsGoOut() {
		NexusGLActivity activity = Game.start();
		Game.engine("getAwardRentevoCPIDialog", 2, 500);
		AlertDialog award = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(award).getMessage().toString().contains("500"));
		Game.press(award, DialogInterface.BUTTON_POSITIVE);
		assertTrue(ShadowNatives.calls.contains("nativeRentevoCPIAward(2,500)"));

		Natives.trackPageViewDispatch("shop");
		Natives.trackEventDispatch("buy", "item3");
		assertTrue(Analytics.tracked.toString().endsWith("page shop, event buy item3]"));

		Natives.openUrl("http://localhost/notice");
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://localhost/notice", view.getDataString());
	}
}
