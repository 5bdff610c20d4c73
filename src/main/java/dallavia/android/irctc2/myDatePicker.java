/*
 * Compound view that inflates the datepicker layout, binds each plus/minus button to a Calendar
 * step and mirrors the shared Calendar in three text views. Every click takes the same path: step
 * the field, take the step back if the year left the range, redraw, then notify the listener if
 * one is set. The year range starts as the current year only, so setStartYear and setEndYear must
 * be called to allow more.
 */
package dallavia.android.irctc2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Date picker of three columns (month, date, year), each with a plus and a minus button around its
 * display. It starts today and keeps the year between the start and end years.
 */
public class myDatePicker extends LinearLayout
{
	public interface DateWatcher
	{
		void onDateChanged(Calendar date);
	}

	public Calendar cal = Calendar.getInstance();
	public TextView month_display, date_display, year_display;
	public String[] months = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

	private int startYear = cal.get(Calendar.YEAR);
	private int endYear = cal.get(Calendar.YEAR);
	private DateWatcher listener;

	public myDatePicker(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.datepicker, this, true);
		month_display = (TextView) findViewById(R.id.month_display);
		date_display = (TextView) findViewById(R.id.date_display);
		year_display = (TextView) findViewById(R.id.year_display);
		stepOnClick(R.id.month_plus, Calendar.MONTH, 1);
		stepOnClick(R.id.month_minus, Calendar.MONTH, -1);
		stepOnClick(R.id.date_plus, Calendar.DAY_OF_MONTH, 1);
		stepOnClick(R.id.date_minus, Calendar.DAY_OF_MONTH, -1);
		stepOnClick(R.id.year_plus, Calendar.YEAR, 1);
		stepOnClick(R.id.year_minus, Calendar.YEAR, -1);
		updateDisplay();
	}

	public void setDateChangedListener(DateWatcher listener)
	{
		this.listener = listener;
	}

	public void setStartYear(int year)
	{
		startYear = year;
	}

	public void setEndYear(int year)
	{
		endYear = year;
	}

	private void stepOnClick(int buttonId, final int field, final int amount)
	{
		findViewById(buttonId).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Calendar.add carries into larger fields, so a day step on the last day of the
				// year moves into the next year, and the check below sees that new year.
				cal.add(field, amount);
				// a step that would leave the allowed years is taken back
				if (cal.get(Calendar.YEAR) < startYear || cal.get(Calendar.YEAR) > endYear)
				{
					cal.add(field, -amount);
				}
				updateDisplay();
				// Runs on every click, even when the step was taken back, and passes the picker's
				// own Calendar rather than a copy.
				if (listener != null)
				{
					listener.onDateChanged(cal);
				}
			}
		});
	}

	private void updateDisplay()
	{
		// MONTH is zero-based, with January as 0, which matches the index into months.
		month_display.setText(months[cal.get(Calendar.MONTH)]);
		date_display.setText(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
		year_display.setText(String.valueOf(cal.get(Calendar.YEAR)));
	}
}
