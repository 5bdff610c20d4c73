/*
 * Serves as the home screen: onCreate decides once whether sign-in details are available, and each
 * button then routes to a screen based on that. The decision is kept in go_next. It comes from
 * saved preferences when the saved "checkbox" value reads "true", or from credentials already held
 * in Global; otherwise Global's credentials are cleared. Booking and booking history are blocked
 * while the captured hour is 8 to 11, and they need a network. Without sign-in they go to
 * inser_info with a "move" extra naming where to continue.
 */
package dallavia.android.irctc2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;


public class initactivity extends TestingAdmobActivity {
	Button bookTicket;
	Button searchTrain;
	Button book_his, pnr;
	Button setting;
	public Context context;
	Global global;
	Time dtNow = new Time();
	/**
	 * True when credentials are available; the booking, history and search handlers read it, so it
	 * reflects only the state seen in onCreate.
	 */
	Boolean go_next = false;
	String checkbox;
	/**
	 * Hour of day (0 to 23), captured once in onCreate and not refreshed when a button is clicked.
	 */
	int hours;
	TextView user_info;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		global = (Global) getApplicationContext();

		context = this;
		Log.i("Admob", "OnCreate");
		SetupAds();
		Log.i("Admob", "Done");
		bookTicket = (Button) findViewById(R.id.bookTicketbtn);
		searchTrain = (Button) findViewById(R.id.searchTrain);
		pnr = (Button) findViewById(R.id.pnrEnquirybtn);
		book_his = (Button) findViewById(R.id.bookhistorybtn);
		user_info = (TextView) findViewById(R.id.sign_in);
		setting = (Button) findViewById(R.id.setting);

		// A missing preference reads as "", which fails the "true" test and falls through to the
		// Global check.
		checkbox = new SecurePreferences(this).getString("checkbox", "");
		if (checkbox.equalsIgnoreCase("true")) {

			user_info.setText(" User id : "
					+ new SecurePreferences(this).getString("userid", ""));
			// The saved credentials are copied into Global so later screens can read them from
			// there.
			global.setUserId(new SecurePreferences(this).getString("userid", ""));
			global.setpass(new SecurePreferences(this).getString("password",""));
			go_next = true;

		} else {
			System.out.println("info2 " + global.getUserId_2());
			// Both values must be longer than one character, so a one-letter id or password counts
			// as not signed in.
			if (global.getUserId_2().length() > 1
					&& global.getpass().length() > 1) {

				user_info.setText(" User id : " + global.getUserId_2());

				go_next = true;
			} else {
				// Both are cleared so that a half-filled credential left in Global is not carried
				// into later screens.
				global.setUserId("");
				global.setpass("");
				user_info.setText("Please click on setting for Sign in");

				go_next = false;
			}
		}
		dtNow.setToNow();

		hours = dtNow.hour;
		System.out.println(hours);
		bookTicket.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The range 8 to 11 inclusive covers 8:00 through 11:59. For example, at 11:45
				// hours is 11 and booking is refused; at 12:05 hours is 12 and it is allowed.
				if ((8 <= hours && hours <= 11)) {

					Toast.makeText(context,
							"Booking between 8am to 12pm not allowed by Mobile",
							Toast.LENGTH_LONG).show();

				} else {

					if (isNetworkConnected()) {

						if (go_next) {
							Intent intent = new Intent(context,
									booktickform.class);

							startActivity(intent);

						} else {
							Intent intent = new Intent(context,
									inser_info.class);
							// "book_tick" tells inser_info to open booktickform once sign-in
							// succeeds.
							intent.putExtra("move", "book_tick");
							startActivity(intent);
						}

					} else {

						AlertDialog.Builder bd = new AlertDialog.Builder(
								initactivity.this);
						bd.setTitle("Network Failure!");
						bd.setMessage("No Network Connection! Please Try Later.");

						bd.setNeutralButton("OK",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// OK finishes this home activity itself, not only the
										// dialog.
										finish();
										return;
									}
								}

						);

						bd.show();

					}

				}

			}

		});

		setting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(context, inser_info.class);

				// "init" makes inser_info return to this screen after a successful submit.
				intent.putExtra("move", "init");
				
				startActivity(intent);

			}
		});

		pnr.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isNetworkConnected()) {
					Intent intent = new Intent(context, pnrAndroid_act.class);
					startActivity(intent);

				} else {

					AlertDialog.Builder bd = new AlertDialog.Builder(
							initactivity.this);
					bd.setTitle("Network Failure!");
					bd.setMessage("No Network Connection! Please Try Later.");

					bd.setNeutralButton("OK",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									finish();
									return;
								}
							}

					);

					bd.show();
				}

			}

		});

		book_his.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if ((8 <= hours && hours <= 11)) {

					Toast.makeText(context,
							"You can not chechk histroy between 8am to 12pm",
							Toast.LENGTH_LONG).show();

				} else {
					if (isNetworkConnected()) {

						if (go_next) {
							Intent intent = new Intent(context,
									book_history.class);

							startActivity(intent);
						} else {
							Intent intent = new Intent(context,
									inser_info.class);
							// "book_history" makes inser_info continue to book_history after
							// sign-in.
							intent.putExtra("move", "book_history");
							startActivity(intent);
						}

					} else {

						AlertDialog.Builder bd = new AlertDialog.Builder(
								initactivity.this);
						bd.setTitle("Network Failure!");
						bd.setMessage("No Network Connection! Please Try Later.");

						bd.setNeutralButton("OK",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										finish();
										return;
									}
								}

						);

						bd.show();
					}

				}

			}

		});
		searchTrain.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent i = new Intent(initactivity.this, search_train.class);
				// The flag is passed as the text "true" or "false"; search_train forwards it
				// unchanged to its results screen.
				i.putExtra("goNext", go_next.toString());

				startActivity(i);

			}
		});

	}

	@Override
	public void onBackPressed() {
		// setCancelable(false) stops the back key from dismissing the prompt. Yes opens the
		// launcher's home screen and then finishes this activity.
		new AlertDialog.Builder(this)
				.setMessage("Are you sure you want to exit?")
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								Intent intent = new Intent(Intent.ACTION_MAIN);
								intent.addCategory(Intent.CATEGORY_HOME);
								startActivity(intent);
								finish();
							}
						}).setNegativeButton("No", null).show();
	}

	/**
	 * Returns true whenever ConnectivityManager reports any active NetworkInfo. A null result,
	 * meaning no default network, gives false.
	 */
	public boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

		NetworkInfo ni = cm.getActiveNetworkInfo();

		if (ni != null) {
			return true;
		}

		return false;
	}

}
