/*
 * Robolectric tests for train search, the journey form and train selection. The expected train
 * lists match the train_route routes that pass the source code before the destination code, in
 * route order: Jaipur to Ajmer matches index 17 (NDLS,GGN,RE,JP,AII,...) and index 19
 * (AF,...,JP,KSG,AII), while index 10 has AII before JP and is left out. Global carries the chosen
 * train number and the saved journey between screens. A fixed afternoon clock keeps the date
 * picker and the form's time checks on today.
 */
package dallavia.android.irctc2;

import static dallavia.android.irctc2.HomeSignInTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Train search, the journey form and train selection. */
@RunWith(RobolectricTestRunner.class)
public class SearchJourneyTest
{
	/**
	 * Full "NAME (CODE)" entries, the form that the search and selection screens accept.
	 */
	private static final String JAIPUR = "JAIPUR (JP)", AJMER = "AJMER JN (AII)", DELHI = "DELHI (DLI)";
	private final Global global = (Global) RuntimeEnvironment.getApplication();

	/**
	 * The host's Android clock starts at 1970; the form's Time and the picker's Calendar share the real one on a device.
	 * It is set to 2pm today, outside the hours when booking is refused.
	 */
	@Before
	public void setClockToToday()
	{
		Calendar afternoon = Calendar.getInstance();
		// Only the hour changes, so the date stays today.
		afternoon.set(Calendar.HOUR_OF_DAY, 14);
		SystemClock.setCurrentTimeMillis(afternoon.getTimeInMillis());
	}

	/** Searches from the search screen and opens what it opens, or returns null. */
	private Result_search_train search(String from, String to, String goNext)
	{
		// goNext says whether the user counts as signed in; "false" makes the result screen refuse
		// to continue.
		search_train screen = Robolectric.buildActivity(search_train.class, new Intent().putExtra("goNext", goNext)).setup().get();
		screen.source.setText(from);
		screen.destination.setText(to);
		screen.btn.performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		if (next == null)
		{
			return null;
		}
		return Robolectric.buildActivity(Result_search_train.class, next).setup().get();
	}

