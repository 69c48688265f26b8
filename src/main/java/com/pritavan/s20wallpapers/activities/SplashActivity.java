/*
 * Holds the splash layout for a 1.5 s countdown and then hands off to HomeActivity. When the
 * Application is MyApplication, it first asks it to show an app-open ad and starts HomeActivity
 * from the completion callback; otherwise it starts HomeActivity directly. onDestroy cancels the
 * timer, so a destroyed splash never reaches onFinish.
 */
package com.pritavan.s20wallpapers.activities;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.appcompat.app.AppCompatActivity;

import com.pritavan.s20wallpapers.R;

public class SplashActivity extends AppCompatActivity {

    private long secondsRemaining;
    //1.5 seconds
    private static final long COUNTER_TIME = 1500;
    private static final long INTERVAL = 500;
    private static final String LOG_TAG = "SplashActivity";
    private CountDownTimer countDownTimer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        createTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A recreated or closed splash must not go on to Home.
        countDownTimer.cancel();
    }

    private void createTimer() {
        countDownTimer =
                new CountDownTimer(COUNTER_TIME, INTERVAL) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Rounds the time left up to whole seconds: 1499 ms gives 2 and 999 ms
                        // gives 1.
                        secondsRemaining = ((millisUntilFinished / 1000) + 1);
                    }

                    @Override
                    public void onFinish() {
                        secondsRemaining = 0;
                        Application application = getApplication();
                        // Without MyApplication there is no ad step, so Home opens at once.
                        if (!(application instanceof MyApplication)) {
                            startHomeActivity();
                            return;
                        }

                        // Show the app open ad.
                        ((MyApplication) application)
                                .showAdIfAvailable(
                                        SplashActivity.this,
                                        new MyApplication.OnShowAdCompleteListener() {
                                            @Override
                                            public void onShowAdComplete() {
                                                // Home opens only from this callback, once the ad
                                                // step has finished.
                                                startHomeActivity();
                                            }
                                        });

                    }
                };
        countDownTimer.start();
    }

    public void startHomeActivity() {
        startActivity(new Intent(this, HomeActivity.class));
        // Finishing takes the splash off the back stack, so Back from Home cannot return to it.
        finish();
    }

}
