/*
 * Wires each of three buttons in the home layout to start one detector activity; each click builds
 * an explicit intent from this activity to the chosen class, and passes nothing else along.
 */
package com.taldator.cable.detector.aclivewairedetector.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.taldator.cable.detector.aclivewairedetector.R;

/**
 * Home screen opened by the splash: one button for each detector screen.
 */
public class HomeAppScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before openOnClick runs, because findViewById looks the buttons
        // up in it.
        setContentView(R.layout.activity_home_app_screen);
        openOnClick(R.id.btn_meter, MeterScreenActivity.class);
        openOnClick(R.id.btn_graph, GraphScreenActivity.class);
        openOnClick(R.id.btn_infrared, InfraredActivity.class);
    }

    private void openOnClick(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HomeAppScreen.this, screen));
            }
        });
    }
}
