/*
 * A background service that, on each start command, reads member rows from the local database and
 * sends each one to a remote registration endpoint as a multipart POST with a JPEG image, through
 * the single Volley queue built in onCreate. onStartCommand sets db and mSession before it starts
 * the upload, and every request's header, parameter and response code reads them later. Each
 * server reply is written back to its member row. An "OK" status marks the row and stores the
 * member id the server returns, while error statuses, per-field error maps and unparseable bodies
 * are saved as the row's sync-failure text. Network failures only show a toast, and onDestroy
 * stops the queue.
 */
package com.valtavik.kufcs.service;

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
import com.valtavik.kufcs.models.database.AppDatabase;
import com.valtavik.kufcs.models.database.CoopMember;
import com.valtavik.kufcs.utils.SessionManager;
import com.valtavik.kufcs.utils.VolleyMultipartRequest;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ContentUpdate extends Service {

    /**
     * Static, so it is shared by every instance; it is set in onStartCommand and read later by the
     * response callbacks.
     */
    static AppDatabase db;
    SessionManager mSession;
    private static String TAG = "UploadService";
    private RequestQueue rQueue;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        rQueue = Volley.newRequestQueue(this);
    }


    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        Toast.makeText(this, "Service started by user." + "", Toast.LENGTH_LONG).show();
        db = AppDatabase.getAppDatabase(this);
        mSession = new SessionManager(this);
        Log.v(TAG, "Service started.");
        uploadMembers();
        // START_STICKY lets the system restart the service after killing it, and each start
        // command runs a new upload pass over the rows.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Toast.makeText(this, "Service destroyed by user.", Toast.LENGTH_LONG).show();
        // Stopping the queue ends its dispatchers, so queued requests that have not yet run get no
        // callbacks.
        rQueue.stop();

        Log.e(TAG, "Service destroyed.");
    }


    private void uploadMembers() {
        // The list and finalX are captured by each request's anonymous callbacks, so every
        // response updates the row its request was built from.
        final List<CoopMember> coopMembers = db.coopMemberDAO().getCoopMembersBySync();

        for (int x = 0; x < coopMembers.size(); x++) {
            final int finalX = x;
            // Clears the row's failure text before sending, so a request that fails on the network
            // leaves it empty rather than holding an earlier error.
            db.coopMemberDAO().updateCoopMemberMemberSyncFail("", coopMembers.get(finalX).getId().intValue());
            VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, "https://coop-api.example/endpoint/member/register/", new Response.Listener<NetworkResponse>() {
                @Override
                public void onResponse(NetworkResponse response) {
                    Log.d("ressssssoo", new String(response.data));
                    // Clears the service's one queue's response cache.
                    rQueue.getCache().clear();

                    try {
                        JSONObject resp = new JSONObject(new String(response.data));
                        Log.v(TAG, "Response: " + resp.toString());
                        if (resp.has("status")) {
                            String status = resp.getString("status");
                            if (status.equals("OK")) {
                                // getString throws if "member_id" is missing, which sends control
                                // to the outer catch and stores the raw body as the failure text,
                                // after the status update has already run.
                                db.coopMemberDAO().updateCoopMemberStatus(coopMembers.get(finalX).getId().intValue());
                                db.coopMemberDAO().updateCoopMemberMemberId(resp.getString("member_id"), coopMembers.get(finalX).getId().intValue());
                            }
                            if (status.equals("ERROR")) {
                                Log.v(TAG, "Error" + resp.optString("response"));
                                db.coopMemberDAO().updateCoopMemberMemberSyncFail(resp.toString(), coopMembers.get(finalX).getId().intValue());
                            }
                        } else {
                            // no status: every key holds a list of field errors
                            Iterator iter = resp.keys();
                            StringBuffer errors  = new StringBuffer();
                            while (iter.hasNext()) {
                                String key = (String)iter.next();
                                try {
                                    Object value = resp.get(key);
                                    String error = value.toString();
                                    // Strips two characters from each end of the value's string
                                    // form, e.g. ["name required"] becomes name required. A value
                                    // shorter than four characters is used as it is.
                                    error = error.length() > 3 ? error.substring(2, error.length() - 2) : error;
                                    // Each field error goes on its own line, e.g. two keys give
                                    // "name required\r\nphone invalid\r\n".
                                    errors.append(error).append("\r\n");
                                    Log.v(TAG, "" + (error.length() > 3 ? error.substring(2, error.length()-2) : error));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            Log.v(TAG, "Error" + errors.toString());
                            db.coopMemberDAO().updateCoopMemberMemberSyncFail(errors.toString(), coopMembers.get(finalX).getId().intValue());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A body that is not a JSON object is stored unchanged as the row's
                        // failure text.
                        db.coopMemberDAO().updateCoopMemberMemberSyncFail(new String(response.data), coopMembers.get(finalX).getId().intValue());
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Only the toast reports a network or HTTP error; the row keeps the empty
                    // failure text set before sending.
                    Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    // The token is read from the session each time Volley builds the headers, not
                    // when the loop runs.
                    headers.put("Authorization", "Token " + mSession.getStringItem("token"));
                    return headers;
                }


                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    // app_id carries the local row id, so the server can tie its reply to this
                    // row; the row's member id is sent under both "member_id" and "membership".
                    params.put("app_id", String.valueOf(coopMembers.get(finalX).getId()));
                    params.put("member_id", coopMembers.get(finalX).getMember_id());
                    params.put("first_name", coopMembers.get(finalX).getFirst_name());
                    params.put("surname", coopMembers.get(finalX).getSurname());
                    params.put("is_refugee", String.valueOf(coopMembers.get(finalX).getIs_refugee()));
                    params.put("other_name", coopMembers.get(finalX).getOther_name());
                    params.put("phone_number", coopMembers.get(finalX).getPhone_number());
                    params.put("email", coopMembers.get(finalX).getEmail());
                    params.put("date_of_birth", coopMembers.get(finalX).getDate_of_birth());
                    params.put("land_acreage", coopMembers.get(finalX).getLand_acreage());
                    // "product" is left out when the value is null, the literal text "null" or
                    // empty.
                    if (coopMembers.get(finalX).getProducts() != null && !coopMembers.get(finalX).getProducts().equals("null")
                            && !coopMembers.get(finalX).getProducts().equals("")) {
                        Log.e(TAG, "PRODUCTS ==== " + coopMembers.get(finalX).getProducts());
                        params.put("product", coopMembers.get(finalX).getProducts());
                    }
                    params.put("gender", coopMembers.get(finalX).getGender());
                    params.put("coop_role", coopMembers.get(finalX).getCoop_role());
                    params.put("district", coopMembers.get(finalX).getDistrict());
                    params.put("sub_county", coopMembers.get(finalX).getSub_county());
                    params.put("county", coopMembers.get(finalX).getCounty());
                    params.put("village", coopMembers.get(finalX).getVillage());
                    params.put("membership", coopMembers.get(finalX).getMember_id());
                    params.put("cooperative", coopMembers.get(finalX).getCoopertive());
                    params.put("gps_coodinates", coopMembers.get(finalX).getGps());
                    params.put("id_number", coopMembers.get(finalX).getNin());
                    Log.v(TAG, params.toString());
                    return params;
                }

                /*
                 *pass files using below method
                 * */
                @Override
                protected Map<String, DataPart> getByteData() {
                    Map<String, DataPart> params = new HashMap<>();
                    long imagename = System.currentTimeMillis();
                    // The stored image bytes are decoded and then re-encoded as JPEG at quality 80
                    // by getFileDataFromBitmap; the file name is the current time in milliseconds
                    // plus ".jpg", e.g. 12345.jpg.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(coopMembers.get(finalX).getImage_url(), 0, coopMembers.get(finalX).getImage_url().length);
                    params.put("image", new DataPart(imagename + ".jpg", getFileDataFromBitmap(bitmap)));
                    return params;
                }
            };

            // Arguments are initial timeout in milliseconds, maximum retries and backoff
            // multiplier: a zero timeout, one retry, and a multiplier of 1 that keeps the timeout
            // from growing.
            volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(
                    0,
                    1,
                    1));
            // Adding only enqueues the request; all members are enqueued in one pass and their
            // responses arrive later, in any order.
            rQueue.add(volleyMultipartRequest);

        }

    }

    /**
     * Compresses the bitmap in memory and returns the JPEG bytes that are used as the multipart
     * image part.
     */
    public byte[] getFileDataFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }


}
