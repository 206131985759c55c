/*
 * Connects a native game engine to Android in both directions. The native methods declared near
 * the end let Java drive the engine, and the static methods give the engine file access, save
 * data, device details, sound, sensors, touch settings and the shop screens. Lookups by name try
 * the APK assets first, then a fixed external-storage folder, then the folder that
 * NexusUtils.GetAbsolutPath reports, while save data lives Base64-encoded in the "gameSave" shared
 * preferences. View work is posted through static Handlers and acts on NexusGLActivity.myActivity,
 * which must be set before any of these methods run. In the shop, showPurchaseComponent places and
 * wires the buttons, a touch calls openPurchasePopup, and a Yes answer leads through startPurchase
 * to requestIAP.
 */
package com.rentevo.nexus2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.StatFs;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rentevo.advena.global.R;
import com.rentevo.nexus2.cpi.RentevoGift;
import com.rentevo.nexus2.cpi.GiftData;
import com.rentevo.nexus2.sensor.NexusSensor;
import com.rentevo.nexus2.ui.NexusSound;
import com.rentevo.nexus2.ui.UIEditNumber;
import com.rentevo.nexus2.ui.UIEditText;
import com.rentevo.nexus2.xml.Base64Nexus2;
import com.rentevo.nexus2.xml.NexusUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;

public class Natives {
	
	public static boolean isCocos2d = false;
	public static Class<?> gameActivityClass = null;
	
	/**
	 * Stored by getLanguage. The value 0 picks the Korean background and last shop button in
	 * setNamePurchaseComponent and the Korean dialog in openPurchasePopup; any other value picks
	 * the English variants.
	 */
	public static int language = 0;
	
	/**
	 * A no-argument Handler binds to the Looper of the thread that creates it and throws if that
	 * thread has none. These Handlers are built when the class is first loaded, so Natives must
	 * first be touched on a thread with a Looper, normally the main thread, and every posted
	 * Runnable then runs there, where view calls belong.
	 */
	private static Handler mHandler = new Handler();
	private static Handler mHandler2 = new Handler();
	
	/**
	 * Written only by setTapjoyReady and read only by getTapjoyReady.
	 */
	private static boolean bTapjoyReady = false;
	
	/**
	 * setPurchaseChange always sets these two together. bOpenPurchasePopup also blocks
	 * openPurchasePopup: while it is true no new dialog opens, and only a No press or
	 * setPurchaseChange(0) clears it.
	 */
	public static boolean bPurchaseConnect = false;
	public static boolean bOpenPurchasePopup = false;
	
	/**
	 * Both must be assigned before any NexusSensor or NexusTouch wrapper at the end of the class
	 * is called, because most wrappers call through these fields directly.
	 */
	public static NexusSensor nexusSensor;
	public static NexusTouch nexusTouch;
	
	/**
	 * Chooses which event the shop's back button sends to the engine: 1400 when true, 500 when
	 * false.
	 */
	public static boolean reserveMenu = false;
	
	private static int quick_bg;
	
	/**
	 * txt_Vpoint is filled by showVpointComponent. getVPoint and hideVpointComponent only touch
	 * the view when it is non-null, so before the first show they just store or ignore the value.
	 * vPoint keeps the last value as decimal text for the next show.
	 */
	static TextView txt_Vpoint = null;
	static String vPoint = "0";
	
	/**
	 * View ids chosen by setNamePurchaseComponent. The show and hide routines call it first, so
	 * the ids follow the current language.
	 */
	static int btnName0, btnName1, btnName2, btnName3;
	static int btnName4, btnName5, btnName6, btnName7, bgName;
	
	/**
	 * All these Handlers were created on the same thread, so they share one message queue, and
	 * Runnables posted through different Handlers still run one at a time in posting order.
	 */
	private static Handler mHelpHandler = new Handler();
	private static Handler mAboutHandler = new Handler();
	private static Handler mMenuHandler = new Handler();
	
	private static Handler mMenuItemHandler = new Handler(); // MenuItem
	private static Handler mPurchaseHandler = new Handler(); // purchase
	private static Handler mVpointHandler = new Handler(); // Vpoint
	
	private static Handler mTapjoyHandler = new Handler(); // Tap joy
	
	static int	OFFSET_TAPJOY_BANNER_TOPMARGIN = 190;
	
	/** Event Handler Delegate */
	public interface EventListener {
		/**
		 * Called through the private OnMessage forwarder below, and GWSwapBuffers is forwarded the
		 * same way.
		 */
		public void OnMessage(String _msg);
		public void GWSwapBuffers();
	}
	/**
	 * Receives UI status, sound, vibration and event callbacks through the private forwarders
	 * below. Keep these method names and signatures unchanged, because a JNI lookup matches on
	 * both.
	 */
	public interface UIListener {
		public void OnUIStatusChange(int _status);
		public void OnSoundPlay(int sndID, int vol, boolean isLoop);
		public void OnStopSound();
		public void OnVibrate(int _time);
		public void OnEvent(int _event);
    }
	
	/* Routines to takeover JNI from each engine */
	public static void setEventListener(EventListener _listener){
        eventListener = _listener;
    }
    /**
     * Stays null until setEventListener runs. OnMessage and GWSwapBuffers drop the call while it
     * is null.
     */
    private static EventListener	eventListener = null;
    private static void OnMessage(String _msg){
        if( eventListener != null )
        	eventListener.OnMessage(_msg);
    }
    private static void GWSwapBuffers(){
        if( eventListener != null )
        	eventListener.GWSwapBuffers();
    }
    
    public static void setUIListener(UIListener _listener){
        uiListener = _listener;
    }
    /**
     * Unlike eventListener, the five forwarders below call through this field without a null
     * check, so setUIListener has to run before the first status, sound, vibration or event
     * callback arrives.
     */
    private static UIListener	uiListener = null;
    private static void OnUIStatusChange(int _status){
    	uiListener.OnUIStatusChange(_status);
    }
    private static void OnSoundPlay(int sndID, int vol, boolean isLoop){
    	uiListener.OnSoundPlay(sndID, vol, isLoop);
    }
    private static void OnStopSound(){
    	uiListener.OnStopSound();
    }
    private static void OnVibrate(int _time){
    	uiListener.OnVibrate(_time);
    }
    private static void OnEvent(int _event){
    	uiListener.OnEvent(_event);
    }
    /**
     * Both overloads pass the request to the activity unchanged; the three-argument form adds a
     * time stamp value.
     */
    private static void OnAsyncTimerSet(int timeOut, int timerIndex) {
    	NexusGLActivity.myActivity.OnAsyncTimerSet(timeOut, timerIndex);
    }
    private static void OnAsyncTimerSet(int timeOut, int timerIndex, int timeStemp) {
    	NexusGLActivity.myActivity.OnAsyncTimerSet(timeOut, timerIndex, timeStemp);
    }
    
    /**
     * Returns a size taken from available(), not a flag. If the asset cannot be opened, the lookup
     * falls back to isDownloadFileExist, so 0 means the file was found nowhere or is empty. For
     * example, a missing asset with an external copy present returns that file's available()
     * count.
     */
    private static int isAssetExist(String _fileName) {
    	InputStream is = null;
    	int readLen = 0;
    	try {
    		is = NexusGLActivity.myActivity.getAssets().open(_fileName);
    		readLen = is.available();
    		is.close();
    	} catch (Exception e) {
    		if (is != null)
    			try {is.close();} catch (Exception ex) {return 0;};
    		readLen = isDownloadFileExist(_fileName);
    	}
    	
    	return readLen;
    }
    
