/*
 * Preference screen built from R.xml.prefs, whose prfSendMail entry shows the ad handed in by
 * Prefs.
 */
package com.elvolor.seabattery;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.startapp.android.publish.StartAppAd;

public class PrefsFragment extends PreferenceFragment {
	
	StartAppAd sAd = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.prefs);
        

 
		
		 Preference prfSendMail = findPreference("prfSendMail");
		   prfSendMail.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
               public boolean onPreferenceClick(Preference preference) {
                   // Any exception, including a null sAd, is ignored, and returning true marks the
                   // click as handled either way.
                   try{
                	   sAd.showAd();  
			       } catch (Exception e) {};
			           return true;
               }
           });
    }

}
