/*
 * Drives each detector screen the way a user reaches it, through Home's button, then feeds it
 * magnetometer readings through Robolectric's sensor manager. It checks the text, banner, needle,
 * graph series, progress bars, beep player and lifecycle that follow. The screens react to the
 * magnitude of the x, y, z reading, so a reading along x alone sets the magnitude directly, and
 * 30, 40, 0 gives 50. Lifecycle is driven through the controller that open returns.
 */
package com.taldator.cable.detector.aclivewairedetector.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.view.animation.RotateAnimation;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jjoe64.graphview.GraphView;
import com.taldator.cable.detector.aclivewairedetector.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.ArrayList;
import java.util.List;

/** The three magnetometer screens, each opened from Home's button as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class DetectorScreensTest {
    /**
     * A fresh magnetometer for each test; setUpHost registers it so the screens find it when they
     * ask the sensor manager.
     */
    private final Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
    private ShadowSensorManager sensors;

    @Before
    public void setUpHost() {
        sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(magnetometer);
        // Gives every media source a 200 ms clip that prepares at once, so the screens' beep
        // players can be prepared and started under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    private ActivityController<? extends Activity> open(int button) throws Exception {
        // setup takes Home through create, start and resume, so its click listeners are in place
        // before the click.
        HomeAppScreen home = Robolectric.buildActivity(HomeAppScreen.class).setup().get();
        home.findViewById(button).performClick();
        // Reusing the intent Home started, rather than naming the class, makes each test follow
        // the app's own path; the returned controller is already resumed and lets tests pause,
        // stop and destroy the screen.
        Intent intent = shadowOf(home).getNextStartedActivity();
        Class<? extends Activity> screen =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup();
    }

    private void read(float x, float y, float z) {
        // Goes to every listener registered at that moment, so screens opened earlier in the same
        // test and never paused receive it too.
        sensors.sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(magnetometer, new float[] {x, y, z}).build());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void meterShowsReading() throws Exception {
        Activity meter = open(R.id.btn_meter).get();
        read(30, 40, 0);
        assertEquals("50 µT", text(meter, R.id.value));
        assertEquals("16.67", text(meter, R.id.value_small));
        assertEquals("WEAK METAL DETECTED", text(meter, R.id.banner_txt));
        assertTrue(meter.findViewById(R.id.image_needle).getAnimation() instanceof RotateAnimation);
    }

    @Test
    public void graphShowsReadingAndAddsPointsSeries() throws Exception {
        Activity graph = open(R.id.btn_graph).get();
        read(30, 40, 0);
        // The second reading, 0, 30, 40, also has magnitude 50, so the text checks hold after
        // either; the graph then holds a second series whose highest point is x 4, y 40.
        read(0, 30, 40);
        assertEquals("50 µT", text(graph, R.id.value));
        assertEquals("16.67", text(graph, R.id.value_small));
        assertEquals("WEAK METAL DETECTED", text(graph, R.id.banner_txt));
        GraphView view = graph.findViewById(R.id.graph);
        assertEquals(2, view.getSeries().size());
        assertEquals(40, view.getSeries().get(1).getHighestValueY(), 0);
        assertEquals(4, view.getSeries().get(1).getHighestValueX(), 0);
    }

    @Test
    public void infraredShowsReading() throws Exception {
        Activity infrared = open(R.id.btn_infrared).get();
        read(30, 40, 0);
        assertEquals("50 µT", text(infrared, R.id.value));
        // From the same 50 µT reading, infrared shows 25.00 where meter and graph show 16.67.
        assertEquals("25.00", text(infrared, R.id.value_small));
        assertEquals("25.00", text(infrared, R.id.value_small_circle));
        assertEquals(16, ((ProgressBar) infrared.findViewById(R.id.progressBar)).getProgress());
        assertEquals(16, ((ProgressBar) infrared.findViewById(R.id.circularProgressbar)).getProgress());
        assertEquals("WEAK RADIATION DETECTED", text(infrared, R.id.banner_txt));
    }

    @Test
    public void meterAndInfraredRequestBannerAd() throws Exception {
        for (int button : new int[] {R.id.btn_meter, R.id.btn_infrared}) {
            // AdView logs one line under its tag for each loadAd call, so clearing the log per
            // screen and counting one entry means each screen requests exactly one banner.
            ShadowLog.clear();
            open(button);
            assertEquals(1, ShadowLog.getLogsForTag("AdView").size());
        }
    }

    @Test
    public void magnitudeUnderOneIsSensorNotFound() throws Exception {
        for (int button : new int[] {R.id.btn_meter, R.id.btn_graph}) {
            Activity screen = open(button).get();
            // This reading has a magnitude of about 0.37, below 1, which meter and graph show as
            // no sensor and 0 µT.
            read(0.3f, 0.2f, 0.1f);
            assertEquals("Sensor Not Found!", text(screen, R.id.value_small));
            assertEquals("0 µT", text(screen, R.id.value));
        }
    }

    @Test
    public void bannerLevelsAtTheirEdges() throws Exception {
        // 60 < x <= 70 leaves the banner as it was.
        float[] readings = {44.5f, 45, 60, 70, 70.5f, 120, 120.5f, 140, 140.5f};
        String[] metal = {"NO POTENTIAL CAMERA DETECTED", "WEAK METAL DETECTED", "WEAK METAL DETECTED",
            "WEAK METAL DETECTED", "POTENTIAL METAL DETECTED", "POTENTIAL METAL DETECTED",
            "HIGH POTENTIAL METAL DETECTED", "HIGH POTENTIAL METAL DETECTED", "EXTREMELY HIGH METAL DETECTED"};
        String[] radiation = {"NO NEED TO WORRY", "WEAK RADIATION DETECTED", "WEAK RADIATION DETECTED",
            "WEAK RADIATION DETECTED", "POTENTIAL RADIATION DETECTED", "POTENTIAL RADIATION DETECTED",
            "HIGH POTENTIAL RADIATION DETECTED", "HIGH POTENTIAL RADIATION DETECTED",
            "EXTREMELY HIGH RADIATIONS DETECTED"};
        int[] buttons = {R.id.btn_meter, R.id.btn_graph, R.id.btn_infrared};
        String[][] levels = {metal, metal, radiation};
        for (int s = 0; s < buttons.length; s++) {
            Activity screen = open(buttons[s]).get();
            // Readings run in order on one screen, so the banner at 70 is the one 60 set; the
            // pairs on either side of 45, 70, 120 and 140 pin where each level starts, and the
            // reading is the failure message.
            for (int i = 0; i < readings.length; i++) {
                read(readings[i], 0, 0);
                assertEquals(readings[i] + "", levels[s][i], text(screen, R.id.banner_txt));
            }
        }
    }

    @Test
    public void beepsOnlyInsideSeventyToOneForty() throws Exception {
        for (int button : new int[] {R.id.btn_meter, R.id.btn_graph, R.id.btn_infrared}) {
            Activity screen = open(button).get();
            MediaPlayer beep = screen instanceof InfraredActivity
                    ? ((InfraredActivity) screen).beep_player
                    : screen instanceof MeterScreenActivity
                            ? ((MeterScreenActivity) screen).beep_player
                            : ((GraphScreenActivity) screen).beep_player;
            // Both 70 and 140 leave the player stopped and 70.5 starts it, so neither 70 nor 140
            // is inside the beep range.
            read(70, 0, 0);
            read(140, 0, 0);
            assertFalse(beep.isPlaying());
            read(70.5f, 0, 0);
            assertTrue(beep.isPlaying());
        }
    }

    @Test
    public void everyBeepPlayerReleasedOnDestroy() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Collects the shadow of every player created from here on, including any created when the
        // reading of 100 below falls in the beep range.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        for (int button : new int[] {R.id.btn_meter, R.id.btn_graph, R.id.btn_infrared}) {
            players.clear();
            ActivityController<? extends Activity> screen = open(button);
            read(100, 0, 0);
            screen.pause().stop().destroy();
            // A non-empty list proves the screen made at least one player, so the END check cannot
            // pass vacuously; END is the state after release.
            assertFalse(players.isEmpty());
            for (ShadowMediaPlayer player : players) {
                assertEquals(ShadowMediaPlayer.State.END, player.getState());
            }
        }
    }

    @Test
    public void listenerOnlyWhileResumed() throws Exception {
        for (int button : new int[] {R.id.btn_meter, R.id.btn_graph, R.id.btn_infrared}) {
            ActivityController<? extends Activity> screen = open(button);
            // The screen itself is the listener, so the cast checks that resume registered this
            // activity and pause removed it.
            assertTrue(sensors.hasListener((SensorEventListener) screen.get()));
            screen.pause();
            assertFalse(sensors.hasListener((SensorEventListener) screen.get()));
        }
    }

    @Test
    public void screensOpenWithoutMagnetometer() throws Exception {
        // Removed before any screen opens, so every screen is created without a magnetometer and
        // must still show its value view.
        sensors.removeSensor(magnetometer);
        for (int button : new int[] {R.id.btn_meter, R.id.btn_graph, R.id.btn_infrared}) {
            assertTrue(open(button).get().findViewById(R.id.value).isShown());
        }
    }
}
