/*
 * A thin wrapper over Android SharedPreferences that reads and writes booleans, integers and
 * strings in one named private store; by default the store is named after the app's package. Each
 * call fetches the store afresh from the context, so instances hold no cached values. Getters
 * return the given default on any exception, while setters let exceptions reach the caller.
 */
package mobile.fxmanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class Preferences
{
    //---------------------------------------------------------------------------------------------
    private final String  prefsName;
    private final Context context;

    //---------------------------------------------------------------------------------------------
    public Preferences(Context context)
    {
        this.context    = context;
        // Every instance built with this constructor uses the package name, so they all share one
        // store.
        this.prefsName  = context.getPackageName();

        Log.i("Config", prefsName);
    }

    //---------------------------------------------------------------------------------------------
    public Preferences(Context context, String prefsName)
    {
        this.context    = context;
        this.prefsName  = prefsName;

        Log.i("Config", prefsName);
    }

    //---------------------------------------------------------------------------------------------
    public boolean getBoolean(String key, boolean defaultValue)
    {
        boolean result;

        try
        {
            SharedPreferences pref = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            // If a value of another type is stored under this key, SharedPreferences throws
            // ClassCastException, and the catch turns that into defaultValue.
            result = pref.getBoolean(key, defaultValue);
        }
        catch (Exception e)
        {
            result = defaultValue;
            e.printStackTrace();
        }

        return result;
    }

    //---------------------------------------------------------------------------------------------
    public Integer getInt(String key, Integer defaultValue)
    {
        Integer result;

        try
        {
            SharedPreferences pref = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            // A null defaultValue fails unboxing here; the NullPointerException is caught and null
            // is returned.
            result = pref.getInt(key, defaultValue);
        }
        catch (Exception e)
        {
            result = defaultValue;
            e.printStackTrace();
        }

        return result;
    }

    //---------------------------------------------------------------------------------------------
    public String getString(String key, String defaultValue)
    {
        String result;

        try
        {
            SharedPreferences pref = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            result = pref.getString(key, defaultValue);
        }
        catch (Exception e)
        {
            result = defaultValue;
            e.printStackTrace();
        }

        return result;
    }

    //---------------------------------------------------------------------------------------------
    public void putBoolean(String key, Boolean value)
    {
        SharedPreferences.Editor pref = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        pref.putBoolean(key, value);
        // apply updates the in-memory store at once, so a following get sees the new value; the
        // disk write happens in the background and reports no errors.
        pref.apply();
    }

    //---------------------------------------------------------------------------------------------
    public void putInt(String key, Integer value)
    {
        SharedPreferences.Editor pref = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        // A null value fails unboxing here, and the NullPointerException reaches the caller.
        pref.putInt(key, value);
        pref.apply();
    }

    //---------------------------------------------------------------------------------------------
    public void putString(String key, String value)
    {
        SharedPreferences.Editor pref = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        pref.putString(key, value);
        pref.apply();
    }
}
