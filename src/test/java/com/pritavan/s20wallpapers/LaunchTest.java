/*
 * Checks the two entry activities. SplashActivity, running under MyApplication, starts
 * HomeActivity and finishes only after a timer that fires between 1400 and 1600 ms of looper time.
 * MainActivity starts HomeActivity and finishes while it is being set up.
 */
package com.pritavan.s20wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.pritavan.s20wallpapers.activities.HomeActivity;
import com.pritavan.s20wallpapers.activities.MainActivity;
import com.pritavan.s20wallpapers.activities.MyApplication;
import com.pritavan.s20wallpapers.activities.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class LaunchTest extends AppTest {

    @Test
    public void splashGoesHomeThroughMyApplicationAfterItsTimer() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing has started after 1400 ms, and the splash is still open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertFalse(splash.isFinishing());

        // 200 ms more passes the timer: Home is started and the splash finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(HomeActivity.class.getName(), nextStarted());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainForwardsToHome() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No looper time is run, so the forward to Home happens during setup itself.
        assertEquals(HomeActivity.class.getName(), nextStarted());
        assertTrue(main.isFinishing());
    }
}
