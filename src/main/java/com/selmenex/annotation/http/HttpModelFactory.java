/*
 * Builds working objects for annotated HTTP interfaces. createHttpModel first checks a shared
 * cache, then tries a generated class named after the interface, and otherwise falls back to a
 * dynamic proxy. Each proxy call is posted to a background HandlerThread. There, request reads the
 * parameter annotations to collect a parameter map, a callback, a request code and file parts,
 * then picks a Volley or OkHttp request object. The static helpers split multipart arguments into
 * file parts and text parameters, and turn a Map, JSONObject or JSON string into a map.
 */
package com.selmenex.annotation.http;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import com.google.gson.Gson;
import com.selmenex.annotation.http.entity.LoanReqestEntity;
import com.selmenex.annotation.http.factory.IDataFactory;
import com.selmenex.annotation.http.factory.IVolleyDataFactory;
import com.selmenex.annotation.http.httpCallback.IHttpDataCallback;
import com.selmenex.annotation.http.httpCallback.IUploadCallback;
import com.selmenex.annotation.http.requst.IHttpRequest;
import com.selmenex.annotation.http.requst.OkHttpRequestImp;
import com.selmenex.annotation.http.requst.VolleyReuqstImp;
import com.selmenex.annotation.http.upload.IMultipartBuild;
import com.selmenex.annotation.http.upload.Multipart;
import com.selmenex.annotation.network.Callback;
import com.selmenex.annotation.network.Field;
import com.selmenex.annotation.network.HttpInterface;
import com.selmenex.annotation.network.HttpRequest;
import com.selmenex.annotation.network.MapParam;
import com.selmenex.annotation.network.RequestCode;
import com.selmenex.annotation.network.config.HttpFreaworkType;
import com.selmenex.annotation.network.config.MethodType;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 工厂类 拼接实现HttpInterface接口的类，
 * <p>
 * Class.forName(HttpInterfce.getClass().getCanonicalName()+$$HttpInterface).getConstructor(DataFactory.class).setAccessible(true).newInstance(DataFactory)
 * 若生成类不存在，则使用动态代理，在后台线程中按方法注解发起请求
 */

public final class HttpModelFactory {
    /**
     * Static and keyed only by the interface's canonical name, so every factory returns the first
     * cached instance for an interface, whichever IDataFactory or Context built it.
     */
    static Map<String, Object> httpModelCache = new Hashtable<>();
    public static final String TAG = "HttpModelFactory_Log";
    /**
     * Created on the first proxy fallback and shared by every proxy this factory creates later.
     */
    private Handler mRequstHandler;
    private IDataFactory iDataFactory;

    /**
     * Leaves iDataFactory null; only the public constructor sets it.
     */
    private HttpModelFactory() {

    }

    public HttpModelFactory(IDataFactory iDataFactory) {
        this();
        this.iDataFactory = iDataFactory;
    }

    public static HttpModelFactory createFactory(IDataFactory iDataFactory) {
        return new HttpModelFactory(iDataFactory);
    }

