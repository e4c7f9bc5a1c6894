package com.valtavik.umpcu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtavik.umpcu.R;

/*
This class defines the splash screen that is launched when the app is opened.
 */
public class SplashScreen  extends AppCompatActivity {

    Animation animFade, animSlide;
    private ImageView imgLogo;
    private TextView mSlogan, mMesasge;
    private final Handler mHandler = new Handler();

    // Set the duration of the splash screen
    public SplashScreen(){
        // The final field is assigned in the constructor, the only place a blank final may be set;
        // 3000 ms gives a three second splash.
        SPLASH_DISPLAY_LENGTH = 3000;
    }
    private final int SPLASH_DISPLAY_LENGTH;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        imgLogo = (ImageView) findViewById(R.id.imgLogo);
        mSlogan = (TextView) findViewById(R.id.txtSlogan);
        mMesasge = (TextView) findViewById(R.id.txtMessage);
        imgLogo.setPadding(0,0,0,0);

        // Despite its name animFade loads the slide animation; animSlide is loaded but never
        // started here.
        animFade = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide);
        animSlide = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_slogan);

        imgLogo.startAnimation(animFade);
        mSlogan.startAnimation(animFade);
        mMesasge.startAnimation(animFade);

        // After the delay this screen finishes, so back navigation from login does not return to
        // it. The runnable is removed in onDestroy if the activity is closed earlier.
        mHandler.postDelayed(new Runnable(){
            @Override
            public void run() {
                /* Create an Intent that will start the Login-Activity. */
                Intent loginIntent = new Intent(getApplicationContext(), LoginActivity.class);
                SplashScreen.this.startActivity(loginIntent);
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
