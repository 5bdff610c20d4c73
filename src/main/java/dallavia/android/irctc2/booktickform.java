/*
 * Collects one journey (stations, date, class, quota, ticket type and a seat check flag), checks
 * both stations against the list from Global, and stores the result in Global for the next screen.
 * On open, the form is first filled from the journey saved in Global and then, when started from
 * search, from the src and des extras. A station is accepted either as a full list entry or as the
 * code in its parentheses; a code is replaced by the full entry. After a valid submit, it goes to
 * selecttrain unless it came from search with a train number other than "0", in which case it goes
 * to webviewActivity.
 */
package dallavia.android.irctc2;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.Toast;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class booktickform extends TestingAdmobActivity implements myDatePicker.DateWatcher
{


	AutoCompleteTextView source_code, destination_code;
	Button btn,home;
	SQLiteDatabase db;
	String useridStr;
	String[] station_name;
	Global global;
	CheckBox chk;
	Time dtNow = new Time();
	
	myDatePicker datePicker;
	/**
	 * Reset to false at the start of each submit and set to true once both stations resolve.
	 */
	Boolean submit_data =false;
	/**
	 * Every valid submit replaces the one map in the list, and the whole list goes to Global.
	 * Restoring on open reads entry 0.
	 */
	ArrayList<HashMap<String, String>> journeyDetailList = new ArrayList<HashMap<String, String>>();
	Spinner classSpin,quotaSpn,ticketTypeSpn;
	/**
	 * These maps turn the spinner labels into request codes. A label missing from a map gives
	 * null, and that null is stored in the journey.
	 */
	HashMap<String, String> class_map = new HashMap<String, String>();
	HashMap<String, String> quota_map = new HashMap<String, String>();
	HashMap<String, String> ticket_map = new HashMap<String, String>();
	
	String from="";
	private Context context;
	/**
	 * getIndex returns a position in these arrays that is passed straight to setSelection, so
	 * their order is taken to be the order of the spinner items.
	 */
	String[] class_val = {"1A","FC","2A","3A","CC","SL","2S","3E"}; 
	String[] quota_val ={"GN","CK","LD"};
	
	String[] ticket_val={"eticket","iticket"};
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		try
		{
			setContentView(R.layout.bookticketform);
		}
		catch (Exception e)
		{
			System.out.println(e.getMessage());
		}
		// The database is opened here and closed in onDestroy.
		db = openOrCreateDatabase("irctcdb", Context.MODE_PRIVATE, null);
		context=this;
		
		global = (Global) getApplicationContext();
		
		//Admob
        Log.i("Admob", "OnCreate");
		SetupAds();
		Log.i("Admob", "Done");
		
		station_name = global.getStationCode();
		source_code = (AutoCompleteTextView) findViewById(R.id.sourceedit);
		destination_code = (AutoCompleteTextView) findViewById(R.id.destinationedit);

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, station_name);
		
		// Station suggestions appear after two typed characters and come from the same station
		// list that the submit check uses.
		source_code.setThreshold(2);
		source_code.setAdapter(adapter);
		dtNow.setToNow();
		destination_code.setThreshold(2);
		destination_code.setAdapter(adapter);
	
		btn=(Button)findViewById(R.id.savejnBtn);
		home=(Button)findViewById(R.id.home_book);
		chk=(CheckBox)findViewById(R.id.set_ava);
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
		
		quotaSpn= (Spinner)   findViewById(R.id.quotaspinner);
		ticketTypeSpn=(Spinner) findViewById(R.id.tickettypespinner);
		classSpin= (Spinner) findViewById(R.id.classspinner);
		datePicker = (myDatePicker) findViewById(R.id.datePicker1);
		datePicker.setDateChangedListener(this);
		
		  try{
	         	// The date picker offers the current year and the next one.
	         	datePicker.setStartYear(dtNow.year);
				datePicker.setEndYear(dtNow.year + 1);
				
	        	
	        } catch (Exception e) {
	        	Log.e("", e.toString());
			}
	        
		
		findViewById(R.id.mainBookticketform).requestFocus();
		class_map.put("First Class AC(1A)", "1A");
		class_map.put("First Class (FC)", "FC");
		class_map.put("AC 2-tier sleeper(2A)", "2A");
		class_map.put("AC 3 Tier(3A)", "3A");
		class_map.put("AC Chair Car(CC)", "CC");
		class_map.put("Sleeper Class(SL)", "SL");
		class_map.put("Second Sitting(2S)", "2S");
		class_map.put("AC 3 Tier Economy(3E)", "3E");
		
		
		quota_map.put("General", "GN");
		quota_map.put("Tatkal", "CK");
		quota_map.put("Ladies", "LD");
		
		ticket_map.put("e-Ticket", "eticket");
		ticket_map.put("i-Ticket", "iticket");
		
		
		// Only entry 0 is read; the seat_ava value is the string form of a boolean, so "true"
		// ticks the box.
		if(!global.getjourneyDetail().isEmpty()){
			source_code.setText(global.getjourneyDetail().get(0).get("source"));
			destination_code.setText(global.getjourneyDetail().get(0).get("destination"));
			String date=global.getjourneyDetail().get(0).get("date");
			
			// stored date is ddMMyyyy with a 1-based month; Calendar months are 0-based
			datePicker.cal.set(Integer.parseInt(date.substring(4, 8)),Integer.parseInt(date.substring(2, 4)) - 1,Integer.parseInt(date.substring(0, 2)));
			datePicker.month_display.setText(datePicker.months[datePicker.cal.get(Calendar.MONTH)]);
			datePicker.year_display.setText(String.valueOf(datePicker.cal.get(Calendar.YEAR)));
			datePicker.date_display.setText(String.valueOf(datePicker.cal.get(Calendar.DAY_OF_MONTH)));
			
			
			ticketTypeSpn.setSelection(getIndex(ticket_val,global.getjourneyDetail().get(0).get("ticket_type")));
			quotaSpn.setSelection(getIndex(quota_val,global.getjourneyDetail().get(0).get("quota")));
			classSpin.setSelection(getIndex(class_val,global.getjourneyDetail().get(0).get("class_type")));
			
			if(global.getjourneyDetail().get(0).get("seat_ava").equalsIgnoreCase("true")){
			chk.setChecked(true);
		}
		}
		//switching activity
		if(getIntent().getStringExtra("from")!=null){
			from=getIntent().getStringExtra("from");
			if(from.equalsIgnoreCase("serch")){
				source_code.setText(getIntent().getStringExtra("src"));
				destination_code.setText(getIntent().getStringExtra("des"));	
			}
		}
		
		btn.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// each submit is checked on its own stations
				submit_data=false;
				String srcCode= source_code.getText().toString();
				String destCode= destination_code.getText().toString();
				String seat_ava= chk.isChecked() + "";
				int day = datePicker.cal.get(Calendar.DAY_OF_MONTH);
				int month = datePicker.cal.get(Calendar.MONTH);
				// The java.sql.Date constructor takes years since 1900 and a month from 0, which
				// matches Calendar.MONTH. A Calendar month of 2 is formatted as 03 in ddMMyyyy.
				int year = datePicker.cal.get(Calendar.YEAR)-1900;

				SimpleDateFormat sdf=new SimpleDateFormat("ddMMyyyy");
				
				String formatedDate=sdf.format(new Date(year, month, day));
				System.out.println("Date is "+formatedDate );
				String classType=class_map.get(classSpin.getSelectedItem().toString());
				String quota=quota_map.get(quotaSpn.getSelectedItem().toString());
				String ticketType=ticket_map.get(ticketTypeSpn.getSelectedItem().toString());
				
				System.out.println(useridStr+","+srcCode+","+formatedDate+","+classType+","+quota+","+ticketType);
				
				Boolean source_exists=false;
				Boolean destination_exists=false;
				// First pass: the typed text must equal a whole list entry, ignoring case.
				for (String station :station_name )
				{
					if(station.compareToIgnoreCase(srcCode)==0){
						source_exists=true;
						break;
					}
				}
				
				
				for (String station :station_name )
				{
					if(station.compareToIgnoreCase(destCode)==0){
						destination_exists=true;
						break;
					}
				}
				
				if(source_exists && destination_exists){
					submit_data=true;
				}
				
				// Second pass, only if the first pass did not find both: each typed value is
				// compared with the code inside an entry's parentheses, and a station already
				// found in the first pass stays found.
				if(!submit_data){
					for (String station :station_name )
					{
						String stationCode = returnCode(station);
						
						if(stationCode.compareToIgnoreCase(srcCode)==0){
							source_exists=true;
							// The typed code is replaced by the full entry, so the saved journey
							// and the extras always hold the full station string.
							srcCode=station;
							break;
						}
					}
					for (String station :station_name )
					{
						String stationCode = returnCode(station);
						if(stationCode.compareToIgnoreCase(destCode)==0){
							destination_exists=true;
							destCode=station;
							break;
						}
					}
				}
				if(source_exists && destination_exists){
					submit_data=true;
				}
				String train_list="";
				if(submit_data){
					
					System.out.println("Train LIst "+ train_list);
					HashMap<String, String> journeyDetailMap=new HashMap<String,String>();
					journeyDetailMap.put("user_id", global.getUserId_2());
					journeyDetailMap.put("password", global.getpass());
					journeyDetailMap.put("source", srcCode);
					journeyDetailMap.put("destination", destCode);
					journeyDetailMap.put("date", formatedDate);
					journeyDetailMap.put("class_type", classType);
					journeyDetailMap.put("quota", quota);
					journeyDetailMap.put("ticket_type", ticketType);
					journeyDetailMap.put("seat_ava", seat_ava);
					
					
					// The list is cleared first so that it holds only this journey at index 0, the
					// entry the restore code reads.
					journeyDetailList.clear();
					journeyDetailList.add(journeyDetailMap);
					global.setjourneyDetail(journeyDetailList);
					
					// Only a start from search with a train number set in Global skips train
					// selection.
					if(global.train_no.equalsIgnoreCase("0") || !from.equalsIgnoreCase("serch")){
					Intent intent = new Intent(context, selecttrain.class);
					intent.putExtra("src", srcCode);
					intent.putExtra("des", destCode);
					startActivity(intent);
					}else{
						Intent intent = new Intent(context, webviewActivity.class);
						startActivity(intent);
					}
					
				}else{
					Toast.makeText(context, "Please insert valid station name or code", Toast.LENGTH_LONG).show();
				}
			}
		});

	}
	
	/**
	 * Returns the text between the first "(" and the next ")". For example "Name (ABC)" gives
	 * "ABC".
	 */
	private String returnCode(String code)
	{
		code = code.substring(code.indexOf("(") + 1);
		code = code.substring(0, code.indexOf(")"));
		return code;
	}

	@Override
	protected void onDestroy()
	{
		db.close();
		super.onDestroy();
	}

	@Override
	public void onDateChanged(Calendar date) {
		
	}
	/**
	 * Returns the last index whose value equals myString, or 0 when there is no match or myString
	 * is null, so the spinner then shows its first item.
	 */
	private int getIndex(String[] spinner,String  myString){
	 int index=0;
	 for(int i=0;i<spinner.length;i++){
		 if(spinner[i].equals(myString)){
			 index= i;
		 }
	 }
	 return index;
	}
	
}
