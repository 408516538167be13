/*
 * Turns IRequestEntity descriptions into asynchronous OkHttp calls. createRequest sends a JSON
 * body for POST or PUT and otherwise a bodiless request; upload sends a multipart POST with
 * per-file and overall progress. Both paths resolve the URL and parameters through RequestHandler
 * and build the request with getBuilder and addHead. Each gets a fresh client from getOkHttpClient
 * and is enqueued with an OkHttpCallback that hands results to the inherited onFailure and
 * handleResponse. Headers and certificates come from the inherited mIDataFactory.
 */
package com.selmenex.annotation.http.requst;

import com.selmenex.annotation.http.entity.IRequestEntity;
import com.selmenex.annotation.http.factory.IDataFactory;
import com.selmenex.annotation.http.httpCallback.IHttpCallback;
import com.selmenex.annotation.http.httpCallback.IHttpDataCallback;
import com.selmenex.annotation.http.httpCallback.IUploadCallback;
import com.selmenex.annotation.http.upload.Multipart;
import com.selmenex.annotation.https.HttpsClientManager;
import com.selmenex.annotation.network.config.MethodType;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import org.json.JSONObject;

public class OkHttpRequestImp extends RequestImp {

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final int TIME_OUT = 60;
    private static OkHttpClient okHttpClient=null;
    public OkHttpRequestImp(IDataFactory dataFactory, String freamworkType) {
        super(dataFactory, freamworkType);
    }


    @Override
    protected <T> void createRequest(IRequestEntity iRequestEntity,Map<String,String> param ,final IHttpDataCallback<T> callback) throws ClassNotFoundException {
        // The resolved URL is passed to the callback so failures and responses are reported
        // against it.
        RequestHandler handler = new RequestHandler(iRequestEntity, param).invoke();
        final String finalUrl = handler.getUrl();
        Map<String, String> finalParams = handler.getParams();
        Request.Builder builder = getBuilder(finalUrl); //去除请求的所有缓存消息
        // Only POST and PUT get a body; GET, UPLOAD and any other type keep the builder's default
        // method, which in OkHttp is GET.
        if(iRequestEntity.requestType() == MethodType.POST){
            // If the parameters cannot be turned into JSON, the body is the empty string rather
            // than a failed request.
            RequestBody body = RequestBody.create(JSON, getRequestBody(finalParams)); //把请求的json串 封装在body
            if(body!=null)
                builder = builder.post(body);
        }else if(iRequestEntity.requestType() == MethodType.PUT){
            RequestBody body = RequestBody.create(JSON, getRequestBody(finalParams)); //把请求的json串 封装在body
            if(body!=null)
                builder = builder.put(body);
        }
        // Headers are applied after the method is chosen; addHead replaces every header already on
        // the builder instead of adding to them.
        builder = addHead(iRequestEntity, builder);
        Request request = builder.build();
        // 构造okhttpClient 对象
        OkHttpClient okHttpClient= getOkHttpClient(iRequestEntity);
        // 提交请求。并且添加 回调。
        Call mcall = okHttpClient.newCall(request);
        mcall.enqueue(new OkHttpCallback(iRequestEntity, finalUrl, callback));
    }

    /**
     * Any exception from createHead, or from Headers.of rejecting a null name or value, is
     * printed, and the request goes out without those headers.
     */
    private Request.Builder addHead(IRequestEntity iRequestEntity, Request.Builder builder) {
        try{
            Map<String, String> head = mIDataFactory.createHead(iRequestEntity);
            if(head!=null)
                builder = builder.headers(Headers.of(head));
        }catch (Exception e){
            e.printStackTrace();
        }
        return builder;
    }

