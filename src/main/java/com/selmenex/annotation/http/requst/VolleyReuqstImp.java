/*
 * Volley backend for RequestImp. Each call becomes a StringRequest that is added to one
 * RequestQueue. Its headers, body, response parsing and cache key are asked of the
 * IVolleyDataFactory first, with Volley's defaults as fallback. Uploads use a multipart subclass
 * that builds the whole body in memory with a random boundary and reports per-file and total
 * progress as file bytes are written. The success and error listeners route results back into
 * RequestImp's handleResponse and onFailure, so parsing and callback delivery follow the base
 * class's thread rules.
 */
package com.selmenex.annotation.http.requst;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.selmenex.annotation.http.entity.IRequestEntity;
import com.selmenex.annotation.http.factory.IVolleyDataFactory;
import com.selmenex.annotation.http.httpCallback.IHttpDataCallback;
import com.selmenex.annotation.http.httpCallback.IUploadCallback;
import com.selmenex.annotation.http.upload.Multipart;
import com.selmenex.annotation.http.util.HttpLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Random;

public class VolleyReuqstImp extends RequestImp {

    /**
     * Alphabet for the random part of the multipart boundary.
     */
    private static final char[] MULTIPART_CHARS = "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
            .toCharArray();
    /**
     * Encoding for field values and for the file Content-Disposition line; the other header lines
     * use the platform default charset.
     */
    private String paramsEncoding = "utf-8";

    /**
     * One queue per instance, created from the given Context.
     */
    private final RequestQueue mQueue;

    public VolleyReuqstImp(IVolleyDataFactory mIDataFactory, String type, Context context) {
        super(mIDataFactory, type);
        mQueue = Volley.newRequestQueue(context);
    }

