/*
 * Shows the splash layout with its logo, slogan and message animated, then after three seconds
 * opens LoginActivity and closes itself. The delayed launch is posted to a Handler whose pending
 * work onDestroy clears.
 */
package com.valtavik.necpa.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtavik.necpa.R;

public class SplashScreen extends AppCompatActivity {
    /**
     * Duration of wait *
     */
    private final int SPLASH_DISPLAY_LENGTH = 3000;
    private ImageView imgLogo;
    private TextView mSlogan, mMesasge;
    Animation animFade, animSlide;
    /**
     * Created with the activity on the main thread, so the posted launch also runs on the main
     * thread.
     */
    private final Handler mHandler = new Handler();

    /**
     * Called when the activity is first created. *
     */
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_splash_screen);

        imgLogo = (ImageView) findViewById(R.id.imgLogo);
        mSlogan = (TextView) findViewById(R.id.txtSlogan);
        mMesasge =  (TextView) findViewById(R.id.txtMessage);
        imgLogo.setPadding(0,0,0,0);

         //load the animation
        animFade = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide);
        animSlide = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_slogan);

        //start animation
        imgLogo.startAnimation(animFade);
        mSlogan.startAnimation(animFade);
        mMesasge.startAnimation(animFade);

        // The launch is posted with SPLASH_DISPLAY_LENGTH, 3000 ms, as its delay.
        mHandler.postDelayed(new Runnable(){
            @Override
            public void run() {
                /* Create an Intent that will start the Login-Activity. */
                Intent loginIntent = new Intent(SplashScreen.this.getApplicationContext(),LoginActivity.class);
                SplashScreen.this.startActivity(loginIntent);
                // Finishing removes the splash from the back stack, so Back from the login screen
                // does not return to it.
                SplashScreen.this.finish();
            }
        }, SPLASH_DISPLAY_LENGTH);
    }

    @Override
    protected void onDestroy() {
        // A splash closed before the delay ends does not open the login screen.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
