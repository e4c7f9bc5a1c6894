package com.valtavik.ouspa.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtavik.ouspa.R;

public class SplashScreen extends AppCompatActivity {
    /**
     * How long the splash stays up before LoginActivity opens, in milliseconds: 3000 = 3 s.
     */
    private final int SPLASH_DISPLAY_LENGTH = 3000;
    Animation animSlide,animFade;
    private ImageView imgLogo;
    private TextView mSlogan,mMesasge;
    private final Handler mHandler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        imgLogo = (ImageView)findViewById(R.id.imgLogo);
        mSlogan = (TextView)findViewById(R.id.txtSlogan);
        mMesasge = (TextView)findViewById(R.id.txtMessage);

        imgLogo.setPadding(0,0,0,0);
        // The names are swapped: animFade holds R.anim.slide, and animSlide (slide_slogan) is
        // loaded but never started.
        animFade = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.slide);
        animSlide = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.slide_slogan);
        imgLogo.startAnimation(animFade);
        mSlogan.startAnimation(animFade);
        mMesasge.startAnimation(animFade);


        // The Handler is bound to the main thread's looper. The posted Runnable is removed in
        // onDestroy, so it does not start LoginActivity if the splash is closed earlier.
        mHandler.postDelayed(new Runnable(){
            @Override
            public void run() {
                /* Create an Intent that will start the login screen. */
                Intent loginIntent = new Intent(SplashScreen.this.getApplicationContext(), LoginActivity.class);

                SplashScreen.this.startActivity(loginIntent);
                // Finishing the splash removes it from the back stack, so Back from login does not
                // return here.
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
