package com.valtavik.necpa.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valtavik.necpa.R;
import com.valtavik.necpa.ui.training.TrainingListActivity;
import com.valtavik.necpa.ui.collection.CollectionListActivity;
import com.valtavik.necpa.ui.member.MemberList;
import com.valtavik.necpa.ui.order.OrderListActivity;
import com.valtavik.necpa.utils.SessionManager;

public class MainActivity extends AppCompatActivity {
    private static final int REQUEST_COOP = 1;
    private SessionManager mSession;
    private TextView mCoop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mSession = new SessionManager(this);
        mCoop = (TextView) findViewById(R.id.txtCoop);

        findViewById(R.id.btnOrders).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, OrderListActivity.class));
            }
        });
        findViewById(R.id.btnMembers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, MemberList.class));
            }
        });
        findViewById(R.id.btnCollections).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, CollectionListActivity.class));
            }
        });
        findViewById(R.id.btnTraining).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, TrainingListActivity.class));
            }
        });
        findViewById(R.id.btnCoop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseCoop();
            }
        });
        findViewById(R.id.btnLogout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSession.logOut();
            }
        });

        String coopName = mSession.getStringItem(SessionManager.COOP_NAME);
        if (TextUtils.isEmpty(coopName)) {
            chooseCoop();
        } else {
            mCoop.setText(coopName);
        }
    }

    private void chooseCoop() {
        startActivityForResult(new Intent(this, CooperativeActivity.class), REQUEST_COOP);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_COOP && resultCode == RESULT_OK) {
            mCoop.setText(data.getStringExtra("COOP"));
        } else if (requestCode == REQUEST_COOP && TextUtils.isEmpty(mSession.getStringItem(SessionManager.COOP_NAME))) {
            finish();
        }
    }
}
