/*
 * Starts the game with Game.start and checks what start-up leaves behind: the controller view at
 * UIView01 and its static copy, a single visible touch area, two overlay views sized against a
 * 480-wide layout, a hidden text editor, and the native calls recorded by ShadowNatives.
 */
package com.rentevo.nexus2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.rentevo.advena.global.R;
import com.rentevo.advena.ui.AdvenaUIControllerView;
import com.rentevo.nexus2.ui.NeoUIArea;
import com.rentevo.nexus2.ui.NeoUIAreaList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startsTheGameWithItsOverlay() {
		NexusGLActivity activity = Game.start();

		assertTrue(activity.findViewById(R.id.UIView01) instanceof AdvenaUIControllerView);
		// The == check proves the static field holds the very view in the layout, not a copy.
		assertTrue(NexusGLActivity.uiViewControll == activity.findViewById(R.id.UIView01));
		// The subViews field is read by name from the controller object through
		// NeoUIControllerView.
		NeoUIAreaList areas = (NeoUIAreaList) Game.field(com.rentevo.nexus2.ui.NeoUIControllerView.class,
				"subViews", NexusGLActivity.uiViewControll);
		NeoUIArea fullTouch = areas.getElement(0);
		assertEquals(1, areas.getElemetsSize());
		assertFalse(fullTouch.mIsHidden);

		// These attribute constants serve as the view ids. Sizes scale with displayWidth against
		// 480: at 480 wide, help is 300 wide and the system help sits 81 in.
		View help = activity.findViewById(android.R.attr.manageSpaceActivity);
		assertEquals(NexusGLActivity.displayWidth * 300 / 480, ((FrameLayout.LayoutParams) help.getLayoutParams()).width);
		View sysHelp = activity.findViewById(android.R.attr.allowClearUserData);
		assertEquals(NexusGLActivity.displayWidth * 81 / 480, ((FrameLayout.LayoutParams) sysHelp.getLayoutParams()).leftMargin);
		assertFalse(Game.shown(R.id.text_edit));
		assertTrue(ShadowNatives.calls.contains("NativeResumeClet()"));
		// Surface creation is called by hand with null arguments; only after it does the 480 by
		// 320 buffer call appear in the recorded list.
		NexusGLRenderer.m_renderer.onSurfaceCreated(null, null);
		assertTrue(ShadowNatives.calls.contains("NativeInitWithBufferSize(480,320)"));
	}
}
