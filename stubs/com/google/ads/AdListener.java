// Stand-in for the ad service's com.google.ads.AdListener: the ad service is not rebuilt here.
package com.google.ads;

/** Callbacks that an AdView makes to its listener. */
public interface AdListener
{
	void onReceiveAd(Ad ad);

	void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error);

	void onPresentScreen(Ad ad);

	void onDismissScreen(Ad ad);

	void onLeaveApplication(Ad ad);
}