    /**
     * Searches in the same order as isAssetExist: assets first, then loadFileFromStorage when
     * opening or reading the asset throws an IOException. Returns null when neither location
     * yields the data.
     */
    private static byte [] readAssete(String _fileName) {
    	byte [] bytes;
    	InputStream is = null;
    	ByteArrayOutputStream bo = null;
    	
    	try {
    		is = NexusGLActivity.myActivity.getAssets().open(_fileName);
    		
        	// Sizing the buffer to at least one byte matters because read on a zero-length array
        	// returns 0 instead of -1, which would keep the loop running forever.
        	byte[] buffer = new byte[Math.max(is.available(), 1)];
            int readLen;

            bo = new ByteArrayOutputStream(); 
            // Loops until -1 because a single read may return fewer bytes than available()
            // reported.
            while ((readLen = is.read(buffer)) != -1) {
            	bo.write(buffer, 0, readLen);
            }
            
            is.close();
           
            bytes = bo.toByteArray();
            bo.close();
    	} catch (IOException e) {
    		bytes = null;
    		if (is != null)
    			try {is.close();} catch (IOException ex) {return null;};
    		
    		if (bo != null)
    			try {bo.close();} catch (IOException ex) {return null;};
    			
    		bytes = loadFileFromStorage(_fileName);
    	}
    	return bytes;
    }
    
    /**
     * This overload always shows progress. The five-argument overload maps 1 to true and any other
     * value to false.
     */
    public static int GetFileFromHttp(String fileUrl, String filePath, String fileName, int fileSize) {
    	return NexusUtils.GetFileFromHttp(fileUrl, filePath, fileName, fileSize, true);
    }
    
    public static int GetFileFromHttp(String fileUrl, String filePath, String fileName, int fileSize, int _showProgress) {
    	return NexusUtils.GetFileFromHttp(fileUrl, filePath, fileName, fileSize, (_showProgress==1?true:false));
    }
    
    /**
     * Checks the fixed external folder first and the GetAbsolutPath folder second. Plain
     * concatenation adds no separator, so the second prefix must end with its own slash. Returns 0
     * when neither file exists or opening it fails.
     */
    private static int isDownloadFileExist(String _filepath) {
    	int fileSize = 0;
    	String sdPath = "/sdcard/rentevo/" + _filepath;
    	File file = new File(sdPath);
    	FileInputStream is = null;
    	
    	try {
	    	if(file.exists()){
	    		is = new FileInputStream(file);
	    		fileSize = is.available();
	    		is.close();
	
	    	} else {
		   		sdPath = NexusUtils.GetAbsolutPath() + _filepath;
		    	File file1 = new File(sdPath);
		    	if(file1.exists()){
		    		is = new FileInputStream(file1);
		    		fileSize = is.available();
		    		is.close();
		    	}
	    	}
    	} catch (FileNotFoundException e) {
    		if (is != null)
    			try {is.close();} catch (IOException ex) {};
    	} catch (IOException e) {
    		if (is != null)
    			try {is.close();} catch (IOException ex) {};
    	}
    	
    	return fileSize;
    }
    
    /**
     * Uses the same two locations in the same order as isDownloadFileExist, so both agree on which
     * copy counts. If the first path exists but reading it fails, the second path is not tried and
     * the result is null.
     */
    private static byte[] loadFileFromStorage(String _filepath) {
    	byte[] bytes = null;
    	FileInputStream fis = null;
    	ByteArrayOutputStream bo = null;
    	String sdPath = "/sdcard/rentevo/" + _filepath;
    	File file = new File(sdPath);
    	if(file.exists()){
    		try {
    			fis = new FileInputStream(file);
	            // Same one-byte minimum as in readAssete, which keeps read from returning 0 on an
	            // empty buffer.
	            byte[] buffer = new byte[Math.max(fis.available(), 1)];
	            int readLen;
	
	            bo = new ByteArrayOutputStream(); 
	            while ((readLen = fis.read(buffer)) != -1) {
	            	bo.write(buffer, 0, readLen);
	            }
	            
	            fis.close();
	           
	            bytes = bo.toByteArray();
	            bo.close();
	    	} catch (Exception e) {
	    		e.printStackTrace();
	    		
	    		if (fis != null)
					try {fis.close();} catch (IOException ex) {};
					
				if (bo != null)
					try {bo.close();} catch (IOException ex) {};
	    	}
	    }
    	else{
	    	sdPath = NexusUtils.GetAbsolutPath() + _filepath;
	    	File file1 = new File(sdPath);
	    	if(file1.exists()){
	    		try {
	    			fis = new FileInputStream(file1);
		            byte[] buffer = new byte[Math.max(fis.available(), 1)];
		            int readLen;
		
		            bo = new ByteArrayOutputStream(); 
		            while ((readLen = fis.read(buffer)) != -1) {
		            	bo.write(buffer, 0, readLen);
		            }
		            
		            fis.close();
		           
		            bytes = bo.toByteArray();
		            bo.close();
	    		} catch (Exception e) {
	    			e.printStackTrace();
	    			
	    			if (fis != null)
						try {fis.close();} catch (IOException ex) {};
						
					if (bo != null)
						try {bo.close();} catch (IOException ex) {};
	    		}
	    	}
    	}
    	
    	return bytes;
    }
    
    /**
     * Decodes the stored Base64 text so the result counts the original bytes, not the stored
     * characters. The result then equals what saveFile returned for the same data, or 0 when the
     * key is absent.
     */
    private static int isFileExist(String _name) {
    	int length = 0;
    	String dataString;
    	
    	dataString = NexusGLActivity.myActivity.getSharedPreferences("gameSave", Context.MODE_PRIVATE).getString(_name, null);
    	
    	if(dataString != null){
    		byte[] rtn = Base64Nexus2.decode(dataString);
    		length = rtn.length;
    	}
    	
    	return length;
    }
    
