/*
 * Lists the trains whose stored route passes the chosen source before the chosen destination,
 * shows them as radio buttons plus an "other" choice, and opens the booking web view once one is
 * picked. Station names arrive in the "src" and "des" extras. Global supplies routes, numbers and
 * names as three arrays matched by index. The picked number goes to global.train_no, which is
 * first reset to "0", so choosing "other" leaves no stale train behind.
 */
package dallavia.android.irctc2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

public class selecttrain extends TestingAdmobActivity{
	String srcCode,destCode;
	List<String> trainNoList = new ArrayList<String>();
	List<String> trainNameList = new ArrayList<String>();
	Global global;
	RadioGroup radiogrp;
	Button submit;
	Context context;
	String src_code,des_code;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_train);
		radiogrp = (RadioGroup)findViewById(R.id.radioSex);
		submit   = (Button)findViewById(R.id.button_sel_tr);
		context = this;
		Log.i("Admob","OnCreate");
		SetupAds(); // admob 
		Log.i("Admob","Done");
		try{
			global = (Global)getApplicationContext();
			srcCode = getIntent().getStringExtra("src");
			destCode = getIntent().getStringExtra("des");
			global.train_no = "0";
			// a station without a code gives no train choices, so booking opens directly
			if(srcCode.contains("(") && destCode.contains("("))
			{
				src_code = ","+returnCode(srcCode)+",";
			}
			else
			{
				Intent intent = new Intent(getBaseContext(),webviewActivity.class);
				startActivity(intent);
				finish();
				return;
			}
			// codes and routes are matched with their commas, so JP does not match inside NJP
			des_code = ","+returnCode(destCode)+",";

			for(int i = 0; i<global.getTrainRoute().length;i++)
			{
				String route = ","+global.getTrainRoute()[i]+",";
				if(route.contains(src_code))
				{
					if(route.contains(des_code))
					{
						int index1 = route.indexOf(src_code);
						int index2 = route.indexOf(des_code);

						// Direction matters: for route "A,B,C" and a trip from C to A, ",C," sits
						// after ",A,", so that train is skipped.
						if(index1<index2)
						{
							// Routes past the end of the number array are skipped, because the
							// number and the name are read at the same index.
							if(i < global.getTrainNo().length)
							{
								trainNoList.add(global.getTrainNo()[i]);
								trainNameList.add(global.getTrainName()[i]);
								System.out.println(src_code+","+des_code);
								System.out.println(global.getTrainRoute()[i]);
							}
						}
					}
				}
			}

			if(!trainNoList.isEmpty())
			{
				int k = 0;
				for(int i  = 0; i < trainNoList.size();i++)
				{
					k=k+1;
					RadioButton btn = new RadioButton(getBaseContext());
					btn.setText(trainNameList.get(i)+"("+trainNoList.get(i)+")");
					btn.setTextColor(getResources().getColor(R.color.black));
					btn.setId(i);
					radiogrp.addView(btn);
				}
				// With three trains the buttons get ids 0, 1 and 2, and "other" gets 4, an id past
				// the end of trainNoList.
				k=k+1;
				RadioButton btn = new RadioButton(getBaseContext());
				btn.setText("other");
				btn.setTextColor(getResources().getColor(R.color.black));
				btn.setId(k);
				radiogrp.addView(btn);
			}
			else
			{
				Intent intent = new Intent(getBaseContext(),webviewActivity.class);
				startActivity(intent);
				finish();
			}
			submit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int selected = radiogrp.getCheckedRadioButtonId();
					if(selected >= 0)
					{
						// button ids are indexes into trainNoList; "other" keeps train_no at "0"
						if(selected < trainNoList.size())
						{
							global.train_no = trainNoList.get(selected);
						}
						Intent i = new Intent(getBaseContext(),webviewActivity.class);
						startActivity(i);
						finish();
					}
				}
			});

		}catch (Exception e){
			System.out.println(e.getMessage());
		}
	}
	
	/**
	 * Returns the text between the first "(" and the next ")", so "New Delhi (NDLS)" gives "NDLS".
	 * Without a ")" after it, substring throws and the catch in onCreate ends setup.
	 */
	private String returnCode(String code){
		
		code = code.substring(code.indexOf("(")+1);
		code = code.substring(0,code.indexOf(")"));
		
		return code;
	}
}
