// Stand-in for the ad service's com.google.ads.AdSize: the ad service is not rebuilt here.
package com.google.ads;

/** The size of a banner, in density-independent pixels. */
public class AdSize
{
	public static final AdSize BANNER = new AdSize(320, 50);

	private final int width;
	private final int height;

	public AdSize(int width, int height)
	{
		this.width = width;
		this.height = height;
	}

	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}
}
