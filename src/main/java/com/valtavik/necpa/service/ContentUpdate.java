/*
 * Uploads locally stored cooperative members to a registration endpoint as multipart POST requests
 * and records each outcome back in the local database. onCreate builds the Volley queue.
 * onStartCommand sets the shared database handle and session, then calls uploadMembers, so both
 * exist by the time any request callback or header lookup runs. For each returned member row, the
 * failure text is cleared and a request carrying its fields, photo and auth token is queued. The
 * reply later marks the row synced or stores an error. onDestroy stops the queue's dispatchers.
 */
package com.valtavik.necpa.service;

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
import com.valtavik.necpa.models.database.AppDatabase;
import com.valtavik.necpa.models.database.CoopMember;
import com.valtavik.necpa.utils.SessionManager;
import com.valtavik.necpa.utils.VolleyMultipartRequest;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ContentUpdate extends Service {

    private static String TAG = "UploadService";
    /**
     * Created once in onCreate and shared by every request and callback; its cache is emptied on
     * each response.
     */
    private RequestQueue rQueue;
    /**
     * Static and assigned on every start command; it is read inside callbacks that run after
     * uploadMembers has returned.
     */
    static AppDatabase db;
    SessionManager mSession;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service start-only, so clients cannot bind to it.
        return null;
    }

    @Override
    public void onCreate() {
        rQueue = Volley.newRequestQueue(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Toast.makeText(this, "Service started by user.",
                Toast.LENGTH_LONG).show();

        // Both are set here rather than in onCreate. They must be set before uploadMembers, which
        // uses db at once and uses mSession later, when Volley asks each request for its headers.
        db = AppDatabase.getAppDatabase(this);
        mSession = new SessionManager(this);
        Log.v(TAG, "Service started.");

        uploadMembers();
        // START_STICKY asks the system to recreate the service after killing it; each new start
        // call reruns the upload for every row the query returns at that time.
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Toast.makeText(this, "Service destroyed by user.",
                Toast.LENGTH_LONG).show();
        // Stops the queue's dispatcher threads when the service ends.
        rQueue.stop();
        Log.e(TAG, "Service destroyed.");

    }

    private void uploadMembers() {
        // The rows from getCoopMembersBySync are the ones sent; each gets its own request, and all
        // are queued in one pass without waiting for earlier replies.
        final List<CoopMember> coopMembers = db.coopMemberDAO().getCoopMembersBySync();
        for (int x = 0; x < coopMembers.size(); x++) {
            // A final copy of the index per iteration lets the anonymous listeners and overrides
            // reach the right row, since they run after this loop has moved on.
            final int finalX = x;
            // The previous failure text is cleared before sending, so a stale error never survives
            // a retry; it is only rewritten if this attempt reports ERROR, field errors or an
            // unreadable reply.
            db.coopMemberDAO().updateCoopMemberMemberSyncFail("", coopMembers.get(finalX).getId());

            VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST, "https://registry.example/endpoint/member/register/",

                    new Response.Listener<NetworkResponse>() {
                        @Override
                        public void onResponse(NetworkResponse response) {
                            Log.d("ressssssoo",new String(response.data));
                            // Empties the whole queue cache on every reply, not just this
                            // request's entry.
                            rQueue.getCache().clear();
                            try {
                                // A body that is not JSON throws here and lands in the outer
                                // catch, which stores the raw body as the failure text.
                                JSONObject obj = new JSONObject(new String(response.data));

                                Log.v(TAG, "Response: " + obj.toString());

                                // Replies with a status key are treated as outcomes; replies
                                // without one are read as a map from field names to error lists.
                                if (obj.has("status")) {
                                    String status = obj.getString("status");
                                    // Status values other than OK and ERROR change nothing,
                                    // leaving the failure text empty from the clear above.
                                    if (status.equals("OK")) {
                                        //mark the member as synced and store the member id from the server
                                        db.coopMemberDAO().updateCoopMemberStatus(coopMembers.get(finalX).getId());
                                        // If member_id is missing, getString throws after the
                                        // status update has already run, and the outer catch then
                                        // stores the raw body as failure text.
                                        db.coopMemberDAO().updateCoopMemberMemberId(obj.getString("member_id"), coopMembers.get(finalX).getId());
                                    }

                                    if (status.equals("ERROR")) {
                                        Log.v(TAG, "Error" + obj.optString("response"));
                                        // The whole reply JSON, not just its response field, is
                                        // stored as the failure text.
                                        db.coopMemberDAO().updateCoopMemberMemberSyncFail(obj.toString(), coopMembers.get(finalX).getId());
                                    }
                                } else {
                                    Iterator<String> iter = obj.keys();
                                    // Each field error ends with CRLF, so two field errors give
                                    // two lines; an empty object yields an empty string.
                                    StringBuffer errors = new StringBuffer();
                                    while (iter.hasNext()) {
                                        String key = iter.next();
                                        try {
                                            Object value = obj.get(key);
                                            String errorString = value.toString();
                                            // The server's per-field errors are stringified arrays
                                            // such as ["required"]; dropping two chars at each end
                                            // leaves the bare message. A value shorter than four
                                            // characters is used as it is.
                                            errorString = errorString.length() > 3 ? errorString.substring(2, errorString.length() - 2) : errorString;
                                            errors.append(errorString).append("\r\n");
                                            Log.v(TAG, "" + (errorString.length() > 3 ? errorString.substring(2, errorString.length() - 2) : errorString));
                                        } catch (JSONException e) {
                                            // Something went wrong!
                                            e.printStackTrace();
                                        }
                                    }
                                    Log.v(TAG, "Error" + errors.toString());
                                    db.coopMemberDAO().updateCoopMemberMemberSyncFail(errors.toString(), coopMembers.get(finalX).getId());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                db.coopMemberDAO().updateCoopMemberMemberSyncFail(new String(response.data), coopMembers.get(finalX).getId());
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Network failures only show a toast; the row keeps its sync state and
                            // the failure text cleared above.
                            Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }) {

                @Override
                public Map<String, String> getHeaders () throws AuthFailureError {
                    //authentication header
                    Map<String, String> params = new HashMap<>();
                    // Read when Volley prepares the request, so the token in the session at send
                    // time is used.
                    params.put("Authorization", "Token " + mSession.getStringItem("token"));
                    return params;
                }


                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    // app_id is the local row id; member_id and membership are both filled from
                    // getMember_id.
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

                    // The product field is sent only when set; a null value, the literal text
                    // "null" or an empty string leaves the key out of the form.
                    if (coopMembers.get(finalX).getProducts() != null && !coopMembers.get(finalX).getProducts().equals("null") && !coopMembers.get(finalX).getProducts().equals("")) {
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

                    Log.v(TAG, params.toString());

                    return params;
                }

                /*
                 * Here we are passing image by renaming it with a unique name
                 * */
                @Override
                protected Map<String, DataPart> getByteData() {
                    Map<String, DataPart> params = new HashMap<>();
                    // The part is named after the current time in milliseconds with a .jpg suffix.
                    long imagename = System.currentTimeMillis();

                    // The stored image bytes are decoded and then re-encoded by
                    // getFileDataFromBitmap, so the upload is JPEG at quality 80 whatever format
                    // was stored.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(coopMembers.get(finalX).getImage_url(), 0, coopMembers.get(finalX).getImage_url().length);
                    params.put("image", new DataPart(imagename + ".jpg", getFileDataFromBitmap(bitmap)));

                    return params;
                }
            };

            // The arguments are the initial timeout in milliseconds, the maximum number of retries
            // and the backoff multiplier; with one retry, a timed-out request is sent at most
            // twice before the error listener runs.
            volleyMultipartRequest.setRetryPolicy(new
                    DefaultRetryPolicy(
                    0,
                    1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            ));

            rQueue.add(volleyMultipartRequest);
        }
    }
        /**
         * Compresses the bitmap to JPEG at quality 80 into an in-memory stream and returns its
         * bytes.
         */
        public byte[] getFileDataFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }

}
