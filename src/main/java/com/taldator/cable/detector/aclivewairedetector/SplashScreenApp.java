/*
 * Shows the splash layout, waits five seconds on a background thread so onCreate returns at once,
 * then opens HomeAppScreen and finishes itself.
 */
package com.taldator.cable.detector.aclivewairedetector;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.taldator.cable.detector.aclivewairedetector.activities.HomeAppScreen;

public class SplashScreenApp extends AppCompatActivity {

    Thread timer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashscreenapp);

        timer = new Thread(){

            public void run(){
                try{

                    // wait needs this thread's own monitor held; nothing notifies it, so the
                    // thread waits the full 5000 ms unless interrupted, and the finally block
                    // opens the home screen either way.
                    synchronized (this){
                        wait(5000);
                    }

                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
                finally {

                    Intent in=new Intent(getApplicationContext(),HomeAppScreen.class);
                    startActivity(in);
                    finish();

                }


            }



        };
        timer.start();

    }
}
