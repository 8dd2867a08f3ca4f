/*
 * loadAd readies an ad at once; the SDK's loads one asynchronously.
 */
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the StartApp ad SDK's ad: loadAd makes an ad ready, showAd uses it up and only logs
 * that an ad would show. No ad service is reached.
 */
public class StartAppAd {

	private final Context mContext;
	private boolean mReady;

	public StartAppAd(final Context pContext) {
		this.mContext = pContext;
	}

	public void loadAd() {
		this.mReady = true;
	}

	public boolean isReady() {
		return this.mReady;
	}

	public boolean showAd() {
		if (!this.mReady) {
			return false;
		}
		this.mReady = false;
		Log.i("StartAppAd", "an ad would show over " + this.mContext.getClass().getSimpleName());
		return true;
	}
}