	private static List<String> choices(RadioGroup group)
	{
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < group.getChildCount(); i++)
		{
			texts.add(((RadioButton) group.getChildAt(i)).getText().toString());
		}
		return texts;
	}

	@Test
	public void searchListsTrainsRunningFromSourceToDestinationAndOpensForm()
	{
		Result_search_train result = search(JAIPUR, AJMER, "true");

		assertEquals(Arrays.asList("ADI SJ RAJDHANI(12958)", "AF AII INTERCIT(12195)"), choices(result.group));
		// check takes a view id; the buttons' ids follow their positions, so id 1 is the second
		// train, 12195.
		result.group.check(1);
		result.sub_btn.performClick();
		Intent form = shadowOf(result).getNextStartedActivity();
		assertEquals(booktickform.class.getName(), form.getComponent().getClassName());
		assertEquals("serch", form.getStringExtra("from"));
		assertEquals(JAIPUR, form.getStringExtra("src"));
		assertEquals(AJMER, form.getStringExtra("des"));
		assertEquals("12195", global.train_no);

		// Only index 10 (...,AII,JP,RE,DLI,...) passes JP before DLI; index 17 names NDLS, which
		// is a different code from DLI.
		assertEquals(Arrays.asList("ADI JAT EXPRESS(19223)"), choices(search(JAIPUR, DELHI, "true").group));
	}

	@Test
	public void searchRefusals()
	{
		// Every route through both NGP and ADI has ADI first, so nothing matches.
		Result_search_train reverse = search("NAGPUR (NGP)", "AHMEDABAD JN (ADI)", "true");
		assertEquals("No Train found", ShadowToast.getTextOfLatestToast());
		assertTrue(reverse.isFinishing());

		assertNull(search("JAIPUR", AJMER, "true"));

		Result_search_train nonePicked = search(JAIPUR, AJMER, "true");
		nonePicked.sub_btn.performClick();
		assertEquals("Please select any train", ShadowToast.getTextOfLatestToast());

		Result_search_train signedOut = search(JAIPUR, AJMER, "false");
		signedOut.group.check(0);
		signedOut.sub_btn.performClick();
		assertEquals("Please Login First", ShadowToast.getTextOfLatestToast());
		assertNull(started(signedOut));
	}

	@Test
	public void journeyFormStoresJourneyAndOpensBookingOrTrainSelection() throws Exception
	{
		global.train_no = "12195";
		Intent fromSearch = new Intent().putExtra("from", "serch").putExtra("src", JAIPUR).putExtra("des", AJMER);
		booktickform form = Robolectric.buildActivity(booktickform.class, fromSearch).setup().get();
		Calendar expected = (Calendar) form.datePicker.cal.clone();
		// Both steps are applied to expected in the same order because the result depends on it
		// near a month end: on the 30th of a 31-day month followed by a 28-day one, two days then
		// a month lands on the 1st two months on, while a month then two days lands on the 2nd.
		form.datePicker.findViewById(R.id.date_plus).performClick();
		form.datePicker.findViewById(R.id.date_plus).performClick();
		form.datePicker.findViewById(R.id.month_plus).performClick();
		expected.add(Calendar.DAY_OF_MONTH, 2);
		expected.add(Calendar.MONTH, 1);
		// Position 3 of the class list is "AC 3 Tier(3A)", stored as "3A"; position 1 of quota and
		// of ticket type are "Tatkal" and "i-Ticket", stored as "CK" and "iticket".
		form.classSpin.setSelection(3);
		form.quotaSpn.setSelection(1);
		form.ticketTypeSpn.setSelection(1);
		// With this box ticked the form stores seat_ava "true" and goes to booking rather than
		// train selection.
		form.chk.setChecked(true);
		form.btn.performClick();

		HashMap<String, String> journey = global.getjourneyDetail().get(0);
		assertEquals(JAIPUR, journey.get("source"));
		assertEquals(AJMER, journey.get("destination"));
		assertEquals(new SimpleDateFormat("ddMMyyyy").format(expected.getTime()), journey.get("date"));
		assertEquals("3A", journey.get("class_type"));
		assertEquals("CK", journey.get("quota"));
		assertEquals("iticket", journey.get("ticket_type"));
		assertEquals("true", journey.get("seat_ava"));
		assertEquals("webviewActivity", started(form));

		// A new form without extras shows the saved journey again.
		booktickform reopened = Robolectric.buildActivity(booktickform.class).setup().get();
		assertEquals(JAIPUR, reopened.source_code.getText().toString());
		assertEquals("AC 3 Tier(3A)", reopened.classSpin.getSelectedItem());
		assertEquals("Tatkal", reopened.quotaSpn.getSelectedItem());
		assertEquals("i-Ticket", reopened.ticketTypeSpn.getSelectedItem());
		assertEquals(String.valueOf(expected.get(Calendar.DAY_OF_MONTH)), reopened.datePicker.date_display.getText().toString());
		reopened.btn.performClick();
		Intent selection = shadowOf(reopened).getNextStartedActivity();
		assertEquals(selecttrain.class.getName(), selection.getComponent().getClassName());
		assertEquals(AJMER, selection.getStringExtra("des"));
	}

	@Test
	public void journeyFormStationRulesAndPickerYears()
	{
		booktickform form = Robolectric.buildActivity(booktickform.class).setup().get();
		form.source_code.setText("ndls");
		form.destination_code.setText("xyz");
		form.btn.performClick();
		assertEquals("Please insert valid station name or code", ShadowToast.getTextOfLatestToast());
		assertNull(started(form));

		form.destination_code.setText("hyb");
		form.btn.performClick();
		assertEquals("NEW DELHI (NDLS)", global.getjourneyDetail().get(0).get("source"));
		assertEquals("HYDERABAD DECAN (HYB)", global.getjourneyDetail().get(0).get("destination"));
		assertEquals("selecttrain", started(form));
		// An unknown code again starts nothing and adds no journey; the later valid code replaces
		// the one saved journey rather than adding a second.
		form.destination_code.setText("xyz");
		form.btn.performClick();
		assertNull(started(form));
		form.destination_code.setText("jp");
		form.btn.performClick();
		assertEquals(1, global.getjourneyDetail().size());
		assertEquals(JAIPUR, global.getjourneyDetail().get(0).get("destination"));

		int thisYear = form.datePicker.cal.get(Calendar.YEAR);
		// Three steps up stop at next year and three steps down stop at this year, so the form
		// allows exactly these two years.
		for (int i = 0; i < 3; i++)
		{
			form.datePicker.findViewById(R.id.year_plus).performClick();
		}
		assertEquals(String.valueOf(thisYear + 1), form.datePicker.year_display.getText().toString());
		for (int i = 0; i < 3; i++)
		{
			form.datePicker.findViewById(R.id.year_minus).performClick();
		}
		assertEquals(thisYear, form.datePicker.cal.get(Calendar.YEAR));
	}

	@Test
	public void trainSelectionListsTrainsPlusOtherOrGoesStraightToBooking()
	{
		Intent between = new Intent().putExtra("src", JAIPUR).putExtra("des", AJMER);
		selecttrain selection = Robolectric.buildActivity(selecttrain.class, between).setup().get();
		assertEquals(Arrays.asList("ADI SJ RAJDHANI(12958)", "AF AII INTERCIT(12195)", "other"), choices(selection.radiogrp));
		// "other" is added after the matched trains; id 0 is the first train, 12958.
		selection.radiogrp.check(0);
		selection.submit.performClick();
		assertEquals("12958", global.train_no);
		assertEquals("webviewActivity", started(selection));

		Intent none = new Intent().putExtra("src", "NAGPUR (NGP)").putExtra("des", "AHMEDABAD JN (ADI)");
		selecttrain empty = Robolectric.buildActivity(selecttrain.class, none).setup().get();
		// With no matching train, or a destination without its code, selection skips the list,
		// opens booking at once and closes.
		assertEquals("webviewActivity", started(empty));
		assertTrue(empty.isFinishing());

		assertEquals(Arrays.asList("ADI JAT EXPRESS(19223)", "other"), choices(Robolectric.buildActivity(selecttrain.class, new Intent().putExtra("src", JAIPUR).putExtra("des", DELHI)).setup().get().radiogrp));
		selecttrain uncoded = Robolectric.buildActivity(selecttrain.class, new Intent().putExtra("src", JAIPUR).putExtra("des", "AJMER")).setup().get();
		assertEquals("webviewActivity", started(uncoded));
		assertTrue(uncoded.isFinishing());
	}
}
