/*
 * Connects a native game engine to Android views. Status codes arrive through OnUIStatusChange,
 * and setUIState turns the current uiStatus into calls that show or hide native menu, purchase and
 * offer components, the news view, the help web views and the text and number input boxes. Sound
 * requests come through OnSoundPlay, which picks a raw resource from a fixed switch or from
 * soundHashMap, and key presses are forwarded to the renderer. onInitialize has to run before
 * setUIState, because it creates fullTouch and looks up the web views and inputs the other methods
 * use. View changes are posted to mHandler, so they run in posting order on the looper that
 * handler was built on.
 */
package com.rentevo.advena.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rentevo.advena.global.R;
import com.rentevo.nexus2.Natives;
import com.rentevo.nexus2.NexusGLActivity;
import com.rentevo.nexus2.NexusGLRenderer;
import com.rentevo.nexus2.cpi.RentevoGift;
import com.rentevo.nexus2.ui.NeoUIArea;
import com.rentevo.nexus2.ui.NeoUIControllerView;
import com.rentevo.nexus2.ui.NexusSound;
import com.rentevo.nexus2.ui.UIEditNumber;
import com.rentevo.nexus2.ui.UIEditText;
import com.rentevo.nexus2.xml.NewsViewTask;
import com.rentevo.nexus2.xml.NexusUtils;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class AdvenaUIControllerView extends NeoUIControllerView
{
	/**
	 * Values held in uiStatus. setUIState has cases for only some of them; any other value, such
	 * as UI_STATUS_TITLE, takes the default branch, which only shows fullTouch.
	 */
	public static final int UI_STATUS_LOGO				    = 0;
	public static final int UI_STATUS_TITLE					= 1;
	public static final int UI_STATUS_MAINMENU			    = 2;
	public static final int UI_STATUS_EDIT					= 3;
	public static final int UI_STATUS_HELP					= 4;
	public static final int UI_STATUS_ABOUT					= 5;
	public static final int UI_STATUS_GAME_LOADING		    = 6;
	public static final int UI_STATUS_EDITPLAYER            = 7;
	public static final int UI_STATUS_CERT_CP_VERIFY        = 8;
	public static final int UI_STATUS_SPECIAL				= 9;
	public static final int UI_STATUS_RANKING			    = 10;
	public static final int UI_STATUS_TROPHY				= 11;
	public static final int UI_STATUS_CERTIFICATION = 12;
	public static final int UI_STATUS_GAME_DPAD				= 13; // dpad
	public static final int UI_STATUS_FULLTOUCH 	= 14; // fulltouch
	
	
	public static final int UI_STATUS_GAME_DPAD_MY = 15;
	public static final int UI_STATUS_EDIT_MY_INPUT_VISIBLE = 16;
	public static final int UI_STATUS_EDIT_TEAM_INPUT_VISIBLE = 17;
	public static final int UI_STATUS_EDIT_INPUT_INVISIBLE = 18;
	
	public static final int UI_STATUS_NEWS = 19;
	public static final int UI_STATUS_QUICK_MODE = 20;
	
	public static final int UI_STATUS_SYS_MENU_HELP = 44;
	
	public static final int UI_STATUS_EXIT = 104;
	public static final int UI_STATUS_THANKYOU = 105;
	
	public static final int UI_STATUS_EDIT_NUMBER = 300;  	// Edit Text(Number keysound로) 변경
	public static final int UI_STATUS_PURCHASE_PAGE = 400;	
	public static final int UI_STATUS_EDIT_NUMBER_INVISIBLE = 1800; // Edit Text(Number keysound로) invisible
	
	
	public static final int UI_STATUS_SETCUSTOMIZEMODE = 999999;

	
	/**
	 * Maps a sound id to its raw resource. OnSoundPlay reads it only for ids its switch does not
	 * handle. From key 35 on, the key no longer equals the file number (35 plays s037, 45 plays
	 * s051). Ids missing from both the switch and the map play nothing.
	 */
	private static ConcurrentMap<Integer,Integer> soundHashMap;
	static {	
		
		soundHashMap = new ConcurrentHashMap<Integer,Integer>(50);
		soundHashMap.put(0, R.raw.s000);  												
		soundHashMap.put(2, R.raw.s002); 												
		soundHashMap.put(3, R.raw.s003);												
		soundHashMap.put(4, R.raw.s004);												
		soundHashMap.put(5, R.raw.s005);												
		soundHashMap.put(6, R.raw.s006);												
		soundHashMap.put(7, R.raw.s007);												
		soundHashMap.put(8, R.raw.s008);												
		soundHashMap.put(9, R.raw.s009);												
		soundHashMap.put(10, R.raw.s010);												
		soundHashMap.put(11, R.raw.s011);												
		soundHashMap.put(12, R.raw.s012);												
		soundHashMap.put(13, R.raw.s013);												
		soundHashMap.put(14, R.raw.s014);												
		soundHashMap.put(15, R.raw.s015);
		soundHashMap.put(16, R.raw.s016);
		soundHashMap.put(17, R.raw.s017);
		soundHashMap.put(18, R.raw.s018);
		soundHashMap.put(19, R.raw.s019);
		soundHashMap.put(20, R.raw.s020);
		soundHashMap.put(21, R.raw.s021);
		
		soundHashMap.put(22, R.raw.s022);
		soundHashMap.put(23, R.raw.s023);
		soundHashMap.put(24, R.raw.s024);
		soundHashMap.put(25, R.raw.s025);
		soundHashMap.put(26, R.raw.s026);
		soundHashMap.put(27, R.raw.s027);
		soundHashMap.put(28, R.raw.s028);
		
		soundHashMap.put(29, R.raw.s029);
		soundHashMap.put(30, R.raw.s030);
		soundHashMap.put(31, R.raw.s031);
		soundHashMap.put(32, R.raw.s032);
		soundHashMap.put(33, R.raw.s033);
		soundHashMap.put(34, R.raw.s034);
		soundHashMap.put(35, R.raw.s037);
		
		soundHashMap.put(36, R.raw.s038);
		soundHashMap.put(37, R.raw.s039);
		soundHashMap.put(38, R.raw.s040);
		soundHashMap.put(39, R.raw.s041);
		soundHashMap.put(40, R.raw.s042);
		soundHashMap.put(41, R.raw.s043);
		soundHashMap.put(42, R.raw.s045);
		soundHashMap.put(43, R.raw.s047);
		soundHashMap.put(44, R.raw.s048);
		soundHashMap.put(45, R.raw.s051);
		
		soundHashMap.put(48, R.raw.s054);
		
		soundHashMap.put(53, R.raw.s059);
		soundHashMap.put(54, R.raw.s060);
		soundHashMap.put(55, R.raw.s061);
		soundHashMap.put(56, R.raw.s062);
		soundHashMap.put(57, R.raw.s063);
		soundHashMap.put(58, R.raw.s064);
		soundHashMap.put(59, R.raw.s065);
		
		soundHashMap.put(60, R.raw.s067);
		soundHashMap.put(61, R.raw.s068);
		soundHashMap.put(62, R.raw.s069);
		soundHashMap.put(63, R.raw.s070);
		soundHashMap.put(64, R.raw.s071);
		soundHashMap.put(65, R.raw.s072);
		soundHashMap.put(66, R.raw.s073);
		soundHashMap.put(67, R.raw.s074);
		soundHashMap.put(68, R.raw.s075);
		soundHashMap.put(69, R.raw.s076);
	}
	
	/**
	 * Layout params of textInput, captured inside the runnable that onInitialize posts. The
	 * EDIT_MY_INPUT_VISIBLE branch reads it from its own post; because the handler runs posts in
	 * order, pl is set there only when onInitialize's post was queued first.
	 */
	private FrameLayout.LayoutParams pl;
	
	// Full Touch UI //
	UIFullTouch fullTouch;
	boolean togle;
	WebView helpWebView;
	WebView sysHelpWebView;
	
	UIEditText textInput;
	UIEditNumber numberInput;

	
	/**
	 * Paths of the two help pages inside the app assets; showHelpView and showSysHelpView both
	 * pick one by Natives.language.
	 */
	private final String helpUrl_eng = "file:///android_asset/html/help_eng.html";
	private final String helpUrl_kor = "file:///android_asset/html/help_kor.html";
	/**
	 * Offsets in game-screen units. onInitialize scales them to display pixels as display size
	 * times offset divided by game size.
	 */
	private final int WEBVIEW_OFFSET_LEFTMARGIN = 1;
	private final int WEBVIEW_OFFSET_TOPMARGIN = 1;
	private final int WEBVIEW_OFFSET_WIDTH = 300;
	private final int WEBVIEW_OFFSET_HEIGHT = 146;
	
	
	Handler mHandler;
	Handler mHandler2;
	private Context mContext;
	/**
	 * The handlers are created on the constructing thread, so everything posted to mHandler later
	 * runs on that thread's looper.
	 */
	public AdvenaUIControllerView(Context context) {
		super(context);

		mHandler = new Handler();
		mHandler2 = new Handler();
		mContext = context;
	}

	public AdvenaUIControllerView(Context context, AttributeSet attrs) {
		super(context,attrs);

		mHandler = new Handler();
		mHandler2 = new Handler();
		mContext = context;
	}
	
	@Override
	public void onInitialize() {
		
		// fullTouch is added before any status is applied; nearly every setUIState branch unhides
		// it, and onDraw draws the first sub view.
		fullTouch = new UIFullTouch();
		fullTouch.initialize();
		addSubView(fullTouch);
		
		uiStatus = UI_STATUS_LOGO;
		// findViewById returns null when no view carries this id, and the next call would then
		// throw a NullPointerException.
		helpWebView = (WebView) NexusGLActivity.myActivity.findViewById(android.R.attr.manageSpaceActivity);
	 
		helpWebView.setBackgroundColor(Color.TRANSPARENT);
		helpWebView.setHorizontalScrollBarEnabled(false);
		
		sysHelpWebView = (WebView) NexusGLActivity.myActivity.findViewById(android.R.attr.allowClearUserData);	
		sysHelpWebView.setBackgroundColor(Color.TRANSPARENT);
		sysHelpWebView.setHorizontalScrollBarEnabled(false);
		
		textInput = (UIEditText) NexusGLActivity.myActivity.findViewById(R.id.text_edit);
		numberInput = (UIEditNumber) NexusGLActivity.myActivity.findViewById(R.id.number_edit);
		
		// Sizing is posted rather than done inline. The display and game-screen sizes are
		// therefore read when the runnable runs, not when onInitialize is called.
		mHandler.post(new Runnable() {                       
			public void run() {


				FrameLayout.LayoutParams wvPlHelp = (FrameLayout.LayoutParams) helpWebView.getLayoutParams();
				// The multiplication comes before the integer division so precision is kept. With
				// displayWidth 800 and gameScreenWidth 480, width is 800*300/480 = 500 pixels,
				// whereas dividing first would give 1*300 = 300.
				wvPlHelp.leftMargin = NexusGLActivity.displayWidth*WEBVIEW_OFFSET_LEFTMARGIN/NexusGLActivity.gameScreenWidth;
				wvPlHelp.topMargin = NexusGLActivity.displayHeight*WEBVIEW_OFFSET_TOPMARGIN/NexusGLActivity.gameScreenHeight;
				wvPlHelp.width = NexusGLActivity.displayWidth*WEBVIEW_OFFSET_WIDTH/NexusGLActivity.gameScreenWidth;
				wvPlHelp.height = NexusGLActivity.displayHeight*WEBVIEW_OFFSET_HEIGHT/NexusGLActivity.gameScreenHeight;
				helpWebView.setLayoutParams(wvPlHelp);
				
				
				FrameLayout.LayoutParams wvsPlHelp = (FrameLayout.LayoutParams) sysHelpWebView.getLayoutParams();
				// The system help view uses fixed offsets of 81 and 11 game units instead of the
				// constants, but it shares the same width and height.
				wvsPlHelp.leftMargin = NexusGLActivity.displayWidth*81/NexusGLActivity.gameScreenWidth;
				wvsPlHelp.topMargin = NexusGLActivity.displayHeight*11/NexusGLActivity.gameScreenHeight;
				wvsPlHelp.width = NexusGLActivity.displayWidth*WEBVIEW_OFFSET_WIDTH/NexusGLActivity.gameScreenWidth;
				wvsPlHelp.height = NexusGLActivity.displayHeight*WEBVIEW_OFFSET_HEIGHT/NexusGLActivity.gameScreenHeight;
				sysHelpWebView.setLayoutParams(wvsPlHelp);
				
				
				textInput.setVisibility(View.INVISIBLE);
				textInput.setTextColor(Color.WHITE);
				pl = (FrameLayout.LayoutParams) textInput.getLayoutParams();
				if(NexusGLActivity.isLargeScreen) {
					pl.leftMargin = NexusGLActivity.displayWidth/2 - 52;
					pl.topMargin = 168;
				} else {
					pl.leftMargin = NexusGLActivity.displayWidth/2 - 52;
					pl.topMargin = 168;
				}
				
				
			} 
		});

		
	    // Nexus Inner
		if(Build.MODEL.equals("Nexus One") || Build.MODEL.equals("PC36100") || Build.MODEL.equals("ADR6300") || Build.MODEL.equals("HTC Desire"))
	    {
	    	startBlock();
	    	Natives.NativeIsNexusOne(true);
	    }
		else
		{
			Natives.NativeIsNexusOne(false);
		}
		
	    // A device whose model string is exactly "gamePad" also sends one native event with code
	    // 5000.
	    if(Build.MODEL.equals("gamePad")) {
    		Natives.handleCletEvent(5000, 0, 0, 0);
    	}
		
		
	}
	
	
	/**
	 * Each run sleeps 10 ms on the handler's thread and then posts a new run. While
	 * NexusGLActivity.myActivity is non-null the loop keeps going, and that thread spends that
	 * time in these sleeps; it ends only once myActivity is null.
	 */
	public void startBlock()
	{
		mHandler.post(new Runnable() {
        	public void run() {
        		try {Thread.sleep(10);} catch (InterruptedException e) {e.printStackTrace();}
        		if(NexusGLActivity.myActivity != null) { startBlock();}
        	}
        });
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// Drawing happens only in the logo status, and only for the first sub view when that view
		// is not hidden; in every other status this draws nothing.
		if(uiStatus == UI_STATUS_LOGO) {
			if(subViews == null) return;
			
			NeoUIArea _area = subViews.getElement(0);
			if(_area != null) 
			{
				if(!_area.mIsHidden)_area.onDraw(canvas);
			}
		}
	}
	
	
	/**
	 * Each sub view that is currently visible is hidden and has its mStatus reset to 0. Views that
	 * are already hidden keep their mStatus. The text input is hidden afterwards, through a post.
	 */
	public void hideAllUI() {

    	int _subViewSize = subViews.getElemetsSize();
    	
    	for(int _i = 0; _i < _subViewSize ; _i ++)
    	{
    		NeoUIArea _area = subViews.getElement(_i);
    		if(_area.mIsHidden == false) {
    			_area.setIsHidden(true);
    			_area.mStatus = 0;
    		}
    	}
    	
    	setTextInputInvisible();
	}
	
	/**
	 * Applies side effects for the current uiStatus. It assumes onInitialize has already run,
	 * because most branches dereference fullTouch.
	 */
	public void setUIState()
	{

		switch(uiStatus) {
    	case UI_STATUS_LOGO :
    		fullTouch.setIsHidden(false); // fulltouch ON
    		break;
    	case UI_STATUS_MAINMENU :
    		Natives.handleCletEvent(500000, 0, 0, 0);
    		NewsViewTask.showNewsView();
    		Natives.showMenuComponent();
    		
    		Natives.handleCletEvent(19860520, 0, 0, 0);
			Natives.hidePurchaseComponent();
			// reserveMenu is set true only here and set false in the FULLTOUCH branch; no other
			// branch changes it.
			Natives.reserveMenu = true;
    		
    		
    		
    		
    		fullTouch.setIsHidden(false); // fulltouch ON
    		break;
    	case UI_STATUS_HELP :
    		
    		Natives.handleCletEvent(500000, 0, 0, 0);
    		
    		Natives.hideVpointComponent();
    		Natives.hideMenuComponent();
    		RentevoGift.hideOfferButton();
    		
    		showHelpView();
    		fullTouch.setIsHidden(false);
    		break;
		case UI_STATUS_EDIT_MY_INPUT_VISIBLE :
			if(textInput != null) {
				textInput.clearText();
			}
			setTextInputVisible();
			// This post is queued after the one from setTextInputVisible, so the box is already
			// visible when it is moved to the screen centre and 138 pixels from the top. It relies
			// on pl having been set by onInitialize's post.
			mHandler.post(new Runnable() {                       
				public void run() {
					if(NexusGLActivity.isLargeScreen) {
						pl.leftMargin = NexusGLActivity.displayWidth/2 + 0;
						pl.topMargin = 138;
					} else {
						pl.leftMargin = NexusGLActivity.displayWidth/2 + 0;
						pl.topMargin = 138;
					}
					textInput.setLayoutParams(pl);
					
					textInput.setEnabled(true);
	            } 
	        });
			
			fullTouch.setIsHidden(false);
			break;
		case UI_STATUS_EDIT_TEAM_INPUT_VISIBLE :
			fullTouch.setIsHidden(false);
			break;
		// This case and EDIT_NUMBER_INVISIBLE do the same thing: both hide both input boxes, each
		// through its own post.
		case UI_STATUS_EDIT_INPUT_INVISIBLE :
			setTextInputInvisible();
			setNumberInputInvisible();
			fullTouch.setIsHidden(false);
			break;
			
		case UI_STATUS_EDIT_NUMBER_INVISIBLE :
			setTextInputInvisible();
			setNumberInputInvisible();
			fullTouch.setIsHidden(false);
			break;
    	case UI_STATUS_FULLTOUCH:
    		System.out.println(">>>>>>> UI_STATUS_FULLTOUCH");
    		
    		hideHelpView();
			Natives.handleCletEvent(500000, 0, 0, 0);
			NewsViewTask.hideNewsView();
			Natives.hideVpointComponent();
			Natives.hideMenuComponent();
			Natives.hidePurchaseComponent();
			RentevoGift.hideOfferButton();
			Natives.reserveMenu = false;
    		fullTouch.setIsHidden(false);
    		break;
    	case UI_STATUS_SYS_MENU_HELP:
    		Natives.handleCletEvent(500000, 0, 0, 0);
    		
    		Natives.hideVpointComponent();
    		Natives.hideMenuComponent();
    		RentevoGift.hideOfferButton();
    		
    		showSysHelpView();
    		fullTouch.setIsHidden(false);
    		break;

    	case UI_STATUS_EDIT_NUMBER:
    		if(numberInput != null) {
				numberInput.clearText();
			}
    		setNumberInputVisible();
			fullTouch.setIsHidden(false);
			break;
			
        case UI_STATUS_PURCHASE_PAGE:
        	System.out.println(">>>>>>> UI_STATUS_PURCHASE_PAGE");
        	
        	Natives.hideVpointComponent();
        	Natives.handleCletEvent(500000, 0, 0, 0);
        	
        	RentevoGift.hideOfferButton();
        	
        	NewsViewTask.hideNewsView();
        	Natives.hideMenuComponent();
        	
   
        	
        	Natives.handleCletEvent(19860520, 0, 0, 0); 
        	Natives.showPurchaseComponent();
    		fullTouch.setIsHidden(false);
        	break;
        	
        case UI_STATUS_NEWS :
        	
			Natives.hidePurchaseComponent();
        	hideHelpView();
        	NewsViewTask.showNewsView();
        	fullTouch.setIsHidden(false);
        	
        	Natives.showMenuComponent();
    		
        	RentevoGift.showOfferButton();
        	RentevoGift.requestRentevoGift();
        	
        	Natives.showVpointComponent();
        	
        	break;
        	
    	// Exit ends the app through the activity and, unlike the other branches, leaves fullTouch
    	// as it is.
    	case UI_STATUS_EXIT:
	    	NexusGLActivity.myActivity.finishApp();
	    	break;
	    case UI_STATUS_SETCUSTOMIZEMODE :
	    	Natives.handleCletEvent(9999, 0, 0, 0);
	    	fullTouch.setIsHidden(false);
	    	break;

    	default :
    		fullTouch.setIsHidden(false);
    		break;
    	}
	}
	
	
	@Override
	public void OnEvent(int event) {
	}

	/**
	 * Returns true whatever the superclass returns, so this view consumes every touch it receives.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		return true;
	}
	
	
	/**
	 * Key downs reach the renderer with action 2 and key ups with action 3, after the key code
	 * goes through getHalKeyCode. Before the renderer exists, only the superclass sees the key.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(NexusGLRenderer.m_renderer != null) {
			NexusGLRenderer.m_renderer.setTouchEvent(2, getHalKeyCode(keyCode), 0, 0);
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if(NexusGLRenderer.m_renderer != null) {
			NexusGLRenderer.m_renderer.setTouchEvent(3, getHalKeyCode(keyCode), 0, 0);
		}
		
		return super.onKeyUp(keyCode, event);
	}

	public void OnUIStatusChange(int status) {
		changeUIStatus(status);
	}
	
	/**
	 * Zero volume with looping stops the background music and plays nothing. Zero volume without
	 * looping still plays, at level 0. Volume is divided by 10 in integer math, so vol 75 gives
	 * level 7 and any vol below 10 gives 0.
	 */
	public void OnSoundPlay(int sndID, int vol, boolean isLoop) {
		if(vol == 0 && isLoop == true) {
			NexusSound.stopBGMSound();
			return;
		}
		else {
			NexusSound.setVolume(vol / 10);
			System.out.println("sndID" + sndID);
			switch(sndID) {
			// Ids 1 and 46 to 52 go straight to fixed resources through playSound and never reach
			// soundHashMap.
			case 1 : //Menu Page BGM
				NexusSound.playSound(R.raw.s001, isLoop); 													
				break;
			
			case 46: //Bingo BGM
				NexusSound.playSound(R.raw.s052, isLoop);
				break;
				
			case 47: // 래빗 bgm
				NexusSound.playSound(R.raw.s053, isLoop);
				break;
			case 48: //Help Page BGM
				NexusSound.playSound(R.raw.s054, isLoop);
				break;
			case 49:
				NexusSound.playSound(R.raw.s055, isLoop);
				break;
			case 50: //Storm BGM
				NexusSound.playSound(R.raw.s056, isLoop);
				break;
			case 51: //스테이지전 bgm
				NexusSound.playSound(R.raw.s057, isLoop);

				break;
			case 52: //Stage BGM
				NexusSound.playSound(R.raw.s058, isLoop);
				break;
			
			// Ids 16 to 21 skip the map; the id itself is passed to playSFXSound.
			case 16:
			case 17:
			case 18:
			case 19:
			case 20:
			case 21:
				NexusSound.playSFXSound(sndID);
				
			
				break;
				
			// Any other id is looked up in soundHashMap, and an id with no entry plays nothing.
			// For example, id 35 finds R.raw.s037 and plays it.
			default :
				Integer soundInt = null;
				if ((soundInt = soundHashMap.get(sndID)) != null) {
					if(sndID == 16) {
						NexusSound.playSound(46, isLoop);
					}
					else {
						NexusSound.playSound(soundInt, isLoop);
					}
				}
				break;
			}
			
		}
	}
	
	
	public void OnStopSound() {
		NexusSound.stopAllSound();
	}
	
	public void OnVibrate(int time) {
		NexusSound.Vibrator(time);
		
	}
	
	/**
	 * The view is shown before it requests focus and asks for the soft keyboard, so the keyboard
	 * attaches to a visible view. A missing InputMethodManager just skips the keyboard.
	 */
	private void setTextInputVisible() {
		mHandler.post(new Runnable() {
			public void run() {
				if (textInput != null) {
					textInput.setVisibility(View.VISIBLE);
					textInput.requestFocus();
					
					InputMethodManager mgr = (InputMethodManager) NexusGLActivity.myActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
					if (mgr != null) {
						mgr.showSoftInput(textInput, 0);
					}
				}
			}
		});
	}

	/**
	 * Hiding the keyboard uses the input's window token, so this call only hides a keyboard
	 * attached to that window.
	 */
	private void setTextInputInvisible() {
		mHandler.post(new Runnable() {
			public void run() {
				if (textInput != null) {
					textInput.setVisibility(View.INVISIBLE);
					
					InputMethodManager mgr = (InputMethodManager) NexusGLActivity.myActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
					mgr.hideSoftInputFromWindow(textInput.getWindowToken(), 0);
				}
			}
		});
	}
	
	/**
	 * Same sequence as the text input, applied to the number box.
	 */
	private void setNumberInputVisible() {
		mHandler.post(new Runnable() {
			public void run() {
				if (numberInput != null) {
					numberInput.setVisibility(View.VISIBLE);
					numberInput.requestFocus();
					
					InputMethodManager mgr = (InputMethodManager) NexusGLActivity.myActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
					if (mgr != null) {
						mgr.showSoftInput(numberInput, 0);
					}
				}
			}
		});
	}

	private void setNumberInputInvisible() {
		mHandler.post(new Runnable() {
			public void run() {
				if (numberInput != null) {
					Log.i("#Java#","#### setNumberInputInvisible #### code : " + numberInput);
					
					numberInput.setVisibility(View.INVISIBLE);
					
					InputMethodManager mgr = (InputMethodManager) NexusGLActivity.myActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
					if(mgr != null) {
						mgr.hideSoftInputFromWindow(numberInput.getWindowToken(), 0);
					}
				}
			}
		});
	}
	/**
	 * Set by showCscode. hideHelpView uses it only as a flag that the text was shown at least
	 * once, then looks the view up again.
	 */
	public TextView txtCS;
	
	
	/**
	 * Called only from runnables posted to mHandler, so it runs on the handler's thread. The text
	 * shows NexusUtils.CS_ID, and its margins are 260 game units scaled to the display the same
	 * way as the web views.
	 */
	private void showCscode(){
		
		
		
		txtCS = (TextView) NexusGLActivity.myActivity.findViewById(R.id.cs_code_txt);
		txtCS.setText("CS CODE: "+NexusUtils.CS_ID);
		txtCS.setVisibility(View.VISIBLE);
		
		FrameLayout.LayoutParams txtCS_Layout = (FrameLayout.LayoutParams) txtCS.getLayoutParams();
		txtCS_Layout.topMargin = (NexusGLActivity.displayHeight*260/NexusGLActivity.gameScreenHeight);
		txtCS_Layout.leftMargin  = (NexusGLActivity.displayWidth*260/NexusGLActivity.gameScreenWidth);
		
			
		// On displays at least 1024 pixels wide the margins are computed again with the same
		// formulas, so the only change that takes effect is the text size of 14.
		if (NexusGLActivity.displayWidth >= 1024) {
			android.util.Log.i("###","##### if(NexusGLActivity.displayWidth == 1280) ####");
			txtCS_Layout.topMargin = (NexusGLActivity.displayHeight*260/NexusGLActivity.gameScreenHeight);
			txtCS_Layout.leftMargin  = (NexusGLActivity.displayWidth*260/NexusGLActivity.gameScreenWidth);
			txtCS.setTextSize(14);
	
		}
		
		txtCS.setLayoutParams(txtCS_Layout);
		
		
	}
	
	/**
	 * Shows the help view and then the CS code. Language 0 loads the Korean page and every other
	 * value loads the English one.
	 */
	private void showHelpView()
	{
		android.util.Log.i("##ShowHelpView## : "+Natives.language,"#### A ####");
		
		mHandler.post(new Runnable() {                       
			public void run() {

				if( helpWebView != null )
				{
					helpWebView.setVisibility(View.VISIBLE);
					
					if(Natives.language == 0) {
						helpWebView.loadUrl(helpUrl_kor);
						
					} else {
						helpWebView.loadUrl(helpUrl_eng);
					}
					
					showCscode();
				}
            } 
        });
	}
	
	
	/**
	 * Same as showHelpView but for the system help view; both views load the same two pages.
	 */
	private void showSysHelpView()
	{
		android.util.Log.i("##showSysHelpView## : "+Natives.language,"#### A ####");
		
		mHandler.post(new Runnable() {                       
			public void run() {
				
				if( sysHelpWebView != null )
				{
					sysHelpWebView.setVisibility(View.VISIBLE);
					
					if(Natives.language == 0) {
						sysHelpWebView.loadUrl(helpUrl_kor);
					} else {
						sysHelpWebView.loadUrl(helpUrl_eng);
					}
					
					showCscode();
				}
            } 
        });
	}
	

	/**
	 * Hides both help views and, when it has been shown before, the CS code text. It does all of
	 * this in one post, so it takes effect after any show that was posted earlier.
	 */
	private void hideHelpView()
	{
		android.util.Log.i("##hideHelpView## ","#### A ####");
		mHandler.post(new Runnable() {                       
			public void run() {

				if( helpWebView != null )
				{
					helpWebView.setVisibility(View.INVISIBLE);
				}
				if (sysHelpWebView != null )
				{
					sysHelpWebView.setVisibility(View.INVISIBLE);
				}
				if(txtCS != null){
					
					txtCS = (TextView) NexusGLActivity.myActivity.findViewById(R.id.cs_code_txt);
					txtCS.setVisibility(View.INVISIBLE);
					
				}
            } 
        });
	}
	
 }
