/*
 * Loads the app's shared preferences into static fields that other code reads directly, and writes
 * one flag back. onCreate loads them once at startup; getCommonOptions can be called again later
 * but reloads at most once per MIN_BEFORE_LOAD_INTERVAL, and it keeps the SharedPreferences handle
 * in sharedPref. writeSeaBkgUsage depends on that handle, so it does nothing until a load has run.
 */
package com.elvolor.seabattery;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ParseException;
import android.preference.PreferenceManager;

public class App extends Application {

	public static boolean prfDoubleTap = true;
	
	public static boolean onStartRunInThisApp = false;
	public static boolean wasWriteCount = false;
	
	public static SharedPreferences sharedPref = null;
	
	// Interval that preferences are loaded again
	static final long MIN_BEFORE_LOAD_INTERVAL = 5000; // ms
	public static long lastPrefsLoad = 0;
	
	public static int prfCount = 0;
	public static boolean prfWaterShader=false;
	public static boolean prfRock=false;
	public static boolean prfText = false;
	public static boolean prfAlgae0=false;
	public static boolean prfAlgae1=false;
	public static boolean prfAlgae2=false;
	public static boolean prfAlgae3=false;
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		getCommonOptions(getApplicationContext());	
	}
	
	/**
	 * Returns early if the last load was under 5000 ms ago, so a call 3000 ms after the previous
	 * one keeps the current values; the first call always loads because lastPrefsLoad starts at 0.
	 */
	public static void getCommonOptions(Context context)
	{
		// not more often than MIN_BEFORE_LOAD_INTERVAL
		if (System.currentTimeMillis() - lastPrefsLoad < MIN_BEFORE_LOAD_INTERVAL)
			return;
				
		if (sharedPref == null)
			sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		
		// Stamped before the reads, so the throttle counts from this load.
		lastPrefsLoad = System.currentTimeMillis();
		
		prfDoubleTap = sharedPref.getBoolean("prfDoubleTap", true);

		prfWaterShader = sharedPref.getBoolean("prfWaterShader", false);
		// Defaults apply when a key was never saved, so a fresh install gets prfCount 13 with
		// prfRock and prfText true.
		prfCount = sharedPref.getInt("prfCount", 13);
		
		prfRock = sharedPref.getBoolean("prfRock", true);
		
		prfText = sharedPref.getBoolean("prfText", true);
		prfAlgae0 = sharedPref.getBoolean("prfAlgae0",false);
		prfAlgae1 = sharedPref.getBoolean("prfAlgae1",false);
		prfAlgae2 = sharedPref.getBoolean("prfAlgae2",false);
		prfAlgae3 = sharedPref.getBoolean("prfAlgae3",false);	

	}

	public static void writeSeaBkgUsage(boolean prfUseSeaBkg){
		// Skipped silently if no load has set sharedPref; commit writes synchronously.
		if (sharedPref == null)
			return;
    	SharedPreferences.Editor editor = sharedPref.edit();
    	editor.putBoolean("prfUseSeaBkg", prfUseSeaBkg);
    	editor.commit();
	   }
	
	// Converts string preferences value to integer
   private static int getListPrefToInt(String pref_name, int def_value)
   {
 	   String pref = sharedPref.getString(pref_name, Integer.toString(def_value));
 	   int result = def_value;
 	   try
 	   {
 		   result = Integer.parseInt(pref);
 	   } catch(ParseException e){	   } 	   
 	   return result;
   }

}
