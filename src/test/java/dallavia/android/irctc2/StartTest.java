/*
 * Robolectric tests of app start and of the banner shared by the screens. The launcher activity is
 * found through the package's launch intent rather than by name, run until its delay passes, and
 * must open initactivity and finish.
 */
package dallavia.android.irctc2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Start from the launcher, and the banner that every screen sets up. */
@RunWith(RobolectricTestRunner.class)
public class StartTest
{
	@Test
	@SuppressWarnings("unchecked")
	public void launcherAnimatesThenOpensHome() throws Exception
	{
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("dallavia.android.irctc2");
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		Activity splashScreen = Robolectric.buildActivity(launcher, launch).setup().get();

		// Runs main-looper tasks due within five seconds, which lets the splash screen's delayed
		// start fire.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

		Intent next = shadowOf(splashScreen).getNextStartedActivity();
		assertEquals(initactivity.class.getName(), next.getComponent().getClassName());
		assertEquals(true, splashScreen.isFinishing());
		Activity home = Robolectric.buildActivity(initactivity.class, next).setup().get();
		assertEquals("Please click on setting for Sign in", ((TextView) home.findViewById(R.id.sign_in)).getText().toString());
	}

	@Test
	public void bannerLiesOverContentAndHidesAndShows()
	{
		// pnrAndroid_act extends TestingAdmobActivity, which adds the banner.
		TestingAdmobActivity screen = Robolectric.buildActivity(pnrAndroid_act.class).setup().get();
		ViewGroup content = (ViewGroup) screen.findViewById(android.R.id.content);

		// Two children: the screen's layout and, added after it and so drawn on top, the banner's
		// container.
		assertEquals(2, content.getChildCount());
		assertSame(content.getChildAt(1), screen.adView.getParent());
		screen.HideAdv();
		// HideAdv and ShowAdv take effect through the main looper, so it is idled before each
		// check.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, screen.adView.getVisibility());
		screen.ShowAdv();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, screen.adView.getVisibility());
	}
}
