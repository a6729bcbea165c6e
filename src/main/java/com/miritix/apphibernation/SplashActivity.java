/*
 * Plays a fade-in animation on the splash layout and passes its events to a
 * SplashAnimationListener that receives this activity. openMainActivity starts MainActivity and
 * finishes the splash.
 */
package com.miritix.apphibernation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class SplashActivity extends Activity {
    Handler handler = new Handler();

    // Leaves the splash screen and opens the main screen.
    static void openMainActivity(SplashActivity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        // Finishing after starting the main screen keeps a back press there from returning to the
        // splash.
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(this, R.layout.splash_activity, null);
        setContentView(view);
        
        // Splash screen
        Animation fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.splash);
        view.startAnimation(fadeInAnimation);
        fadeInAnimation.setAnimationListener(new SplashAnimationListener(this));
        
    }

}