    /**
     * pData must not be null, since its length is read first. Every record method in this group
     * uses the "gameSave" preferences keyed by _name, so saving again under the same name replaces
     * the earlier record.
     */
    private static int saveFile(String _name, byte[] pData) {
    	int length = pData.length;
    	String dataString = Base64Nexus2.encode(pData);
    	
    	SharedPreferences pre = NexusGLActivity.myActivity.getSharedPreferences("gameSave", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pre.edit();
		// apply updates the in-memory preferences at once, so a loadFile right after this call
		// already sees the new value even before the disk write ends.
		editor.putString(_name, dataString);
		
		// apply writes to disk off the calling thread
		editor.apply();
		
    	return length;
    }
    
    /**
     * Returns null when nothing was saved under _name, which is distinct from an empty record.
     */
    private static byte[] loadFile(String _name) {
    	byte[] rtn = null;
		String dataString;
    	
    	SharedPreferences pre = NexusGLActivity.myActivity.getSharedPreferences("gameSave", Context.MODE_PRIVATE);
    	dataString = pre.getString(_name, null);
    	
    	if(dataString != null){
    		rtn = Base64Nexus2.decode(dataString);
    	}
    	
    	return rtn;
    }
    
    /**
     * Removing a name that was never saved leaves the preferences unchanged.
     */
    private static int deleteFile(String _name) {
    	SharedPreferences pre = NexusGLActivity.myActivity.getSharedPreferences("gameSave", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pre.edit();
		editor.remove(_name);
		// It returns 1 whatever commit reports.
		editor.commit();
		
    	return 1;
    }
    
    /**
     * This is the app's internal files folder, which is a different place from the external and
     * GetAbsolutPath folders that the download lookups search.
     */
    private static String getAbsolueFilePath() {
       return NexusGLActivity.myActivity.getFilesDir().getAbsolutePath();
    }
    
    private static void stopAndroidSound() {
    	NexusSound.stopAllSound();
    }
    
    private static void vibrateAndroid(int _time) {
    	NexusSound.Vibrator(_time);
    }
    
    private static void finishApp() {
    }
    
    private static void SetSpeed(int _speed) {
    	NexusGLThread.SetFPS(_speed);
    }
    
    private static void changeUIStatus(int _status) {
    	NexusGLActivity.uiViewControll.changeUIStatus(_status);
    }
    
    /**
     * This and the device getters below encode text with the no-argument getBytes(), which uses
     * the platform default charset (UTF-8 on Android). The player name getters use KSC5601
     * instead.
     */
    private static byte[] getInetHostAddress(String _url) {
		return NexusUtils.getInetHostAddress(_url).getBytes();
    }
    
    /**
     * Reads the same field that NexusSetText writes and clearPlayerName resets to an empty string.
     */
    private static String getPlayerName() {
    	return NexusGLActivity.uiViewControll.textInputed;
    }
    
    /**
     * Encodes with the Korean KSC5601 charset. If the platform lacks that charset, the stack trace
     * is printed and null is returned, so the receiver must accept null.
     */
    private static byte[] getPlayerNameByte() {
    	byte [] rtnByte = null;
    	try {
    		rtnByte = NexusGLActivity.uiViewControll.textInputed.getBytes("KSC5601");
    	} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
    	
    	return rtnByte;
    }
    
    private static void clearPlayerName() {
    	NexusGLActivity.uiViewControll.textInputed = "";
    }
    
    /**
     * Same KSC5601 encoding and null-on-failure rule as getPlayerNameByte, applied to the number
     * field that clearNumber resets.
     */
    private static byte[] getPlayerNumberByte() {
    	byte [] rtnByte = null;
    	try {
    		rtnByte = NexusGLActivity.uiViewControll.numberInputed.getBytes("KSC5601");
    	} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
    	
    	return rtnByte;
    }
    
    private static void clearNumber() {
    	NexusGLActivity.uiViewControll.numberInputed = "";
    }
    
    private static byte[] getPhoneNumber() {
		return NexusUtils.getPhoneNumber(NexusGLActivity.myActivity).getBytes();
    }
    
   private static byte[] getOldPhoneNumber() {
   
      return NexusUtils.getOldPhoneNumber(NexusGLActivity.myActivity).getBytes();
   }
   
    private static byte[] getPhoneModel() {
		return NexusUtils.getPhoneModel().getBytes();
    }
    
    private static byte[] getMacAddress() {
		return NexusUtils.getMacAddress(NexusGLActivity.myActivity).getBytes();
    }
    
    private static byte[] getDeviceID() {
		return NexusUtils.getDeviceID(NexusGLActivity.myActivity).getBytes();
    }
    
    private static byte[] getAndroidID() {
		return NexusUtils.getAndroidID(NexusGLActivity.myActivity).getBytes();
    }
    
    private static byte[] getSimSerialNumber() {
		return NexusUtils.getSimSerialNumber(NexusGLActivity.myActivity).getBytes();
    }
    
    private static byte[] getOsVersion() {
		return NexusUtils.getOsVersion().getBytes();
    }
    
    /**
     * Returns a fixed string, whatever the device.
     */
    private static byte[] getDeviceType() {
		return "AD Default".getBytes();
    }
    
    private static int getLocaleID() {
		return NexusUtils.getLocaleID();
    }
    
    /**
     * Despite its name, this stores the engine's language value in language, which later drives
     * the shop's art and dialog choice.
     */
    private static void getLanguage(int lang) {
		Log.i("## getLanguage :  ##", "### "+lang+" ###");
		language = lang;
    }
    
    /**
     * Returns the fixed text "0" and does not query a carrier.
     */
    private static byte[] getCarrierName() {
		return "0".getBytes();
    }
    
    private static void getAwardRentevoCPIDialog(int nItemType, int nValue) {
		NexusGLActivity.myActivity.showAwardRentevoCPIDialog(nItemType, nValue);
    }
    
    /**
     * Returns the ConnectivityManager type of the active connected network, for example
     * TYPE_MOBILE (0) or TYPE_WIFI (1), and returns -1 when there is no network or it is not
     * connected. Because 0 means connected, callers must test against -1 and not treat 0 as false.
     */
    public static int isNetAvailable(){
    	ConnectivityManager     conn_manager    = (ConnectivityManager)NexusGLActivity.myActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
    	NetworkInfo            network_info    = conn_manager.getActiveNetworkInfo();
    	boolean _reachable = false;
    	
    	if(network_info != null && network_info.isConnected()) _reachable = true;
    	else _reachable = false;
    	
    	if(_reachable == true){
    		return network_info.getType();
    	}
    	else {
    		return -1;
    	}
    }
    
    private static int netConnect() {
    	return isNetAvailable();
    }
    
    /**
     * Runs on the Handler's thread. It looks up the ProgressBar by the id shown and makes it
     * visible; hideLoadingDialog reverses this, and HideLoadingDialog at the end is only an alias.
     */
    public static void showLoadingDialog(){
		mHandler.post(new Runnable(){
			public void run(){
				ProgressBar loading = (ProgressBar)NexusGLActivity.myActivity.findViewById(android.R.attr.label);
				loading.setVisibility(View.VISIBLE);
			}
		}); 
    }
    
    public static void hideLoadingDialog(){
		mHandler.post(new Runnable(){
			public void run(){
				ProgressBar loading = (ProgressBar)NexusGLActivity.myActivity.findViewById(android.R.attr.label);
				loading.setVisibility(View.INVISIBLE);
			}
		});
	}
    
    private static String getVersion() {
    	return NexusGLActivity.myActivity.version;
    }
    
    /**
     * Values are in bytes and describe the Java heap only.
     */
    public static long getTotalMemory() {
    	return Runtime.getRuntime().totalMemory();
    }

    public static long getMaxMemory() {
    	return Runtime.getRuntime().maxMemory();
	}
    
    public static long getFreeMemory() {
    	return Runtime.getRuntime().freeMemory();
	}

    /**
     * Takes two separate snapshots, so the heap may change between them and the result is
     * approximate.
     */
    public static long getUsedMemory() {
    	return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
	}
    
    /**
     * Decodes all four byte arrays as KSC5601. If the charset is missing, strings decoded before
     * the failure keep their text, the rest stay null, and the notification is still scheduled
     * with them.
     */
    private static void setLocalPushNotification(int _pushId, byte[] _title, byte[] _sender, byte[] _message, byte[] _callbackUrl, int _seconds) {
    	String title = null, sender = null, message = null, callback = null;
    	try {
    		title = new String(_title, "KSC5601");
    		sender = new String(_sender, "KSC5601");
    		message = new String(_message, "KSC5601");
    		callback = new String(_callbackUrl, "KSC5601");
    	} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
    	
		NexusUtils.setLocalPushNotification(NexusGLActivity.myActivity, _pushId, title, sender, message, callback, _seconds);
    }
    
    private static void cancelLocalPushNotification(int _pushId) {
		NexusUtils.cancelLocalPushNotification(NexusGLActivity.myActivity, _pushId);
    }
    
    /**
     * Maps 1 to true and any other value to false. isUserAcceptC2dm converts the stored flag back
     * to 1 or 0.
     */
    private static void setUserAcceptC2dm(int _isAccept) {
		NexusUtils.setUserAcceptC2dm(NexusGLActivity.myActivity, (_isAccept==1)?true:false );
    }
    
    private static int isUserAcceptC2dm() {
    	return NexusUtils.isUserAcceptC2dm(NexusGLActivity.myActivity)?1:0;
    }
    
    public static void trackPageViewDispatch(String _page) {
		NexusGLActivity.AnalyticsTrackPageView(_page);
	}

	public static void trackEventDispatch (String _action, String _lable) {
		NexusGLActivity.AnalyticsTrackEvent(_action, _lable);
	}
	
	public static byte[] getRentevoLiveID() {
		return NexusGLActivity.myActivity.getRentevoLiveID();
	}
	
	public static byte[] getRentevoLivePW() {
		return NexusGLActivity.myActivity.getRentevoLivePW();
	}

	public static int isRentevoLiveLogined() {
		return NexusGLActivity.myActivity.isRentevoLiveLogined();	
	}
	
	public static void reqestRentevoLiveLogin() {
		NexusGLActivity.myActivity.reqestRentevoLiveLogin();
	}
	
	/**
	 * Posted so that the activity's view changes run on the Handler's thread; hideTitleComponent
	 * follows the same pattern.
	 */
	private static void showTitleComponent(){
		mHandler.post(new Runnable() {
			public void run() {
				NexusGLActivity.myActivity.showTitleComponent();
			}
		});
	}

	private static void hideTitleComponent(){
		mHandler.post(new Runnable() {
			public void run() {
				NexusGLActivity.myActivity.hideTitleComponent();
			}
		});
	}
	
	/**
	 * Returns 1 when no quality was ever saved. saveGLOptionLinear writes the same "glOptions" key
	 * with commit, which finishes the write before it returns.
	 */
	private static int getGLOptionLinear() {
		return NexusGLActivity.myActivity.getSharedPreferences( "glOptions", Context.MODE_PRIVATE ).getInt( "glQuality", 1 );
    }
	public static void saveGLOptionLinear(int _mode) {
		SharedPreferences settings = NexusGLActivity.myActivity.getSharedPreferences("glOptions", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("glQuality", _mode);
		editor.commit();
	}
	
	/**
	 * Stores the product id and index in static activity fields before posting, so
	 * requestPurchaceIAP reads them on the UI thread. A second call made before the post runs
	 * replaces them, and both posted requests then see the later values.
	 */
	private static void requestIAP(int _idx, String _pID, byte[] _itemName)	{
		NexusGLActivity.pID = _pID;
		NexusGLActivity.pIdIndex = _idx;
		mHandler.post(new Runnable(){
			public void run(){
		      NexusGLActivity.myActivity.requestPurchaceIAP();
		    }
		});
	}
	
	public static void setTapjoyReady(boolean isReady){
		Log.i("## setTapjoyReady :  ##", "### "+isReady+" ###");
		bTapjoyReady = isReady;
	}
	
	public static boolean getTapjoyReady(){
		return bTapjoyReady;
	}
	
	/**
	 * Intent.getIntent parses the string as an intent URI, and ACTION_VIEW is then forced on it. A
	 * string the parser rejects prints a stack trace and opens nothing.
	 */
	public static void openUrl(String _query)
    {
		try
		{
			NexusGLActivity.myActivity.startActivity(Intent.getIntent(_query).setAction(Intent.ACTION_VIEW));
		}
		catch (URISyntaxException e)
		{
			e.printStackTrace();
		}
    }
	
	public static void openStoreWithProductId(String _pid)
    {
    }
	
	/**
	 * The value 0 clears both flags. Any other value sets both, which also stops openPurchasePopup
	 * from opening a dialog.
	 */
	public static void setPurchaseChange(int bSet)
	{
		if(bSet == 0)
		{
			bPurchaseConnect = false;
			bOpenPurchasePopup = false;
		}
		else
		{
			bPurchaseConnect = true;
			bOpenPurchasePopup = true;
		}
	}

	// MenuItem	
	public static void getVPoint(int _n)
	{
		Log.i("#getGPoint A#", "### "+_n+" ###");
		vPoint = _n+"";
		Log.i("#getGPoint B#", "### "+vPoint+" ###");
		mMenuItemHandler.post(new Runnable(){
			public void run(){
				if(txt_Vpoint != null)
				{
					txt_Vpoint = (TextView)NexusGLActivity.myActivity.findViewById(R.id.ui_text_Vpoint);
					txt_Vpoint.setText(vPoint);
				}
			}
		});
	}
	
	/**
	 * Positions the point text by scaling game coordinates to the display with integer math,
	 * multiplying before dividing so precision is kept. For example, with an 800-pixel display
	 * width and a 480-unit game width, the left margin is 800*375/480 = 625.
	 */
	public static void showVpointComponent(){
		mPurchaseHandler.post(new Runnable(){
			final int GP_OFFSET_LEFTMARGIN = 375;
			int GP_OFFSET_TOPMARGIN = 15;	    // Ypos
			public void run(){
				// Displays at least 600 pixels tall use a top offset of 3 game units instead of
				// 15. For a 480-pixel display with a 320-unit game height, 15 gives 15*480/320 =
				// 22 after truncation.
				if(NexusGLActivity.displayHeight>=600)
					GP_OFFSET_TOPMARGIN = 3;
				txt_Vpoint = (TextView)NexusGLActivity.myActivity.findViewById(R.id.ui_text_Vpoint);
				txt_Vpoint.setText(vPoint);
				txt_Vpoint.setVisibility(View.VISIBLE);
				
				FrameLayout.LayoutParams	txt_Vpoint_Layout	= (FrameLayout.LayoutParams)txt_Vpoint.getLayoutParams();
				txt_Vpoint_Layout.topMargin 					= GP_OFFSET_TOPMARGIN*NexusGLActivity.displayHeight/NexusGLActivity.gameScreenHeight;
				txt_Vpoint_Layout.leftMargin					= NexusGLActivity.displayWidth*GP_OFFSET_LEFTMARGIN/NexusGLActivity.gameScreenWidth;
				
				// A 1280x800 display enters this block and also the width test below. Its top
				// margin is therefore reduced by 4 twice, and the left margin set here is then
				// replaced by the standard scaled value.
				if((NexusGLActivity.displayHeight == 800) && (NexusGLActivity.displayWidth == 1280)){
					txt_Vpoint_Layout.topMargin = txt_Vpoint_Layout.topMargin - 4;
					txt_Vpoint_Layout.leftMargin = (GP_OFFSET_LEFTMARGIN-NexusGLActivity.displayWidth*1)/NexusGLActivity.gameScreenWidth;
				}
				
				if(NexusGLActivity.displayWidth>=1024){
					Log.i("###", "##### if(NexusGLActivity.displayWidth >= 1280) ####");
					txt_Vpoint_Layout.topMargin = txt_Vpoint_Layout.topMargin - 4;
					txt_Vpoint_Layout.leftMargin = NexusGLActivity.displayWidth*GP_OFFSET_LEFTMARGIN/NexusGLActivity.gameScreenWidth;
				}
				
				txt_Vpoint.setLayoutParams(txt_Vpoint_Layout);
			}
		});
	}
	
	/**
	 * Hides the view only when showVpointComponent has already cached it.
	 */
	public static void hideVpointComponent(){
		mPurchaseHandler.post(new Runnable(){
			public void run(){
				if(txt_Vpoint != null)
				{
					txt_Vpoint = (TextView)NexusGLActivity.myActivity.findViewById(R.id.ui_text_Vpoint);
					txt_Vpoint.setVisibility(View.INVISIBLE);
				}
			}
		});
	}
	
	/**
	 * Buttons 0 to 6 use the same ids for both languages; only the background and button 7 switch
	 * between the Korean and the "_e" variants.
	 */
	public static void setNamePurchaseComponent()
	{
		btnName0 = R.id.ui_bshop_btn0;
		btnName1 = R.id.ui_bshop_btn1;
		btnName2 = R.id.ui_bshop_btn2;
		btnName3 = R.id.ui_bshop_btn3;
		btnName4 = R.id.ui_bshop_btn4;
		btnName5 = R.id.ui_bshop_btn5;
		btnName6 = R.id.ui_bshop_btn6;
		if(language == 0){
			bgName = R.id.ui_bshop_bg;
			btnName7 = R.id.ui_bshop_btn7;
		}else{
			bgName = R.id.ui_bshop_bg_e;
			btnName7 = R.id.ui_bshop_btn7_e;
		}
	}
	
	/**
	 * Lays out a two-column grid in game units. Columns sit at left 70 and 245, buttons 0 to 6
	 * fill rows at top 85, 135, 185 and 235 from left to right, and button 7 sits in the right
	 * column at 228. Each value is scaled to the display, for example 245*800/480 = 408 on an
	 * 800-pixel width with a 480-unit game width.
	 */
	public static void showPurchaseComponent(){
		mPurchaseHandler.post(new Runnable(){
			final int OFFSET_TOPMARGIN_0 	= 85;
			final int OFFSET_TOPMARGIN_1 	= 135;
			final int OFFSET_TOPMARGIN_2 	= 185;
			final int OFFSET_TOPMARGIN_3 	= 235;
			int OFFSET_LEFTMARGIN_0 = 70;
			int OFFSET_LEFTMARGIN_1 = 245;
			
			int OFFSET_SIZE_HEIGHT = 37;
			int OFFSET_SIZE_WIDTH	= 165;
			
			public void run(){
				setNamePurchaseComponent();
				
				ImageView img_BG = (ImageView)NexusGLActivity.myActivity.findViewById(bgName); // background
				img_BG.setVisibility(View.VISIBLE);
				
				ImageView img_btn_0 = (ImageView)NexusGLActivity.myActivity.findViewById(btnName0);
				img_btn_0.setVisibility(View.VISIBLE);
				
				ImageView img_btn_1 = (ImageView)NexusGLActivity.myActivity.findViewById(btnName1);
				img_btn_1.setVisibility(View.VISIBLE);
				
				ImageView img_btn_2 = (ImageView)NexusGLActivity.myActivity.findViewById(btnName2);
				img_btn_2.setVisibility(View.VISIBLE);
				
				ImageView img_btn_3 = (ImageView)NexusGLActivity.myActivity.findViewById(btnName3);
				img_btn_3.setVisibility(View.VISIBLE);
				
				ImageView img_btn_4 = (ImageView)NexusGLActivity.myActivity.findViewById(btnName4);
				img_btn_4.setVisibility(View.VISIBLE);
				
				ImageView img_btn_5 = (ImageView)NexusGLActivity.myActivity.findViewById(btnName5);
				img_btn_5.setVisibility(View.VISIBLE);
				
				ImageView img_btn_6 = (ImageView)NexusGLActivity.myActivity.findViewById(btnName6);
				img_btn_6.setVisibility(View.VISIBLE);
				
				ImageView img_btn_7 = (ImageView)NexusGLActivity.myActivity.findViewById(btnName7);
				img_btn_7.setVisibility(View.VISIBLE);
				
				ImageView	back = (ImageView)NexusGLActivity.myActivity.findViewById(R.id.uiback);
				back.setVisibility(View.VISIBLE);
				FrameLayout.LayoutParams	img_btn_back_Layout	= (FrameLayout.LayoutParams)back.getLayoutParams();
				img_btn_back_Layout.topMargin 					= 251*NexusGLActivity.displayHeight/NexusGLActivity.gameScreenHeight;
				img_btn_back_Layout.leftMargin					= NexusGLActivity.displayWidth*15/NexusGLActivity.gameScreenWidth;

				Log.i("####", "### NexusGLActivity.displayWidth : "+NexusGLActivity.displayWidth+"###");
				Log.i("####", "### NexusGLActivity.displayHeight : "+NexusGLActivity.displayHeight+"###");
				
				FrameLayout.LayoutParams	img_btn_0_Layout	= (FrameLayout.LayoutParams)img_btn_0.getLayoutParams();
				img_btn_0_Layout.topMargin 					= OFFSET_TOPMARGIN_0*NexusGLActivity.displayHeight/NexusGLActivity.gameScreenHeight;
				img_btn_0_Layout.leftMargin					= OFFSET_LEFTMARGIN_0*NexusGLActivity.displayWidth/NexusGLActivity.gameScreenWidth;
				
				FrameLayout.LayoutParams	img_btn_1_Layout	= (FrameLayout.LayoutParams)img_btn_1.getLayoutParams();
				img_btn_1_Layout.topMargin 					= OFFSET_TOPMARGIN_0*NexusGLActivity.displayHeight/NexusGLActivity.gameScreenHeight;
				img_btn_1_Layout.leftMargin					= OFFSET_LEFTMARGIN_1*NexusGLActivity.displayWidth/NexusGLActivity.gameScreenWidth;
				
				FrameLayout.LayoutParams	img_btn_2_Layout	= (FrameLayout.LayoutParams)img_btn_2.getLayoutParams();
				img_btn_2_Layout.topMargin 					= OFFSET_TOPMARGIN_1*NexusGLActivity.displayHeight/NexusGLActivity.gameScreenHeight;
				img_btn_2_Layout.leftMargin					= OFFSET_LEFTMARGIN_0*NexusGLActivity.displayWidth/NexusGLActivity.gameScreenWidth;
				
				FrameLayout.LayoutParams	img_btn_3_Layout	= (FrameLayout.LayoutParams)img_btn_3.getLayoutParams();
				img_btn_3_Layout.topMargin 					= OFFSET_TOPMARGIN_1*NexusGLActivity.displayHeight/NexusGLActivity.gameScreenHeight;
				img_btn_3_Layout.leftMargin					= OFFSET_LEFTMARGIN_1*NexusGLActivity.displayWidth/NexusGLActivity.gameScreenWidth;
				
				FrameLayout.LayoutParams	img_btn_4_Layout	= (FrameLayout.LayoutParams)img_btn_4.getLayoutParams();
				img_btn_4_Layout.topMargin 					= OFFSET_TOPMARGIN_2*NexusGLActivity.displayHeight/NexusGLActivity.gameScreenHeight;
				img_btn_4_Layout.leftMargin					= OFFSET_LEFTMARGIN_0*NexusGLActivity.displayWidth/NexusGLActivity.gameScreenWidth;
				
				FrameLayout.LayoutParams	img_btn_5_Layout	= (FrameLayout.LayoutParams)img_btn_5.getLayoutParams();
				img_btn_5_Layout.topMargin 					= OFFSET_TOPMARGIN_2*NexusGLActivity.displayHeight/NexusGLActivity.gameScreenHeight;
				img_btn_5_Layout.leftMargin					= OFFSET_LEFTMARGIN_1*NexusGLActivity.displayWidth/NexusGLActivity.gameScreenWidth;
				
				FrameLayout.LayoutParams	img_btn_6_Layout	= (FrameLayout.LayoutParams)img_btn_6.getLayoutParams();
				img_btn_6_Layout.topMargin 					= OFFSET_TOPMARGIN_3*NexusGLActivity.displayHeight/NexusGLActivity.gameScreenHeight;
				img_btn_6_Layout.leftMargin					= OFFSET_LEFTMARGIN_0*NexusGLActivity.displayWidth/NexusGLActivity.gameScreenWidth;
				
				FrameLayout.LayoutParams	img_btn_7_Layout	= (FrameLayout.LayoutParams)img_btn_7.getLayoutParams();
				img_btn_7_Layout.topMargin 					= (228)*NexusGLActivity.displayHeight/NexusGLActivity.gameScreenHeight;
				img_btn_7_Layout.leftMargin					= OFFSET_LEFTMARGIN_1*NexusGLActivity.displayWidth/NexusGLActivity.gameScreenWidth;
				// Only wide displays get explicit sizes: 165x37 game units for buttons 0 to 6, 10
				// units more each way for button 7, and a back button moved from (15,251) to
				// (18,254).
				if(NexusGLActivity.displayWidth>=1024){
					Log.i("###", "##### if(NexusGLActivity.displayWidth >= 1280) ####");
					img_btn_0_Layout.height 					= OFFSET_SIZE_HEIGHT*NexusGLActivity.displayHeight/NexusGLActivity.gameScreenHeight;
					img_btn_0_Layout.width					= OFFSET_SIZE_WIDTH*NexusGLActivity.displayWidth/NexusGLActivity.gameScreenWidth;
					img_btn_1_Layout.height 					= OFFSET_SIZE_HEIGHT*NexusGLActivity.displayHeight/NexusGLActivity.gameScreenHeight;
					img_btn_1_Layout.width					= OFFSET_SIZE_WIDTH*NexusGLActivity.displayWidth/NexusGLActivity.gameScreenWidth;
					img_btn_2_Layout.height 					= OFFSET_SIZE_HEIGHT*NexusGLActivity.displayHeight/NexusGLActivity.gameScreenHeight;
					img_btn_2_Layout.width					= OFFSET_SIZE_WIDTH*NexusGLActivity.displayWidth/NexusGLActivity.gameScreenWidth;
					img_btn_3_Layout.height 					= OFFSET_SIZE_HEIGHT*NexusGLActivity.displayHeight/NexusGLActivity.gameScreenHeight;
					img_btn_3_Layout.width					= OFFSET_SIZE_WIDTH*NexusGLActivity.displayWidth/NexusGLActivity.gameScreenWidth;
					img_btn_4_Layout.height 					= OFFSET_SIZE_HEIGHT*NexusGLActivity.displayHeight/NexusGLActivity.gameScreenHeight;
					img_btn_4_Layout.width					= OFFSET_SIZE_WIDTH*NexusGLActivity.displayWidth/NexusGLActivity.gameScreenWidth;
					img_btn_5_Layout.height 					= OFFSET_SIZE_HEIGHT*NexusGLActivity.displayHeight/NexusGLActivity.gameScreenHeight;
					img_btn_5_Layout.width					= OFFSET_SIZE_WIDTH*NexusGLActivity.displayWidth/NexusGLActivity.gameScreenWidth;
					img_btn_6_Layout.height 					= OFFSET_SIZE_HEIGHT*NexusGLActivity.displayHeight/NexusGLActivity.gameScreenHeight;
					img_btn_6_Layout.width					= OFFSET_SIZE_WIDTH*NexusGLActivity.displayWidth/NexusGLActivity.gameScreenWidth;
					
					img_btn_7_Layout.height 					= (OFFSET_SIZE_HEIGHT+10)*NexusGLActivity.displayHeight/NexusGLActivity.gameScreenHeight;
					img_btn_7_Layout.width					= (OFFSET_SIZE_WIDTH+10)*NexusGLActivity.displayWidth/NexusGLActivity.gameScreenWidth;
					
					img_btn_back_Layout.topMargin 					= 254*NexusGLActivity.displayHeight/NexusGLActivity.gameScreenHeight;
					img_btn_back_Layout.leftMargin					= NexusGLActivity.displayWidth*18/NexusGLActivity.gameScreenWidth;
				}
				
				img_btn_0.setLayoutParams(img_btn_0_Layout);
				img_btn_1.setLayoutParams(img_btn_1_Layout);
				img_btn_2.setLayoutParams(img_btn_2_Layout);
				img_btn_3.setLayoutParams(img_btn_3_Layout);
				img_btn_4.setLayoutParams(img_btn_4_Layout);
				img_btn_5.setLayoutParams(img_btn_5_Layout);
				img_btn_6.setLayoutParams(img_btn_6_Layout);
				img_btn_7.setLayoutParams(img_btn_7_Layout);
				back.setLayoutParams(img_btn_back_Layout);
				
				// Item Button Event(click VENA, then open puchase Popup)
				img_btn_0.setOnTouchListener(new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {
						openPurchasePopup(0, 1000, "$0.99");
						return true;
					}
				});
				img_btn_1.setOnTouchListener(new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {
						openPurchasePopup(1, 3300, "$2.99");
						return true;
					}
				});
				img_btn_2.setOnTouchListener(new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {
						openPurchasePopup(2, 5750, "$4.99");
						return true;
					}
				});
				img_btn_3.setOnTouchListener(new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {
						openPurchasePopup(3, 12800, "$9.99");
						return true;
					}
				});
				img_btn_4.setOnTouchListener(new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {
						openPurchasePopup(4, 42900, "$29.99");
						return true;
					}
				});
				img_btn_5.setOnTouchListener(new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {
						openPurchasePopup(5, 81000, "$49.99");
						return true;
					}
				});
				img_btn_6.setOnTouchListener(new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {
						openPurchasePopup(6, 199000, "$99.99");
						return true;
					}
				});
				// Consumes touches on button 7 without starting any purchase.
				img_btn_7.setOnTouchListener(new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {
						return true;
					}
				});
				// Acting only on ACTION_DOWN sends exactly one engine event per tap on the back
				// button.
				back.setOnTouchListener(new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {
						if(event.getAction() != MotionEvent.ACTION_DOWN)
							return true;
						if(reserveMenu){
							Natives.handleCletEvent(1400, 0, 0, 0);
						}else{
							Natives.handleCletEvent(500, 0, 0, 0);
						}
						return true;
					}
				});
			}
		});
	}
	
	/**
	 * Refreshes the ids first, so this hides the views of the current language even if language
	 * changed since the shop was shown.
	 */
	public static void hidePurchaseComponent(){
		mPurchaseHandler.post(new Runnable(){
			public void run(){
				setNamePurchaseComponent();
				ImageView img_BG = (ImageView)NexusGLActivity.myActivity.findViewById(bgName); // background
				img_BG.setVisibility(View.INVISIBLE);
				
				ImageView img_btn_0 = (ImageView)NexusGLActivity.myActivity.findViewById(btnName0);
				img_btn_0.setVisibility(View.INVISIBLE);
				
				ImageView img_btn_1 = (ImageView)NexusGLActivity.myActivity.findViewById(btnName1);
				img_btn_1.setVisibility(View.INVISIBLE);
				
				ImageView img_btn_2 = (ImageView)NexusGLActivity.myActivity.findViewById(btnName2);
				img_btn_2.setVisibility(View.INVISIBLE);
				
				ImageView img_btn_3 = (ImageView)NexusGLActivity.myActivity.findViewById(btnName3);
				img_btn_3.setVisibility(View.INVISIBLE);
				
				ImageView img_btn_4 = (ImageView)NexusGLActivity.myActivity.findViewById(btnName4);
				img_btn_4.setVisibility(View.INVISIBLE);
				
				ImageView img_btn_5 = (ImageView)NexusGLActivity.myActivity.findViewById(btnName5);
				img_btn_5.setVisibility(View.INVISIBLE);
				
				ImageView img_btn_6 = (ImageView)NexusGLActivity.myActivity.findViewById(btnName6);
				img_btn_6.setVisibility(View.INVISIBLE);
				
				ImageView img_btn_7 = (ImageView)NexusGLActivity.myActivity.findViewById(btnName7);
				img_btn_7.setVisibility(View.INVISIBLE);
				
				ImageView	back = (ImageView)NexusGLActivity.myActivity.findViewById(R.id.uiback);
				back.setVisibility(View.INVISIBLE);
				
				// 리소스 해제
				back.destroyDrawingCache();
				img_BG.destroyDrawingCache();
				img_btn_0.destroyDrawingCache();
				img_btn_1.destroyDrawingCache();
				img_btn_2.destroyDrawingCache();
				img_btn_3.destroyDrawingCache();
				img_btn_4.destroyDrawingCache();
				img_btn_5.destroyDrawingCache();
			}
		});
	}
	/**
	 * Runs on the UI thread from a shop button's touch listener, which is where an AlertDialog has
	 * to be built. Yes goes to startPurchase and leaves the flag set; No clears it so the shop can
	 * open a dialog again.
	 */
	public static void openPurchasePopup(int itemIndex, int vena, String money){
		// 결제 관련 하여, 팝업이 2번 열리지 않도록 함.
		if(bOpenPurchasePopup == false)
		{
			bOpenPurchasePopup = true;
			
			// Language 0 picks the Korean dialog, as setNamePurchaseComponent picks the Korean
			// art for it; any other value gets the English one.
			if(language == 0){
			new AlertDialog.Builder(NexusGLActivity.myActivity).setTitle("VENA 구매")
				.setMessage("Do you want to buy one "+vena+"VENA for "+money+" ?")
				.setPositiveButton("예", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int whichButton)
					{
						startPurchase(money, itemIndex);
					}
				})
				.setNegativeButton("아니오", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int whichButton)
					{
						// 팝업창 2번 열리는 것 막기 위해, 결제 or 취소 후에, 구매 가능 하도록 함.
						bOpenPurchasePopup = false;
					}
				})
				.show();
			}else{
			new AlertDialog.Builder(NexusGLActivity.myActivity).setTitle("Purchase")
				.setMessage("Do you want to buy one "+vena+"VENA for "+money+" ?")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int whichButton)
					{
						startPurchase(money, itemIndex);
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int whichButton)
					{
						// 팝업창 2번 열리는 것 막기 위해, 결제 or 취소 후에, 구매 가능 하도록 함.
						bOpenPurchasePopup = false;
					}
				})
				.show();
			}
		}
	}
	/**
	 * Maps shop indexes 0 to 6 to a product id and item name, for example index 3 to
	 * "avaf_12800vena". Any other index leaves both empty, and requestIAP is still called with
	 * them.
	 */
	public static void startPurchase(String money, final int itemIndex){
		Natives.mHandler.post(new Runnable(){
			public void run(){
				String _PID = "";
				String _ItemName = "";
				switch (itemIndex) {
					case 0:
						_PID = "avaf_1000vena";
						_ItemName = "AVAF_1000VENA";
						break;
					case 1:
						_PID = "avaf_3300vena";
						_ItemName = "AVAF_3300VENA";
						break;
					case 2:
						_PID = "avaf_5750vena";
						_ItemName = "AVAF_5750VENA";
						break;
					case 3:
						_PID = "avaf_12800vena";
						_ItemName = "AVAF_12800VENA";
						break;
					case 4:
						_PID = "avaf_42900vena";
						_ItemName = "AVAF_42900VENA";
						break;
					case 5:
						_PID = "avaf_81000vena";
						_ItemName = "AVAF_81000VENA";
						break;
					case 6: 
						_PID = "avaf_199000vena";
						_ItemName = "AVAF_199000VENA";
						break;
				}
				requestIAP(itemIndex, _PID, _ItemName.getBytes());
			}
		});
	}
	
	/**
	 * Shows the offer button and sends engine event 20051215 when it is clicked, the same code the
	 * menu button sends. Only displays at least 1024 pixels wide get a scaled right margin and a
	 * size of 70x25 game units; smaller displays keep the layout's own values.
	 */
	public static void ShowTapjoyOffer(){
		mTapjoyHandler.post(new Runnable(){
			public void run(){
				View.OnClickListener offerListener = new View.OnClickListener()
		    	{
		    		public void onClick(View v) 
		    		{
						Natives.handleCletEvent(20051215, 0, 0, 0); // TapJoy..
		    		}
		    	};
		    	
		    	ImageButton offer = (ImageButton)NexusGLActivity.myActivity.findViewById(R.id.OffersButton);
		    	
		    	FrameLayout.LayoutParams	earnZenLayout			= (FrameLayout.LayoutParams)offer.getLayoutParams();
				
				if(NexusGLActivity.displayWidth>=1024){
					earnZenLayout.rightMargin = NexusGLActivity.displayWidth*10/NexusGLActivity.gameScreenWidth;
					
					earnZenLayout.height = NexusGLActivity.displayHeight*25/NexusGLActivity.gameScreenHeight;
					earnZenLayout.width = NexusGLActivity.displayWidth*70/NexusGLActivity.gameScreenWidth;
				}
				
		    	offer.setLayoutParams(earnZenLayout);
		    	offer.setOnClickListener(offerListener);
		    	offer.setBackgroundColor(Color.TRANSPARENT);
		    	offer.setVisibility(View.VISIBLE);
			}
		});
	}
	public static void HideTapjoyOffer()
	{
		mTapjoyHandler.post(new Runnable(){
			public void run(){
				ImageButton offer = (ImageButton)NexusGLActivity.myActivity.findViewById(R.id.OffersButton);
				offer.setVisibility(View.INVISIBLE);
			}
		});
	}
	
	/**
	 * Hides the menu button and drops its drawing cache.
	 */
	public static void hideMenuComponent(){
		mMenuHandler.post(new Runnable(){
			public void run(){
				ImageView	vena = (ImageView)NexusGLActivity.myActivity.findViewById(R.id.ui_btn_vena);
				vena.setVisibility(View.INVISIBLE);
				
				vena.destroyDrawingCache();
			}
		});
	}
	
	/**
	 * Places the menu button at (370,17) game units. Displays at least 1024 pixels wide use a top
	 * of -40 and a size of 110x100, so an 800-pixel height with a 320-unit game height gives a top
	 * margin of -40*800/320 = -100, above the layout's edge.
	 */
	public static void showMenuComponent(){
		Log.i(NexusGLActivity.displayHeight+"", "#"+NexusGLActivity.displayHeight);
		Log.i(NexusGLActivity.displayWidth+"", "#"+NexusGLActivity.displayWidth);
		mMenuHandler.post(new Runnable(){
			int	OFFSET_LEFTMARGIN_VENA		= 370;
			int	OFFSET_TOPMARGIN_VENA		= 17;

			public void run(){
				if(NexusGLActivity.displayWidth>=1024){
					OFFSET_TOPMARGIN_VENA		= -40;
					OFFSET_LEFTMARGIN_VENA	= 370;
				}
				ImageView	vena = (ImageView)NexusGLActivity.myActivity.findViewById(R.id.ui_btn_vena);
				
				FrameLayout.LayoutParams	venaLayout			= (FrameLayout.LayoutParams)vena.getLayoutParams();
				venaLayout.topMargin	 					= OFFSET_TOPMARGIN_VENA*NexusGLActivity.displayHeight/NexusGLActivity.gameScreenHeight;
				venaLayout.leftMargin						= OFFSET_LEFTMARGIN_VENA*NexusGLActivity.displayWidth/NexusGLActivity.gameScreenWidth;
				
				if(NexusGLActivity.displayWidth>=1024){
					venaLayout.height 						= 100*NexusGLActivity.displayHeight/NexusGLActivity.gameScreenHeight;
	            	venaLayout.width						= 110*NexusGLActivity.displayWidth/NexusGLActivity.gameScreenWidth;
	            	venaLayout.topMargin	 					= OFFSET_TOPMARGIN_VENA*NexusGLActivity.displayHeight/NexusGLActivity.gameScreenHeight;
					venaLayout.leftMargin						= OFFSET_LEFTMARGIN_VENA*NexusGLActivity.displayWidth/NexusGLActivity.gameScreenWidth;
				}
				
				if((NexusGLActivity.displayHeight == 800) && (NexusGLActivity.displayWidth == 1280)){
					venaLayout.height 						= 100*NexusGLActivity.displayHeight/NexusGLActivity.gameScreenHeight;
	            	venaLayout.width						= 110*NexusGLActivity.displayWidth/NexusGLActivity.gameScreenWidth;
	            	venaLayout.topMargin	 					= OFFSET_TOPMARGIN_VENA*NexusGLActivity.displayHeight/NexusGLActivity.gameScreenHeight;
					venaLayout.leftMargin						= OFFSET_LEFTMARGIN_VENA*NexusGLActivity.displayWidth/NexusGLActivity.gameScreenWidth;
				}
				
				vena.setLayoutParams(venaLayout);
				vena.setVisibility(View.VISIBLE);
				// Filters to ACTION_DOWN, so each tap sends event 20051215 to the engine only
				// once.
				vena.setOnTouchListener(new View.OnTouchListener(){
					public boolean onTouch(View v, MotionEvent event) {
						if(event.getAction() != MotionEvent.ACTION_DOWN)
							return true;
						Log.i( Natives.class.getName(), "### TOUCH X : "+event.getX()+" - TOUCH Y : "+ event.getY()+" ######");
						Natives.handleCletEvent(20051215, 0, 0, 0); // TapJoy..
						return true;
					}
				});
				
				// Sent after the button is visible and wired, as the last step of the posted
				// Runnable.
				Natives.handleCletEvent(3, -99, 0, 0);
			}
		});
	}
	
	public static void requestOfferwall() {
    	RentevoGift.requestOffer();
	}
	
	public static void requestRentevoGift() {
		RentevoGift.requestRentevoGift();
	}
	
	/**
	 * Converts the shared GiftData flag to 1 or 0 for the native side.
	 */
	public static int isOfferwallEnabled() {
		return (GiftData.isOfferwallEnabled==true)?1:0;
	}
	
	/**
	 * Reads and clears: it returns the pending gift text, or "0" when none is set, then sets it to
	 * null, so the next call returns "0" unless new text arrives first.
	 */
	public static byte[] getRentevoGiftString() {
		String rtnStr = RentevoGift.getGiftString();
		if (rtnStr == null) {
			rtnStr = "0";
		}
		
		RentevoGift.setGiftString(null);
		
		return rtnStr.getBytes();
	}
	
	/**
	 * Returns free bytes on the file system at path, minus four blocks. The 4L makes the product
	 * long arithmetic, so 4096 * (1000 - 4) gives 4,079,616 without int overflow on large volumes.
	 */
	public long availableSize(String path) {
		StatFs stat = new StatFs(path);
		int blockSize = stat.getBlockSize();
		return blockSize
				* (stat.getAvailableBlocks() - 4L);
	}

	/**
	 * These are implemented in native code; calling any of them before the native library is
	 * loaded throws UnsatisfiedLinkError.
	 */
	public static native void NativeInitDeviceInfo(int width, int height);
	public static native void NativeInitWithBufferSize(int width, int height);
	public static native void InitializeJNIGlobalRef();

	public static native int NativeUnLockItem(int itemType, int itemIndex);
	public static native void NativeDestroyClet();
	public static native void NativePauseClet();
	public static native void NativeResumeClet();
	public static native String NativeGetPublicKey();
	public static native void NativeResize(int w, int h);
	public static native void NativeRender();
	public static native void NativeResponseIAP(String _productId, int result);
	public static native void NativeHandleInAppBiiling(String productId, int itemType, int value);
	
	public static native void NativeGetPlayerName(String playerName);
	
	public static native void handleCletEvent(int event, int p1, int p2, int p3);	 //-99 is exception code to get value
	public static native void SetCletStarted(boolean _b);
	public static native void nativeRentevoCPIAward(int itemType, int value);
	
	public static native void NativeHandleTapjoyOffer(int action, int value);
	public static native void NativeIsNexusOne(boolean isNexusOne);
	public static native void NativeNetTimeOut();
	public static native void NativeAsyncTimerCallBack(int timerIndex);
	public static native void NativeAsyncTimerCallBackTimeStemp(int timerIndex, int timeStemp);
	
	/**
	 * These touch wrappers need nexusTouch assigned, except SetCheckGestureBuilder and
	 * SetCheckUseCustomeGesture, which are static on NexusTouch and work before any instance
	 * exists.
	 */
	public static void NexusTouchGestureEnable(boolean b)
	{
		nexusTouch.setGestureEnable(b);
	}
	
	public static String NexusTouchGestureName()
	{
		return nexusTouch.getGestureName();
	}
	
	public static void NexusTouchInitGestureName()
	{
		nexusTouch.initGestureName();
	}
	
	public static void NexusTouchSimpleFlingEnable(boolean b, int nVel, int nDis)
	{
		nexusTouch.setSimpleFling(b, nVel, nDis);
	}
	public static void NexusTouchSetCheckGestureBuilder(boolean b)
	{
		NexusTouch.SetCheckGestureBuilder(b);
	}
	
	public static void NexusTouchSetUseCustomeGesture(boolean b)
	{
		NexusTouch.SetCheckUseCustomeGesture(b);
	}

	public static void NexusTouchSetShowGestureLine(boolean b)
	{
		nexusTouch.setShowGestureLine(b);
	}
	
	/**
	 * Every sensor wrapper below calls the nexusSensor instance and returns its answer unchanged,
	 * so that field must be set first.
	 */
	public static void NexusSensorEnable(boolean b)
	{
		nexusSensor.NexusSensorEnable(b);
	}
	public static void NexusSensorOrientationType(int type)
	{
		nexusSensor.InitNexusSensorOrientationType(type);
	}
	public static boolean IsNexusSensorTopOrientation()
	{
		return nexusSensor.IsTopOrientaion();
	}
	public static boolean IsNexusSensorBottomOrientation()
	{
		return nexusSensor.IsBottomOrientaion();
	}
	public static boolean IsNexusSensorLeftOrientation()
	{
		return nexusSensor.IsLeftOrientaion();
	}
	public static boolean IsNexusSensorRightOrientation()
	{
		return nexusSensor.IsRightOrientaion();
	}
	public static int GetNexusSensorXInc()
	{
		return nexusSensor.GetOrientationXInc();
	}
	public static int GetNexusSensorYInc()
	{
		return nexusSensor.GetOrientationYInc();
	}
	public static int GetNexusSensorXAngle()
	{
		return nexusSensor.GetOrientationXAngle();
	}
	public static int GetNexusSensorYAngle()
	{
		return nexusSensor.GetOrientationYAngle();
	}
	public static boolean IsNexusSensorShakeDevice()
	{
		return nexusSensor.IsShakeDevice();
	}
	public static boolean IsNexusSensorTopAcceleration()
	{
		return nexusSensor.IsTopAcceleration();
	}
	public static boolean IsNexusSensorBottomAcceleration()
	{
		return nexusSensor.IsBottomAcceleration();
	}
	public static boolean IsNexusSensorLeftAcceleration()
	{
		return nexusSensor.IsLeftAcceleration();
	}
	public static boolean IsNexusSensorRightAcceleration()
	{
		return nexusSensor.IsRightAcceleration();
	}
	
	/**
	 * Writes the field that getPlayerName and getPlayerNameByte read, so the engine can set text
	 * it later reads back.
	 */
	public static void NexusSetText(String pStr){
		NexusGLActivity.uiViewControll.textInputed = pStr;
	}
	
	/**
	 * Sets a static limit on UIEditText shared by every text input; NexusSetMaxLengthNumberInput
	 * does the same for UIEditNumber.
	 */
	public static void NexusSetMaxLengthTextInput(int nLength)
	{
		UIEditText.nLengthMaxText = nLength;
	}
	
	public static void NexusSetMaxLengthNumberInput(int nLength)
	{
		UIEditNumber.nLengthMaxNumber = nLength;
	}
	
	public static void HideLoadingDialog(){
		hideLoadingDialog();
	}
}
