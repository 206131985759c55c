package com.rentevo.nexus2;

import static com.rentevo.advena.ui.AdvenaUIControllerView.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.rentevo.advena.global.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.Billing;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {

	private static AlertDialog touchItem(int id) {
		Game.touch(NexusGLActivity.myActivity.findViewById(id), MotionEvent.ACTION_DOWN, 5, 5);
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void shopPageShowsTheSetOfTheLanguage() {
		NexusGLActivity activity = Game.start();
		Game.engine("OnUIStatusChange", UI_STATUS_NEWS);
		Game.engine("OnUIStatusChange", UI_STATUS_PURCHASE_PAGE);
		for (int id : new int[] {R.id.ui_bshop_bg, R.id.ui_bshop_btn0, R.id.ui_bshop_btn6, R.id.ui_bshop_btn7, R.id.uiback}) {
			assertTrue(Game.shown(id));
		}
		assertFalse(Game.shown(R.id.ui_bshop_bg_e));
		for (int id : new int[] {R.id.ui_text_Vpoint, R.id.ui_btn_vena, R.id.FrameNews, R.id.offer}) {
			assertFalse(Game.shown(id));
		}
		FrameLayout.LayoutParams item3 = (FrameLayout.LayoutParams) activity.findViewById(R.id.ui_bshop_btn3).getLayoutParams();
		assertEquals(135 * NexusGLActivity.displayHeight / 320, item3.topMargin);
		assertEquals(245 * NexusGLActivity.displayWidth / 480, item3.leftMargin);

		Game.engine("OnUIStatusChange", UI_STATUS_FULLTOUCH);
		Natives.language = 1;
		Game.engine("OnUIStatusChange", UI_STATUS_PURCHASE_PAGE);
		assertTrue(Game.shown(R.id.ui_bshop_bg_e));
		assertTrue(Game.shown(R.id.ui_bshop_btn7_e));
		assertFalse(Game.shown(R.id.ui_bshop_bg));
		assertFalse(Game.shown(R.id.ui_bshop_btn7));
	}

	@Test
	public void purchaseDialogSpeaksTheLanguage() {
		Game.start();
		Game.engine("OnUIStatusChange", UI_STATUS_PURCHASE_PAGE);
		AlertDialog korean = touchItem(R.id.ui_bshop_btn0);
		assertEquals("VENA 구매", shadowOf(korean).getTitle().toString());
		assertEquals("아니오", korean.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		Game.press(korean, DialogInterface.BUTTON_NEGATIVE);

		Natives.language = 1;
		AlertDialog english = touchItem(R.id.ui_bshop_btn0);
		assertEquals("Purchase", shadowOf(english).getTitle().toString());
		assertEquals("Yes", english.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
	}

	@Test
	public void oneDialogAtATimeAndNoLetsTheNextOpen() {
		Game.start();
		Game.engine("OnUIStatusChange", UI_STATUS_PURCHASE_PAGE);
		AlertDialog first = touchItem(R.id.ui_bshop_btn1);
		assertSame(first, touchItem(R.id.ui_bshop_btn2));
		Game.press(first, DialogInterface.BUTTON_NEGATIVE);
		assertNotSame(first, touchItem(R.id.ui_bshop_btn2));
		assertFalse(ShadowNatives.calls.toString().contains("NativeResponseIAP"));
	}

	@Test
	public void yesBuysTheItemAndTheEngineHearsTheStoreAnswer() {
		Game.start();
		Game.engine("OnUIStatusChange", UI_STATUS_PURCHASE_PAGE);
		Game.press(touchItem(R.id.ui_bshop_btn3), DialogInterface.BUTTON_POSITIVE);
		assertEquals("avaf_12800vena", NexusGLActivity.pID);
		assertEquals(3, NexusGLActivity.pIdIndex);
		assertTrue(ShadowNatives.calls.contains("NativeResponseIAP(avaf_12800vena,0)"));

		Billing.setPaidForTest(true);
		try {
			Game.press(touchItem(R.id.ui_bshop_btn6), DialogInterface.BUTTON_POSITIVE);
		} finally {
			Billing.setPaidForTest(false);
		}
		assertTrue(ShadowNatives.calls.contains("NativeResponseIAP(avaf_199000vena,1)"));
		assertFalse(Natives.bOpenPurchasePopup);
	}

	@Test
	public void backGoesToTheReservedMenuOrTheGame() {
		NexusGLActivity activity = Game.start();
		Game.engine("OnUIStatusChange", UI_STATUS_PURCHASE_PAGE);
		Game.tap(activity.findViewById(R.id.uiback));
		Natives.reserveMenu = true;
		Game.tap(activity.findViewById(R.id.uiback));
		assertTrue(ShadowNatives.calls.toString().endsWith("handleCletEvent(500,0,0,0), handleCletEvent(1400,0,0,0)]"));
	}

	@Test
	public void offersButtonShowsAndTellsTheEngine() {
		NexusGLActivity activity = Game.start();
		Natives.ShowTapjoyOffer();
		Game.idle();
		assertTrue(Game.shown(R.id.OffersButton));
		activity.findViewById(R.id.OffersButton).performClick();
		assertTrue(ShadowNatives.calls.contains("handleCletEvent(20051215,0,0,0)"));
		Natives.HideTapjoyOffer();
		Game.idle();
		assertFalse(Game.shown(R.id.OffersButton));
	}
}
