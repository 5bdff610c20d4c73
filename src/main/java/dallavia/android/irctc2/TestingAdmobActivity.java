/*
 * Base Activity that subclasses extend to show an AdMob banner. A subclass calls SetupAds after
 * setContentView; it adds a full-screen vertical layout that puts a banner at the bottom center
 * and loads an ad request. Ad events are only logged. EnableAds, DisableAds, HideAdv and ShowAdv
 * post message codes 1, 0, 2 and 3 to a Handler, so the work runs on the thread the activity was
 * built on. The enable and disable calls only flip adVisible, while hide and show change the
 * banner's visibility. The banner is destroyed along with the activity.
 */
package dallavia.android.irctc2;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdRequest.ErrorCode;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class TestingAdmobActivity extends Activity implements AdListener
{

	public String ADV_PUB_ID = "YOUR_ADMOB_PUBLISHER_ID"; 
    
    public AdView adView;
    
    LinearLayout layout;
    private boolean adVisible = true;
    
    /**
     * Built as a field of the activity, so it is bound to the thread that creates the activity and
     * handles posted messages there.
     */
    private Handler handler = new Handler() 
    {
        public void handleMessage(Message msg) 
        {
            switch (msg.what) 
            {
            case 0:
                if (adVisible) 
                {
                    adVisible = false;
                }
                break;
            case 1:
                if (!adVisible) 
                {
                	Log.i("AdMob", "Case 1");
                    adVisible = true;
                }
                
                break;
            case 2:
            	// Codes 2 and 3 touch adView, so HideAdv and ShowAdv need SetupAds to have run
            	// first.
            	adView.setVisibility(View.GONE);
                break;
            case 3:
            	adView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
            }
        }
    };
    
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		Log.i("Admob", "Calling External");
		

		
		
	}
	
	public void SetupAds()
	{		Log.i("AdMob", "Start Setup");
		layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL); 
		
		Log.i("AdMob", "End Layout Setup");
		
		// The layout is added over the existing content and fills the screen; its bottom gravity
		// is what puts the banner at the foot.
		addContentView(layout, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		 
		 
		 adView = new AdView(this, AdSize.BANNER, ADV_PUB_ID);
		 
		 adView.setAdListener(this);
		 Log.i("AdMob", "Init complete Adview");
		 layout.addView(adView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		 Log.i("AdMob", "Done AddView Layout");
		 
		 AdRequest request = new AdRequest();
         // Requests from the emulator are marked as test requests.
         request.addTestDevice(AdRequest.TEST_EMULATOR);
         request.addKeyword("LifeOK");
         adView.loadAd(request); 
        
         Log.i("AdMob", "End Setup");
	}
	
	@Override
	protected void onDestroy()
	{
		// the banner goes with the screen that holds it
		if (adView != null)
		{
			adView.destroy();
		}
		super.onDestroy();
	}
	
	public void DisableAds()
	{
		Log.i("AdMob", "Request Disable Adv");
		handler.sendEmptyMessage(0);
	}
	
	public void EnableAds()
	{
		Log.i("AdMob", "Request Enable Adv");
		handler.sendEmptyMessage(1);
	}
	
	public void HideAdv()
	{
		Log.i("AdMob", "Request Hide Adv");
		handler.sendEmptyMessage(2);
	}
	
	public void ShowAdv()
	{
		Log.i("AdMob", "Request Show Adv");
		handler.sendEmptyMessage(3);
	}

	@Override
	public void onDismissScreen(Ad ad) {
		Log.d("AdMob", "Dismiss Screen");
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, ErrorCode error) {
		Log.d("AdMob", "failed to receive ad (" + error + ")");
	}

	@Override
	public void onLeaveApplication(Ad ad) {
		Log.d("AdMob", "Leaving Application");
	}

	@Override
	public void onPresentScreen(Ad ad) {
		Log.d("AdMob", "Present Screen");
	}

	@Override
	public void onReceiveAd(Ad ad) {
		Log.d("AdMob", "Adv Received");
	}
}
