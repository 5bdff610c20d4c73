// Stand-in for the ad service's com.google.ads.AdRequest: the ad service is not rebuilt here.
package com.google.ads;

/** What an AdView asks the ad service for. The stand-in serves no ad, so the request keeps nothing. */
public class AdRequest
{
	public static final String TEST_EMULATOR = "TEST_EMULATOR";

	/** Why no ad came. */
	public enum ErrorCode
	{
		INVALID_REQUEST, NO_FILL, NETWORK_ERROR, INTERNAL_ERROR
	}

	public void addTestDevice(String device)
	{
	}

	public void addKeyword(String keyword)
	{
	}
}
