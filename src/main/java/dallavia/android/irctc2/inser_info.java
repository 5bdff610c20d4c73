/*
 * Sign-in form: it collects a user id and password, copies them into Global on submit, and then
 * opens the screen named by the "move" extra. The remember checkbox writes the saved flag to
 * SecurePreferences as soon as it is clicked. Submit saves credentials only if the in-memory
 * checkbox string reads "true". Both handlers share that string, so the order of ticking and
 * submitting decides what gets stored.
 */
package dallavia.android.irctc2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

public class inser_info extends TestingAdmobActivity {
	EditText userid, password;
	CheckBox chk;
	Context ctx;
	Intent i;
	String move, checkbox;

	Global global;
	Button home, submit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insert_user_info);
		ctx = this;
		i = getIntent();
		// The caller's value decides which screen submit opens next.
		move = i.getStringExtra("move");
		global = (Global) getApplicationContext();
		userid = (EditText) findViewById(R.id.useridEdit_info);
		password = (EditText) findViewById(R.id.passwordEdit_info);
		chk = (CheckBox) findViewById(R.id.savePass_info);
		submit = (Button) findViewById(R.id.savejnBtn_info);

		Log.i("Admob", "OnCreate");
		SetupAds();
		Log.i("Admob", "Done");

		home = (Button) findViewById(R.id.home_info);
		home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(inser_info.this.getBaseContext(),
						initactivity.class);

				startActivity(intent);
				finish();

			}
		});

		// When the saved flag reads "true", the fields and the checkbox are prefilled from the
		// saved values.
		checkbox = new SecurePreferences(this).getString("checkbox", "");
		Boolean chkbox = false;
		if (checkbox.equalsIgnoreCase("true")) {
			chkbox = true;
			userid.setText(new SecurePreferences(this).getString("userid", ""));
			password.setText(new SecurePreferences(this).getString("password",
					""));
		}
		chk.setChecked(chkbox);
		chk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (chk.isChecked()) {

					// The string becomes "true" even when the fields are empty, so a later valid
					// submit still saves the credentials.
					checkbox = "true";
					String useridStr = userid.getText().toString();
					String passString = password.getText().toString();
					System.out.println(useridStr);

					// If either field is empty, ticking only shows a warning; nothing is written
					// until submit.
					if (useridStr.length() > 0 && passString.length() > 0) {

						new SecurePreferences(inser_info.this).edit()
								.putString("userid", useridStr).commit();
						new SecurePreferences(inser_info.this).edit()
								.putString("password", passString).commit();
						new SecurePreferences(inser_info.this).edit()
								.putString("checkbox", "true").commit();  

					} else {
						Toast.makeText(ctx,
								"Enter valid User name and password",
								Toast.LENGTH_LONG).show();
					}

				} else {
					System.out.println("un checked");
					// Unticking stores "false" but leaves the saved userid and password in place.
					checkbox = "false";
					new SecurePreferences(inser_info.this).edit()
							.putString("checkbox", "false").commit();

				}
			}
		});

		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String useridStr = userid.getText().toString();
				String passString = password.getText().toString();

				System.out.println("info1 " + global.getUserId_2());
				// Each value must have at least four characters; for example, "abc" is rejected
				// and "abcd" is accepted.
				if (useridStr.length() > 3 && passString.length() > 3) {
					global.setUserId(useridStr);
					global.setpass(passString);

					// Credentials and the saved flag are saved on submit only while the checkbox
					// state reads "true". Otherwise they live only in Global.
					if (checkbox.equalsIgnoreCase("true")) {

						new SecurePreferences(inser_info.this).edit()
								.putString("userid", useridStr).commit();

						new SecurePreferences(inser_info.this).edit()
								.putString("password", passString).commit();

						new SecurePreferences(inser_info.this).edit()
								.putString("checkbox", "true").commit();
					}

					// The three checks are independent and only one value can match. Any other
					// value leaves the user on this form, with Global already updated.
					if (move.equalsIgnoreCase("book_history")) {
						Intent intent = new Intent(ctx, book_history.class);
						startActivity(intent);
						finish();
					}
					if (move.equalsIgnoreCase("init")) {
						Intent intent = new Intent(ctx, initactivity.class);
						startActivity(intent);
						finish();
					}
					if (move.equalsIgnoreCase("book_tick")) {
						Intent intent = new Intent(ctx, booktickform.class);
						startActivity(intent);
						finish();
					}

				} else {
					Toast.makeText(inser_info.this.getBaseContext(),
							"please enter valid username and password",
							Toast.LENGTH_LONG).show();
				}

			}
		});

	}
}
