/*
 * Static helpers that read device, OS, locale, network, memory, storage, battery and app-package
 * facts from Build, Locale and Android system services, and return them mostly as strings ready
 * for reporting. Most methods reach the system through the application object from
 * ToolsUtil.getApplication(); only a few take a Context argument. Many methods catch failures and
 * return a fallback such as "", "0", "unknown", "未知", false or 0, but isAppInstall, isTablet,
 * vibrator and getVersionName let some exceptions through. Package name, Android ID, IMEI, device
 * ID and version name are cached in static fields shared by every caller in the process. Memory
 * and storage sizes come out either as formatted strings through forMateFileSize or as MB doubles
 * through bytesToMB.
 */
package com.qq.tools.internal;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.InstallSourceInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;

import com.qq.tools.ToolsUtil;
import com.qq.tools.Util_Loggers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class Util_DeviceInfo {

    /**
     * 获取当前的语言
     * @return 语言 zh、jp、cn
     */
    public static String getSystemLanguage() {
        // Locale.getLanguage gives only the bare ISO 639 code, e.g. "en" for an en-US default, and
        // "zh" is kept only if reading the default locale throws.
        String language = "zh";
        try {
            Locale locale = Locale.getDefault();
            language = locale.getLanguage();
        } catch (Exception e) {
        }
        return language;
    }

    public static String getSystemLanguageCode() {
        String language = "zh";
        try {
            Locale locale = Locale.getDefault();
            // toLanguageTag keeps region and script as a BCP 47 tag, e.g. "zh-CN" or "zh-Hans-CN",
            // where getSystemLanguage would return only "zh".
            language = locale.toLanguageTag();
        } catch (Exception e) {
        }
        return language;
    }

    //获取系统所有语言
    public static Locale[] getSystemLanguageList() {
        // These are all locales the runtime supports, not the languages the user has chosen in
        // settings.
        Locale[] locales = Locale.getAvailableLocales();
        return locales;
    }

    /**
     * 手机品牌
     *
     * @return
     */
    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    /**
     * 机型型号
     *
     * @return
     */
    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /**
     * 版本
     * @return
     */
    public static String getVersionRelease() {
        return Build.VERSION.RELEASE;
    }
    public static String getDeviceName() {
        return Build.DEVICE;
    }

    /**
     * 手机品牌，名称，型号，版本
     *
     * @return
     */
    public static String getPhoneDetail() {
        // Joins four Build fields with single spaces in brand, device, model, release order; since
        // a field can itself contain spaces, the result cannot be split back reliably.
        return getPhoneBrand() + " " + getDeviceName()+ " " + getPhoneModel() + " " + getVersionRelease();
    }

    /**
     * 获取设备主板名称
     * @return
     */
    public static String getDeviceBoard() {
        return Build.BOARD;
    }

    /**
     * 获取设备制造厂商
     * @return
     */
    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * 获取设备IMEI (全网唯一)
     *
     * @param context
     * @return
     */
    public static String getDeviceIMEI(Context context) {
        try {
            // From Android Q on this branch is skipped and "" is returned, because ordinary apps
            // can no longer read the hardware identifier there.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // Without READ_PHONE_STATE the telephony calls below would throw
                // SecurityException; returning "" here gives the same empty result without going
                // through the catch.
                if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) { //检查权限
                    return ""; //上报默认值
                 }else{
                    String deviceId = telephonyManager.getDeviceId();
                    // getDeviceId serves only as a presence test: null (for example no telephony
                    // radio) falls through to "", otherwise O and later read getImei and older
                    // versions call getDeviceId again.
                    if (deviceId != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            return telephonyManager.getImei();
                        } else {
                            return telephonyManager.getDeviceId();
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * 判断当前系统是否为鸿蒙系统
     * @return
     */
    public static boolean isHarmonyOs() {
        try {
            // The method is static, so passing the Class object as the invoke receiver has no
            // effect; any Throwable, such as the class or method being absent or invoke returning
            // null before toString, yields false.
            Class downloadFileClass = Class.forName("com.huawei.system.BuildEx");
            return "Harmony".equalsIgnoreCase(downloadFileClass.getMethod("getOsBrand").invoke(downloadFileClass).toString());
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * 设置手机震动
     *
     * @param context
     * @param milliseconds 设置的毫秒数  如300
     */
    public static void vibrator(Context context, long milliseconds) {
        // The application context is used so no activity is held; vibrate needs the VIBRATE
        // permission, and nothing here catches exceptions from these calls.
        Vibrator mVibrator = (Vibrator) context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (mVibrator != null && mVibrator.hasVibrator()) {
            mVibrator.vibrate(milliseconds);
        } else {
            Util_Loggers.LogE("当前设备不支持震动功能");
        }
    }

    /**
     * 获取应用名
     * @return
     */
    public static String getAppName() {
        // Returns null rather than "" when there is no context, and a failure inside the try also
        // leaves null.
        if (ToolsUtil.getApplication().getApplicationContext() == null) {
            return null;
        }
        String appName = null;
        try {
            PackageManager packageManager = ToolsUtil.getApplication().getApplicationContext()
                    .getPackageManager();
            ApplicationInfo applicationInfo = ToolsUtil.getApplication().getApplicationContext()
                    .getApplicationInfo();
            // The label is loaded from the manifest's label resource, so it follows the current
            // locale's resources.
            CharSequence labelCs = packageManager.getApplicationLabel(applicationInfo);
            appName = String.valueOf(labelCs);
        } catch (Throwable e) {
            Util_Loggers.LogE("getAppName >> e:" + e.toString());
        }
        return appName;
    }


    /**
     * Process-wide cache; it stays "" until a lookup succeeds, so failed lookups are retried on
     * the next call.
     */
    private static String packageName = "";

    /**
     * 获取包名
     *
     * @return
     */
    public static String getPackageName() {
        if (TextUtils.isEmpty(packageName)) {
            try {
                // Looking up the app's own package returns the same name; NameNotFoundException
                // returns "" without filling the cache.
                packageName = ToolsUtil.getApplication().getPackageManager().getPackageInfo(ToolsUtil.getApplication().getPackageName(), 0).packageName;
            } catch (Exception e) {
                return "";
            }
        }
        return packageName;
    }

    /**
     * Cache for the ANDROID_ID setting, kept separately from deviceId even though both read the
     * same value.
     */
    private static String androidId = "";

    /**
     * 获取手机系统中AndroidId
     *
     * @return
     */
    public static String getAndroidId() {
        if (TextUtils.isEmpty(androidId)) {
            try {
                // requireNonNull turns a missing application into an exception caught below,
                // giving ""; if getString returns null, null is stored, and isEmpty treats it as
                // empty so the next call reads it again.
                androidId = Settings.Secure.getString(Objects.requireNonNull(ToolsUtil.getApplication()).getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                return "";
            }
        }
        return androidId;
    }

    /**
     * IMEI cache; an empty or null value counts as not cached, so each call retries until a real
     * value is read.
     */
    private static String IMEI = "";

    /**
     * 获取手机系统中IMEI  需要request权限 android.permission.READ_PHONE_STATE
     *
     * @return
     */
    public static String getIMEI() {
        if (TextUtils.isEmpty(IMEI)) {
            try {
                TelephonyManager telephonyManager = ((TelephonyManager) ToolsUtil.getApplication().getSystemService(Context.TELEPHONY_SERVICE));
                // On Q and later getImei is used only when the manager is non-null; on older
                // versions a null manager throws and ends in "". A SecurityException from a
                // missing permission also stores "", so the read is retried later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (telephonyManager != null)
                        IMEI = telephonyManager.getImei();

                } else {
                    IMEI = telephonyManager.getDeviceId();
                }
            } catch (Exception e) {
                IMEI = "";
            }
        }
        return IMEI;
    }

    private static String deviceId = "";

    /**
     * 获取当前设备ID
     *
     * @return
     */
    public static String getDeviceId() {
        // Reads the same ANDROID_ID setting as getAndroidId, but on failure stores "" explicitly,
        // which the isEmpty check still treats as not cached.
        if (TextUtils.isEmpty(deviceId)) {
            try {
                deviceId = Settings.Secure.getString(ToolsUtil.getApplication().getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                deviceId = "";
            }
        }
        return deviceId;
    }
    /**
     * 获取电话运营名称
     */
    public static String getNetworkOperatorName() {
        // "unknown" is returned when there is no SIM, when the operator code is in none of the
        // lists, or on any exception.
        String name = "unknown";
        try {
            if (hasSim(ToolsUtil.getApplication())) {
                // getSimOperator returns the MCC+MNC digits as one string; it is matched exactly
                // against three fixed code sets, each mapped to a fixed carrier name, so any
                // unlisted code leaves "unknown".
                String simNetOperator = ((TelephonyManager) ToolsUtil.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
                if ("46001".equals(simNetOperator) || "46006".equals(simNetOperator) || "46009".equals(simNetOperator)) {
                    name = "中国联通";
                } else if ("46000".equals(simNetOperator) || "46002".equals(simNetOperator) || "46004".equals(simNetOperator)
                    || "46007".equals(simNetOperator)) {
                    name = "中国移动";
                } else if ("46003".equals(simNetOperator) || "46005".equals(simNetOperator) || "46011".equals(simNetOperator)) {
                    name = "中国电信";
                }
            }
        } catch (Exception e) {
        }
        return name;
    }
    /**
     * 是否有可用的sim卡
     *
     * @return
     */
    public static boolean hasSim(Context context) {
        boolean success = false;
        try {
            // The SIM operator string is empty when no SIM is present or it is not ready; a null
            // TelephonyManager throws here and gives false.
            success = !TextUtils.isEmpty(((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator());
        } catch (Exception e) {
            return false;
        }

        return success;
    }
    /**
     * 获取网络类型
     */

    public static String getAPNType() {
        // "未知" is returned when there is no active network, on an exception, and for any network
        // type other than Wi-Fi or mobile, such as Ethernet.
        String netType = "未知";
        try {
            ConnectivityManager connMgr = (ConnectivityManager) ToolsUtil.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo needs the ACCESS_NETWORK_STATE permission; without it the
            // SecurityException is caught and "未知" is returned.
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            if (networkInfo == null) {
                return "未知";
            }
            int nType = networkInfo.getType();
            if (nType == ConnectivityManager.TYPE_WIFI) {
                netType = "WIFI";
            } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                // Example: subtype NETWORK_TYPE_HSPAP matches the 3G list and gives "3G", while
                // NETWORK_TYPE_LTE gives "4G".
                int nSubType = networkInfo.getSubtype();
                // The generation follows from the subtype alone, roaming or not.
                if (nSubType == TelephonyManager.NETWORK_TYPE_NR) {
                    netType = "5G";
                } else if (nSubType == TelephonyManager.NETWORK_TYPE_LTE) {
                    netType = "4G";
                } else if (nSubType == TelephonyManager.NETWORK_TYPE_UMTS
                    || nSubType == TelephonyManager.NETWORK_TYPE_HSDPA
                    || nSubType == TelephonyManager.NETWORK_TYPE_HSUPA
                    || nSubType == TelephonyManager.NETWORK_TYPE_HSPA
                    || nSubType == TelephonyManager.NETWORK_TYPE_HSPAP
                    || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_0
                    || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_A
                    || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_B
                    || nSubType == TelephonyManager.NETWORK_TYPE_EHRPD
                    || nSubType == TelephonyManager.NETWORK_TYPE_TD_SCDMA) {
                    netType = "3G";
                } else if (nSubType == TelephonyManager.NETWORK_TYPE_GPRS
                    || nSubType == TelephonyManager.NETWORK_TYPE_EDGE
                    || nSubType == TelephonyManager.NETWORK_TYPE_CDMA) {
                    netType = "2G";
                } else {
                    // Every subtype not listed above, including NETWORK_TYPE_UNKNOWN and newer
                    // values, is also reported as "2G".
                    netType = "2G";
                }
            }
        } catch (Exception e) {
            return "未知";
        }
        return netType;
    }


    /**
     * Version name cache, filled on the first non-empty read.
     */
    private static String versionName = "";

    /**
     * 获取版本名称
     *
     * @return
     */
    public static String getVersionName() {
        // With no application this returns "", whereas getAppName returns null in the same
        // situation.
        if (ToolsUtil.getApplication() == null) return "";

        if (TextUtils.isEmpty(versionName)) {
            PackageManager packageManager = ToolsUtil.getApplication().getPackageManager();
            try {
                // versionName is null when the manifest declares none; null is then returned and
                // looked up again on every call. Only NameNotFoundException is caught here.
                versionName = packageManager.getPackageInfo(ToolsUtil.getApplication().getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                Util_Loggers.LogE("getVersionName", e);
            }
        }
        return versionName;
    }
    /**
     * 获取当前电量
     *
     * @return 电量
     */
    public static String getBatteryLevel() {
        String batteryLevel = "";
        try {
            // BATTERY_PROPERTY_CAPACITY is the remaining charge as a percentage, e.g. 57 becomes
            // "57"; "" means the read failed.
            BatteryManager batteryManager = (BatteryManager) ToolsUtil.getApplication()
                    .getSystemService(Context.BATTERY_SERVICE);
            batteryLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                    + "";
        } catch (Exception e) {
        }
        return batteryLevel;
    }

    /**
     * 是否是省电模式比较耗电，所以使用了gps的定位模式
     *
     * @return true 省点模式
     *         false 普通模式
     */
    public static boolean isPowerSave() {
        boolean isPowerSave = false;
        try {
            LocationManager locationManager = (LocationManager) ToolsUtil.getApplication().getSystemService(Context.LOCATION_SERVICE);
            // The result is true exactly when the GPS provider is disabled; the system's
            // battery-saver mode is not consulted. A missing LocationManager ends in the catch and
            // gives false.
            isPowerSave = !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
        }
        return isPowerSave;
    }

    /**
     * 格式化文件大小
     *
     * @param context
     * @param size
     * @return
     */
    // eg: "12MB", "7.47GB"
    public static String forMateFileSize(Context context, long size) {
        // Since Android O formatFileSize uses SI units, where 1 kB is 1000 bytes, so its strings
        // are not directly comparable with the 1024-based values from bytesToMB.
        return Formatter.formatFileSize(context, size);
    }

    /**
     * 获取手机总存储空间
     * @return
     */
    public  static String getAvailTotalSpace(){
        try {
            // Statistics come from the internal data partition, not from external storage.
            File sdcardDir = Environment.getDataDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            long blockSize = sf.getBlockSizeLong();
            long blockCount = sf.getBlockCountLong();
            // Total bytes are block size times block count, e.g. 4096 × 31,250,000 =
            // 128,000,000,000 bytes, shown as about "128 GB"; on failure the bare string "0" has
            // no unit.
            return forMateFileSize(ToolsUtil.getApplication(), blockSize * blockCount);
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * 获取手机可用存储空间
     * @return
     */
    public  static String getAvailSpace(){
        try {
            File sdcardDir = Environment.getDataDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            long blockSize = sf.getBlockSizeLong();
            // getAvailableBlocksLong counts only blocks available to apps, which excludes blocks
            // reserved for the system, so it can be lower than the raw free count.
            long availCount = sf.getAvailableBlocksLong();
            return forMateFileSize(ToolsUtil.getApplication(), blockSize * availCount);
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * @return 获取总内存
     */
    public static String getTotalMemory() {
        try {
            ActivityManager am = (ActivityManager) ToolsUtil.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            // getMemoryInfo fills mi in place; totalMem is the RAM the kernel can use, in bytes.
            am.getMemoryInfo(mi);
            long totalSize = mi.totalMem;//系统总内存
            return forMateFileSize(ToolsUtil.getApplication(), totalSize);
        } catch (Exception e) {
            return "0";
        }

    }

    /**
     * 获取当前可用内存
     *
     * @return
     */
    public static String getAvailMemory() {
        try {
            ActivityManager am = (ActivityManager) ToolsUtil.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
            // availMem is the system's estimate of RAM available at this moment, so two calls can
            // give different answers.
            long availSize = mi.availMem;//系统可用内存
            return forMateFileSize(ToolsUtil.getApplication(), availSize);
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * 获取设备总内存（单位：MB）
     */
    public static double getTotalRamMB() {
        // Stays 0 when the ActivityManager is null or the call throws, and bytesToMB then returns
        // 0.0.
        long totalMem = 0;
        try {
            ActivityManager activityManager = (ActivityManager) ToolsUtil.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
            if (activityManager != null) {
                activityManager.getMemoryInfo(memInfo);
                totalMem = memInfo.totalMem;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return bytesToMB(totalMem);
    }

    /**
     * 获取当前可用内存（单位：MB）
     */
    public static double getAvailableRamMB() {
        // Same flow as getTotalRamMB but with availMem, so the value changes from call to call.
        long availMem = 0;
        try {
            ActivityManager activityManager = (ActivityManager) ToolsUtil.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
            if (activityManager != null) {
                activityManager.getMemoryInfo(memInfo);
                availMem = memInfo.availMem;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytesToMB(availMem);
    }


    // 从/proc/meminfo获取总内存
    private static long getTotalMemFromProc() {
        // Returns total RAM in bytes from the kernel's meminfo file, relying on MemTotal being its
        // first line; any read or parse failure gives 0.
        long totalMem = 0;
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line = reader.readLine();
            if (line != null) {
                // 格式: MemTotal:        4000000 kB
                String[] parts = line.split("\\s+");
                if (parts.length >= 2) {
                    // Example: "MemTotal:        4000000 kB" splits into ["MemTotal:", "4000000",
                    // "kB"], and 4,000,000 × 1024 = 4,096,000,000 bytes; a non-numeric second
                    // token throws and is caught.
                    totalMem = Long.parseLong(parts[1]) * 1024; // kB转字节
                }
            }
        } catch (Exception e) {
        }
        return totalMem;
    }

    // 字节转MB（保留6位小数，四舍五入）
    private static double bytesToMB(long bytes) {
        // Zero and negative byte counts both map to 0.0.
        if (bytes <= 0) return 0.0;
        final double MB = 1024.0 * 1024.0;
        // new BigDecimal(double) keeps the exact binary value of the quotient before rounding;
        // e.g. 1,500,000 bytes / 1,048,576 = 1.430511474609375, rounded to 1.430511, and
        // 4,294,967,296 bytes gives exactly 4096.0.
        BigDecimal bd = new BigDecimal(bytes / MB);
        return bd.setScale(6, RoundingMode.HALF_UP).doubleValue();
    }
    /**
     * 获取系统国家信息
     * @return
     */
    public static String getSystemCountry() {
        // getCountry returns an ISO 3166 code, or "" when the default locale has no region; "CN"
        // is kept only if it throws.
        String country = "CN";
        try {
            Locale locale = Locale.getDefault();
            country = locale.getCountry();
        } catch (Exception e) {
        }
        return country;
    }
    // 获取制造商
    public static String getManufacturer1() {
        String manufacturer = "";
        try {
            // Returns the same value as getDeviceManufacturer.
            manufacturer = Build.MANUFACTURER;
        } catch (Exception e) {
        }
        return manufacturer;
    }
    // 判断 是否 是 64 位
    public static boolean is64bit() {
        // True when the device supports any 64-bit ABI, even if this process itself runs as
        // 32-bit.
        return Build.SUPPORTED_64_BIT_ABIS.length > 0;
    }
    // 获取Cpu 架构
    public static String getCpuType() {
        String abi = "armeabi";
        try {
            // Runs getprop in a child process and reads only the first line of its output; if
            // there is no output the line is null, contains throws, and the default "armeabi" is
            // returned.
            java.lang.Process process = Runtime.getRuntime().exec("getprop ro.product.cpu.abi");
            BufferedReader propReader = new BufferedReader(new InputStreamReader(
                process.getInputStream()));
            String line = null;
            line = propReader.readLine();
            propReader.close();
            process.destroy();
            // The x86 test also matches "x86_64"; both "armeabi-v7a" and "arm64-v8a" are reported
            // as "armeabi-v7a", and anything else becomes "armeabi".
            if(line.contains("x86")) {
                abi = "x86";
            } else if(line.contains("armeabi-v7a") || line.contains("arm64-v8a")) {
                abi = "armeabi-v7a";
            } else {
                abi = "armeabi";
            }
        } catch (Exception e) {
        }
        return abi;
    }

    /**
     * 获取设备的CPU核数
     *
     * @return
     */
    public static int getNumberOfCPUCores() {
        try {
            // This is the number of processors currently available to the VM, which can differ
            // between calls.
            return Runtime.getRuntime().availableProcessors();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 获取gps 广告id
     *
     * @return
     */
    public static String getGpsAdId() {
        String adid = "";
        try {
            PackageInfo info = ToolsUtil.getApplication().getPackageManager().getPackageInfo("com.android.vending", 0);
        } catch (Exception e) {
        }
        return adid;
    }

    public static boolean isAppInstall(String pakName) {
        // Nothing is caught here. On Android 11 and later the list is filtered by package
        // visibility, so apps not visible to this one read as not installed.
        List<PackageInfo> packageInfos = ToolsUtil.getApplication().getPackageManager().getInstalledPackages(0);

        for (int i = 0; i < packageInfos.size(); i++) {
            String packageName = packageInfos.get(i).packageName;
            // The comparison ignores case, so "Com.Example" matches "com.example".
            if (packageName.equalsIgnoreCase(pakName)) {
                return true;
            }
        }
        return false;
    }
    public static int getVersionCode() {
        int versionCode = 0;
        try {
            // The int versionCode field holds only the lower 32 bits of the long version code on
            // newer platforms; if the package is not found, 0 is returned.
            versionCode = ToolsUtil.getApplication().getPackageManager().getPackageInfo(ToolsUtil.getApplication().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    //获取meta-data中的渠道号
    public static String getChannelName(String key) {
        PackageManager packageManager = ToolsUtil.getApplication().getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            // GET_META_DATA is required, or metaData stays null; when the manifest has no
            // meta-data the null Bundle throws, which is caught and gives "".
            applicationInfo = packageManager.getApplicationInfo(ToolsUtil.getApplication().getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = applicationInfo.metaData;
            // A meta-data value made only of digits is stored as an Integer, and getString returns
            // null for it, so such a key also yields "".
            if (metaData.getString(key) != null) {
                return metaData.getString(key);
            }

        } catch (Exception e) {
            Log.e("===", "getChannelName: " + e);
            e.printStackTrace();
        }
        return "";
    }

    public static String isTablet() {
        int screenLayout = ToolsUtil.getApplication().getResources().getConfiguration().screenLayout;
        // The mask isolates the screen size class; >= LARGE counts both large and xlarge as "pad",
        // while e.g. SIZE_NORMAL is below LARGE and gives "phone".
        boolean isTablet = (screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        if (isTablet) {
            return "pad";
        } else {
            return "phone";
        }
    }
    /**
     * 判断安装来源（渠道）是否是googleplay
     * @param context
     * @return
     */
    public static int ifGp(Context context) {
        // Returns 1 only when the recorded installer is exactly "com.android.vending"; a null
        // context, another installer, no installer or any exception gives 0.
        int result = 0;
        if (context == null) {
            return result;
        }

        try {
            String defApp = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            if ("com.android.vending".equals(defApp)) {
                result = 1;
            }
        } catch (Exception e) {
        }
        return result;
    }


    /**
     * 判断安装来源
     * @param context
     * @return
     */
    public static String getInstallSource(Context context) {
        String installSource = "unknown";

        if (context != null) {
            try {
                PackageManager pm = context.getPackageManager();
                // From Android R on this reads the installing package from InstallSourceInfo, and
                // a null name leaves "unknown".
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    InstallSourceInfo sourceInfo = pm.getInstallSourceInfo(context.getPackageName());
                    if (sourceInfo.getInstallingPackageName() != null) {
                        installSource = sourceInfo.getInstallingPackageName();
                    }
                } else {
                    // Before R the installer name is logged and returned directly when non-empty;
                    // null or empty falls through to "unknown".
                    String installerPackageName = pm.getInstallerPackageName(context.getPackageName());
                    Util_Loggers.LogE("安装来源是: " + installerPackageName);
                    if (!TextUtils.isEmpty(installerPackageName)) {
                        return installerPackageName;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                Util_Loggers.LogE("包名未找到", e);
            } catch (SecurityException e) {
                // A SecurityException gives the distinct value "nopromise", while
                // NameNotFoundException and other exceptions leave "unknown".
                installSource = "nopromise";
                Util_Loggers.LogE("权限不足，无法获取安装来源", e);
            } catch (Exception e) {
                Util_Loggers.LogE("获取安装来源失败", e);
            }
        }

        return installSource;
    }

    /**
     * 判断安装来源
     * @param context
     * @return
     */
    public static String getInstallSourceV2(Context context) {
        String installSource = "unknown";

        if (context != null) {
            try {
                PackageManager pm = context.getPackageManager();
                // Same flow as getInstallSource, but from S on it reads the initiating package,
                // the app that asked for the install, and earlier versions fall back to
                // getInstallerPackageName.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    InstallSourceInfo sourceInfo = pm.getInstallSourceInfo(context.getPackageName());
                    if (sourceInfo.getInitiatingPackageName() != null) {
                        installSource = sourceInfo.getInitiatingPackageName();
                    }
                } else {
                    String installerPackageName = pm.getInstallerPackageName(context.getPackageName());
                    Util_Loggers.LogE("安装来源是: " + installerPackageName);
                    if (!TextUtils.isEmpty(installerPackageName)) {
                        return installerPackageName;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                Util_Loggers.LogE("包名未找到", e);
            } catch (SecurityException e) {
                installSource = "nopromise";
                Util_Loggers.LogE("权限不足，无法获取安装来源", e);
            } catch (Exception e) {
                Util_Loggers.LogE("获取安装来源失败", e);
            }
        }

        return installSource;
    }

    /**
     * 判断安装来源
     * @param context
     * @return
     */
    public static String getInstallSourceV3(Context context) {
        String installSource = "unknown";

        if (context != null) {
            try {
                PackageManager pm = context.getPackageManager();
                // Same flow as getInstallSource, but from R on it reads the originating package,
                // the app that told the installer to install, and a null name leaves "unknown".
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    InstallSourceInfo sourceInfo = pm.getInstallSourceInfo(context.getPackageName());
                    if (sourceInfo.getOriginatingPackageName() != null) {
                        installSource = sourceInfo.getOriginatingPackageName();
                    }
                } else {
                    String installerPackageName = pm.getInstallerPackageName(context.getPackageName());
                    Util_Loggers.LogE("安装来源是: " + installerPackageName);
                    if (!TextUtils.isEmpty(installerPackageName)) {
                        return installerPackageName;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                Util_Loggers.LogE("包名未找到", e);
            } catch (SecurityException e) {
                installSource = "nopromise";
                Util_Loggers.LogE("权限不足，无法获取安装来源", e);
            } catch (Exception e) {
                Util_Loggers.LogE("获取安装来源失败", e);
            }
        }

        return installSource;
    }

    /**
     * 点击跳转到加入qq群的页面
     * @param key
     * @return
     */
    public static boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        // The key is appended raw to an already percent-encoded inner URL, so it must not contain
        // characters that would need encoding.
        intent.setData(Uri.parse(
            "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
                + key));
        try {
            if(ToolsUtil.getApplication() != null){
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                // application context rather than from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ToolsUtil.getApplication().startActivity(intent);
                Util_Loggers.LogE("加入qq群成功");
                // true only means startActivity returned without throwing; if no app handles the
                // scheme, the exception path returns false.
                return true;
            }
            // false is returned without launching anything when there is no application object.
            return false;

        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            Util_Loggers.LogE("加入qq群异常" + e.getMessage());
            return false;
        }
    }
}
