// Stand-in for the ad service's com.google.ads.AdRequest: the ad service is not rebuilt here.
package com.google.ads;

import java.util.HashSet;
import java.util.Set;

/** What an AdView asks the ad service for: test devices and keywords. */
public class AdRequest
{
	public static final String TEST_EMULATOR = "TEST_EMULATOR";

	/** Why no ad came. */
	public enum ErrorCode
	{
		INVALID_REQUEST, NO_FILL, NETWORK_ERROR, INTERNAL_ERROR
	}

	private final Set<String> testDevices = new HashSet<String>();
	private final Set<String> keywords = new HashSet<String>();

	public AdRequest addTestDevice(String device)
	{
		testDevices.add(device);
		return this;
	}

	public AdRequest addKeyword(String keyword)
	{
		keywords.add(keyword);
		return this;
	}
}
