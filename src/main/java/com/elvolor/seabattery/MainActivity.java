/*
 * Shows a start screen with three buttons: one sends the user to set LiveWallpaperService as the
 * live wallpaper, one shows a StartApp interstitial ad, and one leaves as the back key does.
 * onCreate creates the ad object that the button handlers share, and if SDK setup throws, sAd
 * stays null.
 */
package com.elvolor.seabattery;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class MainActivity extends Activity {
	
	StartAppAd sAd = null;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       
       setContentView(R.layout.rate);
       
       try{
		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
		sAd = new StartAppAd(this);  
		sAd.loadAd();  
       } catch (Exception e) {};
       
       Button btnSetup = (Button)findViewById(R.id.buttonSet);
       btnSetup.setOnClickListener(new View.OnClickListener() {
    	    public void onClick(View v) {
    	    	 try{
    	    		 setLWP();    
    	    		 } catch (Exception e) {setLWP();};
    	    }
    	});
       
       Button btnRate = (Button)findViewById(R.id.buttonRate);
       btnRate.setOnClickListener(new View.OnClickListener() {
    	    public void onClick(View v) {
    	    	try{
    	    		// A null or unloaded ad either throws or fails isReady, and any exception is
    	    		// swallowed; after an ad is shown, loadAd prepares the next one for a later
    	    		// tap.
    	    		if (sAd.isReady()) 
    	    		{
    	    			sAd.showAd();  
    	    			sAd.loadAd();
    	    		}
    	    	} catch (Exception e) {};
    	    }
    	});
       
       Button btnExit = (Button)findViewById(R.id.buttonExit);
       btnExit.setOnClickListener(new View.OnClickListener() {
    	    public void onClick(View v) {
    	    	onBackPressed();
    	    }
    	});
       
    }
	   
	public void setLWP()
  {
	  try
	  {
		    // Asks the system wallpaper preview to open directly on this app's service; finish
		    // closes this screen once the intent has started.
		    ComponentName cn = new ComponentName(this, LiveWallpaperService.class);
		    Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
		    intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, cn);
		    startActivity(intent);
		    
		    finish();
	  }
	  catch (Exception e)
	  {
		  try
		  {
			  	// Fallback when the direct intent throws: opens the general live wallpaper chooser
			  	// and tells the user by toast to pick this app from the list.
			  	Intent intent2 = new Intent();
			    intent2.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
			    startActivity(intent2);
			    
			    
			    Toast.makeText(getApplicationContext(), this.getString(R.string.choose)+" "+this.getString(R.string.app_name)+
			    										" "+this.getString(R.string.fromlist)
				        , Toast.LENGTH_LONG).show();
			    
			    finish();
		  } catch (Exception e1)
		  {
				  // Both intents failed, so only an error toast is shown and the activity stays
				  // open.
				  Toast.makeText(getApplicationContext(), this.getString(R.string.setup_err)
			        , Toast.LENGTH_LONG).show();
		  }
	  }


  }

}
