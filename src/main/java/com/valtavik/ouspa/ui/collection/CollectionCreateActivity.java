/*
 * Records one produce collection for a member or non-member and posts it as JSON, with the session
 * token, to the collection endpoint. It reads the product price list saved in the session,
 * preselects its first entry, and keeps the unit price and total in step with the chosen product
 * and typed quantity. Saving needs a network found when the screen opened, checks the required
 * fields, then sends the request; an OK reply returns to the collection list, and other replies
 * show a message.
 */
package com.valtavik.ouspa.ui.collection;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.valtavik.ouspa.R;
import com.valtavik.ouspa.models.ProduceVariation;
import com.valtavik.ouspa.models.ProductVariationPrice;
import com.valtavik.ouspa.utils.NetworkHelper;
import com.valtavik.ouspa.utils.SessionManager;
import com.valtavik.ouspa.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectionCreateActivity extends AppCompatActivity {

    private final static String TAG = CollectionCreateActivity.class.getSimpleName();
    /**
     * Shared by the date picker and updateLabel: it starts at the current date and time, the
     * picker opens on whatever day it last held, and only year, month and day are changed.
     */
    Calendar myCalendar = Calendar.getInstance();
    private EditText eCollectionDate, eUnitPrice, eTotalPrice, eQuantity, eName, ePhoneNumber;
    MaterialSpinner spinnerProduct;
    Button buttonSaveCollection;
    TextView textViewMemberName;
    private RequestQueue requestQueue;
    /**
     * Taken from the starting intent; when false, the name and phone fields are sent, otherwise
     * both are sent empty.
     */
    Boolean _is_member = false;
    String _member_id;
    String _name;
    String dob, _id, unit_price, total_price, quantity;
    /**
     * Set once in onCreate; the save button reads this value, so a connection gained or lost after
     * the screen opened is not noticed until it is created again.
     */
    Boolean isInternetPresent = false;
    private ProduceVariation mVariation;
    /**
     * Holds the currently chosen price entry; the unit price field and the product sent on save
     * both come from it.
     */
    private ProductVariationPrice mVariationPrice;
    HashMap<Integer, Integer> hashMapVariation;
    HashMap<Integer, Integer> hashMapVariationPrice;
    NetworkHelper nh;
    Utils utils;
    ProgressDialog pbar;
    SessionManager mSession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_create);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        setTitle("Collection");

        // The starter has to supply these extras; a missing string extra reads as null and a
        // missing is_member as false.
        this._id = getIntent().getExtras().getString("id");
        this._member_id = getIntent().getExtras().getString("member_id");
        this._name = getIntent().getExtras().getString("name");
        this._is_member = getIntent().getExtras().getBoolean("is_member");
        mSession = new SessionManager(this);
        nh = new NetworkHelper();
        utils = new Utils(this, this);
        isInternetPresent = nh.hasNetworkAccess(this);
        pbar = new ProgressDialog(this);
        requestQueue = Volley.newRequestQueue(this);

        eCollectionDate = (EditText)findViewById(R.id.edtCollectionDate);
        eUnitPrice = (EditText)findViewById(R.id.edtUnitPrice);
        eTotalPrice = (EditText)findViewById(R.id.edtTotalPrice);
        eQuantity = (EditText)findViewById(R.id.edtQuantity);
        spinnerProduct = (MaterialSpinner)findViewById(R.id.spinnerProduct);
        eName = (EditText)findViewById(R.id.edtName);
        ePhoneNumber = (EditText)findViewById(R.id.edtPhoneNumber);
        buttonSaveCollection = (Button) findViewById(R.id.btnSaveCollection);
        textViewMemberName = (TextView)findViewById(R.id.txtMemberName);

        textViewMemberName.setText(_name);

        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based, as Calendar.MONTH expects, so it is set unchanged.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }
        };

        eCollectionDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the day myCalendar holds, which is today until a date is
                // picked.
                DatePickerDialog dialog = new DatePickerDialog(CollectionCreateActivity.this, date,
                        myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)
                );
                dialog.show();
            }
        });

        // Both are JSON arrays kept in the session; only the price list fills the spinner and
        // drives pricing.
        String variation = mSession.getStringItem("produce_variation");
        String variation_price = mSession.getStringItem("produce_variation_price");
        Log.v(TAG, variation_price);
        Gson gson = new Gson();
        final ProduceVariation[] gvariation = gson.fromJson(variation, ProduceVariation[].class);
        final ProductVariationPrice[] gvariation_price = gson.fromJson(variation_price, ProductVariationPrice[].class);
        spinnerProduct.setItems(gvariation_price);

        if(spinnerProduct != null){
            try{
                // Preselects the first price entry and shows its price; an empty or missing list
                // makes this throw, the error dialog opens, and the return skips every listener
                // set up below.
                mVariationPrice = (ProductVariationPrice) spinnerProduct.getItems().get(0);
                eUnitPrice.setText(mVariationPrice.getPrice());
                Log.v(TAG, "Collection_date " + mVariationPrice.getProduct());
            }catch (Exception e){
                e.printStackTrace();
                utils.mDialogFinish("Product Error!", "Products have not been set up. Please Log out and Try again.");
                return;
            }
        }

        spinnerProduct.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                // Picking another product rewrites the unit price, and setting the quantity again
                // makes its watcher recompute the total with that price.
                mVariationPrice = (ProductVariationPrice)item;
                eUnitPrice.setText(mVariationPrice.getPrice());
                eQuantity.setText(eQuantity.getText());
            }
        });

        eQuantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The total is recomputed only while quantity is non-empty. Clearing the field
                // keeps the last total, and so does text that is not a number (such as ".") or an
                // empty unit price.
                if (!TextUtils.isEmpty(s)){
                    try {
                        // Example: quantity 2.5 with unit price 400 gives 1000.0, the float's text
                        // form adding the .0; editing the unit price alone does not recompute,
                        // only quantity edits and product picks do.
                        float total = Float.parseFloat(s+"") * Float.parseFloat(eUnitPrice.getText().toString());
                        eTotalPrice.setText(total + "");
                    } catch (NumberFormatException e) {
                        // treated like empty text: the last total stays
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        buttonSaveCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isInternetPresent){
                    saveCollection();
                }else {
                    utils.mDialog("Info", "You Do not have internet access!");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up closes this screen, returning to whatever screen lies below it.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads every field, checks the required ones, builds the JSON body and queues the request;
     * any exception outside the inner JSON block is only printed, so the user sees nothing.
     */
    private void saveCollection(){


        try {
            String collection_date = eCollectionDate.getText().toString();
            // The cooperative sent is the id stored in the session under coop_id, not a value from
            // this screen.
            String cooperative = mSession.getStringItem("coop_id");
            boolean is_member = _is_member;
            String created_by = _member_id;
            String member_id = _id;
            String name = "";
            String phone_number = "";
            if (!_is_member){
                name = eName.getText().toString();
                phone_number = ePhoneNumber.getText().toString();
            }
            // A fresh random reference is made on each save tap, so retrying after a failure sends
            // a different reference.
            String collection_reference = UUID.randomUUID().toString();
            // The product id comes from the currently chosen price entry, not from a separate
            // product field.
            String product = mVariationPrice.getProduct();
            String quantity = eQuantity.getText().toString();
            String unit_price = eUnitPrice.getText().toString();
            String total_price = eTotalPrice.getText().toString();


            // Every empty field gets its own error, but focus goes to the last failing one in
            // check order: date, quantity, unit price, total. For example, with quantity and total
            // empty, total gets focus.
            boolean cancel = false;
            View focusView = null;

            // Reset errors.
            eCollectionDate.setError(null);
            eQuantity.setError(null);
            eTotalPrice.setError(null);

            // required fields.
            if(TextUtils.isEmpty(collection_date)){
                eCollectionDate.setError(getString(R.string.error_field_required));
                focusView = eCollectionDate;
                cancel = true;
            }

            // required fields.
            if (TextUtils.isEmpty(quantity)) {
                eQuantity.setError(getString(R.string.error_field_required));
                focusView = eQuantity;
                cancel = true;
            }

            // required fields.
            if (TextUtils.isEmpty(unit_price)) {
                eUnitPrice.setError(getString(R.string.error_field_required));
                focusView = eUnitPrice;
                cancel = true;
            }

            // required fields.
            if (TextUtils.isEmpty(total_price)) {
                eTotalPrice.setError(getString(R.string.error_field_required));
                focusView = eTotalPrice;
                cancel = true;
            }

            // If there are missing fields, the errors are presented
            // and no request is sent.
            if (cancel) {
                focusView.requestFocus();
            }
            else {
                //create json object
                JSONObject params = new JSONObject();

                try {
                    // The picked day in yyyy-MM-dd gets a midnight time appended, so the server
                    // receives a date and time string.
                    params.put("collection_date", collection_date + " 00:00:00");
                    params.put("cooperative", cooperative);
                    // is_member goes as a JSON boolean; quantity and both prices are sent as the
                    // typed text, not as numbers.
                    params.put("is_member", is_member);
                    params.put("member", member_id);
                    params.put("name", name);
                    params.put("phone_number", phone_number);
                    params.put("product", product);
                    params.put("quantity", quantity);
                    params.put("unit_price", unit_price);
                    params.put("total_price", total_price);
                    params.put("collection_reference", collection_reference);

                    Log.v(TAG, "JSON POST" + params.toString() );

                    // collectProduct shows the progress dialog while it builds the request, so it
                    // is called only here, after validation passes.
                    requestQueue.add(collectProduct(params));

                } catch (JSONException e) {
                    e.printStackTrace();
                    utils.mDialog("Error", "Request Failed.");
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void updateLabel() {
        // Locale.ENGLISH keeps ASCII digits whatever the device language, so the date text always
        // has the same form.
        String myFormat = "yyyy-MM-dd"; //format of date
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.ENGLISH);
        eCollectionDate.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Builds, but does not queue, a POST of postparams; building it also shows the progress
     * dialog, which each reply path below dismisses.
     */
    private JsonObjectRequest collectProduct(final JSONObject postparams){
        //Show dialog
        pbar.setMessage("Please Wait...");
        pbar.show();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                "https://coop-api.example/endpoint/collection/create/",
                postparams, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Log.v(TAG, "Response: " + response.toString());
                    if(response.has("status")){
                        String status = response.getString("status");
                        // On OK the server's response text is shown as a toast and the list screen
                        // is brought up.
                        if(status.equals("OK")){
                            Toast.makeText(CollectionCreateActivity.this, response.getString("response"), Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(CollectionCreateActivity.this, CollectionListActivity.class);
                            // CLEAR_TOP removes the activities above an existing list screen in
                            // the task, so this screen and any forms opened from the list are not
                            // left on the back stack.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }
                        // A status other than OK or ERROR shows nothing; only the progress dialog
                        // is dismissed.
                        if (status.equals("ERROR")){
                            utils.mDialog("Error", response.getString("response"));
                        }
                    }else {
                        // With no status, each key is taken as a field and its value as that
                        // field's messages, joined one per line in a single dialog.
                        Iterator<String> iter = response.keys();
                        StringBuffer errors = new StringBuffer();
                        while (iter.hasNext()) {
                            String key = iter.next();
                            try {
                                Object value = response.get(key);
                                String errorString = value.toString();
                                // This strips two characters from each end of the value's string
                                // form, for example ["Required."] becomes Required. A value
                                // shorter than four characters is shown as it is.
                                errorString = errorString.length() > 3 ? errorString.substring(2, errorString.length() - 2) : errorString;
                                errors.append(errorString).append("\r\n");

                                Log.v(TAG, errorString + "");

                            } catch (JSONException e) {
                                // Something went wrong!
                                e.printStackTrace();
                            }
                        }
                        utils.mDialog("Error", errors.toString());

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Placed after the outer catch, so the dialog is dismissed even when reading
                // status or response throws.
                pbar.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failures only log the error and show a short toast; the form
                // stays filled so the user can tap save again.
                pbar.dismiss();
                Log.v(TAG, error + "");
                Toast.makeText(CollectionCreateActivity.this, "Sorry, there seem to be a problem. Try again later", Toast.LENGTH_SHORT).show();
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String,String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json");
                headers.put("Authorization", "Token " + mSession.getStringItem("token"));
                return headers;
            }
        };

        System.out.print(jsonObjectRequest);

        return jsonObjectRequest;

    }

}
