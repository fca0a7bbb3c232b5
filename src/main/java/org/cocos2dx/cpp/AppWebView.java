/*
 * Activity that shows the URL from the intent's "url" extra in a WebView inside a full-screen
 * LinearLayout. onCreate stores the instance in the static actInstance, adds the layout and calls
 * displayWebView, which builds and loads the WebView on the UI thread. updateURL and removeWebView
 * act on that WebView, so they only work after displayWebView has created it.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

public class AppWebView extends Activity {

	private static final String GooglePlayStorePackageNameOld = "com.google.market";
	private static final String GooglePlayStorePackageNameNew = "com.android.vending";
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	 {
	   super.onCreate(savedInstanceState);
	   try 
	   {
	       // Set before displayWebView because its Runnable uses actInstance as the WebView's
	       // context.
	       actInstance = this;
		   m_webLayout = new LinearLayout(this); 		   
		   actInstance.addContentView(m_webLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
		   // Called with zeros, so both margins are 0. The width and height arguments are not
		   // applied anywhere.
		   displayWebView(0, 0, 0, 0, getIntent().getStringExtra("url"));
		} catch (Exception e) {
			Log.d("AppWebView", e.toString());
		}
	 }
	
	public static Activity actInstance = null;
	private WebView m_webView;
	private LinearLayout m_webLayout;
	public void displayWebView(final int x, final int y, final int width,
			final int height, final String openUrl) {

		// A missing or empty URL closes the Activity without creating a WebView.
		if (openUrl == null || openUrl.isEmpty()) {
			finish();
			return;
		}
		runOnUiThread(new Runnable() 
		{
			@Override
			public void run() {
				try {
					m_webView = new WebView(actInstance);
					m_webLayout.addView(m_webView);
					// The params come from the default LinearLayout params set by addView; only
					// the left and top margins are changed.
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) m_webView.getLayoutParams();
					params.leftMargin = x;						 

					params.topMargin = y;

					m_webView.setLayoutParams(params);
					m_webView.setBackgroundColor(Color.WHITE);
					m_webLayout.setBackgroundColor(Color.WHITE);
					m_webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
					m_webView.getSettings().setAppCacheEnabled(false);
					m_webView.getSettings().setDefaultTextEncodingName("UTF-8");
					m_webView.setWebViewClient(new WebViewClient() {
						@Override
						public boolean shouldOverrideUrlLoading(WebView view,
								String url) {
							// Returning false keeps every link loading inside this WebView instead
							// of handing it to another app.
							return false;
						}
					});

					m_webView.loadUrl(openUrl);
				} catch (Exception e) {
					Log.d("AppWebView", e.toString());
				}
			}
		});
	}

	// display URL
	public void updateURL(final String url) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				m_webView.loadUrl(url);
			}
		});
	}

	// remove webview
	public void removeWebView() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The view is removed from the layout before it is destroyed, so the layout never
				// holds a destroyed view.
				m_webLayout.removeView(m_webView);
				m_webView.destroy();
			}
		});
	}
}
