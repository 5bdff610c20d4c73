/*
 * Lets the user pick source and destination stations from Global's station code list, with
 * suggestions from the same list. Result_search_train opens only when both typed values match a
 * list entry, ignoring case. The goNext text received from the home screen is forwarded unchanged.
 */
package dallavia.android.irctc2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

public class search_train extends TestingAdmobActivity {

	AutoCompleteTextView source, destination;
	Button btn;
	String src, des;
	Global global;
	Button home;
	Context ctx;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchtrain);
		global = (Global) getApplicationContext();
		source = (AutoCompleteTextView) findViewById(R.id.editSource);
		destination = (AutoCompleteTextView) findViewById(R.id.editDestination_serch);
		ctx = this;
		Log.i("Admob", "OnCreate");
		SetupAds();
		Log.i("Admob", "Done");

		// A single adapter over the station list serves both fields.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_dropdown_item_1line,
				global.getStationCode());

		source.setAdapter(adapter);
		// Suggestions appear only after three characters have been typed.
		source.setThreshold(3);
		destination.setAdapter(adapter);
		destination.setThreshold(3);

		home = (Button) findViewById(R.id.home_search);
		home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent i = new Intent(search_train.this.getBaseContext(),
						initactivity.class);
				search_train.this.startActivity(i);
				finish();

			}
		});

		btn = (Button) findViewById(R.id.serch_btn);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				src = source.getText().toString();
				des = destination.getText().toString();

				if (null != search_train.this.getCurrentFocus()) {
					if (search_train.this.getCurrentFocus() instanceof EditText) {
						InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(destination.getWindowToken(),
								0);
					}
				}

				Boolean source_exists = false, destination_exists = false;
				// Each field is checked by a linear scan that stops at the first match. For
				// example, a typed "abc" matches an entry "ABC", but "abc " with a trailing space
				// does not, because nothing is trimmed.
				for (String s : global.getStationCode()) {
					if (s.compareToIgnoreCase(src) == 0) {
						source_exists = true;
						break;
					}
				}
				for (String s : global.getStationCode()) {
					if (s.compareToIgnoreCase(des) == 0) {
						destination_exists = true;
						break;
					}
				}

				// If either value is not in the list, the click does nothing and shows no message.
				if (destination_exists && source_exists) {
					Intent i = new Intent(search_train.this,
							Result_search_train.class);
					i.putExtra("src", src);
					i.putExtra("des", des);
					// goNext is taken from the intent that started this screen and passed on as
					// received.
					i.putExtra("goNext", getIntent().getStringExtra("goNext"));

					startActivity(i);

				}

			}

		});

	}
}
