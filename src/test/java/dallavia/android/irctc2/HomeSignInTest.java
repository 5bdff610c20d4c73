/*
 * Robolectric tests that drive the sign-in screen (inser_info) and the home screen (initactivity)
 * by clicking their widgets, then read back the toasts, dialogs, started activities and stored
 * preferences. Sign-in state lives in two places, the Global application object and
 * SecurePreferences, and the tests check both. Robolectric makes a fresh application and empty
 * preferences for each test, so no test sees another's sign-in.
 */
package dallavia.android.irctc2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The home screen and sign-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeSignInTest
{
	/**
	 * The app's application class; its setters change what the home screen treats as signed in.
	 */
	private final Global global = (Global) RuntimeEnvironment.getApplication();

	private inser_info signIn(String move, String id, String pass)
	{
		// The "move" extra picks where a successful sign-in goes: "book_tick" to booktickform,
		// "init" to initactivity, "book_history" to book_history. The fields are only filled here,
		// not submitted.
		inser_info screen = Robolectric.buildActivity(inser_info.class, new Intent().putExtra("move", move)).setup().get();
		screen.userid.setText(id);
		screen.password.setText(pass);
		return screen;
	}

	private initactivity home(int hour)
	{
		initactivity screen = Robolectric.buildActivity(initactivity.class).setup().get();
		// Set after setup, so the hour is read when a button is clicked; 11 falls in the refused
		// 8am to 12pm window and 14 outside it.
		screen.hours = hour;
		return screen;
	}

	static String started(Activity from)
	{
		Intent next = shadowOf(from).getNextStartedActivity();
		// getNextStartedActivity removes the intent it returns, so each call sees the next start
		// or null. The short name of a class in the app package starts with ".", which is
		// stripped, turning ".initactivity" into "initactivity".
		return next == null ? null : next.getComponent().getShortClassName().replaceFirst("^\\.", "");
	}

	@Test
	public void signInKeptByCheckboxLeadsStraightToJourneyForm()
	{
		inser_info screen = signIn("book_tick", "ravi1", "pass1");
		screen.chk.performClick();
		screen.submit.performClick();

		assertEquals("ravi1", global.getUserId_2());
		assertEquals("pass1", global.getpass());
		assertEquals("booktickform", started(screen));

		// Clearing Global leaves only the ticked, stored sign-in, so the new home screen must read
		// it from SecurePreferences.
		global.setUserId("");
		global.setpass("");
		initactivity home = home(14);
		assertEquals(" User id : ravi1", ((TextView) home.findViewById(R.id.sign_in)).getText().toString());
		home.bookTicket.performClick();
		assertEquals("booktickform", started(home));
		// The raw secure_prefs file must hold neither the user id nor the password as plain text.
		for (Object stored : RuntimeEnvironment.getApplication().getSharedPreferences("secure_prefs", Context.MODE_PRIVATE).getAll().values())
		{
			assertFalse(stored.toString().contains("ravi1") || stored.toString().contains("pass1"));
		}
	}

	@Test
	public void signInRefusesShortOrEmptyFieldsAndUntickForgets()
	{
		// A 3-character id is refused and nothing is started.
		inser_info shortId = signIn("book_tick", "abc", "pass1");
		shortId.submit.performClick();
		assertEquals("please enter valid username and password", ShadowToast.getTextOfLatestToast());
		assertNull(started(shortId));

		inser_info empty = signIn("init", "", "pass1");
		empty.chk.performClick();
		assertEquals("Enter valid User name and password", ShadowToast.getTextOfLatestToast());
		// Ticking with an empty id stores nothing, so the default comes back.
		assertEquals("", new SecurePreferences(empty).getString("checkbox", ""));

		inser_info saved = signIn("init", "ravi1", "pass1");
		saved.chk.performClick();
		// A second click unticks, which stores "false" and makes the home screen ask for sign-in
		// again.
		saved.chk.performClick();
		assertEquals("false", new SecurePreferences(saved).getString("checkbox", ""));
		assertEquals("Please click on setting for Sign in", ((TextView) home(14).findViewById(R.id.sign_in)).getText().toString());
	}

	@Test
	public void signInMovesToHomeOrHistory()
	{
		inser_info toHome = signIn("init", "ravi1", "pass1");
		toHome.submit.performClick();
		assertEquals("initactivity", started(toHome));
		inser_info toHistory = signIn("book_history", "ravi1", "pass1");
		toHistory.submit.performClick();
		assertEquals("book_history", started(toHistory));
	}

	@Test
	public void homeSendsToSignInOrTargetsAndOtherScreens()
	{
		initactivity signedOut = home(14);
		signedOut.bookTicket.performClick();
		// Signed out, each booking button opens sign-in with the move that names where to go after
		// it.
		assertEquals("book_tick", shadowOf(signedOut).getNextStartedActivity().getStringExtra("move"));
		signedOut.book_his.performClick();
		assertEquals("book_history", shadowOf(signedOut).getNextStartedActivity().getStringExtra("move"));
		signedOut.setting.performClick();
		assertEquals("init", shadowOf(signedOut).getNextStartedActivity().getStringExtra("move"));
		signedOut.searchTrain.performClick();
		assertEquals("false", shadowOf(signedOut).getNextStartedActivity().getStringExtra("goNext"));
		signedOut.pnr.performClick();
		assertEquals("pnrAndroid_act", started(signedOut));

		global.setUserId("ravi1");
		global.setpass("pass1");
		initactivity signedIn = home(14);
		signedIn.bookTicket.performClick();
		assertEquals("booktickform", started(signedIn));
		signedIn.book_his.performClick();
		assertEquals("book_history", started(signedIn));
		signedIn.searchTrain.performClick();
		Intent search = shadowOf(signedIn).getNextStartedActivity();
		assertEquals("true", search.getStringExtra("goNext"));
		assertEquals(search_train.class.getName(), search.getComponent().getClassName());
	}

	@Test
	public void homeBlocksMorningsAndNeedsNetworkAndConfirmsExit()
	{
		global.setUserId("ravi1");
		global.setpass("pass1");
		initactivity morning = home(11);
		morning.bookTicket.performClick();
		assertEquals("Booking between 8am to 12pm not allowed by Mobile", ShadowToast.getTextOfLatestToast());
		morning.book_his.performClick();
		assertEquals("You can not chechk histroy between 8am to 12pm", ShadowToast.getTextOfLatestToast());
		assertNull(started(morning));

		initactivity offline = home(14);
		// A null active network makes the app see no connection.
		shadowOf((ConnectivityManager) offline.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		offline.bookTicket.performClick();
		AlertDialog failure = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Network Failure!", shadowOf(failure).getTitle().toString());
		failure.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		// Runs the finish posted by the dialog button before isFinishing is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(offline.isFinishing());
		assertNull(started(offline));

		initactivity leaving = home(14);
		leaving.onBackPressed();
		assertEquals("Are you sure you want to exit?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
