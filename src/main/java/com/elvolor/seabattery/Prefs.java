/*
 * Hosts PrefsFragment as the whole content of the activity and hands it the StartApp ad created
 * here.
 */
package com.elvolor.seabattery;

import android.app.Activity;
import android.os.Bundle;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class Prefs   extends Activity {
	
	PrefsFragment prefsFragment;
	
	StartAppAd sAd = null;
	
    @SuppressWarnings("deprecation")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       
       try{
		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
		sAd = new StartAppAd(this);  
		sAd.loadAd();  
       } catch (Exception e) {};
       
       prefsFragment = new PrefsFragment();
       // Set before the transaction so the fragment's click handler has the ad; it is null if SDK
       // setup threw.
       prefsFragment.sAd = this.sAd;
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, prefsFragment)
                .commit();
    }
    
    
}
