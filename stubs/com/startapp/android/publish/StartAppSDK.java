package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

/** Stand-in for the StartApp ad SDK's entry point: no ad service is reached. */
public class StartAppSDK {

	/**
	 * Only logs; pReturnAds is ignored.
	 */
	public static void init(final Context pContext, final String pAppId, final boolean pReturnAds) {
		Log.i("StartAppSDK", "init " + pAppId + " (stand-in, no ad service)");
	}
}
