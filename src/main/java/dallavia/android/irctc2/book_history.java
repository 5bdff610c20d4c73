/*
 * Hosts the railway booking site's mobile page in a WebView and automates a history lookup on it.
 * Each page start opens a progress dialog, and the matching page finish reads the asset script
 * get_history.js and runs it in the page, unless the shared Global flag stopJavascriptInBooking is
 * set. Page script reports back through the AndroidFunction bridge. Status words from the bridge
 * can make it fill and submit the login form, show an alert that returns to initactivity, or hide
 * the cover image and turn injection off. Reload and the home button also change that flag or
 * leave the screen.
 */
package dallavia.android.irctc2;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;

public class book_history extends TestingAdmobActivity
{

	/**
	 * Shared by the two WebViewClient callbacks: onPageStarted creates it and onPageFinished
	 * dismisses it and sets it back to null.
	 */
	public ProgressDialog dialog = null;
	private AssetManager assetMan;

	Button reload, home;
	Context context;
	WebView webview;
	Global global;
	
	ImageView img;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.book_history_view);

		assetMan = getAssets();

		global = (Global) getApplicationContext();
		
		img=(ImageView)findViewById(R.id.cover_img2);
		webview = (WebView) findViewById(R.id.book_tik_web_his);

		reload = (Button) findViewById(R.id.reload_his);
		
		//Admob
		Log.i("Admob","OnCreate");
		SetupAds();
		Log.i("Admob","Done");
		
		// Injection starts enabled on each create; reload, the not_found and error statuses and
		// any failure in showToast set the flag to true.
		global.stopJavascriptInBooking=false;
		String url = "https://irctc.co.in/mobile";
		home=(Button)findViewById(R.id.home_his);
		home.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(getBaseContext(), initactivity.class);
				startActivity(intent);
				finish();
			}
		});

		reload.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// The reload target falls back to the mobile start page when the web view has no
				// URL or one of at most two characters.
				String currentURL = webview.getUrl();
				if (currentURL != null)
				{
					if (currentURL.length() <= 2)
					{
						currentURL = "https://irctc.co.in/mobile";
					}
				}
				else {
					currentURL = "https://irctc.co.in/mobile";
				}
				System.out.println("Current url--- " + currentURL);
				webview.loadUrl(currentURL);
				img.setVisibility(View.GONE);
				// A manual reload turns injection off, so later page finishes only dismiss the
				// dialog and do not run the history script.
				global.stopJavascriptInBooking=true;
			}
		});

		
		// The bridge is exposed to page script as window.AndroidFunction, which is how
		// get_history.js reaches showToast and openAndroidDialog.
		MyJavaScriptInterface jsInterface = new MyJavaScriptInterface(this);
		webview.addJavascriptInterface(jsInterface, "AndroidFunction");

		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webview.requestFocusFromTouch();
		webview.loadUrl(url);

		webview.setWebViewClient(new WebViewClient()
		{

			@Override
			public void onPageFinished(WebView view, String url)
			{
				// The script runs only when a dialog from onPageStarted is pending; setting dialog
				// to null afterwards keeps it to one run per started load.
				if (dialog != null)
				{
					try
					{
						String jscontent = "";
						String line = null;
					    InputStream is = assetMan.open("get_history.js");
					    InputStreamReader isr = new InputStreamReader(is);
					    BufferedReader br = new BufferedReader(isr);
					    while ((line = br.readLine()) != null) 
					    {
					        // Lines are joined with no separator, so the asset script must not
					        // depend on line breaks, for instance by ending a statement with a
					        // newline in place of a semicolon.
					        jscontent = jscontent + line;
					    }
					    is.close();
						if(!global.stopJavascriptInBooking){
						  webview.loadUrl("javascript:(function(){" + jscontent + "})()");
						}
					}
					catch (Exception e)
					{
						System.out.println(e.getMessage());
					}
					dialog.dismiss();
					dialog = null;
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon)
			{
				System.out.println("page started");
				super.onPageStarted(view, url, favicon);
				// A new dialog is created only when none is showing, so redirects during one load
				// do not stack several dialogs.
				if (dialog == null || !dialog.isShowing())
				{
					try
					{
						dialog = ProgressDialog.show(context, "", "Loading", true, true, new DialogInterface.OnCancelListener()
						{

							@Override
							public void onCancel(DialogInterface dialog)
							{
							}
						});
						dialog.setCanceledOnTouchOutside(false);
						dialog.setCancelable(true);

					}
					catch (Exception e)
					{
						System.out.println(e.getMessage());
					}
				}
			}
		});

		webview.setWebChromeClient(new WebChromeClient());

	}

	// Escapes a value for use inside a single-quoted JavaScript string literal
	private static String escapeJs(String value)
	{
		if (value == null)
		{
			return null;
		}
		// Backslashes are doubled before quotes are escaped; in the other order the backslash
		// added before each quote would itself be doubled. For example a'b becomes a\'b.
		return value.replace("\\", "\\\\").replace("'", "\\'");
	}

	// Whether the page currently shown in the web view is served over https by irctc.co.in
	private boolean isIrctcPage()
	{
		String current = webview.getUrl();
		if (current == null)
		{
			return false;
		}
		Uri uri = Uri.parse(current);
		String host = uri.getHost();
		if (!"https".equalsIgnoreCase(uri.getScheme()) || host == null)
		{
			return false;
		}
		host = host.toLowerCase(Locale.US);
		return host.equals("irctc.co.in") || host.endsWith(".irctc.co.in");
	}

	/**
	 * Bridge object called by page script. Calls arrive off the UI thread, which is why hideImg
	 * and the web view calls post to it.
	 */
	public class MyJavaScriptInterface
	{

		Context mContext;

		/** Instantiate the interface and set the context */
		MyJavaScriptInterface(Context c)
		{
			mContext = c;
		}

		/**
		 * value is a status keyword matched case-insensitively; error carries the message shown
		 * for Login_error. A null value lands in the outer catch, which hides the image and stops
		 * injection.
		 */
		public void showToast(final String value, final String error)
		{
			System.out.println("Result " + value);
			System.out.println("Error " + error);
			try
			{

					if (value.equalsIgnoreCase("insert_value"))
					{
						// Credentials are filled only while injection is enabled and the current
						// page is https on irctc.co.in. The web view is used on the UI thread.
						runOnUiThread(new Runnable() {
							public void run() {
								if(!global.stopJavascriptInBooking && isIrctcPage()){
									try{
										// Both values go through escapeJs because they are placed
										// between single quotes in the injected script.
										String userId=escapeJs(global.getUserId_2());
										String passWord=escapeJs(global.getpass());
									  webview.loadUrl( "javascript:(function() { document.LoginForm.userName.value = '"+userId+"';document.LoginForm.password.value = '"+passWord+"';document.LoginForm.submit();})()");
									} catch (Exception e)
									{
										e.printStackTrace();
									}
								}
							}
						});
					}
				 // The keyword checks are separate if statements, not an else chain, so every
				 // comparison runs on each call; only one can match, because the keywords differ.
				 if (value.equalsIgnoreCase("server down"))
					{
						AlertDialog.Builder bd = new AlertDialog.Builder(book_history.this);
						bd.setMessage("Server Down");
						bd.setNeutralButton("OK", new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int which)
							{
								startActivity(new Intent(book_history.this, initactivity.class));
								finish();
							}
						});
						bd.show();
					}
				 
				 if (value.equalsIgnoreCase("welcome"))
				 {
				 }
				 if (value.equalsIgnoreCase("Login_error"))
					{
						AlertDialog.Builder bd = new AlertDialog.Builder(book_history.this);
						bd.setMessage(error);
						bd.setNeutralButton("OK", new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int which)
							{
								startActivity(new Intent(book_history.this, initactivity.class));
								finish();
							}
						});
						bd.show();
					}
				 if (value.equalsIgnoreCase("show_result"))
					{
					}
				 // not_found and error both end the automation, hiding the cover image and
				 // stopping further script injection.
				 if(value.equalsIgnoreCase("not_found")){
					 hideImg();
					 global.stopJavascriptInBooking=true;
				 }
				 if(value.equalsIgnoreCase("error")){
					 hideImg();
					 global.stopJavascriptInBooking=true;
				 }
			}
			catch (Exception e)
			{
				hideImg();
				global.stopJavascriptInBooking=true;
			}
		}

		/**
		 * Page script passes a string that is loaded as a URL, usually a javascript: URL, and only
		 * while the page shown is an https irctc.co.in page.
		 */
		@SuppressWarnings("ucd")
		public void openAndroidDialog(final String js)
		{
			runOnUiThread(new Runnable() {
				public void run() {
					if (isIrctcPage())
					{
						webview.loadUrl(js);
					}
				}
			});
		}

	}
	@Override
	public void onBackPressed()
	{
		// finish is called after the default back handling so that the activity is closed even
		// when the default does not close it.
		super.onBackPressed();
	    finish();
	}
	
	/**
	 * Posted to the UI thread because the bridge calls it from another thread and views may only
	 * be changed on the UI thread.
	 */
	public void hideImg(){
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
			img.setVisibility(View.GONE);
			}
		});
	}
}
