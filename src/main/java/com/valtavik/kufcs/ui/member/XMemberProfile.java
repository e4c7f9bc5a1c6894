package com.valtavik.kufcs.ui.member;

import android.support.v7.app.AppCompatActivity;

public class XMemberProfile extends AppCompatActivity {
}
