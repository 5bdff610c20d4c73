// Stand-in for the ad service's com.google.ads.AdView: the ad service is not rebuilt here. It is a
// plain view of the banner's size that serves no ad and tells its listener so.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View implements Ad
{
	private final AdSize size;
	private AdListener listener;

	public AdView(Activity activity, AdSize size, String publisherId)
	{
		super(activity);
		this.size = size;
	}

	public void setAdListener(AdListener listener)
	{
		this.listener = listener;
	}

	/** No ad service is reached, so no ad is ever received. */
	public void loadAd(AdRequest request)
	{
		if (listener != null)
		{
			listener.onFailedToReceiveAd(this, AdRequest.ErrorCode.NO_FILL);
		}
	}

	/** Releases the banner: its listener is told nothing more. */
	public void destroy()
	{
		listener = null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int) (size.getWidth() * density), (int) (size.getHeight() * density));
	}
}
