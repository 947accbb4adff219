/*
 * Keeps app settings as key/value pairs in the private SharedPreferences file "appconfig", and
 * also in a Properties file of the same name inside a private app directory. getAppConfig builds
 * one shared instance on its first call, binding the preferences and a single editor to it; later
 * calls return that instance and ignore their argument. The typed get/set/loadKey/saveKey methods
 * read preferences and commit each write at once, while set(Properties) and remove rewrite the
 * whole properties file. Static methods keep a two-state flag that lets one caller at a time claim
 * SQL access.
 */
package com.alterel.app;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class ConfigHelper {

    private static ConfigHelper appConfig;

    private Context mContext;
    private static final String APP_CONFIG = "appconfig";


    private SharedPreferences mSettings;
    /**
     * Every preference write goes through this one editor and commits synchronously, so the value
     * is on disk when the call returns.
     */
    private SharedPreferences.Editor mSettingsEditor;
    public static String DEVICE_ID = "device_id";
    public static String IS_APP_FIRST_RUN = "IS_APP_FIRST_RUN";


    public static String IS_LOCK_FULLSCREEN = "IS_LOCK_FULLSCREEN";//大图锁定全屏
    public static final String CONF_VOICE = "perf_voice";
    public static final String NEWS_UPDATE_LAST_TIME = "news_update_last_time";
    public static final String CONF_ACCESSTOKEN = "accessToken";
    public static final String CONF_EXPIRESIN = "expiresIn";
    public static final String CONF_COOKIE = "cookie";
    public static final String CONF_APP_UNIQUEID = "APP_UNIQUEID";

    public static final String CONF_MAIN_INDEX = "main_index";
    public static final String CONF_IS_FROZE_HORZ = "is_froze_horz";
    public static final String CONF_READ_DIRECTION = "read_direction";
    /** 服务器地址，以 "/" 结尾 */
    public static final String CONF_SERVER_URL = "server_url";
    private static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8080/";

    /**
     * Fixed at 1, so get, set and contains take the SharedPreferences branch; the Properties
     * branches apply only for 2.
     */
    private final int SAVE_TYPE = 1;

    public static final int STATE_NULL = 0;
    public static final int STATE_READ_WRITE = 1;

    /**
     * Volatile so getSqlState can read it without the lock; the test-and-set in startSqlTransation
     * goes through sqlLock.
     */
    private static volatile int gSqlState = STATE_NULL;
    private static Object sqlLock = new Object();

    public static final String CONF_LOCAL_PDF_LIST = "pdfList";
    public static final String CONF_LOCAL_PDF_CHILDS = "pdfChilds";

    private ConfigHelper() {
    }

    /**
     * mContext keeps the application context rather than the caller's, while the preferences are
     * fetched once through the passed context.
     */
    public static ConfigHelper getAppConfig(Context context) {
        if (appConfig == null) {
            appConfig = new ConfigHelper();
            appConfig.mContext = context.getApplicationContext();
            appConfig.mSettings = context.getSharedPreferences(APP_CONFIG, Context.MODE_PRIVATE);
            appConfig.mSettingsEditor = appConfig.mSettings.edit();
        }
        return appConfig;
    }

    /**
     * 启动 SQL 读写操作事物，该操作会被加上同步操作
     *
     * @return 是否成功启动
     */
    public static boolean startSqlTransation() {
        boolean success = false;
        // Test and set happen under one lock, so of two concurrent callers only one sees
        // STATE_NULL and gets true; the other gets false until endSqlTransation resets the state.
        synchronized (sqlLock) {
            if (STATE_NULL == gSqlState) {
                gSqlState = STATE_READ_WRITE;
                success = true;
            }
        }
        return success;
    }

    /**
     * 获取 SQL 操作当前的状态
     *
     * @return 状态，以 ConfigHelper.STATE_XXXX 常量来判断
     */
    public static int getSqlState() {
        return gSqlState;
    }


    /**
     * Resets the flag to STATE_NULL without taking sqlLock; the result is false in every case.
     */
    public static boolean endSqlTransation() {
        gSqlState = STATE_NULL;
        return false;
    }

    /**
     * A key written with a non-string type through set or saveKey must be read with the matching
     * typed getter, since SharedPreferences rejects a type mismatch.
     */
    public String get(String key, String defaultValue) {
        String value = defaultValue;
        switch (SAVE_TYPE) {
            case 1:
                if (mSettings != null)
                    value = mSettings.getString(key, defaultValue);
                break;
            case 2:
                Properties props = getProperties();
                if (props != null) {
                    value = props.getProperty(key, defaultValue);
                }
                break;
            default:
                break;
        }
        return value;
    }

    public String getServerUrl() {
        return get(CONF_SERVER_URL, DEFAULT_SERVER_URL);
    }

    public int getInt(String key, int defValue) {
        return mSettings.getInt(key, defValue);
    }

    public Long getLong(String key, long defValue) {
        return mSettings.getLong(key, defValue);
    }

    /**
     * The runtime type picks the stored type through putObject: set("main_index", 3) stores an int
     * read back with getInt, while set(key, 3.0) stores nothing and returns false, as Double has
     * no branch there.
     */
    public boolean set(String key, Object value) {
        boolean success = true;
        switch (SAVE_TYPE) {
            case 1:
                success = putObject(key, value, true);
                break;
            case 2:
                Properties props = getProperties();
                props.setProperty(key, String.valueOf(value));
                setProps(props);
                break;
            default:
                success = false;
                break;
        }
        return success;
    }

    public boolean contains(String key) {
        boolean exist = false;
        switch (SAVE_TYPE) {
            case 1:
                if (mSettings != null)
                    exist = mSettings.contains(key);
                break;
            case 2:
                Properties props = getProperties();
                if (props != null) {
                    exist = props.containsKey(key);
                }
                break;
            default:
                break;
        }
        return exist;
    }

    /**
     * Null, or any type other than String, Integer, Long, Boolean and Float, leaves the store
     * unchanged and returns false; otherwise the result is that of the commit.
     */
    public boolean putObject(String key, Object value, boolean commit) {
        boolean result = false;
        if (mSettingsEditor != null) {
            if (value instanceof String) {
                result = mSettingsEditor.putString(key, String.valueOf(value)).commit();
            } else if (value instanceof Integer) {
                mSettingsEditor.putInt(key, Integer.valueOf(String.valueOf(value)));
                result = mSettingsEditor.commit();
            } else if (value instanceof Long) {
                mSettingsEditor.putLong(key, Long.valueOf(String.valueOf(value)));
                result = mSettingsEditor.commit();
            } else if (value instanceof Boolean) {
                result = mSettingsEditor.putBoolean(key, Boolean.valueOf(String.valueOf(value))).commit();
            } else if (value instanceof Float) {
                mSettingsEditor.putFloat(key, Float.valueOf(String.valueOf(value)));
                result = mSettingsEditor.commit();
            }
        }
        return result;
    }

    public boolean getBoolean(String key, boolean bDefault) {

        boolean value = false;
        if (mSettings != null)
            value = mSettings.getBoolean(key, bDefault);
        return value;
    }

    public SharedPreferences getSharedPreferences() {
        return mSettings;
    }

    /**
     * Any failure, including a missing file on first use, is swallowed and gives an empty
     * Properties, so the result is never null.
     */
    public Properties getProperties() {
        FileInputStream fis = null;
        Properties props = new Properties();
        try {
            File dirConf = mContext.getDir(APP_CONFIG, Context.MODE_PRIVATE);
            fis = new FileInputStream(dirConf.getPath() + File.separator + APP_CONFIG);
            props.load(fis);
        } catch (Exception e) {

        } finally {
            try {
                fis.close();
            } catch (Exception e) {
            }
        }
        return props;
    }

    /**
     * Replaces the whole file with the given set; errors are printed and not rethrown.
     */
    private void setProps(Properties props) {
        FileOutputStream fos = null;
        try {

            File dirConf = mContext.getDir(APP_CONFIG, Context.MODE_PRIVATE);
            File conf = new File(dirConf, APP_CONFIG);
            fos = new FileOutputStream(conf);
            props.store(fos, null);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Keys in ps replace stored ones and other stored keys are kept before the full set is
     * rewritten; this touches only the properties file, not the preferences used by get and
     * set(String, Object).
     */
    public void set(Properties ps) {
        Properties props = getProperties();
        props.putAll(ps);
        setProps(props);
    }

    /**
     * Absent names are ignored, and the file is rewritten once after all removals.
     */
    public void remove(String... key) {
        Properties props = getProperties();
        for (String k : key)
            props.remove(k);
        setProps(props);
    }

    /**
     * The loadKey/saveKey overloads choose the preference type from the Java type of the argument:
     * saveKey(k, 5) writes an int, saveKey(k, 5L) a long, and each must be read back with the
     * overload of the same type.
     */
    public long loadKey(String key, long defValue) {

        return mSettings.getLong(key, defValue);
    }

    public void saveKey(String key, int value) {
        mSettingsEditor.putInt(key, value).commit();
    }

    public void saveKey(String key, long value) {
        mSettingsEditor.putLong(key, value).commit();
    }

    public int loadKey(String key, int defValue) {

        return mSettings.getInt(key, defValue);
    }

    public boolean loadKey(String key, boolean defValue) {
        return mSettings.getBoolean(key, defValue);
    }

    public void saveKey(String key, boolean value) {
        mSettingsEditor.putBoolean(key, value).commit();
    }

    public void saveKey(String key, String value) {
        mSettingsEditor.putString(key, value).commit();
    }

    public String loadKey(String key, String defValue) {

        return mSettings.getString(key, defValue);
    }
}
