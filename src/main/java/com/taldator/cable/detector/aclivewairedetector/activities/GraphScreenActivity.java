/*
 * Reads the device's magnetic field sensor while the screen is in the foreground and turns each
 * reading into plotted points, a rotating needle, numeric text, a banner message and a beep.
 * onResume registers this activity as listener and onPause unregisters it, so onSensorChanged only
 * runs between them. Each reading's field strength is the length of the x, y, z vector, and every
 * display is derived from that one number. currentDegree carries the needle angle from one reading
 * to the next.
 */
package com.taldator.cable.detector.aclivewairedetector.activities;

import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.PointsGraphSeries;
import com.taldator.cable.detector.aclivewairedetector.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class GraphScreenActivity extends AppCompatActivity implements SensorEventListener {
    /**
     * Static, so shared by every instance; built in onCreate with US symbols and '.' as separator
     * so readings look the same in any locale. The pattern drops a leading zero, e.g. 0.4 formats
     * as ".40".
     */
    public static DecimalFormat DECIMAL_FORMATTER;
    GraphView graphView;
    ImageView image_needle;
    private SensorManager sensor_Manager;
    PointsGraphSeries<DataPoint> series;
    MediaPlayer beep_player;
    private TextView tv_banner_text;
    private TextView tv_small_text;
    private TextView tv_value;
    /**
     * Angle in degrees reached by the last needle animation; the next rotation starts from here.
     */
    private float currentDegree = 0.0f;
    int[] beep = {R.raw.beep};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_graph_screen);
        this.sensor_Manager = (SensorManager) getSystemService(SENSOR_SERVICE);
        this.graphView = findViewById(R.id.graph);
        this.image_needle = findViewById(R.id.image_needle);
        this.tv_value = findViewById(R.id.value);
        Typeface customFont = Typeface.createFromAsset(getAssets(), "dottext.ttf");
        this.tv_value.setTypeface(customFont);
        this.tv_small_text = findViewById(R.id.value_small);
        this.tv_banner_text = findViewById(R.id.banner_txt);
        this.beep_player = new MediaPlayer();
        this.beep_player.release();
        this.beep_player = MediaPlayer.create(this, R.raw.beep);
        if (this.beep_player != null) {
            this.beep_player.release();
        }
        // The player kept for beeping; MediaPlayer.create returns null when it cannot build one,
        // which onSensorChanged checks before starting.
        this.beep_player = MediaPlayer.create(this, this.beep[0]);
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols(Locale.US);
        decimalFormatSymbols.setDecimalSeparator('.');
        DECIMAL_FORMATTER = new DecimalFormat("#.00", decimalFormatSymbols);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.sensor_Manager.registerListener(this, this.sensor_Manager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.sensor_Manager.unregisterListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.beep_player != null) {
            this.beep_player.release();
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // sensor type 2 is the magnetic field sensor
        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            float x_axis = event.values[0];
            float y_axis = event.values[1];
            float z_axis = event.values[2];
            // Field strength in microtesla, the Euclidean length of the three axes: x=30, y=40,
            // z=0 gives 50.
            double magnitude = Math.sqrt((x_axis * x_axis) + (y_axis * y_axis) + (z_axis * z_axis));
            // Five points at x 0 to 4 alternate the y and z readings; each event adds this as
            // another series to the graph.
            this.series = new PointsGraphSeries<>(new DataPoint[]{new DataPoint(0.0d, y_axis), new DataPoint(1.0d, z_axis), new DataPoint(2.0d, y_axis), new DataPoint(3.0d, z_axis), new DataPoint(4.0d, y_axis)});
            this.graphView.addSeries(this.series);
            // Truncated toward zero, so 50.9 becomes 50; a magnitude below 1 gives 0 and takes the
            // "Sensor Not Found!" branch.
            int wholeMagnitude = (int) magnitude;
            this.tv_small_text.setText(DECIMAL_FORMATTER.format(magnitude / 2.0d));
            if (wholeMagnitude == 0) {
                this.tv_small_text.setText("Sensor Not Found!");
                this.tv_small_text.setTextColor(Color.parseColor("#FFFFFF"));
                this.tv_small_text.setTextSize(15.0f);
            } else {
                // Overwrites the halved value set just above; for magnitude 50 this shows "16.67".
                this.tv_small_text.setText(DECIMAL_FORMATTER.format(magnitude / 3.0d));
                this.tv_value.setTextColor(Color.BLACK);
                this.tv_small_text.setTextSize(25.0f);
            }
            String s_value = String.valueOf(wholeMagnitude);
            if (s_value != null) {
                this.tv_value.setTextColor(Color.parseColor("#FFFFFF"));
                this.tv_value.setTextSize(40.0f);
                // The last color call wins, so the main value is drawn black.
                this.tv_value.setTextColor(Color.BLACK);
                this.tv_value.setText(s_value + " " + getResources().getString(R.string._45_0));
            }
            float toDegree = (float) magnitude;
            // Pivots on the image centre and turns from the previous angle to an angle equal to
            // the magnitude in degrees, so 50 µT points the needle at 50°.
            RotateAnimation rotateAnimation = new RotateAnimation(this.currentDegree, toDegree, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(210L);
            // fillAfter keeps the needle at its end angle after the 210 ms run instead of snapping
            // back.
            rotateAnimation.setFillAfter(true);
            this.image_needle.startAnimation(rotateAnimation);
            this.currentDegree = toDegree;
            // Every reading strictly between 70 and 140 calls start on the player, creating one
            // first if the field is null.
            if (magnitude > 70.0d && magnitude < 140.0d) {
                if (this.beep_player == null) {
                    this.beep_player = MediaPlayer.create(this, this.beep[0]);
                }
                this.beep_player.start();
            }
            if (magnitude <= 60.0d && magnitude >= 140.0d) {
                if (this.beep_player != null) {
                    this.beep_player.stop();
                }
            }
            // Readings above 60 and up to 70 match no branch, so the banner keeps what it showed
            // last; 50 gives the weak message and 130 the high potential one.
            if (magnitude < 45.0d) {
                this.tv_banner_text.setText(getResources().getString(R.string.no_potential_camera_detected));
            } else if (magnitude >= 45.0d && magnitude <= 60.0d) {
                this.tv_banner_text.setText("WEAK METAL DETECTED");
            } else if (magnitude > 70.0d && magnitude <= 120.0d) {
                this.tv_banner_text.setText("POTENTIAL METAL DETECTED");
            } else if (magnitude > 120.0d && magnitude <= 140.0d) {
                this.tv_banner_text.setText("HIGH POTENTIAL METAL DETECTED");
            } else if (magnitude > 140.0d) {
                this.tv_banner_text.setText("EXTREMELY HIGH METAL DETECTED");
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
