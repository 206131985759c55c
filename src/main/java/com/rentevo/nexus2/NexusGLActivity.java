/*
 * Sets up the game at launch. It reads the display size, builds the GL view with its renderer and
 * the UI overlay, and registers the overlay, gesture overlay and sensor with Natives. Its static
 * fields let the renderer, UI and helper classes reach the activity and screen sizes without a
 * reference to it. Each resume starts a fresh frame thread, and each pause stops that thread
 * before pausing the GL view. The other methods handle timers, the title's version text,
 * purchases, an award dialog, the saved account and analytics.
 */
package com.rentevo.nexus2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.gesture.GestureOverlayView;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentevo.advena.global.R;
import com.rentevo.advena.ui.AdvenaUIControllerView;
import com.rentevo.nexus2.sensor.NexusSensor;
import com.rentevo.nexus2.xml.NexusUtils;

import stubs.Analytics;
import stubs.Billing;

/**
 * The game's start: builds the GL view and the UI overlay, hands them to Natives and keeps the
 * static state that the bridge reads (display size, the game's own 480x320 screen, purchases).
 */
public class NexusGLActivity extends Activity {

	static {
		// The native library is loaded when the class initializes, before any instance method
		// runs.
		System.loadLibrary("advena");
	}

	/**
	 * Set in onCreate and cleared in onDestroy, so code that reaches it after destroy gets null.
	 */
	public static NexusGLActivity myActivity;
	public static AdvenaUIControllerView uiViewControll;

	/**
	 * Raw display size in pixels, the divisor when touch points are scaled to the game's screen.
	 */
	public static int displayWidth;
	public static int displayHeight;
	/**
	 * The fixed resolution the engine draws at. Touch points are scaled into it.
	 */
	public static int gameScreenWidth;
	public static int gameScreenHeight;
	/**
	 * True for large and extra-large screens. It compares the masked size class, not the pixel
	 * count.
	 */
	public static boolean isLargeScreen;

	// product of the purchase under way, set by Natives.requestIAP
	public static String pID;
	public static int pIdIndex;

	/**
	 * The package's version name, or "" when the package can't be found. showTitleComponent shows
	 * it.
	 */
	public String version;

	private GLSurfaceView glView;
	private NexusGLThread glThread;
	/**
	 * Bound to the main looper, so timer callbacks always run on the UI thread, whatever thread
	 * set them.
	 */
	private Handler mTimerHandler = new Handler(Looper.getMainLooper());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myActivity = this;