    /**
     * A Map is serialized directly, for example {a=1} becomes {"a":"1"}. A String is parsed and
     * re-serialized, so text that is not a JSON object yields "". Any other type, including null,
     * also yields "".
     */
    private String getRequestBody(Object params) {
        try{
            if(params instanceof Map){
                JSONObject jsonObject=new JSONObject((Map)params);
                return jsonObject.toString();
            }else if(params instanceof JSONObject){
                return params.toString();
            }else if(params instanceof String){
                JSONObject jsonObject=new JSONObject((String)params);
                return jsonObject.toString();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Builds a new client for every request so each one carries that entity's own timeouts, all in
     * seconds.
     */
    public OkHttpClient getOkHttpClient(IRequestEntity iRequestEntity) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(iRequestEntity.connectTimeout(), TimeUnit.SECONDS)
                .writeTimeout(iRequestEntity.writeTimeout(), TimeUnit.SECONDS)
                .readTimeout(iRequestEntity.readTimeout(), TimeUnit.SECONDS);
        // https配置证书
        try {
            // Custom TLS is installed only when both the socket factory and the trust manager come
            // back non-null; otherwise, or after a printed exception, the platform defaults apply.
            SSLSocketFactory certificatesSSL = HttpsClientManager.getSocketFactory(mIDataFactory.getCerInputStreams());
            final X509TrustManager mX509TrustManager = HttpsClientManager.getTrustManager(mIDataFactory.getCerInputStreams());
            if(certificatesSSL!=null && mX509TrustManager!=null) {
                builder.sslSocketFactory(certificatesSSL, mX509TrustManager);
                builder.hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        // Hostnames are still checked with the platform's default verifier, so a
                        // custom trust store does not skip hostname matching.
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return builder.build();
    }

    /**
     * Chunk size in bytes (2048) for each read in the progress body, which sets how often progress
     * is reported.
     */
    private int uploadSingleSize = 2*1024;
    @Override
    public <T> void upload(IRequestEntity iRequestEntity,final ArrayList<Multipart> multiparts, Map<String,String> param, final IUploadCallback<T> callback) {
        // Always sends a POST with a multipart form body, whatever requestType the entity reports.
        RequestHandler handler = new RequestHandler(iRequestEntity, param).invoke();
        final String finalUrl = handler.getUrl();
        Map<String, String> finalParams = handler.getParams();
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);//表单类型
        if(finalParams!=null) {
            for(String key : finalParams.keySet()){
                builder.addFormDataPart(key, finalParams.get(key));
            }
        }
        if (multiparts != null) {
            // byteCount is the denominator for the overall percentage, and writtenBytes holds the
            // bytes written so far at each list position; non-file parts keep their slot at 0.
            final long byteCount = getByteCount(multiparts);
            Iterator<Multipart> iterator = multiparts.iterator();
            int arrayIndex = 0;
            final long[] writtenBytes = new long[multiparts.size()];
            while (iterator.hasNext()){
                final Multipart multipart = iterator.next();
                if(multipart.isFile()){
                    MediaType contentType = MediaType.parse(multipart.getContentType());
                    byte[] fileBytes = multipart.createBytes();
                    final int finalArrayIndex = arrayIndex;
                    RequestBody fileBody = getRequestBody(contentType, fileBytes, new ProgressListener() {
                        @Override
                        public void onProgress(long contentLength, Long remaining, boolean done) {
                            // Guards the shared array while one slot is updated and all slots are
                            // summed.
                            synchronized (writtenBytes){
                                try{
                                    // Example: a 5000-byte file read in 2048-byte chunks reports
                                    // remaining 2952, 904 and 0, giving 40, 81 and 100. An empty
                                    // file never reports, because its first read returns -1, so
                                    // contentLength is never zero here.
                                    long writtenPro = (contentLength - remaining) * 100 / contentLength;
                                    writtenBytes[finalArrayIndex] = (contentLength - remaining);//当前多块文件已写入字节
                                    long writtenTotal = 0;//已经写入字节的总和
                                    for (long bytesOne : writtenBytes) {
                                        writtenTotal += bytesOne;
                                    }
                                    // If byteCount is 4000 and the slots hold 1000 and 1000,
                                    // totalPro is 2000*100/4000 = 50; a zero byteCount throws
                                    // ArithmeticException, which the outer catch prints.
                                    final long totalPro = writtenTotal * 100 / byteCount;
                                    final boolean totalFinSnsh = totalPro >= 100;
                                    // When checkThread() is true, both listeners run on the
                                    // current thread; otherwise the values, captured in final
                                    // locals, are posted to mUiHandler.
                                    if(checkThread()){
                                        multipart.progress(writtenPro,done);
                                        if(callback!=null)
                                            callback.progress(iRequestEntity.code(),totalPro,totalFinSnsh);
                                    }else{
                                        final boolean writeDone=done;
                                        mUiHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Each listener has its own try, so a failure in the
                                                // per-file listener does not stop the overall
                                                // callback.
                                                try{
                                                    multipart.progress(writtenPro, writeDone);
                                                }catch (Exception e){
                                                    e.printStackTrace();
                                                }
                                                try{
                                                    if(callback!=null)
                                                        callback.progress(iRequestEntity.code(),totalPro, totalFinSnsh);
                                                }catch (Exception e){
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    Headers headers = Headers.of(
                            "Content-Disposition",
                            "form-data; name=\""+multipart.getKey()+"\"; " +
                                    "filename=\"" +multipart.getFileName() + "\""
                    );
                    builder.addPart(headers, fileBody);
                }else if(!multipart.isFile() && multipart.getBody() instanceof String){
                    builder.addFormDataPart(multipart.getKey(),(String)multipart.getBody());
                }
                arrayIndex ++;
            }
        }
        MultipartBody body = builder.build();
        //把 body封装在 request 中
        Request.Builder builder1 = getBuilder(finalUrl);
        builder1 = addHead(iRequestEntity,builder1);
        Request.Builder okhttp = builder1.post(body);
        Request okhttpRequest = okhttp.build();
        // 提交请求。并且添加 回调。
        Call mcall = getOkHttpClient(iRequestEntity).newCall(okhttpRequest);
        mcall.enqueue(new OkHttpCallback(iRequestEntity, finalUrl, callback));
    }

    /**
     * FORCE_NETWORK makes OkHttp skip any cached response, so every request reaches the server.
     */
    private Request.Builder getBuilder(String finalUrl) {
        return new Request.Builder()
                .url(finalUrl)
                .cacheControl(CacheControl.FORCE_NETWORK);  //去除请求的所有缓存消息
    }

    /**
     * Wraps the file bytes in a body with a known length and reports progress after each chunk is
     * written to the sink.
     */
    private RequestBody getRequestBody(final MediaType contentType, byte[] file, final ProgressListener progressListener) {
        final byte[] fileBytes = file;
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                return fileBytes.length;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // A new stream is opened on each writeTo call, so if OkHttp writes the body again
                // it restarts from the first byte and progress starts over.
                ByteArrayInputStream inputStream = new ByteArrayInputStream(fileBytes);
                try {
                    Source source = Okio.source(inputStream);
                    Buffer buffer = new Buffer();
                    Long remaining = contentLength();
                    for (long readCount; (readCount = source.read(buffer, uploadSingleSize)) != -1; ) {
                        sink.write(buffer, readCount);
                        remaining -= readCount;
                        progressListener.onProgress(contentLength(), remaining, remaining <= 0);
                    }
                } catch (IOException e) {
                    // An IOException is rethrown so OkHttp fails the call; any other exception is
                    // printed and the write stops without an error.
                    throw e;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                    }
                }
            }
        };
    }

    /**
     * Carries the entity and URL the request was built with into OkHttp's asynchronous results;
     * the field is typed IHttpCallback so data and upload callbacks share it.
     */
    class OkHttpCallback implements Callback {
        private final IRequestEntity iRequestEntity;
        private final String finalUrl;
        private final IHttpCallback callback;

        public OkHttpCallback(IRequestEntity iRequestEntity, String finalUrl, IHttpCallback callback) {
            this.iRequestEntity = iRequestEntity;
            this.finalUrl = finalUrl;
            this.callback = callback;
        }

        @Override
        public void onFailure(final Call call, final IOException e1) {
            try{
                // Only the exception message is passed on, and exceptions from the handler are
                // printed so they do not escape into OkHttp's worker thread.
                OkHttpRequestImp.this.onFailure(iRequestEntity,finalUrl,e1.getMessage(),callback);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // Unlike onFailure, an IOException from handleResponse propagates to OkHttp.
            handleResponse(iRequestEntity,finalUrl,callback,response);
        }
    }
}
