/*
 * Robolectric tests drive the booking activity (webviewActivity) and the history activity
 * (book_history) through simulated page loads and direct calls on the JavaScript interface
 * registered as "AndroidFunction". They check the URL last loaded into each WebView, the shared
 * Global flags, the wake lock, alert dialogs and the activities started. The @Before method seeds
 * Global with a signed-in user and one journey, and the tests expect those values to appear,
 * escaped, in the generated scripts. load() calls the client's started and finished callbacks by
 * hand, so the activity reacts as it would to a real page load.
 */
package dallavia.android.irctc2;

import static dallavia.android.irctc2.HomeSignInTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;

/** The booking page and the booking history page, driven by their injected scripts. */
@RunWith(RobolectricTestRunner.class)
public class WebBookingTest
{
	/**
	 * Both activities are expected to open this URL at setup, and the tests treat it as the site
	 * on which form filling is allowed.
	 */
	private static final String SITE = "https://irctc.co.in/mobile";
	private final Global global = (Global) RuntimeEnvironment.getApplication();

	@Before
	public void signedInWithJourney()
	{
		// The Java literal is ra'vi\1, with a quote and a backslash. The test expects it inside a
		// single-quoted JS string as 'ra\'vi\\1'.
		global.setUserId("ra'vi\\1");
		global.setpass("pass1");
		// After the train_list report, the booking test expects this value to have been reset to
		// "0".
		global.train_no = "12195";
		HashMap<String, String> journey = new HashMap<String, String>();
		journey.put("source", "JAIPUR (JP)");
		journey.put("destination", "AJMER JN (AII)");
		journey.put("date", "18012027");
		journey.put("class_type", "3A");
		journey.put("quota", "CK");
		journey.put("ticket_type", "iticket");
		journey.put("seat_ava", "false");
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		list.add(journey);
		global.setjourneyDetail(list);
	}

	/**
	 * Lines are joined with no separator, so the assertions expect the injected script to be the
	 * asset with its line breaks dropped.
	 */
	private static String asset(String name) throws Exception
	{
		BufferedReader in = new BufferedReader(new InputStreamReader(RuntimeEnvironment.getApplication().getAssets().open(name)));
		StringBuilder text = new StringBuilder();
		for (String line; (line = in.readLine()) != null;)
		{
			text.append(line);
		}
		return text.toString();
	}

	/** A page load as the WebView reports it: started, then finished. */
	private static void load(WebView web, String url)
	{
		web.loadUrl(url);
		// The shadow returns the client that the activity registered, so these calls run the
		// activity's own handlers.
		WebViewClient client = shadowOf(web).getWebViewClient();
		client.onPageStarted(web, url, null);
		client.onPageFinished(web, url);
	}

	/**
	 * This also returns javascript: URLs, which is how the injected scripts are observed.
	 */
	private static String last(WebView web)
	{
		return shadowOf(web).getLastLoadedUrl();
	}

