package com.valtavik.umpcu.ui.member;

import android.support.v7.app.AppCompatActivity;

public class XMemberProfile extends AppCompatActivity {
}
