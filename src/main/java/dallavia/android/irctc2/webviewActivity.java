/*
 * Opens the mobile booking site in a WebView and drives its forms from the page's own reports.
 * Page scripts call the bridge registered as AndroidFunction with a state name. showToast answers
 * each state by filling the login form, filling the journey form from the last entry of Global's
 * journey details, ticking the train held in global.train_no, or showing an error dialog.
 * global.stopJavascriptInBooking is the shared switch: onCreate clears it, while reload, errors
 * and failed train lookups set it so later reports change nothing. A wake lock keeps the screen
 * bright from onResume to onPause.
 */
package dallavia.android.irctc2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.HashMap;

public class webviewActivity extends TestingAdmobActivity{
	private Context context;
	private AssetManager assetMan;
	WebView webview;
	ImageView img;
	String url ="";
	Global global;
	RelativeLayout.LayoutParams params;
	PowerManager pm;
	private PowerManager.WakeLock wl;
	HashMap<String, String> map = new HashMap<String, String>();
	String seat_ava = "false";
	Button home,reload;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		context = this;
		assetMan = getAssets();
		webview = (WebView) findViewById(R.id.book_tik_web);
		global = (Global)getApplicationContext();
		reload = (Button)findViewById(R.id.reload);
		params = (RelativeLayout.LayoutParams)webview.getLayoutParams();
		img = (ImageView)findViewById(R.id.cover_img);
		home = (Button)findViewById(R.id.home_web);
		Log.i("Admob","OnCreate");
		SetupAds(); // admob 
		Log.i("Admob","Done");
		
