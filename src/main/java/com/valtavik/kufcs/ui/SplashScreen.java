package com.valtavik.kufcs.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtavik.kufcs.R;

public class SplashScreen extends AppCompatActivity {
    /**
     * The login screen opens after a 3000 ms delay.
     */
    private final int SPLASH_DISPLAY_LENGTH = 3000;
    Animation animFade, animSlide;
    private ImageView imgLogo;
    private TextView mSlogan;
    private TextView mMesasge;
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        imgLogo = (ImageView) findViewById(R.id.imgLogo);
        mSlogan = (TextView) findViewById(R.id.txtSlogan);
        mMesasge = (TextView) findViewById(R.id.txtMessage);
        imgLogo.setPadding(0, 0, 0, 0);
        // The fade field holds the "slide" animation, and the slide field holds "slide_slogan",
        // which is loaded but never started.
        animFade = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide);
        animSlide = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_slogan);
        imgLogo.startAnimation(animFade);
        mSlogan.startAnimation(animFade);
        mMesasge.startAnimation(animFade);

        /* New Handler to start the login screen
         * and close this Splash-Screen after some seconds.*/

        mHandler.postDelayed(new Runnable(){
            @Override
            public void run() {
                /* Create an Intent that will start the login screen */
                Intent loginIntent = new Intent(getApplicationContext(), LoginActivity.class);
                // The application context is used for the intent; finish() removes the splash from
                // the back stack, so Back from login does not return here.
                startActivity(loginIntent);
                finish(); /* Destroy Splash-Screen after starting the login screen */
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