	@Test
	public void bookingPageInjectsScriptAndActsOnReports() throws Exception
	{
		webviewActivity page = Robolectric.buildActivity(webviewActivity.class).setup().get();
		assertEquals(SITE, page.webview.getUrl());
		// The wake lock taken at setup must be held here and released by onPause.
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

		load(page.webview, SITE);
		assertEquals("javascript:(function(){" + asset("main.js") + "})()", last(page.webview));

		webviewActivity.MyJavaScriptInterface script = (webviewActivity.MyJavaScriptInterface) shadowOf(page.webview).getJavascriptInterface("AndroidFunction");
		// The current URL must be on SITE before insert_value is reported. The failure test shows
		// the same report doing nothing on another host.
		page.webview.loadUrl(SITE + "/login");
		script.showToast("insert_value", "", "");
		assertTrue(last(page.webview).contains("document.LoginForm.userName.value = 'ra\\'vi\\\\1';"));
		assertTrue(last(page.webview).contains("document.LoginForm.password.value = 'pass1';"));

		script.showToast("inser_journeyDetail", "", "");
		assertTrue(last(page.webview).contains("getElementsByName('stationFrom')[0].value='JAIPUR (JP)';"));
		assertTrue(last(page.webview).contains("getElementsByName('stationTo')[0].value='AJMER JN (AII)';"));
		assertTrue(last(page.webview).contains("getElementsByName('departureDate')[0].value='18012027';"));
		assertTrue(last(page.webview).contains("getElementsByName('classCode')[0].value='3A';"));
		assertTrue(last(page.webview).contains("if(elements[i].value == 'CK')"));
		assertTrue(last(page.webview).contains("if(elements[i].value == 'iticket')"));

		// The third argument carries the train list HTML. The test expects the script to select
		// the option for train 12195 and train_no to be reset to "0".
		script.showToast("train_list", "", "<form name=\"BookTicketForm\"><input name=\"trainvalue\" value=\"12195,JP,AII,3A\"></form>");
		assertTrue(last(page.webview).contains("if(elements[i].value == '12195,JP,AII,3A')"));
		assertEquals("0", global.train_no);

		page.onPause();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void historyPageInjectsScriptAndFillsLoginOnlyOnTheSite() throws Exception
	{
		book_history page = Robolectric.buildActivity(book_history.class).setup().get();
		assertEquals(SITE, page.webview.getUrl());

		load(page.webview, SITE);
		assertEquals("javascript:(function(){" + asset("get_history.js") + "})()", last(page.webview));

		book_history.MyJavaScriptInterface script = (book_history.MyJavaScriptInterface) shadowOf(page.webview).getJavascriptInterface("AndroidFunction");
		// This is plain http rather than the https SITE, so neither the fill nor the javascript:
		// URL passed to openAndroidDialog may load anything.
		page.webview.loadUrl("http://irctc.co.in/mobile");
		script.showToast("insert_value", "");
		script.openAndroidDialog("javascript:steal()");
		assertEquals("http://irctc.co.in/mobile", last(page.webview));

		page.webview.loadUrl(SITE + "/login");
		script.showToast("insert_value", "");
		assertTrue(last(page.webview).contains("document.LoginForm.userName.value = 'ra\\'vi\\\\1';"));
		page.webview.loadUrl(SITE + "/home");
		// A URL on the site is loaded as given.
		script.openAndroidDialog(SITE + "/history");
		assertEquals(SITE + "/history", last(page.webview));

		// show_result and then not_found must hide the progress image and set the flag that stops
		// booking scripts.
		script.showToast("show_result", "");
		script.showToast("not_found", "");
		assertEquals(View.GONE, page.img.getVisibility());
		assertTrue(global.stopJavascriptInBooking);
	}

	@Test
	public void scriptIsInjectedOncePerStartedLoadAndNotAfterReload()
	{
		webviewActivity booking = Robolectric.buildActivity(webviewActivity.class).setup().get();
		load(booking.webview, SITE);
		// This load gets a finished callback with no started callback, so no script must be
		// injected.
		booking.webview.loadUrl(SITE + "/next");
		shadowOf(booking.webview).getWebViewClient().onPageFinished(booking.webview, SITE + "/next");
		assertEquals(SITE + "/next", last(booking.webview));
		// After a reload, even a full started-and-finished load of /next must inject nothing.
		booking.reload.performClick();
		load(booking.webview, SITE + "/next");
		assertEquals(SITE + "/next", last(booking.webview));
		// With a history entry present, reload is expected to load SITE.
		shadowOf(booking.webview).pushEntryToHistory(null);
		booking.reload.performClick();
		assertEquals(SITE, last(booking.webview));

		// The history activity follows the same rule: after a reload, a full load injects nothing.
		book_history history = Robolectric.buildActivity(book_history.class).setup().get();
		history.reload.performClick();
		load(history.webview, SITE);
		assertEquals(SITE, last(history.webview));
	}

	@Test
	public void bookingPageReportsOfFailure()
	{
		webviewActivity booking = Robolectric.buildActivity(webviewActivity.class).setup().get();
		webviewActivity.MyJavaScriptInterface script = (webviewActivity.MyJavaScriptInterface) shadowOf(booking.webview).getJavascriptInterface("AndroidFunction");
		booking.webview.loadUrl("https://other.example/mobile");
		script.showToast("insert_value", "", "");
		assertEquals("https://other.example/mobile", last(booking.webview));

		// idle() runs the main-looper work posted by the button click, so the started activity can
		// be checked.
		script.showToast("server down", "", "");
		AlertDialog down = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Server Down", shadowOf(down).getMessage().toString());
		down.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("booktickform", started(booking));

		// The second argument becomes the dialog message. Its button starts initactivity and
		// finishes the booking page.
		script.showToast("Login_error", "Invalid password", "");
		AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Invalid password", shadowOf(refused).getMessage().toString());
		refused.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("initactivity", started(booking));
		assertTrue(booking.isFinishing());

		// An error report on a fresh page must hide the image and set the stop flag.
		webviewActivity failing = Robolectric.buildActivity(webviewActivity.class).setup().get();
		((webviewActivity.MyJavaScriptInterface) shadowOf(failing.webview).getJavascriptInterface("AndroidFunction")).showToast("error", "x is undefined", "");
		assertEquals(View.GONE, failing.img.getVisibility());
		assertTrue(global.stopJavascriptInBooking);
	}
}
