/*
 * Builds a multipart/form-data request body for Volley and hands the raw network response to a
 * listener. Subclasses supply text fields by overriding getParams and file fields by overriding
 * getByteData. getBody writes the text parts, then the file parts, then the closing boundary, all
 * separated by the boundary named in getBodyContentType. The reply is passed on unparsed, so the
 * listener sees the status code, headers and bytes.
 */
package com.valtavik.kufcs.utils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

/** A multipart/form-data POST: text parts from getParams(), file parts from getByteData(). */
public class VolleyMultipartRequest extends Request<NetworkResponse> {
    /**
     * Fixed per instance, so the Content-Type header and the body use the same boundary; its value
     * comes from the clock at construction.
     */
    private final String boundary = "volley-" + System.currentTimeMillis();
    private final Response.Listener<NetworkResponse> mListener;

    public VolleyMultipartRequest(int method, String url, Response.Listener<NetworkResponse> listener,
                                  Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
    }

    protected Map<String, DataPart> getByteData() throws AuthFailureError {
        // Returning null here means there are no file parts unless a subclass overrides this
        // method.
        return null;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            Map<String, String> params = getParams();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    if (e.getValue() != null) {
                        // Each text part is a "--boundary" line, then a Content-Disposition header
                        // naming the field, a blank line, the value and a CRLF. Entries with null
                        // values are skipped.
                        out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                                + "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
                    }
                }
            }
            Map<String, DataPart> data = getByteData();
            if (data != null) {
                for (Map.Entry<String, DataPart> e : data.entrySet()) {
                    // File parts add a filename and always declare Content-Type image/jpeg,
                    // whatever the bytes are.
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                            + "\"; filename=\"" + e.getValue().fileName + "\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
                    out.write(e.getValue().content);
                    out.write("\r\n".getBytes("UTF-8"));
                }
            }
            // The closing delimiter is the boundary with two trailing dashes, and it is written
            // even when there are no parts.
            out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return out.toByteArray();
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // Cache metadata comes from the response headers, and the response itself goes to the
        // listener unchanged.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        // Volley calls this on its delivery thread, which is normally the main thread.
        mListener.onResponse(response);
    }

    /** One file part: its file name and bytes. */
    public static class DataPart {
        private String fileName;
        private byte[] content;

        public DataPart(String fileName, byte[] content) {
            this.fileName = fileName;
            this.content = content;
        }
    }
}
