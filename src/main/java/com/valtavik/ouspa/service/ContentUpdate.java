/*
 * Uploads locally stored cooperative members to a registration endpoint as a started background
 * service. Each start command opens the database and session, loads the member list from the DAO
 * and queues one multipart POST per member on a Volley queue created in onCreate and stopped in
 * onDestroy. Each request sends the member's fields as form parameters, a token header from the
 * session and the member's image re-encoded as JPEG. A response with status OK marks that member's
 * sync status and stores the member_id the server returns. Other responses and network errors are
 * only logged or shown, so those members' rows are left unchanged.
 */
package com.valtavik.ouspa.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.valtavik.ouspa.models.database.AppDatabase;
import com.valtavik.ouspa.models.database.CoopMember;
import com.valtavik.ouspa.utils.SessionManager;
import com.valtavik.ouspa.utils.VolleyMultipartRequest;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ContentUpdate extends Service{
    /**
     * Static, so the database handle is shared across instances; it is set in onStartCommand and
     * must be set before uploadMembers runs.
     */
    static AppDatabase db;
    /**
     * Supplies the auth token read in each request's getHeaders.
     */
    SessionManager mSession;
    /**
     * Created once in onCreate and stopped in onDestroy; every member request and the cache
     * clearing use this same queue.
     */
    private RequestQueue rQueue;
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service runs only when started.
        return null;
    }
    private static String TAG = "UploadService";
    @Override
    public void onCreate() {
        // The queue exists before any onStartCommand call, because the system calls onCreate
        // first.
        rQueue = Volley.newRequestQueue(this);
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Toast.makeText(this, "Service started by user.", Toast.LENGTH_LONG).show();
        // Database and session are set here, before uploadMembers, because the request callbacks
        // read both.
        db = AppDatabase.getAppDatabase(this);
        mSession = new SessionManager(this);
        Log.v(TAG, "Service started.");
        // Each start queues the whole list again, so members whose earlier requests have not yet
        // answered OK are sent a second time.
        uploadMembers();
        // START_STICKY asks the system to recreate the service if it is killed. On restart,
        // onStartCommand runs uploadMembers again over all unsynced members.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Toast.makeText(this,"Service destroyed by user.",Toast.LENGTH_LONG).show();
        rQueue.stop();
        Log.e(TAG, "Service destroyed.");
    }
    private void uploadMembers(){
        // Every request's callbacks read this list, so it must not be changed while requests are
        // pending.
        final List<CoopMember> coopMembers = db.coopMemberDAO().getCoopMembersBySync();
        int size = coopMembers.size();
        for ( int x = 0; x < size; x++ ) {
            // finalX is a per-iteration copy of the index, so each anonymous request reads the
            // same member from coopMembers in its params, its image and its response handling.
            final int finalX = x;

            VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST,
                    "https://coop-api.example//endpoint/member/register/",
                    new Response.Listener<NetworkResponse>() {
                        @Override
                        public void onResponse(NetworkResponse response) {
                            Log.d("ressssssoo", new String(response.data));
                            // Clears the cache of the service's one queue.
                            rQueue.getCache().clear();

                            try {
                                // The raw response bytes are parsed as a JSON object; a body that
                                // is not a JSON object lands in the outer catch and the member is
                                // left unsynced.
                                JSONObject object = new JSONObject(new String(response.data));
                                Log.v(TAG,"Response: "+object.toString());
                                if( object.has("status") ){
                                    String status = object.getString("status");
                                    if( status.equals("OK") ){
                                        // Both updates are keyed by the local id of the member
                                        // this request sent, marking it synced and storing the
                                        // server-assigned member_id.
                                        db.coopMemberDAO().updateCoopMemberStatus(coopMembers.get(finalX).getId());
                                        db.coopMemberDAO().updateCoopMemberMemberId(object.getString("member_id"),coopMembers.get(finalX).getId());

                                    }
                                    // ERROR responses are logged only, so the member's row is
                                    // unchanged.
                                    if( status.equals("ERROR") ){
                                        Log.v(TAG, "Error"+object.getString("response"));

                                    }
                                }else{
                                    // Without a status key, the body is read as a map of field
                                    // names to error values, which are joined one per line for the
                                    // log.
                                    Iterator<String> iter = object.keys();
                                    StringBuffer errors = new StringBuffer();
                                    while (iter.hasNext()) {
                                        String key = iter.next();
                                        try {
                                            Object value = object.get(key);
                                            String errorString = value.toString();
                                            // Drops the first two and last two characters of each
                                            // value, e.g. ["Required."] becomes Required. A value
                                            // shorter than four characters is used as it is.
                                            errorString = errorString.length() > 3 ? errorString.substring(2,errorString.length()-2) : errorString;
                                            errors.append(errorString).append("\r\n");
                                            Log.v(TAG, ""+errorString);

                                        } catch (JSONException e) {
                                            // Something went wrong!
                                            e.printStackTrace();
                                        }
                                    }
                                    Log.v(TAG, "Error"+errors.toString());

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Network or HTTP failures only show a toast; the member's row stays
                            // as it was.
                            Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    // The token is read from the session when Volley asks for headers, not when
                    // the request is built.
                    params.put("Authorization", "Token " + mSession.getStringItem("token"));
                    return params;
                }
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();

                    params.put("app_id", String.valueOf(coopMembers.get(finalX).getId()));
                    params.put("member_id", coopMembers.get(finalX).getMember_id());
                    params.put("first_name", coopMembers.get(finalX).getFirst_name());
                    params.put("surname", coopMembers.get(finalX).getSurname());
                    params.put("other_name", coopMembers.get(finalX).getOther_name());
                    params.put("phone_number", coopMembers.get(finalX).getPhone_number());
                    params.put("email", coopMembers.get(finalX).getEmail());

                    params.put("date_of_birth", coopMembers.get(finalX).getDate_of_birth());
                    params.put("land_acreage", coopMembers.get(finalX).getLand_acreage());

                    // product is left out when the value is null, the literal text "null", or
                    // empty, so no placeholder is sent.
                    if( coopMembers.get(finalX).getProducts() != null && !coopMembers.get(finalX).getProducts().equals("null") && !coopMembers.get(finalX).getProducts().equals("")  ) {
                        Log.e(TAG, "PRODUCTS ==== " + coopMembers.get(finalX).getProducts());
                        params.put("product", coopMembers.get(finalX).getProducts());
                    }

                    params.put("gender", coopMembers.get(finalX).getGender());
                    params.put("coop_role", coopMembers.get(finalX).getCoop_role());
                    params.put("district", coopMembers.get(finalX).getDistrict());
                    params.put("sub_county", coopMembers.get(finalX).getSub_county());
                    params.put("county", coopMembers.get(finalX).getCounty());
                    params.put("village", coopMembers.get(finalX).getVillage());
                    // membership carries the same getMember_id value as member_id.
                    params.put("membership", coopMembers.get(finalX).getMember_id());
                    params.put("cooperative", coopMembers.get(finalX).getCoopertive());

                    Log.v(TAG,params.toString());

                    return params;
                }
                /*
                 * Here we are passing image by renaming it with a unique name
                 * */
                @Override
                protected Map<String, DataPart> getByteData() {
                    Map<String, DataPart> params = new HashMap<>();
                    // The part is named with the current time in milliseconds plus .jpg, e.g.
                    // 1234567.jpg.
                    long imagename = System.currentTimeMillis();
                    // getImage_url() is used as raw encoded image bytes, not as a URL. Bytes that
                    // cannot be decoded make bitmap null.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(coopMembers.get(finalX).getImage_url() , 0, coopMembers.get(finalX).getImage_url() .length);

                    params.put("image", new DataPart(imagename + ".jpg", getFileDataFromBitmap(bitmap)));
                    return params;
                }
            };

            // Sets an initial timeout of 0 with one retry and Volley's default backoff multiplier.
            volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            rQueue.add(volleyMultipartRequest);
        }
    }
    /**
     * Re-encodes the bitmap as JPEG at quality 80 and returns the bytes, so the uploaded image is
     * JPEG whatever format the stored bytes had.
     */
    public byte[] getFileDataFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }
}
