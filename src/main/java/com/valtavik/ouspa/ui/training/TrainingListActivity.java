package com.valtavik.ouspa.ui.training;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.gson.Gson;
import com.valtavik.ouspa.R;
import com.valtavik.ouspa.adapters.TrainingSessionAdapter;
import com.valtavik.ouspa.models.TrainingSession;
import com.valtavik.ouspa.utils.Configs;
import com.valtavik.ouspa.utils.SessionManager;
import com.valtavik.ouspa.utils.SimpleDividerItemDecoration;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the training sessions of the chosen cooperative. A row opens the session for editing, the
 * button starts a new one.
 */
public class TrainingListActivity extends AppCompatActivity implements TrainingSessionAdapter.ClickListener {

    private static final String TAG = TrainingListActivity.class.getSimpleName();
    private RecyclerView recyclerView;
    private TrainingSessionAdapter adapter;
    private SessionManager mSession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Training Sessions");
        mSession = new SessionManager(this);

        recyclerView = (RecyclerView) findViewById(R.id.rvTraining);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(TrainingListActivity.this, TrainingSessionActivity.class));
            }
        });
        loadSessions();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.training_menu, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                if (adapter != null) adapter.getFilter().filter(query);
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void launchIntent(int id) {
        Intent intent = new Intent(this, TrainingSessionActivity.class);
        intent.putExtra("session_id", id);
        startActivity(intent);
    }

    /** POSTs the cooperative to the training list and shows the reply (a JSON array of sessions). */
    private void loadSessions() {
        new AsyncTask<String, String, String>() {
            @Override
            protected String doInBackground(String... strings) {
                HttpURLConnection urlConnection = null;
                try {
                    JSONObject postData = new JSONObject();
                    postData.put("cooperative", mSession.getStringItem("coop_id"));
                    urlConnection = (HttpURLConnection) new URL(Configs.TRAINING_LIST_URL).openConnection();
                    urlConnection.setDoOutput(true);
                    urlConnection.setRequestMethod("POST");
                    urlConnection.setRequestProperty("Content-Type", "application/json");
                    urlConnection.setRequestProperty("Accept", "application/json");
                    urlConnection.setRequestProperty("Authorization", "Token " + mSession.getStringItem("token"));
                    Writer writer = new BufferedWriter(new OutputStreamWriter(urlConnection.getOutputStream(), "UTF-8"));
                    writer.write(postData.toString());
                    writer.flush();

                    BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    StringBuilder buffer = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line).append("\n");
                    }
                    reader.close();
                    return buffer.toString();
                } catch (IOException | JSONException e) {
                    Log.e(TAG, "Training list failed", e);
                    return null;
                } finally {
                    if (urlConnection != null) urlConnection.disconnect();
                }
            }

            @Override
            protected void onPostExecute(String s) {
                if (s == null) return;
                TrainingSession[] sessions = new Gson().fromJson(s, TrainingSession[].class);
                adapter = new TrainingSessionAdapter(TrainingListActivity.this,
                        new ArrayList<>(Arrays.asList(sessions)), TrainingListActivity.this);
                recyclerView.setAdapter(adapter);
            }
        }.execute();
    }
}