    /**
     * Method, URL and params come from RequestHandler.invoke(), so signing and GET query building
     * happen here. The timeout is connectTimeout seconds in milliseconds with one retry. For
     * example, connectTimeout 10 gives 10000 ms, then a single retry at Volley's default backoff
     * multiplier.
     */
    @Override
    protected <T> void createRequest(final IRequestEntity iRequestEntity, Map<String, String> params, final IHttpDataCallback<T> callback) {
        RequestHandler handler = new RequestHandler(iRequestEntity, params).invoke();
        int type = handler.getType();
        String url = handler.getUrl();
        Map<String, String> finalParams = handler.getParams();
        BaseStringRequest sr = new BaseStringRequest(type, url, new SccusessListener(iRequestEntity, url, callback),
                new ErrorListener(iRequestEntity, url, callback), finalParams, iRequestEntity);
        sr.setRetryPolicy(new DefaultRetryPolicy(iRequestEntity.connectTimeout() * 1000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQueue.add(sr);
    }

    /**
     * Same setup as createRequest but with a multipart request. The upload callback is also passed
     * as the success and error callback, so it receives requestEnd, onResponse and onFailure as
     * well.
     */
    @Override
    public <T> void upload(IRequestEntity iRequestEntity, ArrayList<Multipart> multiparts, Map<String, String> params, IUploadCallback<T> callback) {
        RequestHandler handler = new RequestHandler(iRequestEntity, params).invoke();
        int type = handler.getType();
        String url = handler.getUrl();
        Map<String, String> finalParams = handler.getParams();
        UploadStringRequest sr = new UploadStringRequest(type, url, new SccusessListener(iRequestEntity, url, callback),
                new ErrorListener(iRequestEntity, url, callback), finalParams, iRequestEntity, multiparts, callback);
        sr.setRetryPolicy(new DefaultRetryPolicy(iRequestEntity.connectTimeout() * 1000,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQueue.add(sr);
    }

    /**
     * Each override asks the factory first. It falls back to Volley's own behaviour when the
     * factory returns null or an empty cache key, or, for headers, when createHead throws.
     */
    class BaseStringRequest extends StringRequest {
        protected final IRequestEntity iRequestEntity;
        protected final Map<String, String> finalParams;
        public String boundary;

        public BaseStringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, Map<String, String> finalParams, IRequestEntity iRequestEntity) {
            super(method, url, listener, errorListener);
            this.finalParams = finalParams;
            this.iRequestEntity = iRequestEntity;
        }

        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            return finalParams;
        }

        /**
         * Exposes the inherited Volley params, which UploadStringRequest returns instead of
         * finalParams.
         */
        protected Map<String, String> getSuperParams() throws AuthFailureError {
            return super.getParams();
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            try {
                return mIDataFactory.createHead(iRequestEntity);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return super.getHeaders();
        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            Response<String> mResponse = ((IVolleyDataFactory) mIDataFactory).parseNetworkResponse(response, iRequestEntity);
            if (mResponse != null) {
                return mResponse;
            }
            return super.parseNetworkResponse(response);
        }

        /**
         * A null from the factory falls back to Volley's default body, which form-encodes
         * getParams() using the request's params encoding.
         */
        @Override
        public byte[] getBody() throws AuthFailureError {
            byte[] body = ((IVolleyDataFactory) mIDataFactory).getBody(this, getParams(), getParamsEncoding(), iRequestEntity);
            if (body != null) {
                return body;
            }
            return super.getBody();
        }

        @Override
        public String getCacheKey() {
            String key = ((IVolleyDataFactory) mIDataFactory).getCacheKey(this, iRequestEntity, finalParams);
            if (TextUtils.isEmpty(key)) {
                return super.getCacheKey();
            }
            return key;
        }

        /**
         * Base requests always declare JSON; UploadStringRequest replaces this with the multipart
         * type.
         */
        @Override
        public String getBodyContentType() {
            return "application/json";
        }
    }

    /**
     * Multipart variant. The boundary is fixed in the constructor, so getBody and
     * getBodyContentType use the same value.
     */
    class UploadStringRequest extends BaseStringRequest {

        private final ArrayList<Multipart> multipartParams;
        private final IUploadCallback iUploadCallback;

        public UploadStringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, Map<String, String> finalParams, IRequestEntity iRequestEntity, ArrayList<Multipart> multipartParams, IUploadCallback iUploadCallback) {
            super(method, url, listener, errorListener, finalParams, iRequestEntity);
            this.multipartParams = multipartParams;
            this.iUploadCallback = iUploadCallback;
            init();
        }

        /**
         * The boundary is "----" followed by 15 characters drawn from MULTIPART_CHARS, 19
         * characters in all.
         */
        private void init() {
            StringBuffer buf = new StringBuffer();

            buf.append("----");

            Random rand = new Random();
            for (int i = 0; i < 15; i++) {
                buf.append(MULTIPART_CHARS[rand.nextInt(MULTIPART_CHARS.length)]);
            }
            boundary = buf.toString();
        }

        /**
         * The body is built in this order: signed params as text fields, then non-file parts whose
         * body is a String, then file parts, then the closing "--boundary--" line. Any exception,
         * such as a null param value, makes this throw AuthFailureError.
         */
        @Override
        public byte[] getBody() throws AuthFailureError {
            try {
                // The stream is given the expected total of file bytes and one progress slot per
                // part. With a null part list, both are 0.
                final UploadByteArrayOutputStream stream = new UploadByteArrayOutputStream(multipartParams == null ? 0 : getByteCount(multipartParams), iUploadCallback, multipartParams == null ? 0 : multipartParams.size(), iRequestEntity.code());
                if (finalParams != null) {
                    for (String key : finalParams.keySet()) {
                        writeStringParams(stream, key, finalParams.get(key));
                    }
                }
                if (multipartParams != null) {
                    for (Multipart multipart : multipartParams) {
                        if (!multipart.isFile() && multipart.getBody() instanceof String) {
                            writeStringParams(stream, multipart.getKey(), (String) multipart.getBody());
                        }
                    }

                    // i counts every part, not only files, so a part's slot in writeArray matches
                    // its position in multipartParams.
                    int i = 0;
                    for (Multipart multipart : multipartParams) {
                        if (multipart.isFile()) {
                            String fileName = multipart.getFileName();
                            String key = multipart.getKey();
                            stream.write(("--" + boundary + "\r\n").getBytes());
                            stream.write(("Content-Disposition: form-data; name=\"" + key + "\"; filename="
                                    + "\"" + fileName
                                    + "\"\r\n").getBytes(paramsEncoding));
                            stream.write(("Content-Type: " + multipart.getContentType() + "\r\n").getBytes());
                            stream.write(("Content-Transfer-Encoding: binary\r\n").getBytes());
                            stream.write(("\r\n").getBytes());
                            stream.writeFileBinary(multipart, i);
                            stream.write(("\r\n").getBytes());
                        }
                        i++;
                    }
                }

                // The closing delimiter ends the body after the last part.
                stream.write(("--" + boundary + "--\r\n").getBytes());
                stream.write(("\r\n").getBytes());
                byte[] body = stream.toByteArray();
                stream.close();
                return body;
            } catch (Exception e) {
                e.printStackTrace();
                throw new AuthFailureError("multipart body could not be built", e);
            }
        }

        /**
         * Writes one text field: the opening boundary line, Content-Disposition with the key, a
         * blank line, the value in paramsEncoding, and a trailing CRLF.
         */
        private void writeStringParams(ByteArrayOutputStream stream, String key, String value) throws IOException {
            stream.write(("--" + boundary + "\r\n").getBytes());
            stream.write(("Content-Disposition: form-data; name=\"" + key + "\"" + "\r\n").getBytes());
            stream.write("\r\n".getBytes());
            stream.write(value.getBytes(paramsEncoding));
            stream.write("\r\n".getBytes());
        }

        /**
         * Returns Volley's inherited params rather than finalParams; getBody here reads
         * finalParams directly.
         */
        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            return getSuperParams();
        }

        @Override
        public String getBodyContentType() {
            return "multipart/form-data; boundary=" + boundary;
        }
    }

    /**
     * Buffers the whole upload body and tracks progress as file bytes are added.
     */
    class UploadByteArrayOutputStream extends ByteArrayOutputStream {
        /**
         * Chunk size for file writes, and so the step between progress reports.
         */
        private final int byteSize = 2 * 1024;
        private final long byteCount;
        private final IUploadCallback iUploadCallback;
        /**
         * Bytes written so far for each part, indexed by part position; their sum is the total
         * written.
         */
        private final long[] writeArray;
        /**
         * Request code passed back to the upload callback's progress.
         */
        private final int code;

        public UploadByteArrayOutputStream(long byteCount, IUploadCallback iUploadCallback, int size, int code) {
            this.byteCount = byteCount;
            this.iUploadCallback = iUploadCallback;
            writeArray = new long[size];
            this.code = code;
        }

        /**
         * Writes the file in chunks of byteSize. After each chunk it reports the file's own
         * percent to the Multipart and the overall percent to iUploadCallback, calling directly on
         * the main thread and posting otherwise. Example: a 5000-byte file is written as 2048,
         * 2048 and 904 bytes, giving 40, 81 and 100 percent. A zero-length file writes nothing and
         * reports nothing.
         */
        public void writeFileBinary(final Multipart multipart, final int k) {
            final byte[] bytes = multipart.createBytes();

            int rema = bytes.length;
            int off = 0;
            HttpLog.i("writeFileBinary", 0 + "%" + "   rema:" + rema);
            while (rema > 0) {
                final int len = Math.min(rema, byteSize);
                write(bytes, off, len);
                off += len;
                rema -= len;
                final long writeCount = bytes.length - rema;

                final long percent = writeCount * 100 / bytes.length;
                final boolean done = rema <= 0;
                HttpLog.i("writeFileBinary", percent + "%" + "   rema:" + writeCount + "  done:" + (done));

                if (checkThread()) {
                    try {
                        multipart.progress(percent, done);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    mUiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                multipart.progress(percent, done);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

                // Example for the total: files of 5000 and 3000 bytes give a byteCount of 8000.
                // After the first file, 5000*100/8000 gives 62. After the second file's first
                // chunk, 7048*100/8000 gives 88.
                writeArray[k] = writeCount;
                long count = 0;
                for (long after : writeArray) {
                    count += after;
                }

                final long writeCount1 = count;
                // byteCount comes from getByteCount, that is the declared content lengths, while
                // writes follow createBytes. writeDone turns true once the sum reaches byteCount.
                // A byteCount of 0 makes this division throw, which getBody catches and
                // rethrows as AuthFailureError.
                final long totalWritePercent = count * 100 / byteCount;
                final boolean writeDone = totalWritePercent >= 100;
                HttpLog.i("writeFile_total", totalWritePercent + "%" + "   writeCount:" + writeCount1 + "  byteCount:" + byteCount + "  writeDone:" + (writeDone));

                if (checkThread()) {
                    try {
                        iUploadCallback.progress(code, totalWritePercent, writeDone);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    mUiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                iUploadCallback.progress(code, totalWritePercent, writeDone);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Turns a Volley error into a message holding the error text and, when a network response is
     * present, its status code and headers. It then ends the request through onFailure.
     */
    class ErrorListener implements Response.ErrorListener {
        private final IRequestEntity iRequestEntity;
        private final String url;
        private final IHttpDataCallback iHttpDataCallback;

        public ErrorListener(IRequestEntity iRequestEntity, String url, IHttpDataCallback iHttpDataCallback) {
            this.iRequestEntity = iRequestEntity;
            this.url = url;
            this.iHttpDataCallback = iHttpDataCallback;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            try {
                String tip = "-->NetWork VolleyError Message " + error.getMessage();
                if (error.networkResponse != null) {
                    tip = tip + "\r\n statusCode " + error.networkResponse.statusCode + "\r\n headers" + error.networkResponse.headers;
                }
                onFailure(iRequestEntity, url, tip, iHttpDataCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Volley delivers responses on the main thread by default, so handleResponse moves the parsing
     * onto the request handler thread.
     */
    class SccusessListener implements Response.Listener<String> {

        private final IRequestEntity iRequestEntity;
        private final String url;
        private final IHttpDataCallback iHttpDataCallback;

        public SccusessListener(IRequestEntity iRequestEntity, String url, IHttpDataCallback iHttpDataCallback) {
            this.iRequestEntity = iRequestEntity;
            this.url = url;
            this.iHttpDataCallback = iHttpDataCallback;
        }

        @Override
        public void onResponse(String result) {
            handleResponse(iRequestEntity, url, iHttpDataCallback, result);
        }
    }

}
