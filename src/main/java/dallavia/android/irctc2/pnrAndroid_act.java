/*
 * Screen for entering a PNR number: it checks only the length of the input before passing it to
 * pnr_result, and it has a button back to the home screen.
 */
package dallavia.android.irctc2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class pnrAndroid_act extends TestingAdmobActivity {
	Context ctx;
	Button btn, home;
	EditText txt;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pnr_view);
		btn = (Button) findViewById(R.id.get_pnr);
		home = (Button) findViewById(R.id.pnr_view_home);
		txt = (EditText) findViewById(R.id.pnrNo);
		ctx = this;
		Log.i("Admob", "OnCreate");
		SetupAds();
		Log.i("Admob", "Done");
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String no = txt.getText().toString();
				// The keyboard is hidden only when the focused view is an EditText, and this
				// happens before validation so the toast is not covered.
				if(null != pnrAndroid_act.this.getCurrentFocus())
		    	{
		    	if(pnrAndroid_act.this.getCurrentFocus() instanceof EditText)
		    	{
		    	InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		    	imm.hideSoftInputFromWindow(txt.getWindowToken(), 0);
		    	}
		    	}
		    	

				// Input shorter than 10 characters is rejected, and characters are not checked.
				// For example, "12345" is refused, while any text of 10 or more characters is
				// passed on.
				if (no.length() < 10) {
					Toast.makeText(pnrAndroid_act.this.getBaseContext(),
							"Please insert valid no", Toast.LENGTH_LONG).show();

				} else {

					Intent i = new Intent(pnrAndroid_act.this.getBaseContext(),
							pnr_result.class);
					// pnr_result reads this value under the key "no".
					i.putExtra("no", no);

					pnrAndroid_act.this.startActivity(i);
				}
			}
		});

		home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent i = new Intent(pnrAndroid_act.this.getBaseContext(),
						initactivity.class);
				pnrAndroid_act.this.startActivity(i);
				// finish removes this form, so the home screen is not stacked on top of it.
				finish();

			}

		});

	}

}
