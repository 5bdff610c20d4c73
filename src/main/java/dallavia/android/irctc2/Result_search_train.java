/*
 * Activity that lists trains running from the "src" station to the "des" station passed in its
 * intent. It takes the code in parentheses from each name, scans the global route strings for
 * routes holding both codes with the source first, and shows one radio button per match, finishing
 * with a toast if there are none. A click on book, outside the hours 8 to 11, stores the chosen
 * train in global.train_no and opens booktickform, but only when the "goNext" extra is "true".
 */
package dallavia.android.irctc2;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class Result_search_train  extends TestingAdmobActivity
{
  
	RadioGroup group;
	Global global;
	String src;
	String des;
	
	int hours;
	Button sub_btn;
	
	/**
	 * trainNoList and trainNameList are parallel: the same index describes the same train.
	 */
	List<String>  trainNoList=new ArrayList<String>();
	List<String>  trainNameList=new ArrayList<String>();
	
	Time dtNow= new Time();
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.result_search_train);
		
		sub_btn =(Button) findViewById( R.id.btn_book_tick);
		group   =(RadioGroup) findViewById(R.id.searchTrainRadio);
		
		
		Log.i("Admob", "OnCreate");
		this.SetupAds();
		Log.i("Admob", "Done");
		global=(Global) getApplicationContext();
		
		src=	getIntent().getStringExtra("src");
		des=	getIntent().getStringExtra("des");
		
		System.out.println("info gonext "+getIntent().getStringExtra("goNext"));
		
		 dtNow.setToNow();

	    hours = dtNow.hour; 
		getTrainList();
		
		
		// On no match the screen closes, but the click listener below is still set before onCreate
		// returns.
		if(trainNoList.isEmpty())
		{
			Toast.makeText(getBaseContext(), "No Train found", Toast.LENGTH_LONG).show();
			finish();
		}
		else
		{
			for(int i=0;i<trainNoList.size();i++)
			{
				RadioButton btn=new RadioButton(getBaseContext());
				btn.setText(trainNameList.get(i)+"("+trainNoList.get(i)+")");
				btn.setTextColor(getResources().getColor(R.color.black));
				// The button id is its list index, which the click handler uses to pick from
				// trainNoList.
				btn.setId(i);
				group.addView(btn);
			
			}
		}
	
		
		
		sub_btn.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				
				// hours is read again at each click, so this checks the click time. Hours 8 to 11
				// cover 8:00 to 11:59.
				dtNow.setToNow();
				hours = dtNow.hour;
				if(  (8<=hours && hours<=11)  )
				{
					Toast.makeText(getBaseContext(), "Booking between 8am to 12pm not allowed by Mobile", Toast.LENGTH_LONG).show();
				
				}
				else
				{
					  int  selectedId = group.getCheckedRadioButtonId();
					  
					  System.out.println("selected id " +selectedId);
						
						// Button ids are list indexes, so this accepts only the ids of the added
						// buttons; -1 means nothing is checked.
						if(selectedId<trainNoList.size() && selectedId>-1)
						{
							
							global.train_no=trainNoList.get(selectedId);
							
							/* go to next page*/
							Intent i=new Intent(getBaseContext(), booktickform.class);
							i.putExtra("from", "serch");
							i.putExtra("src", src);
							i.putExtra("des", des);
							
							// The goNext extra is compared ignoring case, so "TRUE" also lets
							// booking proceed.
							if(getIntent().getStringExtra("goNext").equalsIgnoreCase("true"))
							{
								startActivity(i);
							}
							else
							{
								 Toast.makeText(getBaseContext(), "Please Login First", Toast.LENGTH_LONG).show();
							}
							
							
						}
						else
						{
							Toast.makeText(getBaseContext(), "Please select any train", Toast.LENGTH_LONG).show();
						}
				
				}

			
			}
		});
	
		
	}
	
	
	
	
	/**
	 *  get All train list from source to destination
	 */

	private void getTrainList()
	{
		// Codes and routes are matched with their commas, so JP does not match inside NJP.
		String src_code	=	","+returnCode(src)+",";
		String des_code	=	","+returnCode(des)+",";
		System.out.println("info "+src+","+src_code+","+des+","+des_code);
		for(int i=0;i<global.getTrainRoute().length;i++)
		{
			// Wrapping with commas lets the first and last stations match too; for example,
			// "NDLS,CNB,HWH" becomes ",NDLS,CNB,HWH,", where ",CNB," is found at index 5 and
			// ",HWH," at 9.
			String route = ","+global.getTrainRoute()[i]+",";
			
			if( route.contains(src_code)  && route.contains(des_code) )
			{
				System.out.println("route "+global.getTrainRoute()[i]);
				int index1=route.indexOf(src_code);
				int index2=route.indexOf(des_code);
				
				// Index 5 before 9 means the source comes earlier on the route, so a train from
				// CNB to HWH is kept and one from HWH to CNB is not; i is also checked against the
				// train-number array, which may be shorter than the routes.
				if( index1 < index2  &&   i<global.getTrainNo().length )
				{
					trainNoList.add(global.getTrainNo()[i]);
					trainNameList.add(global.getTrainName()[i]);
				}
				
				
			}
		}
	}
	
	
	
	/**
	 *    used to split code from string
	 */
	private String returnCode(String code)
	{
		// Keeps the text between the first "(" and the next ")", so "Kanpur (CNB)" gives "CNB";
		// with no ")" the second substring gets -1 and throws.
		code=code.substring(code.indexOf("(")+1);
		code=code.substring(0,code.indexOf(")"));
		return code;
	}
	
}
