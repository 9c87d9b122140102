/*
 * Clicks each of Home's three buttons on one Home instance and checks the class of the activity
 * each click starts.
 */
package com.taldator.cable.detector.aclivewairedetector.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.taldator.cable.detector.aclivewairedetector.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeAppScreenTest {

    /** Each of Home's buttons opens its detector screen. */
    @Test
    public void eachButtonOpensItsScreen() {
        HomeAppScreen home = Robolectric.buildActivity(HomeAppScreen.class).setup().get();
        int[] buttons = {R.id.btn_meter, R.id.btn_graph, R.id.btn_infrared};
        Class<?>[] screens = {MeterScreenActivity.class, GraphScreenActivity.class, InfraredActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            // getNextStartedActivity removes the intent it returns, so each pass sees only its own
            // click's intent; the two arrays' order pairs each button with its screen.
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(),
                    shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