		try {

			pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "irctc2:booking");
			// onResume acquires again, so one release in onPause must free the screen
			wl.setReferenceCounted(false);
			wl.acquire();

		}catch (Exception e) {
			Log.e("exception","here 1");
		}

		home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getBaseContext(),initactivity.class);
				startActivity(intent);
				finish();
			}
		});

		reload.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String webUrl = webview.getUrl();
				// A missing address, or one of at most two characters, falls back to the start
				// page held in url.
				if(webUrl == null || webUrl.length() <=2){
					webUrl = url;
				}
				System.out.println("Current url--- "+webUrl);
				webview.loadUrl(webUrl);
				img.setVisibility(View.GONE);
				// Setting the switch makes later page reports do nothing, so the reloaded page is
				// not filled in automatically.
				global.stopJavascriptInBooking = true;

			}
		});

		params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
		// Cleared on each creation, so a new visit fills forms again even if an earlier visit
		// stopped them.
		global.stopJavascriptInBooking = false;


		if(!global.getjourneyDetail().isEmpty())
		{
			// Each pass overwrites map, so it ends as the last entry; with three entries it holds
			// the one at index 2.
			for(int i = 0; i<global.getjourneyDetail().size();i++)
			{
				map = global.getjourneyDetail().get(i);
			}

		}

		url = "https://irctc.co.in/mobile";

		MyJavaScriptInterface myJavaScriptInterface = new MyJavaScriptInterface(webviewActivity.this);
		webview.addJavascriptInterface(myJavaScriptInterface, "AndroidFunction");
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webview.requestFocusFromTouch();

		webview.loadUrl(url);

		webview.setWebViewClient(new MyWebViewClient(context, webview, assetMan, global));
		webview.setWebChromeClient(new WebChromeClient());

	}

	/** Escapes a value for use inside a single-quoted JavaScript string */
	private static String escapeJs(String value){
		// A null value comes back as null, which the callers' concatenation writes into the script
		// as the text null.
		if(value == null){
			return null;
		}
		// Backslashes are doubled before quotes are escaped. The other order would double the
		// backslash just added, turning a'b into a\\'b and ending the string early. With this
		// order, a'b\ becomes a\'b\\.
		return value.replace("\\", "\\\\").replace("'", "\\'");
	}

	/** Tells whether a page address belongs to the booking site opened by this activity */
	private boolean isBookingPage(String pageUrl){
		if(pageUrl == null){
			return false;
		}
		Uri page = Uri.parse(pageUrl);
		Uri base = Uri.parse(url);
		String host = page.getHost();
		String baseHost = base.getHost();
		if(host == null || baseHost == null || base.getScheme() == null){
			return false;
		}
		host = host.toLowerCase();
		baseHost = baseHost.toLowerCase();
		return base.getScheme().equalsIgnoreCase(page.getScheme())
				&& (host.equals(baseHost) || host.endsWith("." + baseHost));
	}


	public class MyJavaScriptInterface {
		Context mContext;

		/** Instantiate the interface and set the context */
		MyJavaScriptInterface(Context c) {
			mContext = c;
		}

		/** Handles page state reports from the web page */
		public void showToast(String value, String error,String page_src) {

			System.out.println("Page result "+value);
			System.out.println("Error data "+error);
			try{

				// Each state is tested by its own if, ignoring case. Any exception that escapes a
				// branch ends in a "Please reload" toast.
				if(value.equalsIgnoreCase("insert_value")){
					if(global.stopJavascriptInBooking == false){
						// bridge calls arrive off the UI thread, where the web view may not be used
						runOnUiThread(new Runnable() {
							public void run(){
								try{
									// Credentials go in only while the web view still shows the
									// booking site, checked on the UI thread just before loading.
									if(isBookingPage(webview.getUrl())){
										String userId = global.getUserId_2(); 
										String passWord = global.getpass();
										webview.loadUrl("javascript:(function() { document.LoginForm.userName.value = '"+escapeJs(userId)+"';" 
												+"document.LoginForm.password.value = '"+escapeJs(passWord)+"';"
												+"document.LoginForm.submit();" 
												+"})()");
									}
								}catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
					}

				}


				if(value.equalsIgnoreCase("inser_journeyDetail"))
				{
					if(global.stopJavascriptInBooking == false){

						try{

							String src = map.get("source");
							String des = map.get("destination");
							String date = map.get("date");
							// A journey entry without a date fails here on length(); the inner
							// catch logs it and the form is not submitted.
							System.out.println("info 2"+date+","+date.length());
							String class_ty = map.get("class_type");
							String quota = map.get("quota");
							String ticket_ty = map.get("ticket_type");
							seat_ava = map.get("seat_ava");

							System.out.println("insert info "+src+","+des+","+date+","+class_ty+","+quota+","+ticket_ty+","+seat_ava);
							openAndroidDialog("javascript:(function() {"+ 
									"document.getElementsByName('stationFrom')[0].value='"+escapeJs(src)+"';" + 
									"document.getElementsByName('stationTo')[0].value='"+escapeJs(des)+"';" +
									"document.getElementsByName('departureDate')[0].value='"+escapeJs(date)+"';" +
									"document.getElementsByName('classCode')[0].value='"+escapeJs(class_ty)+"';" +
									"var elements = document.getElementsByName('quota');for (i=0;i<elements.length;i++){"+
									"if(elements[i].value == '"+escapeJs(quota)+"'){elements[i].checked = true;}}" +
									"var elements = document.getElementsByName('ticketType');for (i=0;i<elements.length;i++){"+
									"if(elements[i].value == '"+escapeJs(ticket_ty)+"'){elements[i].checked = true;}}" +
									"document.forms[0].submit();"+ 				    
									" " + 
									"})()")	;

						}catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				if(value.equalsIgnoreCase("server down")){
					AlertDialog.Builder bd = new AlertDialog.Builder(webviewActivity.this);
					bd.setMessage("Server Down");
					bd.setNeutralButton("OK", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {

							startActivity(new Intent(webviewActivity.this, booktickform.class));
							finish();		
						}
					});
					// The dialog can be left only through OK, which opens the booking form screen.
					bd.setCancelable(false);
					bd.show();
				}
				if(value.equalsIgnoreCase("welcome"))
				{
				}
				if(value.equalsIgnoreCase("Login_error"))
				{
					AlertDialog.Builder bd = new AlertDialog.Builder(webviewActivity.this);
					bd.setMessage(error);
					bd.setNeutralButton("OK", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {

							startActivity(new Intent(webviewActivity.this, initactivity.class));
							finish();		
						}
					});
					bd.setCancelable(false);
					bd.show();
				}
				if(value.equalsIgnoreCase("error")){
					// The cover image is hidden and later reports are ignored.
					global.stopJavascriptInBooking = true;
					hideImg();

				}
				if(value.equalsIgnoreCase("train_list")){
					if(global.stopJavascriptInBooking == false){
						String train_no = global.train_no;
						System.out.println("train N0 :"+train_no);
						// indexOf gives -1 when the number is absent, so the > 1 test rejects that
						// case as well as a match at the first two positions; the < length test
						// holds for any index. A train_no of "0" means no train is to be picked.
						if(!train_no.equalsIgnoreCase("0") && (page_src.indexOf(train_no+",")< page_src.length())&&(page_src.indexOf(train_no+",")>1)){

								try{
								int pos1 = page_src.indexOf(train_no+",");
								int pos2 = page_src.length()-1;

								System.out.println("chk1"+pos1+","+pos2);

								// From the match up to, but not including, the last character, the
								// loop keeps characters until the first double quote. For
								// value="12345,SL,X" with train_no 12345, str2 becomes 12345,SL,X.
								String str = page_src.substring(pos1,pos2);
								String str2 = "";
								System.out.println("chk2");
								for(int i =0;i<str.length();i++)
								{
									if(str.charAt(i)=='"'){
										break;
									}
									str2 = str2+str.charAt(i);
								}
								System.out.println("chk3");

								System.out.println("TrainLink "+str2);

								// The script ticks the radio whose value equals that text and
								// submits the form, or calls hideImg back through the bridge when
								// none matches.
								openAndroidDialog("javascript:(function() { " +
										"var chk=false; " +
										"var elements = document.getElementsByName('trainvalue');" +
										"for (i=0;i<elements.length;i++){" +
										"if(elements[i].value == '"+escapeJs(str2)+"'){elements[i].checked = true;chk=true;}} "+
										"if(chk)document.BookTicketForm.submit();else AndroidFunction.hideImg();"+
										"})()");
								System.out.println("chk4");
								// Reset, so a later train_list report takes the else path and
								// stops automation instead of picking again.
								global.train_no = "0";
								
								}catch (Exception e) {
									System.out.println("Exception "+e.getMessage());
									hideImg();
									global.stopJavascriptInBooking = true;
									global.train_no = "0";
								}
						}
						else{
							hideImg();
							global.stopJavascriptInBooking = true;
						}

					}
				}
				if(value.equalsIgnoreCase("not_found")){
					hideImg();
					global.stopJavascriptInBooking = true;

				}

			}catch (Exception e){
				System.out.println(e.getMessage());
				Toast.makeText(mContext, "Please reload", Toast.LENGTH_LONG).show();
			}
		}
		/**
		 * Page scripts call this as AndroidFunction.hideImg, and showToast calls it too; the view
		 * change is posted to the UI thread.
		 */
		public void hideImg(){

			runOnUiThread(new Runnable() {
				public void run(){

					img.setVisibility(View.GONE);

				}
			});
		}

		public void openAndroidDialog(final String url) {
			// load the url on the UI thread, as bridge calls arrive off it; showToast loads its
			// scripts through here too
			runOnUiThread(new Runnable() {
				public void run(){
					webview.loadUrl(url);
				}
			});

		}


	}

	@Override
	protected void onPause() {
		try {
			Log.v("on pause called", "on pause called");
			// wl stays null if the lock could not be made in onCreate, so this call sits in a try.
			wl.release();
		} catch (Exception e) {
			Log.e("Exception in on menu", "exception on menu");
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		try{
			Log.v("On resume called", "------ wl aquire next!");
			wl.acquire();  //Prevent powersaving mode from kicking in
		}catch (Exception e) {
		}
		super.onResume();
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();

	}
}
