package com.valtavik.ouspa.ui.member;

import android.support.v7.app.AppCompatActivity;

public class XMemberProfile extends AppCompatActivity {
}
