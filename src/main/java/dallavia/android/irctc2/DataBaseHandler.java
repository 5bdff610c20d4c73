/*
 * SQLiteOpenHelper that creates a train_stopage table and a STUDENT_1 table, and inserts name and
 * roll-number rows into STUDENT_1. onCreate keeps the database it is handed in the db field, and
 * insert writes through that stored handle, so onCreate must run on this object before insert is
 * called.
 */
package dallavia.android.irctc2;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBaseHandler extends SQLiteOpenHelper
{

	SQLiteDatabase db;
	public DataBaseHandler(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version)
	{
		super(context, name, factory,version);
	}

	
	/**
	 *  create TABLE in db 
	 */
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		this.db=db;
		db.execSQL("CREATE TABLE IF NOT EXISTS  train_stopage (train_no String," +
				"Source_code String," +
				"destination_code String)");
		// the table that insert writes to
		db.execSQL("CREATE TABLE IF NOT EXISTS STUDENT_1 (Name String, ROLL_NO INTEGER)");
	
	}

	
	//Insert value into TABLE
	public long insert(String name,int roll_no)
	{
		ContentValues value =new ContentValues();
		value.put("Name", name);
		value.put("ROLL_NO", roll_no);
		// SQLiteDatabase.insert returns the new row id, or -1 if the row could not be written.
		long rowId=db.insert("STUDENT_1", null, value);
		return rowId;
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}

}
