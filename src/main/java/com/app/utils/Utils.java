package com.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

import com.app.utils.kit.StringUtil;
import com.app.utils.secure.CorytTool;
import com.hunzhi.app.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {

    /**
     * Tells getMethodValue how to read the object: BEAN calls a no-argument method, and MAP treats
     * it as a Map<String, Object>.
     */
    public enum Type {
        BEAN, MAP
    }

    /**
     * @param phone
     * @Description 手机格式正则
     * @Class Utils
     */
    public static boolean validatePhone(String phone) {
        if (StringUtil.isNull(phone)) {
            return false;
        }
        // Requires exactly 11 digits with a leading 1. "13800138000" matches, but a 10-digit
        // string or one starting with 2 does not.
        String check = "^[1][0-9]{10}$";
        Pattern regex = Pattern.compile(check);
        Matcher matcher = regex.matcher(phone);
        return matcher.matches();
    }

    public static String trim(String s) {

        if (TextUtils.isEmpty(s)) {
            return s;
        }
        return s.trim();
    }

    public static String getValueFromMap(Map<String, Object> paramer, String key) {

        // A null or empty map, an empty key or an absent key all give "". A present key is cast to
        // String, so a key mapped to null yields null.
        if (paramer == null || paramer.isEmpty()) {
            return "";
        }

        String value = "";
        if (StringUtil.isNull(key)) {
            return "";
        }
        if (paramer.containsKey(key)) {
            value = (String) paramer.get(key);
        }
        return value;
    }

    public static boolean checkUserName(String userName) {

        // Any character outside the Han range U+4E00–U+9FA5 returns false at once. Otherwise the
        // name passes only with 2 to 15 characters, so three Han characters give true and an empty
        // string gives false.
        int numCh = 0;
        boolean flag = false;
        for (int i = 0; i < userName.length(); i += 1) {

            String target = userName.substring(i, i + 1);
            boolean ch = Pattern.matches("^[\\u4e00-\\u9fa5]*$", target);
            if (ch) {
                numCh = numCh + 1;
            } else {
                return false;
            }
        }

        if (numCh >= 2 && numCh <= 15) {
            flag = true;
        }
        return flag;
    }

    /**
     * 获取设备IMEI
     */
    public static String getDeviceId(Context context) {
        // Any exception from the telephony lookup is printed and turned into "".
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            String deviceId = tm.getDeviceId();
            if (!TextUtils.isEmpty(deviceId)) {
                return deviceId;
            } else {
                return "";
            }

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取Android ID
     */
    public static String getAndroidId(Context context) {
        String ANDROID_ID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(ANDROID_ID)) {
            return ANDROID_ID;
        } else {
            return "";
        }
    }

    /**
     * 获取device token
     */
    public static String getDeviceToken(Context context) {

        // The IMEI and MAC are concatenated, either one possibly "", and passed to
        // CorytTool.ecodeByMD5.
        String deviceId = getDeviceId(context);
        String macAddress = getMacAddress(context);
        String contact = deviceId + macAddress;
        String digest = CorytTool.ecodeByMD5(contact);

        return digest;
    }

    /**
     * 获取mac address
     */
    public static String getMacAddress(Context context) {
        // Unlike getDeviceId, nothing here catches exceptions, so a failure reaches the caller.
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();

        String macAddress = info.getMacAddress();
        if (!TextUtils.isEmpty(macAddress)) {
            return macAddress;
        } else {
            return "";
        }

    }

    /**
     * @param phone
     * @return String
     * @Description 手机号第4-7位替换为*
     * @Class Utils
     */
    public static String getMaskPhoneNum(String phone) {
        String str = "";// 最终返回加*的字符串
        // Returns "" when CommonMethod.isPhoneNumber rejects the input. Otherwise indices 3 to 6
        // are masked, so "13812345678" becomes "138****5678".
        if (CommonMethod.isPhoneNumber(phone)) {
            char[] phoneC = phone.toCharArray();
            for (int i = 0; i < phoneC.length; i++) {
                if (i > 2 && i < 7) {
                    str += "*";
                } else {
                    str += phoneC[i];
                }
            }
        }
        return str;
    }

    public static String getText(TextView v) {
        if (v != null) {
            return v.getText().toString().trim();
        }
        return "";
    }

    public static String getMethodValue(String clumName, Object object, Type type) {
        String value;
        if (type == Type.BEAN) {
            try {
                // clumName must be the exact method name, such as a getter, not a field name. Any
                // failure, including a null return value, gives "".
                value = invokeGetMethod(object, clumName).toString();
            } catch (Exception e) {
                value = "";
                e.printStackTrace();
            }
        } else {
            value = Utils.getValueFromMap((Map<String, Object>) object, clumName);
        }
        return value;
    }

    public static Object invokeGetMethod(Object obj, String methodName) throws Exception {
        // getDeclaredMethod finds only methods declared on the object's own class, not inherited
        // ones. setAccessible is not called, so invoking a non-public method throws.
        Method method = obj.getClass().getDeclaredMethod(methodName);
        return method.invoke(obj);
    }

    public static void setTag(TextView v, String tag) {
        if (v != null) {
            v.setTag(tag);
        }
    }

    public static double toDouble(Object obj) {
        try {
            Double d = Double.parseDouble(formatString(obj));
            return d;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static String getTag(TextView v) {
        if (v != null) {
            try {
                // A missing tag throws a NullPointerException here, which is caught and returns
                // "".
                return v.getTag().toString().trim();
            } catch (Exception e) {
                return "";
            }
        }
        return "";
    }

    public static String formatString(Object obj) {
        try {
            // obj + "" gives "null" for a null object, so "" comes back only when toString()
            // returns an empty string.
            if (!TextUtils.isEmpty(obj + "")) {
                return obj + "";
            }
        } catch (Exception e) {
        }
        return "";
    }

    public static String formateAmount(String amount) {

        String returnAmount = "0.00";
        // A null or empty amount gives "0.00". A non-numeric amount makes the BigDecimal
        // constructor throw, and nothing here catches it. "1234567.5" formats as "1,234,567.50".
        if (amount != null && amount.length() > 0) {
            DecimalFormat nf = new DecimalFormat();
            nf.applyPattern("###,##0.00");
            BigDecimal b1 = new BigDecimal(amount);
            returnAmount = nf.format(b1);
        }
        return returnAmount;
    }

    /**
     * 将字符串转换为Double，去掉千分位逗号，失败时返回0
     *
     * @param doubleStr
     */
    public static double string2Double(String doubleStr) {
        double result = 0;
        try {
            // Strips thousands separators first, so "1,234.5" gives 1234.5. A null or unparsable
            // string is logged and gives 0.
            result = Double.valueOf(doubleStr.replaceAll(",", ""));
        } catch (Exception e) {
            LogManager.e(doubleStr + " is Not Double!");
        }
        return result;
    }

    /**
     * string 转换 BigDecimal
     *
     * @param str
     */
    public static BigDecimal str2BigDecimal(String str) {
        // The value passes through a double, so it has only double precision before becoming a
        // BigDecimal.
        return BigDecimal.valueOf(string2Double(str));
    }

    public static void setText(TextView v, String str) {
        if (v != null) {
            v.setText(str);
        }
    }

    public static DisplayImageOptions getDefImgOpt() {

        return Utils.getDisplayImageOptions(R.drawable.def_img, true, true);
    }

    public static DisplayImageOptions getDisplayImageOptions(int defImgId, boolean cacheInMemory, boolean cacheOnDisk) {
        DisplayImageOptions build = getImgBuilder(defImgId, cacheInMemory, cacheOnDisk).build();
        return build;
    }


    // fadeIn 效果
    public static DisplayImageOptions getDisplayFadeImageOptions(int defImgId, boolean cacheInMemory, boolean cacheOnDisk,
                                                                 int fadeIn) {
        DisplayImageOptions display = getImgBuilder(defImgId, cacheInMemory, cacheOnDisk).displayer(new FadeInBitmapDisplayer(fadeIn)).build();
        return display;
    }

    private static DisplayImageOptions.Builder getImgBuilder(int defImgId, boolean cacheInMemory, boolean cacheOnDisk) {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.imageScaleType(ImageScaleType.EXACTLY);
        // -1 means no placeholder image is set for failed loads or empty URIs.
        if (defImgId != -1) {
            builder.showImageOnFail(defImgId);
            builder.showImageForEmptyUri(defImgId);
            builder.showImageOnFail(defImgId);
        }
        builder.cacheInMemory(cacheInMemory);
        builder.cacheOnDisk(cacheOnDisk);
        // RGB_565 stores 2 bytes per pixel and no alpha channel.
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        return builder;
    }

    /**
     * @param context
     * @param dpValue
     * 根据手机分辨率从dp转成px
     */
    public static int dp2px(Context context, float dpValue) {
        // 10 dp at density 3.0 gives 30 px. The int cast truncates, so 10.5 becomes 10.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    /**
     * 按名称查询View id
     *
     * @param context
     * @param inx
     */
    public static int queryViewId(Context context, String inx) {

        // getIdentifier returns 0 when no id resource has that name.
        return context.getResources().getIdentifier(inx, "id", context.getPackageName());
    }

    /**
     * 防止字体放大，统一字体
     *
     * @param context
     */
    public static void resetFontScale(Activity context) {
        Configuration configuration = context.getResources().getConfiguration(); //获取设置对象
        configuration.fontScale = (float) 1.0; //字体缩放设为1.0
        DisplayMetrics metrics = new DisplayMetrics(); //创建存储转换值的对象
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics); //获取默认转换值
        // Setting scaledDensity equal to density makes sp sizes render like dp, whatever the
        // system font size. The change is then applied to the base context's resources.
        metrics.scaledDensity = configuration.fontScale * metrics.density; //重新设置
        context.getBaseContext().getResources().updateConfiguration(configuration, metrics);
    }
    /**
     * 格式化秒到MM:ss
     * @param second
     */
    public static String formatSecondToMMSS(String second){
        try {
            // Fractions are truncated: "125.9" becomes 125 s, that is 2 min 5 s, shown as "02:05".
            // Minutes are not capped, so 6000 gives "100:00". Null or non-numeric input gives
            // "00:00".
            double secondDouble=Double.parseDouble(second);
            int sec= (int)secondDouble;
            StringBuffer sb=new StringBuffer();
            if(sec>=60){//如果大于等于一分钟
                int min=sec/60;
                sec=sec%60;
                sb.append(min<10? "0"+min:""+min);
                sb.append(":");
            }  else {
                sb.append("00:");
            }
            sb.append(sec<10? "0"+sec:""+sec);
            return sb.toString();
        } catch (Exception e) {
            return  "00:00";
        }
    }
}
