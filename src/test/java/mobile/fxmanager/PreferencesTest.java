/*
 * Robolectric tests for the Preferences wrapper over SharedPreferences. The first test shows that
 * the one-argument constructor uses the file named "mobile.fxmanager" and that a named instance
 * keeps its own values. The second shows that reading a key through a getter of another type
 * returns the given default.
 */
package mobile.fxmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest
{
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void valuesPutAreReadBackFromTheirFile()
    {
        Preferences pref = new Preferences(context);
        pref.putBoolean("flag", true);
        pref.putInt("count", 3);
        pref.putString("name", "fx");

        assertTrue(pref.getBoolean("flag", false));
        assertEquals(Integer.valueOf(3), pref.getInt("count", 0));
        assertEquals("fx", pref.getString("name", ""));
        // Reads the file directly to show where the default constructor stores its values.
        assertEquals("fx", context.getSharedPreferences("mobile.fxmanager", Context.MODE_PRIVATE).getString("name", ""));

        Preferences named = new Preferences(context, "other");
        named.putString("name", "named");
        assertEquals("named", named.getString("name", ""));
        assertEquals("fx", pref.getString("name", ""));
    }

    @Test
    public void keyOfAnotherTypeGivesDefault()
    {
        Preferences pref = new Preferences(context);
        pref.putString("key", "text");

        // SharedPreferences itself throws ClassCastException on a type mismatch, so getting the
        // default back shows that Preferences handles the mismatch.
        assertEquals(Integer.valueOf(7), pref.getInt("key", 7));
        assertTrue(pref.getBoolean("key", true));
        pref.putInt("number", 1);
        assertEquals("none", pref.getString("number", "none"));
    }
}
