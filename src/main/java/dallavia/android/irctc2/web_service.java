/*
 * Talks to a tracking server by HTTP form posts. One call fetches the status of a booking
 * reference and hands the JSON reply to the parser, which stores train and passenger details in
 * Global; another reports a booking's details. Each call builds its own client, shuts it down
 * after the request whether or not it worked, and reports failure through the returned string
 * instead of throwing.
 */
package dallavia.android.irctc2;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class web_service {
	
	static Global global;

	public static String getPNRStatus(Context context, String no) throws URISyntaxException, ClientProtocolException, IOException {

		final String url_path = "http://tracker.example/irctc/ind_res.php";

		System.out.println("In callSetupService 1");

		// This stays "error" when the request fails or the server answers with a non-success
		// status, which BasicResponseHandler turns into an exception. A failure while building the
		// form entity happens before the try and reaches the caller.
		String parsedString = "error";
		DefaultHttpClient hc = new DefaultHttpClient();
		ResponseHandler<String> res = new BasicResponseHandler();
		HttpPost postMethod = new HttpPost(url_path);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();	
		nameValuePairs.add(new BasicNameValuePair("pnr", no));


		postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		try {

			String page = hc.execute(postMethod, res);

			parsedString = pnrstatusJsonParser(context, page);

		} catch (Exception e) {

			System.out.println("Exception  "+e.getMessage());
		}
		hc.getConnectionManager().shutdown();
		return parsedString;

	}

	/**
	 * Returns "false" unless a train_info object parses; in that case it returns the reply's
	 * "status" value. The static global is refreshed from the context on every call.
	 */
	public static String pnrstatusJsonParser(Context ctx, String jsonString) {

		System.out.println("result of  train " + jsonString);
		String status = "false";		
		ArrayList<HashMap<String, String>> passengerInfoList = new ArrayList<HashMap<String, String>>();
		ArrayList<HashMap<String, String>> trainInfoList = new ArrayList<HashMap<String, String>>();
		
		global =(Global) ctx.getApplicationContext();

		if (jsonString.equals("null"))
			status = "false";

		else {
			try {
				// The longest spellings go first, since replacing "&039" before "&039;" would
				// leave a stray ";". "&amp;" goes last, so "&amp;#039;" ends as the text "&#039;",
				// not an apostrophe.
				jsonString = jsonString.replace("&#039;", "'");
				jsonString = jsonString.replace("&039;", "'");
				jsonString = jsonString.replace("&039", "'");
				jsonString = jsonString.replace("&amp;", "&");

				JSONObject jObject = new JSONObject(jsonString);
				
				// getString throws when any listed key is missing. That jumps to the catch before
				// anything reaches Global, and the result stays "false".
				if (jObject.has("train_info")) {

					JSONObject trainInfo_obj = jObject.getJSONObject("train_info");
				
					HashMap<String, String> map = new HashMap<String, String>();

					map.put("to", trainInfo_obj.getString("to"));
					map.put("boarding_date",trainInfo_obj.getString("boarding_date"));
					map.put("train_name", trainInfo_obj.getString("train_name"));
					map.put("train_number", trainInfo_obj.getString("train_number"));
					map.put("class", trainInfo_obj.getString("class"));
					map.put("boarding_point", trainInfo_obj.getString("boarding_point"));
					map.put("from", trainInfo_obj.getString("from"));
					map.put("reserved_upto", trainInfo_obj.getString("reserved_upto"));
					trainInfoList.add(map);

				}


				if (jObject.has("passenger_info")) {

					JSONArray passengerInfo_obj = jObject.getJSONArray("passenger_info");
					for(int i = 0;i<passengerInfo_obj.length();i++)
					{
					
					JSONObject obj = passengerInfo_obj.getJSONObject(i);
					
					HashMap<String, String> map = new HashMap<String, String>();

					map.put("s_no", obj.getString("s_no"));
					map.put("current_status",obj.getString("current_status"));
					map.put("booking_status", obj.getString("booking_status"));
					
					passengerInfoList.add(map);
					}

				}
				
				// Global is written only after both sections have parsed, and each list only when
				// it is non-empty. A reply without passengers therefore leaves Global's passenger
				// list untouched.
				if(!trainInfoList.isEmpty()){
					global.settrainInfo_pnr(trainInfoList);
					status = jObject.getString("status");
					
				}
				
				if(!passengerInfoList.isEmpty()){
					global.setpassengerInfo_pnr(passengerInfoList);
					System.out.println("info 3"+global.getpassengerInfo_pnr());
				}

			} catch (Exception e) {

				System.out.println(e.getMessage());
			}

		}

		return status;
	}

	/**
	 * Posts seven booking fields to the tracking server. It returns "true" once the server answers
	 * with a success status and "error" otherwise; the reply body is only logged.
	 */
	public static String calltrackingService(Context context, String user_id, String status, String pnr_no, String src, String des, String date, String ip_add) throws UnsupportedEncodingException {
		final String url_path = "http://tracker.example/irctc/irctc_track.php";

		String parsedString = "error";
		DefaultHttpClient hc = new DefaultHttpClient();
		ResponseHandler<String> res = new BasicResponseHandler();
		HttpPost postMethod = new HttpPost(url_path);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();	
		nameValuePairs.add(new BasicNameValuePair("user_id", user_id));
		nameValuePairs.add(new BasicNameValuePair("status", status));
		nameValuePairs.add(new BasicNameValuePair("pnr_no", pnr_no));
		nameValuePairs.add(new BasicNameValuePair("src", src));
		nameValuePairs.add(new BasicNameValuePair("des", des));
		nameValuePairs.add(new BasicNameValuePair("date", date));
		nameValuePairs.add(new BasicNameValuePair("ip_add", ip_add));
		System.out.println("vales "+nameValuePairs);


		postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		try {

			String page = hc.execute(postMethod, res);
			Log.i("in ws",page);
			parsedString= "true";
			
		} catch (Exception e) {

			e.printStackTrace();

		}
		hc.getConnectionManager().shutdown();
		return parsedString;

	}
	

}