		DisplayMetrics dm = getResources().getDisplayMetrics();
		displayWidth = dm.widthPixels;
		displayHeight = dm.heightPixels;
		// Fixed whatever the display is, so the display-to-game ratio differs from device to
		// device.
		gameScreenWidth = 480;
		gameScreenHeight = 320;
		isLargeScreen = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
				>= Configuration.SCREENLAYOUT_SIZE_LARGE;
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			version = "";
		}

		setContentView(R.layout.main);
		glView = (GLSurfaceView) findViewById(R.id.SurfaceView01);
		// The renderer's constructor also stores it in NexusGLRenderer.m_renderer, which UI
		// touches go through.
		glView.setRenderer(new NexusGLRenderer());
		// Frames are drawn only when requested. NexusGLThread asks for them at the set rate.
		glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

		uiViewControll = (AdvenaUIControllerView) findViewById(R.id.UIView01);
		Natives.setUIListener(uiViewControll);
		uiViewControll.onInitialize();

		// NexusTouch disables the gesture overlay when it is built, and it stays off until
		// setGestureEnable turns it on.
		Natives.nexusTouch = new NexusTouch(this, (GestureOverlayView) findViewById(R.id.gestures));
		Natives.nexusSensor = new NexusSensor(this);
		// Cached so that later code, such as the gift request, can read the ID without a Context.
		NexusUtils.CS_ID = NexusUtils.getAndroidID(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		glView.onResume();
		// A Thread can run only once, so every resume builds a new one and the thread stopped in
		// onPause is dropped.
		glThread = new NexusGLThread(glView);
		glThread.start();
		Natives.NativeResumeClet();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The frame thread stops first, so no render is requested while the GL view pauses.
		glThread.finish();
		glView.onPause();
		Natives.NativePauseClet();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Natives.NativeDestroyClet();
		myActivity = null;
	}

	/** Keys go to the UI overlay and on to the engine; leaving is the game's choice (Exit). */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key is consumed, Back included, so the system never closes the activity on a key
		// press.
		uiViewControll.onKeyDown(keyCode, event);
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		uiViewControll.onKeyUp(keyCode, event);
		return true;
	}

	public void finishApp() {
		finish();
	}

	/**
	 * Calls the engine back with timerIndex after timeOut milliseconds, on the UI thread. Nothing
	 * here removes a posted timer, so every timer that is set fires, and several may be pending at
	 * once.
	 */
	public void OnAsyncTimerSet(int timeOut, final int timerIndex) {
		mTimerHandler.postDelayed(new Runnable() {
			public void run() {
				Natives.NativeAsyncTimerCallBack(timerIndex);
			}
		}, timeOut);
	}

	/**
	 * The same as above, but it also passes timeStemp back to the engine unchanged.
	 */
	public void OnAsyncTimerSet(int timeOut, final int timerIndex, final int timeStemp) {
		mTimerHandler.postDelayed(new Runnable() {
			public void run() {
				Natives.NativeAsyncTimerCallBackTimeStemp(timerIndex, timeStemp);
			}
		}, timeOut);
	}

	public void showTitleComponent() {
		// Must run on the UI thread, since it touches views directly.
		TextView versionTxt = (TextView) findViewById(R.id.versionTxt);
		versionTxt.setText(version);
		versionTxt.setVisibility(View.VISIBLE);
	}

	public void hideTitleComponent() {
		findViewById(R.id.versionTxt).setVisibility(View.INVISIBLE);
	}

	/** Buys pID through the store; the engine gets the answer, then the shop may open the next dialog. */
	public void requestPurchaceIAP() {
		// Gives the engine 1 when purchase returns true and 0 otherwise. pID must already be set.
		boolean paid = Billing.purchase(pID);
		Natives.NativeResponseIAP(pID, paid ? 1 : 0);
		// The purchase flag is cleared only after the engine has had its answer.
		Natives.setPurchaseChange(0);
	}

	public void showAwardRentevoCPIDialog(final int nItemType, final int nValue) {
		// Posted to the UI thread, so a caller on any thread can use it.
		runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(NexusGLActivity.this).setTitle("Award")
					.setMessage("You are awarded " + nValue + " VENA.")
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							// The award reaches the engine only on OK. Dismissing the dialog
							// another way, such as with Back, gives nothing.
							Natives.nativeRentevoCPIAward(nItemType, nValue);
						}
					})
					.show();
			}
		});
	}

	/**
	 * Private preferences file that holds the account's id and pw strings.
	 */
	private SharedPreferences liveAccount() {
		return getSharedPreferences("rentevoLive", MODE_PRIVATE);
	}

	public byte[] getRentevoLiveID() {
		// Returns an empty array when no ID is saved. The bytes use the platform's default
		// charset.
		return liveAccount().getString("id", "").getBytes();
	}

	public byte[] getRentevoLivePW() {
		return liveAccount().getString("pw", "").getBytes();
	}

	public int isRentevoLiveLogined() {
		// 1 when a nonempty ID is saved, else 0. The password is not checked.
		return liveAccount().getString("id", "").length() > 0 ? 1 : 0;
	}

	/** Asks for the Rentevo Live ID and password; OK with an ID keeps both for the engine. */
	public void reqestRentevoLiveLogin() {
		// Built on the UI thread, so a caller on any thread can use it.
		runOnUiThread(new Runnable() {
			public void run() {
				final EditText id = new EditText(NexusGLActivity.this);
				id.setHint("ID");
				final EditText pw = new EditText(NexusGLActivity.this);
				pw.setHint("Password");
				pw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				LinearLayout fields = new LinearLayout(NexusGLActivity.this);
				fields.setOrientation(LinearLayout.VERTICAL);
				fields.addView(id);
				fields.addView(pw);
				new AlertDialog.Builder(NexusGLActivity.this).setTitle("Rentevo Live")
					.setView(fields)
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							String idText = id.getText().toString();
							// An empty ID saves nothing, so the earlier account stays. Cancel
							// keeps it too.
							if (idText.length() > 0) {
								// commit writes to storage before returning.
								liveAccount().edit().putString("id", idText)
									.putString("pw", pw.getText().toString()).commit();
							}
						}
					})
					.setNegativeButton("Cancel", null)
					.show();
			}
		});
	}

	/**
	 * Static, so it can be called without the activity instance.
	 */
	public static void AnalyticsTrackPageView(String page) {
		Analytics.trackPageView(page);
	}

	public static void AnalyticsTrackEvent(String action, String label) {
		Analytics.trackEvent(action, label);
	}
}
