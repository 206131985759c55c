package com.rentevo.nexus2;

import static com.rentevo.advena.ui.AdvenaUIControllerView.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rentevo.advena.global.R;
import com.rentevo.nexus2.ui.NeoUIArea;
import com.rentevo.nexus2.ui.NeoUIAreaList;
import com.rentevo.nexus2.ui.NeoUIControllerView;
import com.rentevo.nexus2.xml.NexusUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import stubs.GiftServer;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	private static String url(NexusGLActivity activity, int id) {
		return shadowOf((WebView) activity.findViewById(id)).getLastLoadedUrl();
	}

	@Test
	public void mainMenuShowsNewsAndVButton() {
		NexusGLActivity activity = Game.start();
		Game.engine("OnUIStatusChange", UI_STATUS_PURCHASE_PAGE);
		Game.engine("OnUIStatusChange", UI_STATUS_MAINMENU);

		assertTrue(Game.shown(R.id.FrameNews));
		assertEquals("file:///android_asset/html/news.html", url(activity, R.id.webView));
		View vena = activity.findViewById(R.id.ui_btn_vena);
		assertTrue(Game.shown(R.id.ui_btn_vena));
		assertEquals(370 * NexusGLActivity.displayWidth / 480, ((FrameLayout.LayoutParams) vena.getLayoutParams()).leftMargin);
		assertFalse(Game.shown(R.id.ui_bshop_bg));
		assertFalse(Game.shown(R.id.uiback));
		assertTrue(Natives.reserveMenu);

		Game.tap(vena);
		assertEquals(1, Collections.frequency(ShadowNatives.calls, "handleCletEvent(20051215,0,0,0)"));
	}

	@Test
	public void helpPagesFollowTheLanguageAndFullTouchHidesThem() {
		NexusGLActivity activity = Game.start();
		Game.engine("OnUIStatusChange", UI_STATUS_HELP);
		assertTrue(Game.shown(android.R.attr.manageSpaceActivity));
		assertEquals("file:///android_asset/html/help_kor.html", url(activity, android.R.attr.manageSpaceActivity));
		assertEquals("CS CODE: a1b2c3", ((TextView) activity.findViewById(R.id.cs_code_txt)).getText().toString());
		assertTrue(Game.shown(R.id.cs_code_txt));

		Natives.language = 1;
		Game.engine("OnUIStatusChange", UI_STATUS_SYS_MENU_HELP);
		assertTrue(Game.shown(android.R.attr.allowClearUserData));
		assertEquals("file:///android_asset/html/help_eng.html", url(activity, android.R.attr.allowClearUserData));

		Game.engine("OnUIStatusChange", UI_STATUS_NEWS);
		Game.engine("OnUIStatusChange", UI_STATUS_FULLTOUCH);
		for (int id : new int[] {android.R.attr.manageSpaceActivity, android.R.attr.allowClearUserData, R.id.cs_code_txt,
				R.id.FrameNews, R.id.ui_btn_vena, R.id.ui_text_Vpoint, R.id.ui_bshop_bg_e, R.id.offer}) {
			assertFalse(Game.shown(id));
		}
		assertFalse(Natives.reserveMenu);
	}

	@Test
	public void newsShowsVPointOfferButtonAndRequestsTheGift() {
		NexusGLActivity activity = Game.start();
		GiftServer.giveForTest(NexusUtils.CS_ID, "7:100", false);
		Natives.getVPoint(1234);
		Game.engine("OnUIStatusChange", UI_STATUS_NEWS);

		assertTrue(Game.shown(R.id.FrameNews));
		assertTrue(Game.shown(R.id.ui_btn_vena));
		assertTrue(Game.shown(R.id.offer));
		assertTrue(Game.shown(R.id.ui_text_Vpoint));
		assertEquals("1234", ((TextView) activity.findViewById(R.id.ui_text_Vpoint)).getText().toString());
		assertEquals("7:100", new String(Natives.getRentevoGiftString()));
	}

	@Test
	public void exitFinishesCustomizeTellsTheEngineOthersOnlyTouch() {
		NexusGLActivity activity = Game.start();
		Game.engine("OnUIStatusChange", UI_STATUS_SETCUSTOMIZEMODE);
		assertTrue(ShadowNatives.calls.contains("handleCletEvent(9999,0,0,0)"));

		ShadowNatives.calls.clear();
		Game.engine("OnUIStatusChange", UI_STATUS_EDITPLAYER);
		assertTrue(ShadowNatives.calls.isEmpty());
		assertFalse(fullTouch().mIsHidden);

		Game.engine("OnUIStatusChange", UI_STATUS_EXIT);
		assertTrue(activity.isFinishing());
		assertTrue(fullTouch().mIsHidden);
	}

	private static NeoUIArea fullTouch() {
		return ((NeoUIAreaList) Game.field(NeoUIControllerView.class, "subViews", NexusGLActivity.uiViewControll)).getElement(0);
	}

	@Test
	public void everyChangeHidesAreasAndTextInputFirst() {
		Game.start();
		Game.engine("OnUIStatusChange", UI_STATUS_EDIT_MY_INPUT_VISIBLE);
		assertTrue(Game.shown(R.id.text_edit));
		Game.touch(NexusGLActivity.uiViewControll, MotionEvent.ACTION_DOWN, 10, 10);
		assertEquals(1, fullTouch().mStatus);

		Game.engine("changeUIStatus", UI_STATUS_MAINMENU);
		assertEquals(0, fullTouch().mStatus);
		assertFalse(Game.shown(R.id.text_edit));
	}

	@Test
	public void loadingIndicatorAndTitle() {
		NexusGLActivity activity = Game.start();
		Natives.showLoadingDialog();
		Game.idle();
		assertTrue(Game.shown(android.R.attr.label));
		Natives.HideLoadingDialog();
		Game.idle();
		assertFalse(Game.shown(android.R.attr.label));

		Game.engine("showTitleComponent");
		assertTrue(Game.shown(R.id.versionTxt));
		assertEquals("1.0", ((TextView) activity.findViewById(R.id.versionTxt)).getText().toString());
		Game.engine("hideTitleComponent");
		assertFalse(Game.shown(R.id.versionTxt));
	}
}
