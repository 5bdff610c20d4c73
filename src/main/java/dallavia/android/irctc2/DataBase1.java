/*
 * Activity that opens the private database "myFirst" when created, creates its tables through
 * DataBaseHandler, and closes the database when destroyed.
 */
package dallavia.android.irctc2;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

public class DataBase1 extends Activity
{

	SQLiteDatabase db;
	Context ctx;
	DataBaseHandler handler_db;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// creates database myFirst 
		db=openOrCreateDatabase("myFirst",MODE_PRIVATE ,null);
		
		// The handler serves here only for its table-creating onCreate, which is run on the
		// database opened above rather than on one the helper opens itself.
		handler_db=new DataBaseHandler(ctx, "MyFirst", null, 1);
		
		// onCreate 
		handler_db.onCreate(db);
		
	}

	@Override
	protected void onDestroy()
	{
		db.close();
		super.onDestroy();
	}
	
	
	
}
