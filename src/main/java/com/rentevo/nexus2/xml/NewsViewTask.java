/*
 * Posts view changes to the main looper, so the news can be shown or hidden from any thread. Both
 * methods need NexusGLActivity.myActivity to be set.
 */
package com.rentevo.nexus2.xml;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.rentevo.advena.global.R;
import com.rentevo.nexus2.NexusGLActivity;

/** Shows and hides the news frame with the shipped news page, on the UI thread. */
public class NewsViewTask {

	private static final String NEWS_URL = "file:///android_asset/html/news.html";
	private static Handler mHandler = new Handler(Looper.getMainLooper());

	public static void showNewsView() {
		mHandler.post(new Runnable() {
			public void run() {
				WebView news = (WebView) NexusGLActivity.myActivity.findViewById(R.id.webView);
				// The page is reloaded from the app's assets on every show.
				news.loadUrl(NEWS_URL);
				NexusGLActivity.myActivity.findViewById(R.id.FrameNews).setVisibility(View.VISIBLE);
			}
		});
	}

	public static void hideNewsView() {
		mHandler.post(new Runnable() {
			public void run() {
				// Hiding keeps the loaded page in the web view.
				NexusGLActivity.myActivity.findViewById(R.id.FrameNews).setVisibility(View.INVISIBLE);
			}
		});
	}
}
