/*
 * Provides string and int reads and writes on private named SharedPreferences files through the
 * activity context given at construction. Each call reopens the named file, writes are made with
 * commit, and a missing key reads as "" or -1.
 */
package kr.co.belteza.GeoNtrip.Modules;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class CustomShardPreference {

	/**
	 * Holds the file last opened through getSharedPreferences; the other methods do not use it.
	 */
	SharedPreferences shpref=null;
	
	Context mContext = null;
	
	public CustomShardPreference(Activity Context)
	{
		mContext = Context;
	}
	public SharedPreferences getSharedPreferences(String prefnaem)
	{
		shpref = mContext.getSharedPreferences(prefnaem, Context.MODE_PRIVATE);
		return shpref;
	}
	public void saveShardPreference(String prefnaem,String keyname,String value)
	{
		SharedPreferences pref = mContext.getSharedPreferences(prefnaem, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(keyname, value);
		// commit writes to storage before returning and reports success as a boolean, which is
		// ignored here.
		editor.commit();
	}
	public void saveShardPreferenceToInteger(String prefnaem,String keyname,int value)
	{
		SharedPreferences pref = mContext.getSharedPreferences(prefnaem, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt(keyname, value);
		editor.commit();
	}
	public String getShardPreferenceToString(String prefnaem,String keyname)
	{
		SharedPreferences pref = mContext.getSharedPreferences(prefnaem, Context.MODE_PRIVATE);
		if(pref == null)
		{
			return "";
		}
		
		return pref.getString(keyname, "");
	}
	public int getShardPreferenceToInteger(String prefnaem,String keyname)
	{
		SharedPreferences pref = mContext.getSharedPreferences(prefnaem, Context.MODE_PRIVATE);
		if(pref == null)
		{
			return -1;
		}
		// A stored -1 reads the same as a missing key, so callers cannot tell the two apart.
		return pref.getInt(keyname, -1);
	}
}
