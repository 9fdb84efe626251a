/*
 * Keeps key-value settings in one private preferences file named "config", reached through a
 * single lazily created instance that offers string, boolean and long reads and writes. Every
 * write commits synchronously, and the store is opened from the first Context given and then
 * reused.
 */
package cn.mividor.phonekey.model.datamanger.nativemanagner.systemmanager;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesHelper{

    private SharedPreferences sharedPreferences;
    private static SharedPreferencesHelper sharedPreferencesHelper ;
    private static final String SHARED_PREFERENCES_NAME = "config";
    private SharedPreferencesHelper(){ }
    public static SharedPreferencesHelper getInstance(){
        if(sharedPreferencesHelper==null){
            sharedPreferencesHelper = new SharedPreferencesHelper();
        }
        return sharedPreferencesHelper;
    }

    public void save(Context context,String key, String value){
        getSharedPreferences(context).edit().putString(key, value).commit();
    }

    public void save(Context context,String key, boolean value){
        getSharedPreferences(context).edit().putBoolean(key, value).commit();
    }

    public void saveLong(Context context,String key, long value){
        getSharedPreferences(context).edit().putLong(key, value).commit();
    }

    /**
     * Yields 0 for a missing key, so a stored 0 and an absent key read the same.
     */
    public long getLong(Context context,String key){
        return getSharedPreferences(context).getLong(key, 0L);
    }

    public void clean(Context context,String key){
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.remove(key);
        editor.commit();
    }
    /**
     * Yields null when the key has no stored string.
     */
    public String get(Context context,String key){
        return getSharedPreferences(context).getString(key, null);
    }

    /**
     * Yields false when the key is absent.
     */
    public boolean getValue(Context context,String key){
        return getSharedPreferences(context).getBoolean(key, false);
    }

    /**
     * Once cached, the store ignores later Context arguments.
     */
    public SharedPreferences getSharedPreferences(Context context){
        if(sharedPreferences == null){
            this.sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME,
                    Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

}
