/*
 * Shows six logo frames in turn on the splash screen, then opens initactivity. One runnable is
 * reposted through a Handler every 200 ms after a 2 s start delay. The shared loop flag stops it
 * once the next screen opens or the activity is destroyed.
 */
package dallavia.android.irctc2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

public class splash extends Activity {

	ImageView imageView;
	Boolean dir = true;
	Boolean loop = true;
	int count = 0;

	int imageArray [] = {R.drawable.logo1,R.drawable.logo2,R.drawable.logo3,
			R.drawable.logo4,R.drawable.logo5,R.drawable.logo6,};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_p);

		imageView = (ImageView)findViewById(R.id.splash_img);

		final Handler handler = new Handler();
		Runnable runnable = new Runnable() {
			int i = 0;

			public void run() {
				if (loop) {
					// This is reached after the sixth frame, about 3.2 s in. count reaches 1 on
					// this first pass, so the next screen opens before any frame plays backwards.
					if (imageArray.length == i) {
						dir = false;
						i = imageArray.length - 1;
						count++;
						if(count ==1)
						{
							loop = false;
							final Intent intent = new Intent(getBaseContext(),initactivity.class);
							startActivity(intent);
							finish();
							
						}
					}
					if (i < 0) {
						dir = true;
						i = 0;
					}
					imageView.setImageResource(imageArray[i]);
					if (dir) {
						i++;
					} else {
						i--;
					}
					handler.postDelayed(this, 200);
				}
				
			}
		};
		handler.postDelayed(runnable, 2000);
	}

	@Override
	protected void onDestroy() {
		// the animation stops, and opens nothing, once the screen is left
		loop = false;
		super.onDestroy();
	}
}
