package com.valtavik.necpa.ui.member;

import android.support.v7.app.AppCompatActivity;

public class XMemberProfile extends AppCompatActivity {
}
