/*
 * Application object that holds state shared across the app's activities, which reach it by
 * casting getApplicationContext. It stores lists of string maps for journey details, trains and
 * PNR results, plus the signed-in user id and password and the chosen train number. It also
 * exposes fixed string arrays from the station, train, location and route helper objects built
 * with it. Setters keep the caller's list itself and getters return that same list, so every
 * screen sees one shared instance.
 */
package dallavia.android.irctc2;

import android.app.Application;

import java.util.ArrayList;
import java.util.HashMap;

public class Global extends Application
{

	private ArrayList<HashMap<String, String>> journeyDetail 	= 	new ArrayList<HashMap<String, String>>();
	private ArrayList<HashMap<String, String>> train_List 		= 	new ArrayList<HashMap<String, String>>();
	private ArrayList<HashMap<String, String>> trainInfo_pnr 		= 	new ArrayList<HashMap<String, String>>();
	private ArrayList<HashMap<String, String>> passengerInfo_pnr 	= 	new ArrayList<HashMap<String, String>>();
	
	/**
	 * Helper objects whose arrays back the station, train, location and route getters below.
	 */
	stationCode code					=	new stationCode();
	trainNameAndNo train_obj			=	new trainNameAndNo();
	source_des_all location_obj			=	new source_des_all();
	train_route	 route_obj				=  new train_route();
	
	
	
	
	
	// the signed-in user_id and password
	private String user_id	=	"";
	private String password	=	"";
	
	
	/**
	 * This reference is taken from code.station_name once, when Global is constructed, and
	 * getStationCode returns it.
	 */
	private String[] stationNames=code.station_name;
	
	
	
	
	
	/**
	 * While true, MyWebViewClient skips running main.js on finished pages.
	 */
	public Boolean stopJavascriptInBooking=false;
	/**
	 * Number of the train chosen for the journey form, or "0" while none is chosen.
	 */
	public String train_no="0";
	
	
	/**
	 * The list is stored as given, not copied, so later changes by the caller show through
	 * gettrainInfo_pnr.
	 */
	public void settrainInfo_pnr(ArrayList<HashMap<String, String>> h1)
	{
		
		this.trainInfo_pnr=h1;
	}
	
	public void setpassengerInfo_pnr(ArrayList<HashMap<String, String>> h)
	{
		this.passengerInfo_pnr=h;
	}
	
	public ArrayList<HashMap<String, String>> gettrainInfo_pnr()
	{
		
		return this.trainInfo_pnr;
	}
	
	public ArrayList<HashMap<String, String>> getpassengerInfo_pnr()
	{
		return this.passengerInfo_pnr;
	}

	
	
	public void setjourneyDetail(ArrayList<HashMap<String, String>> h1)
	{
		this.journeyDetail=h1;
		
	}
	

	public void setTrainList(ArrayList<HashMap<String, String>> h1)
	{
		this.train_List=h1;
		
	}
	
	public ArrayList<HashMap<String, String>> getjourneyDetail()
	{
		return this.journeyDetail;
	
	}

	
	public ArrayList<HashMap<String, String>> getTrainList()
	{
		return this.train_List;
	}
	
	public void setUserId(String st)
	{
		user_id=st;
	}
	
	public void setpass(String st)
	{
		password=st;
	}
	
	
	public String getUserId_2()
	{
		return user_id;
	}
	public String getpass()
	{
		return password;
	}
	
	public String[] getStationCode()
	{
		return this.stationNames;
	}
	public String[] getTrainNo()
	{
		return this.train_obj.train_no	;
	}
	
	public String[]  getTrainName()
	{
		return this.train_obj.train_name;
	}
	
	
	public String[] getSourceName()
	{
		return this.location_obj.source_name;
	}
	
	public String[] getDestinationName()
	{
		return this.location_obj.destination_name;
	}
	
	
	/**
	 * Result_search_train treats these routes as parallel to getTrainNo and getTrainName: route i
	 * belongs to train number i and train name i.
	 */
	public String[] getTrainRoute()
	{
		return this.route_obj.trainRoute;
		
	}
	
	
	
	
}
