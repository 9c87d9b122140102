/*
 * Reads the magnetic field sensor while in the foreground and shows each reading as a rotating
 * needle, numeric text, a banner message and a beep. onResume registers this activity as listener
 * and onPause unregisters it. onCreate also starts the Mobile Ads SDK, whose completion callback
 * logs each adapter and then loads a banner ad through showBannerAd. The field strength is the
 * length of the x, y, z vector; currentDegree carries the needle angle between readings so each
 * animation continues from the last.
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
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.taldator.cable.detector.aclivewairedetector.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Map;

public class MeterScreenActivity extends AppCompatActivity implements SensorEventListener {
    /**
     * Built in onCreate with US symbols and '.' as separator so output never uses a locale's
     * comma; "#.00" keeps two decimals and omits a leading zero, so 0.4 shows ".40".
     */
    public static DecimalFormat DECIMAL_FORMATTER;
    ImageView image_needle;
    private SensorManager sensor_Manager;
    MediaPlayer beep_player;
    private TextView tv_banner_text;
    private TextView tv_small_text;
    private TextView tv_value;
    /**
     * Angle in degrees the needle reached on the last reading; each new rotation starts here.
     */
    private float currentDegree = 0.0f;
    int[] beep = {R.raw.beep};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meter_screen);
        this.image_needle = findViewById(R.id.image_needle);
        // Initialization finishes later on its own; only then does the callback call showBannerAd,
        // so the ad request is made after SDK start-up.
        MobileAds.initialize(this,new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus status = statusMap.get(adapterClass);
                    // Only logs each adapter's name, description and latency.
                    Log.d("MyApp", String.format("Adapter name: %s, Description: %s, Latency: %d", adapterClass, status.getDescription(), status.getLatency()));
                }
                // Start loading ads here...
                MeterScreenActivity.this.showBannerAd();

            }
        });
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
        // The players created before this one are released, and only this last one is kept.
        this.beep_player = MediaPlayer.create(this, this.beep[0]);
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols(Locale.US);
        decimalFormatSymbols.setDecimalSeparator('.');
        DECIMAL_FORMATTER = new DecimalFormat("#.00", decimalFormatSymbols);
        // onResume uses this manager; it is set here because onCreate runs before onResume.
        this.sensor_Manager = (SensorManager) getSystemService(SENSOR_SERVICE);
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
        // Frees the held player when the activity is destroyed; the null check covers a failed
        // create.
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
            // Field strength in microtesla: x=0, y=60, z=80 gives 100.
            double magnitude = Math.sqrt((x_axis * x_axis) + (y_axis * y_axis) + (z_axis * z_axis));
            // Truncated toward zero; any magnitude below 1 gives 0, which the next check reports
            // as "Sensor Not Found!".
            int wholeMagnitude = (int) magnitude;
            // Replaced straight away by one of the two branches below.
            this.tv_small_text.setText(DECIMAL_FORMATTER.format(magnitude / 2.0d));
            if (wholeMagnitude == 0) {
                this.tv_small_text.setText("Sensor Not Found!");
                this.tv_small_text.setTextColor(Color.parseColor("#FFFFFF"));
                this.tv_small_text.setTextSize(15.0f);
            } else {
                // A third of the magnitude: 100 shows "33.33".
                this.tv_small_text.setText(DECIMAL_FORMATTER.format(magnitude / 3.0d));
                this.tv_value.setTextColor(Color.BLACK);
                this.tv_small_text.setTextSize(25.0f);
            }
            String s_value = String.valueOf(wholeMagnitude);
            if (s_value != null) {
                this.tv_value.setTextColor(Color.parseColor("#FFFFFF"));
                this.tv_value.setTextSize(40.0f);
                // Overrides the white set above, so the main value is drawn black.
                this.tv_value.setTextColor(Color.BLACK);
                this.tv_value.setText(s_value + " " + getResources().getString(R.string._45_0));
            }
            float degree = (float) magnitude;
            // Pivot at the image centre; rotates from the last angle to the magnitude taken as
            // degrees, so going from 100 to 50 turns the needle back by 50°.
            RotateAnimation ra = new RotateAnimation(this.currentDegree, degree, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            ra.setDuration(210L);
            // Keeps the final rotation after the 210 ms run so the needle stays where it stopped.
            ra.setFillAfter(true);
            this.image_needle.startAnimation(ra);
            this.currentDegree = degree;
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
            // Readings above 60 and up to 70 match no branch, so the banner keeps its previous
            // text; 100 gives the potential metal message and 150 the extremely high one.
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
    /**
     * Calls initialize again with an empty callback, then looks up the AdView in
     * activity_meter_screen, builds a default AdRequest and loads it into that view.
     */
    private void showBannerAd() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }


    private class IntegerFormatSymbols {
    }
}