    @SuppressWarnings("unchecked")
    public <T> T createHttpModel(final Class<T> httpModelClass, final Context context) {
        try {
            // A cache hit skips all reflection and ignores the context argument.
            Object cacheObject = httpModelCache.get(httpModelClass.getCanonicalName());
            if (cacheObject != null) {
                return (T) cacheObject;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // For an interface com.x.Api this loads "com.x.Api$$HttpInterface" and expects a
            // public constructor taking IDataFactory.
            Class clazz = Class.forName(httpModelClass.getCanonicalName() + "$$" + "HttpInterface");
            Constructor<?> constructor = clazz.getConstructor(IDataFactory.class);
            constructor.setAccessible(true);
            Object object = constructor.newInstance(iDataFactory);
            httpModelCache.put(httpModelClass.getCanonicalName(), object);
            return (T) object;
        } catch (Exception e) {
            e.printStackTrace();
            // Second attempt for generated classes built from a Volley factory and a Context. If
            // iDataFactory is not an IVolleyDataFactory, newInstance throws and control falls
            // through to the proxy.
            try {
                Class clazz = Class.forName(httpModelClass.getCanonicalName() + "$$" + "HttpInterface");
                Constructor<?> constructor = clazz.getConstructor(IVolleyDataFactory.class, Context.class);
                constructor.setAccessible(true);
                Object object = constructor.newInstance(iDataFactory, context);
                // Only an Application context is cached, so the static map holds no shorter-lived
                // context.
                if (context instanceof Application) {
                    httpModelCache.put(httpModelClass.getCanonicalName(), object);
                }
                return (T) object;
            } catch (Exception e1) {
                e1.printStackTrace();
                // One background-priority HandlerThread per factory, started once and reused.
                if (mRequstHandler == null) {
                    //创建HandlerThread实例对象
                    HandlerThread mHandlerThread = new HandlerThread(getClass().getSimpleName(), Process.THREAD_PRIORITY_BACKGROUND);
                    mHandlerThread.start();

                    //创建work线程的handler
                    mRequstHandler = new Handler(mHandlerThread.getLooper());
                }

                /** create dynamic proxy new instance */
                return (T) Proxy.newProxyInstance(httpModelClass.getClassLoader(), new Class[]{httpModelClass}, //Class<?>[] interfaces
                        new InvocationHandler() { //InvocationHandler h

                            @Override
                            public Object invoke(Object proxy, final Method method, final Object[] args) throws Throwable {
                                // Every interface call runs asynchronously and invoke always
                                // returns null, so results reach the caller only through the
                                // Callback argument. Exceptions are printed, not rethrown.
                                mRequstHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            handlerRequest(method, args, httpModelClass, context);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                                return null;
                            }
                        });
            }

        }
    }

    /**
     * 处理请求
     */
    private <T> void handlerRequest(Method method, Object[] params, Class<T> httpModelClass, Context context) throws Exception {
        HttpRequest httpRequest = method.getAnnotation(HttpRequest.class);
        Annotation[][] mAnnotations = method.getParameterAnnotations();
        HttpInterface httpInterface = httpModelClass.getAnnotation(HttpInterface.class);
        // The interface-level HttpInterface annotation selects the HTTP library for every method.
        request(params, context, httpRequest, mAnnotations, httpInterface);
    }

    private void request(Object[] params, Context context, HttpRequest httpRequest, Annotation[][] mAnnotations, HttpInterface httpInterface) {
        //注解对应的值
        IHttpRequest iHttpRequest = null;
        // Stays -1 when no parameter carries RequestCode.
        int requestCode = -1;
        IHttpDataCallback callback = null;
        Map map = null;
        ArrayList<Multipart> loanMultiparts = null;
        // Index i ties each annotation array to params[i], so parameter order matters. With
        // (@Field("a") x, @MapParam m), map first gets a=x and is then replaced by m, which drops
        // "a". A Multipart parameter that comes before any map exists gets a throwaway map, so its
        // text bodies are lost.
        for (int i = 0; i < mAnnotations.length; i++) {
            for (Annotation annotation : mAnnotations[i]) {
                Class type = annotation.annotationType();
                try {
                    if (type == MapParam.class) {
                        map = (Map) params[i];
                    }
                    if (type == Callback.class) {
                        callback = (IHttpDataCallback) params[i];
                    }
                    if (type == Field.class) {
                        String key = ((Field) annotation).value();
                        if (map == null)
                            map = new TreeMap();
                        // Concatenation makes every value a string, for example 5 becomes "5" and
                        // null becomes "null".
                        map.put(key, params[i] + "");
                    }
                    if (type == RequestCode.class) {
                        // Unboxing cast; a null or non-Integer argument throws and is caught
                        // below, which leaves -1.
                        requestCode = (int) params[i];
                    }

                    if (type == com.selmenex.annotation.network.upload.Multipart.class) {
                        loanMultiparts = iterator(params[i], map);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // No HttpInterface annotation defaults to Volley, which needs iDataFactory to be an
        // IVolleyDataFactory. Otherwise the cast throws and the whole request is dropped by the
        // caller's catch.
        if (httpInterface == null || httpInterface.type() == HttpFreaworkType.VOLLEY) {
            iHttpRequest = new VolleyReuqstImp((IVolleyDataFactory) iDataFactory, "volley", context);
        } else if (httpInterface.type() == HttpFreaworkType.OKHTTP) {
            iHttpRequest = new OkHttpRequestImp(iDataFactory, "okhttp3");
        }
        LoanReqestEntity loanReqestEntity = new LoanReqestEntity(httpRequest, requestCode);
        // Without a Callback parameter no request is sent.
        if (iHttpRequest != null && callback != null) {
            if (httpRequest.requestType() != MethodType.UPLOAD) {
                iHttpRequest.request(loanReqestEntity, map, callback);
            } else {
                if (httpRequest.requestType() == MethodType.UPLOAD) {
                    // Upload methods need a callback that also implements IUploadCallback, or the
                    // cast throws.
                    iHttpRequest.upload(loanReqestEntity, loanMultiparts, map, (IUploadCallback) callback);
                }
            }
        }
    }

    /**
     * Accepts a Multipart array, an IMultipartBuild, an Iterable or a single Multipart. The checks
     * are not exclusive, so an object matching more than one is processed once for each match.
     * File parts are returned and text bodies are written into params.
     */
    public static ArrayList<Multipart> iterator(Object object, Map<String, String> params) {
        // A fresh map here is never handed back, so text parts added to it are lost to the caller.
        if (params == null) {
            params = new TreeMap<>();
        }
        ArrayList<Multipart> multiparts = new ArrayList<>();
        if (object instanceof Multipart[]) {
            Multipart[] mobjects = (Multipart[]) object;
            for (Multipart part : mobjects) {
                addParams(params, multiparts, part);
            }
        }
        if (object instanceof IMultipartBuild) {
            IMultipartBuild OkMultipartBuild = ((IMultipartBuild) object);
            Object object2 = OkMultipartBuild.list();
            addIterableMultipart(object2, params, multiparts);
        }
        // Runs for every object; anything that is not Iterable is ignored.
        addIterableMultipart(object, params, multiparts);
        if (object instanceof Multipart) {
            Multipart mypart = (Multipart) object;
            addParams(params, multiparts, mypart);
        }
        return multiparts;
    }

    private static void addIterableMultipart(Object object, Map<String, String> params, ArrayList<Multipart> multiparts) {
        if (object instanceof Iterable) {
            Iterable iterable = (Iterable) object;
            Iterator iterator = iterable.iterator();
            while (iterator.hasNext()) {
                Object mobj = iterator.next();
                // Elements that are not Multipart are skipped silently.
                if (mobj instanceof Multipart) {
                    Multipart mypart = (Multipart) mobj;
                    addParams(params, multiparts, mypart);
                }
            }
        }
    }

    public static void addParams(Map<String, String> params, ArrayList<Multipart> multiparts, Multipart part) {
        // File parts go to the list. Non-file parts with a String body become parameters, where a
        // later duplicate key overwrites an earlier one. Non-file parts with any other body are
        // dropped.
        if (part.isFile()) {
            multiparts.add(part);
        } else if (!part.isFile() && part.getBody() instanceof String) {
            params.put(part.getKey(), (String) part.getBody());
        }
    }


    public static Map<String, String> handlerParams(Object object) {
        try {
            if (object instanceof Map) {
                // A Map is returned as-is, without checking its key or value types.
                return (Map) object;
            }
            if (object instanceof JSONObject) {
                Gson gson = new Gson();
                // A JSONObject is written back to JSON text and parsed by Gson into a TreeMap.
                // Gson reads JSON numbers as Double, so {"a":1} gives a=1.0 as a Double despite
                // the String value type.
                Map<String, String> map = gson.fromJson(object.toString(), TreeMap.class);
                return map;
            }

            if (object instanceof String) {
                Gson gson = new Gson();
                Map<String, String> map = gson.fromJson((String) object, TreeMap.class);
                return map;
            }
        } catch (Exception e) {
        }
        // A null argument, any other type, or a parse failure returns an empty TreeMap.
        return new TreeMap<>();
    }

}
