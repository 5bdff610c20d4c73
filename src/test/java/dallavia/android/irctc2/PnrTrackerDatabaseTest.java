/*
 * Robolectric tests for PNR lookup, the PNR web page, the booking report sent to the tracker and
 * the local SQLite database. A TrackerServer on port 80, loaded from a stub TSV of PNR records, is
 * started before and stopped after each test, so lookups and reports get real HTTP answers;
 * stopping it early inside a test makes the service unreachable. enquire walks the two-screen PNR
 * flow and waits for the result screen's background thread before its views are read.
 */
package dallavia.android.irctc2;

import static dallavia.android.irctc2.HomeSignInTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import tracker.TrackerServer;

/** PNR status, the PNR web page, the booking report and the local database. */
@RunWith(RobolectricTestRunner.class)
public class PnrTrackerDatabaseTest
{
	private final Global global = (Global) RuntimeEnvironment.getApplication();
	private TrackerServer tracker;

	@Before
	public void startTracker() throws Exception
	{
		// Each test gets a new server instance, so reports collected in one test are not seen by
		// another.
		tracker = new TrackerServer(80, "stubs/tracker/pnr_records.tsv");
		tracker.start();
	}

	@After
	public void stopTracker()
	{
		tracker.stop();
	}

	/** Enters the number on the PNR screen and runs the result screen that it opens until the answer shows. */
	private pnr_result enquire(String no) throws Exception
	{
		pnrAndroid_act entry = Robolectric.buildActivity(pnrAndroid_act.class).setup().get();
		entry.txt.setText(no);
		entry.btn.performClick();
		Intent next = shadowOf(entry).getNextStartedActivity();
		pnr_result result = Robolectric.buildActivity(pnr_result.class, next).setup().get();
		// The lookup runs on the screen's own thread; join waits up to 10 seconds for it, and
		// idling the main looper then runs the view updates it posted.
		result.thread.join(10000);
		shadowOf(Looper.getMainLooper()).idle();
		return result;
	}

	private static String cell(TableRow row, int column)
	{
		return ((TextView) row.getChildAt(column)).getText().toString();
	}

	@Test
	public void knownPnrFillsTrainAndPassengerTables() throws Exception
	{
		pnr_result result = enquire("4512367890");

		assertEquals("12723", result.t_no.getText().toString());
		assertEquals("A P EXP", result.t_na.getText().toString());
		assertEquals("12-01-2027", result.b_d.getText().toString());
		assertEquals("HYB", result.frm.getText().toString());
		assertEquals("NDLS", result.to.getText().toString());
		assertEquals("NDLS", result.r_u.getText().toString());
		assertEquals("HYB", result.b_p.getText().toString());
		assertEquals("3A", result.cls.getText().toString());
		// One header row plus one row per passenger, so child 2 is the second passenger.
		assertEquals(3, result.tick_info.getChildCount());
		TableRow second = (TableRow) result.tick_info.getChildAt(2);
		assertEquals("2", cell(second, 0));
		assertEquals("B2,35,GN", cell(second, 1));
		assertEquals("CNF", cell(second, 2));
		assertEquals(View.VISIBLE, result.table_train.getVisibility());
		assertEquals(View.VISIBLE, result.tick_info.getVisibility());
	}

	@Test
	public void shortUnknownOrUnansweredPnrIsRefused() throws Exception
	{
		pnrAndroid_act entry = Robolectric.buildActivity(pnrAndroid_act.class).setup().get();
		// Nine digits; ten are accepted, so the entry screen refuses this before any lookup.
		entry.txt.setText("451236789");
		entry.btn.performClick();
		assertEquals("Please insert valid no", ShadowToast.getTextOfLatestToast());
		assertNull(started(entry));

		pnr_result unknown = enquire("1111111111");
		assertEquals("Please check your pnr no and try again", ShadowToast.getTextOfLatestToast());
		assertTrue(unknown.isFinishing());

		tracker.stop();
		// Clears the earlier toast so the next assertion can only pass on a toast raised by this
		// lookup.
		ShadowToast.reset();
		pnr_result unanswered = enquire("4512367890");
		assertEquals("Could not reach the PNR service, please try again", ShadowToast.getTextOfLatestToast());
		assertTrue(unanswered.isFinishing());
	}

	@Test
	public void parserReplacesEntitiesAndTakesTrainWithoutPassengers()
	{
		// A status of "true" with train_info but no passenger list, and HTML entities in the train
		// name.
		String json = "{\"status\":\"true\",\"train_info\":{\"train_number\":\"12958\",\"train_name\":\"RAJDHANI &amp; D&#039;SOUZA\","
				+ "\"boarding_date\":\"1-1-2027\",\"from\":\"NDLS\",\"to\":\"ADI\",\"reserved_upto\":\"ADI\",\"boarding_point\":\"NDLS\",\"class\":\"1A\"}}";

		assertEquals("true", web_service.pnrstatusJsonParser(global, json));
		// &amp; and &#039; are turned into & and an apostrophe.
		assertEquals("RAJDHANI & D'SOUZA", global.gettrainInfo_pnr().get(0).get("train_name"));
		assertTrue(global.getpassengerInfo_pnr().isEmpty());
	}

	@Test
	public void pnrWebPageLoadsWithJavaScript()
	{
		pnr_activity page = Robolectric.buildActivity(pnr_activity.class).setup().get();
		assertTrue(page.webview_pnr.getSettings().getJavaScriptEnabled());
		assertEquals("http://antloc.com/pnr/", page.webview_pnr.getUrl());
	}

	@Test
	public void bookingReportReachesTrackerOrSaysError() throws Exception
	{
		// The argument order is user id, status, PNR, source, destination, date and IP, as the
		// tracker's field names show.
		assertEquals("true", web_service.calltrackingService(global, "ravi1", "booked", "4512367890", "HYB", "NDLS", "12012027", "10.0.0.5"));
		Map<String, String> report = tracker.reports().get(0);
		assertEquals("ravi1", report.get("user_id"));
		assertEquals("booked", report.get("status"));
		assertEquals("4512367890", report.get("pnr_no"));
		assertEquals("HYB", report.get("src"));
		assertEquals("NDLS", report.get("des"));
		assertEquals("12012027", report.get("date"));
		assertEquals("10.0.0.5", report.get("ip_add"));

		tracker.stop();
		// With no server listening, the call returns "error" instead of throwing.
		assertEquals("error", web_service.calltrackingService(global, "ravi1", "booked", "4512367890", "HYB", "NDLS", "12012027", "10.0.0.5"));
	}

	@Test
	public void databaseKeepsTrainTableAndStoresInsertedRows()
	{
		DataBase1 screen = Robolectric.buildActivity(DataBase1.class).setup().get();
		// Opening the screen is enough to create the "myFirst" database file.
		assertTrue(screen.getDatabasePath("myFirst").exists());
		Cursor tables = screen.db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new String[] {"train_stopage"});
		assertEquals(1, tables.getCount());
		tables.close();

		// insert returns the new SQLite rowid, which is positive on success, and that id is used
		// to read the row back.
		long rowId = screen.handler_db.insert("ravi", 7);
		assertTrue(rowId > 0);
		Cursor row = screen.db.rawQuery("SELECT Name, ROLL_NO FROM STUDENT_1 WHERE rowid = ?", new String[] {String.valueOf(rowId)});
		row.moveToFirst();
		assertEquals("ravi", row.getString(0));
		assertEquals(7, row.getInt(1));
		row.close();
	}
}
