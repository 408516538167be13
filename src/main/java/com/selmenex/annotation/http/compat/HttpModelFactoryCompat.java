/*
 * Builds IHttpCompat routers that find generated request classes by reflection and forward getData
 * and upload calls to them. The synchronized httpCompat(String[], ...) keeps one process-wide
 * instance whose list holds a delegate for each module that loaded. The other overload wraps a
 * single delegate and caches the wrapper per Application context. getData and upload use the
 * single delegate when it is set; otherwise they try the list entries in order until one returns
 * true, and they report false when nothing matches or an exception occurs.
 */
package com.selmenex.annotation.http.compat;

import android.app.Application;
import android.content.Context;

import com.selmenex.annotation.http.factory.IVolleyDataFactory;
import com.selmenex.annotation.http.httpCallback.IHttpDataCallback;
import com.selmenex.annotation.http.httpCallback.IUploadCallback;
import com.selmenex.annotation.http.upload.IMultipartBuild;
import com.selmenex.annotation.http.util.HttpLog;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class HttpModelFactoryCompat implements IHttpCompat {
    private static HttpModelFactoryCompat httpModelFactoryCompat = null;
    /**
     * Appended to each module name in init, and used on its own as the class name in the
     * single-delegate overload.
     */
    private static final String COMPAT_CONSTANT = "HttpModelFactoryCompat$$HttpInterface";//接口编译时生成的类的后边缀
    private IHttpCompat iHttpCompat;
    /**
     * Only Application contexts are stored here, so each Application reuses one wrapper instead of
     * reflecting again; Hashtable synchronizes access because the overload that uses it is not
     * synchronized.
     */
    private static Map<Context, IHttpCompat> cache = new Hashtable<Context, IHttpCompat>();
    List<IHttpCompat> iHttpCompats = null;

    private HttpModelFactoryCompat() {
    }

    /**
     * Only the first call builds and initializes the shared instance; later calls return that
     * instance and ignore their arguments, so the module list is fixed at first use.
     */
    public synchronized static IHttpCompat httpCompat(String[] moduleNames,IVolleyDataFactory IDataFactory,final Context context){
        if(httpModelFactoryCompat==null){
            httpModelFactoryCompat = new HttpModelFactoryCompat();
            httpModelFactoryCompat.init(moduleNames,IDataFactory,context);
        }
        return httpModelFactoryCompat;
    }

    /**
     * Each generated class needs a public (IVolleyDataFactory, Context) constructor. A module
     * whose class is missing or fails to construct is printed and skipped, so the list can be
     * shorter than moduleNames, and an empty array leaves it empty.
     */
    void init(String[] moduleNames,IVolleyDataFactory IDataFactory,final Context context){
        iHttpCompats = new ArrayList<>();
        for(String moduleName : moduleNames){
            try {
                Class<?> clazz = Class.forName(moduleName + COMPAT_CONSTANT);
                Constructor<?> constructor = clazz.getConstructor(new Class[]{IVolleyDataFactory.class, Context.class});
                constructor.setAccessible(true);
                IHttpCompat iHttpCompat = (IHttpCompat) constructor.newInstance(IDataFactory, context.getApplicationContext());
                iHttpCompats.add(iHttpCompat);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike the singleton overload, each call builds a new wrapper unless an Application context
     * hits the cache; reflection failures are printed and then rethrown to the caller.
     */
    public static IHttpCompat httpCompat(IVolleyDataFactory IDataFactory,final Context context) throws Exception{
        IHttpCompat iHttpCompat = null;
        HttpModelFactoryCompat httpModelFactoryCompat = null;
        try {
            if(context instanceof Application){
                // 因全局的只会创建一个对象，所以可以用cache缓存防止每次都反射-获取
                IHttpCompat httpModelFactoryCompat1 = cache.get(context);
                if(httpModelFactoryCompat1!=null)
                    return httpModelFactoryCompat1;
            }
            Class<?> clazz = Class.forName(COMPAT_CONSTANT);
            Constructor<?> constructor = clazz.getConstructor(new Class[]{IVolleyDataFactory.class, Context.class});
            constructor.setAccessible(true);
            iHttpCompat = (IHttpCompat) constructor.newInstance(IDataFactory, context);
            httpModelFactoryCompat = new HttpModelFactoryCompat();
            httpModelFactoryCompat.iHttpCompat = iHttpCompat;
            if(context instanceof Application){
                cache.put(context, httpModelFactoryCompat);
            }
        }catch (Exception e){
            e.printStackTrace();
            throw e;
        }
        return httpModelFactoryCompat;
    }

    @Override
    public boolean getData(int code, String path, Map<String, String> map, IHttpDataCallback callback) {
        // In list mode the first delegate that returns true wins, so module order decides which
        // one handles a path served by several; only single-delegate mode logs a miss.
        boolean isOk = false;
        try {
            if(iHttpCompat!=null){
                isOk = iHttpCompat.getData(code,path,map,callback);
                log(isOk,path);
                return isOk;
            }else if(iHttpCompats!=null){
                for(IHttpCompat iHttpCompat : iHttpCompats){
                    isOk = iHttpCompat.getData(code,path,map,callback);
                    if(isOk)
                        return isOk;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    private void log(boolean isOk, String path) {
        if(!isOk)
            HttpLog.i(getClass().getSimpleName(), "未找到名为 " + path + " 的接口请检查配置");
    }

    @Override
    public boolean upload(int code, String path, IMultipartBuild multipart, IUploadCallback callback) {
        boolean isOk = false;
        try {
            if(iHttpCompat!=null){
                isOk = iHttpCompat.upload(code,path,multipart,callback);
                return isOk;
            }else if(iHttpCompats!=null){
                for(IHttpCompat iHttpCompat : iHttpCompats){
                    isOk = iHttpCompat.upload(code,path,multipart,callback);
                    if(isOk)
                        return isOk;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }
}
