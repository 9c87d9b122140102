/*
 * Runs the app's launcher entry and checks, in real time, that the splash waits about five seconds
 * on its timer thread before it starts Home and finishes itself.
 */
package com.taldator.cable.detector.aclivewairedetector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.taldator.cable.detector.aclivewairedetector.activities.HomeAppScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenAppTest {

    /** The launcher starts the splash, which opens Home after about 5 s and finishes. */
    @Test
    public void launcherSplashOpensHomeAfterDelayAndFinishes() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        long start = System.currentTimeMillis();
        SplashScreenApp splash = Robolectric.buildActivity(SplashScreenApp.class, launch).setup().get();
        // Right after setup nothing has been started yet; peek leaves the queue untouched, so the
        // later get still sees Home's intent.
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // Waits at most 10 s for the timer thread; the 4900 ms check allows 100 ms of slack under
        // the 5 s delay.
        splash.timer.join(10000);

        assertTrue(System.currentTimeMillis() - start >= 4900);
        assertEquals(HomeAppScreen.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
