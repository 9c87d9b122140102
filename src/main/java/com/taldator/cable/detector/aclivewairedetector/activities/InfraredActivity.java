/*
 * Reads the magnetic field sensor while in the foreground and shows each reading as text, two
 * progress bars, a banner message and a beep, worded as radiation. onResume registers the listener
 * and onPause unregisters it. onCreate also starts the Mobile Ads SDK; once initialization
 * completes, the callback logs each adapter's state and then loads a banner ad. The field strength
 * is the length of the x, y, z vector and every display is derived from it.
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
import android.widget.ProgressBar;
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

public class InfraredActivity extends AppCompatActivity implements SensorEventListener {
    /**
     * Built in onCreate with US symbols and '.' as separator, so values never use a locale's
     * comma; "#.00" keeps two decimals and omits a leading zero.
     */
    public static DecimalFormat DECIMAL_FORMATTER;
    ProgressBar prog_horizontal;
    ProgressBar prog_circle;
    private SensorManager sensor_Manager;
    MediaPlayer beep_player;
    private TextView tv_banner_text;
    private TextView tv_value;
    private TextView tv_value_small_circle;
    private TextView tv_value_small_horiz;
    private float currentDegree = 0.0f;
    int[] beep = {R.raw.beep};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infrared2);
        // The callback runs after SDK start-up finishes, not during onCreate, so the banner
        // request is made only then.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus status = statusMap.get(adapterClass);
                    // This loop only logs each adapter's status.
                    Log.d("MyApp", String.format("Adapter name: %s, Description: %s, Latency: %d", adapterClass, status.getDescription(), status.getLatency()));
                }
                // Start loading ads here...
                InfraredActivity.this.showBannerAd();

            }
        });

        this.prog_horizontal = findViewById(R.id.progressBar);
        this.prog_circle = findViewById(R.id.circularProgressbar);
        this.tv_value = findViewById(R.id.value);
        Typeface customFont = Typeface.createFromAsset(getAssets(), "dottext.ttf");
        this.tv_value.setTypeface(customFont);
        this.tv_value_small_horiz = findViewById(R.id.value_small);
        this.tv_value_small_circle = findViewById(R.id.value_small_circle);
        this.tv_banner_text = findViewById(R.id.banner_txt);
        this.beep_player = new MediaPlayer();
        this.beep_player.release();
        this.beep_player = MediaPlayer.create(this, R.raw.beep);
        if (this.beep_player != null) {
            this.beep_player.release();
        }
        this.beep_player = MediaPlayer.create(this, this.beep[0]);
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols(Locale.US);
        decimalFormatSymbols.setDecimalSeparator('.');
        DECIMAL_FORMATTER = new DecimalFormat("#.00", decimalFormatSymbols);
        // Set in onCreate, which runs before onResume, where the manager is first used.
        this.sensor_Manager = (SensorManager) getSystemService(SENSOR_SERVICE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is active only between onResume and onPause, so readings stop while the
        // screen is hidden.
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
        // Frees the player's native resources when the activity is destroyed; the null check
        // covers a failed create.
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
            // Field strength in microtesla from the three axes: x=60, y=80, z=0 gives 100.
            double magnitude = Math.sqrt((x_axis * x_axis) + (y_axis * y_axis) + (z_axis * z_axis));
            // Both small labels show half the magnitude, e.g. 100 gives "50.00".
            this.tv_value_small_horiz.setText(DECIMAL_FORMATTER.format(magnitude / 2.0d));
            this.tv_value_small_circle.setText(DECIMAL_FORMATTER.format(magnitude / 2.0d));
            this.tv_value_small_circle.setTextSize(18.0f);
            this.tv_value_small_circle.setTextColor(Color.BLACK);
            // Truncated toward zero: 100.7 becomes 100.
            int wholeMagnitude = (int) magnitude;
            String s_value = String.valueOf(wholeMagnitude);
            this.tv_value.setTextSize(40.0f);
            this.tv_value.setTextColor(Color.BLACK);
            // Whole magnitude, a space, then the string resource R.string._45_0.
            this.tv_value.setText(s_value + " " + getResources().getString(R.string._45_0));
            this.currentDegree = (float) magnitude;
            // Any reading strictly between 70 and 140 calls start on the player, creating one
            // first if the field is null.
            if (magnitude > 70.0d && magnitude < 140.0d) {
                if (this.beep_player == null) {
                    this.beep_player = MediaPlayer.create(this, this.beep[0]);
                }
                this.beep_player.start();
            }
            if (magnitude <= 70.0d && magnitude >= 140.0d) {
                if (this.beep_player != null) {
                    this.beep_player.stop();
                }
            }
            // Readings above 60 and up to 70 hit none of these branches, so the banner keeps its
            // last message; 100 gives the potential radiation text.
            if (magnitude < 45.0d) {
                this.tv_banner_text.setText("NO NEED TO WORRY");
            } else if (magnitude >= 45.0d && magnitude <= 60.0d) {
                this.tv_banner_text.setText("WEAK RADIATION DETECTED");
            } else if (magnitude > 70.0d && magnitude <= 120.0d) {
                this.tv_banner_text.setText("POTENTIAL RADIATION DETECTED");
            } else if (magnitude > 120.0d && magnitude <= 140.0d) {
                this.tv_banner_text.setText("HIGH POTENTIAL RADIATION DETECTED");
            } else if (magnitude > 140.0d) {
                this.tv_banner_text.setText("EXTREMELY HIGH RADIATIONS DETECTED");
            }
            // Both bars take a third of the whole magnitude by integer division: 100 gives 33, 98
            // gives 32.
            this.prog_horizontal.setProgress(wholeMagnitude / 3);
            this.prog_circle.setProgress(wholeMagnitude / 3);
        }
    }

    /**
     * Called from the initialization callback; it calls initialize again with an empty callback,
     * then looks up the AdView by id in activity_infrared2, builds a default AdRequest and loads
     * it into that view.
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
