// Stand-in for the ad service's com.google.ads.Ad: the ad service is not rebuilt here.
package com.google.ads;

/** What every ad of the stand-in ad service is; the listener callbacks hand one on. */
public interface Ad
{
}
