/*
 * Package-private interstitial view type built from an activity, an IntersititialAD, an ad id and
 * a FrameLayout, offering show and close.
 */
package com.zenrimex.android.sdk.ads.self.ads.i;

import android.app.Activity;
import android.widget.FrameLayout;

class InterstitialView{
	public InterstitialView(Activity activity, IntersititialAD intersititialAD, String adId, FrameLayout frameLayout){
		
	}
	
	public void show(){
		
	}
	
	public void close(){
		
	}
}
