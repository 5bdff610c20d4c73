/*
 * Fetches the status of the PNR passed in the "no" extra and fills in the train and passenger
 * tables. onCreate hides both tables, and getStatus shows a progress dialog and starts a worker
 * thread that calls web_service.getPNRStatus. The returned string goes back to the UI thread
 * through handler, which dismisses the dialog and calls showStatus. showStatus reads the train and
 * passenger rows from Global rather than from the message.
 */
package dallavia.android.irctc2;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.util.HashMap;

import org.apache.http.client.ClientProtocolException;

public class pnr_result extends TestingAdmobActivity {

	TextView t_no, t_na, b_d, frm, to, r_u, b_p, cls;
	TableLayout table_train, tick_info;
	String no;
	/**
	 * This field is static but is reassigned in every onCreate.
	 */
	static Global global;
	Button btn;
	Context ctx;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pnr_result_view);
		global = (Global) getApplicationContext();
		ctx = this;
		Log.i("Admob", "OnCreate");
		SetupAds();
		Log.i("Admob", "Done");

		no = getIntent().getStringExtra("no");

		table_train = (TableLayout) findViewById(R.id.main_trainInfo);
		// Both tables stay hidden until a successful result, so the user never sees empty tables.
		table_train.setVisibility(View.GONE);
		tick_info = (TableLayout) findViewById(R.id.main_passengerInfo);
		tick_info.setVisibility(View.GONE);

		t_no = (TextView) findViewById(R.id.train_no);
		t_na = (TextView) findViewById(R.id.train_name);

		b_d = (TextView) findViewById(R.id.b_d);
		frm = (TextView) findViewById(R.id.frm);
		to = (TextView) findViewById(R.id.to);
		r_u = (TextView) findViewById(R.id.r_u);
		b_p = (TextView) findViewById(R.id.b_p);
		cls = (TextView) findViewById(R.id.cls);

		
		System.out.println("1");

		// getStatus returns as soon as the thread starts, so the home button is wired while the
		// fetch is still running.
		getStatus(no);
		
		System.out.println("2");

		btn = (Button) findViewById(R.id.pnr_result_home);

		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent i = new Intent(pnr_result.this.getBaseContext(),
						initactivity.class);
				startActivity(i);
				finish();
			}

		});

	}

	private void getStatus(String no2) {

		// The dialog is indeterminate and not cancelable, so the screen is blocked until handler
		// dismisses it.
		pd = ProgressDialog.show(this, "Please wait ...", "Getting Details...",
				true, false);

		thread = new Thread(null, this.backgroundService, "PNR_Status");
		thread.start();
	}

	private ProgressDialog pd;
	/**
	 * This handler is created while the activity is being constructed on the main thread, so
	 * handleMessage runs where views may be changed.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			String message = (String) msg.obj;
			pd.dismiss();

			showStatus(message);
		}

	};
	Thread thread;

	Runnable backgroundService = new Runnable() {
		// result stays null if any of the caught exceptions occurs.
		String result = null;

		@Override
		public void run() {
			try {

				 result = web_service.getPNRStatus(pnr_result.this.getBaseContext(), no);

			} catch (final UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (final ClientProtocolException e) {
				e.printStackTrace();
			} catch (final URISyntaxException e) {
				e.printStackTrace();
			} catch (final IOException e) {
				e.printStackTrace();
			}
			Log.i("result", "true");
			// A message is sent even after a failure, which ensures the progress dialog is always
			// dismissed.
			Message msg = new Message();
			msg.obj = result;
			// Only the status string travels in the message. The table contents are read from
			// Global in showStatus.
			handler.sendMessage(msg);
		}
	};

	private void showStatus(String message) {
		System.out.println("responce " + message);
		// a failed request leaves the message null
		if (message != null && message.equalsIgnoreCase("true")) {

			if (!global.gettrainInfo_pnr().isEmpty()) {

				// Each pass overwrites the same text views, so when there are several train
				// entries only the last one stays visible.
				for (int i = 0; i < global.gettrainInfo_pnr().size(); i++) {
					System.out.println("info 4" + global.gettrainInfo_pnr());

					HashMap<String, String> map = global.gettrainInfo_pnr().get(i);

					t_no.setText(map.get("train_number"));
					t_na.setText(map.get("train_name"));

					b_d.setText(map.get("boarding_date"));
					frm.setText(map.get("from"));
					to.setText(map.get("to"));
					r_u.setText(map.get("reserved_upto"));
					b_p.setText(map.get("boarding_point"));
					cls.setText(map.get("class"));

				}

			}
			if (!global.getpassengerInfo_pnr().isEmpty()) {
				// One TableRow with three centred columns (number, booking status, current status)
				// is appended for each passenger map.
				for (int i = 0; i < global.getpassengerInfo_pnr().size(); i++) {

					TextView sNo, booking_status, current_status;

					sNo = new TextView(ctx);
					booking_status = new TextView(ctx);
					current_status = new TextView(ctx);

					HashMap<String, String> map = global.getpassengerInfo_pnr().get(i);

					sNo.setText(map.get("s_no"));
					sNo.setTextColor(ctx.getResources()
							.getColor(R.color.black));
					sNo.setGravity(Gravity.CENTER_HORIZONTAL);
					sNo.setPadding(10, 10, 10, 0);

					booking_status.setText(map.get("booking_status"));

					booking_status.setTextColor(ctx.getResources().getColor(R.color.black));
					booking_status.setPadding(10, 10, 10, 0);
					booking_status.setGravity(Gravity.CENTER_HORIZONTAL);

					current_status.setText(map.get("current_status"));

					current_status.setTextColor(ctx.getResources().getColor(R.color.black));
					current_status.setPadding(10, 10, 10, 0);
					current_status.setGravity(Gravity.CENTER_HORIZONTAL);

					TableRow row = new TableRow(ctx);
					row.setGravity(Gravity.CENTER_HORIZONTAL);
					row.addView(sNo);
					row.addView(booking_status);
					row.addView(current_status);

					tick_info.addView(row);

				}

			}

			table_train.setVisibility(View.VISIBLE);
			tick_info.setVisibility(View.VISIBLE);

		} else {

			// a request that failed leaves null or "error", not a refused PNR
			Toast.makeText(this.getBaseContext(),
					message == null || message.equals("error") ? "Could not reach the PNR service, please try again" : "Please check your pnr no and try again",

					Toast.LENGTH_LONG).show();

			// Finishing returns the user to the PNR entry screen.
			finish();

		}

	}

}
