/*
 * Shows PNR status by loading a fixed web page into a WebView, with JavaScript and built-in zoom
 * controls turned on.
 */
package dallavia.android.irctc2;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class pnr_activity extends TestingAdmobActivity {

	public WebView webview_pnr;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pnr_view);

		webview_pnr = (WebView) findViewById(R.id.pnr_webview);

		String url = "http://antloc.com/pnr/";
		final WebSettings webSettings = webview_pnr.getSettings();
		Log.i("Admob", "OnCreate");
		SetupAds();
		Log.i("Admob", "Done");
		// JavaScript is enabled for the page being loaded.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webview_pnr.requestFocusFromTouch();

		webview_pnr.loadUrl(url);

	}
}
