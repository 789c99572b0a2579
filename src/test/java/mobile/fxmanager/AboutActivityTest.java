/*
 * Robolectric tests for AboutActivity's view setup and theming. The first test builds the activity
 * with default preferences and checks the version text, the home-as-up flag and the light page
 * background, and that the home item finishes the activity. The second stores the theme flag
 * before setupActivity runs and checks the dark colours on the page and the navigation menu.
 */
package mobile.fxmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest
{
    private static int color(int id)
    {
        return RuntimeEnvironment.getApplication().getResources().getColor(id);
    }

    /**
     * Casts to ColorDrawable, so it throws ClassCastException if the view's background is not a
     * plain colour.
     */
    private static int background(android.view.View view)
    {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void showsVersionWithHomeUpThatFinishesOnLightPage()
    {
        AboutActivity activity = Robolectric.setupActivity(AboutActivity.class);

        assertEquals("1.0", ((TextView) activity.findViewById(R.id.textVersion)).getText().toString());
        // Tests one bit of the display-options mask, since other display options may be set as
        // well.
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals(color(R.color.backgroundWhite), background(activity.findViewById(R.id.about)));

        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storedDarkThemeColoursPageAndMenu()
    {
        // Written before setupActivity so the flag is already stored when the activity is created.
        new Preferences(RuntimeEnvironment.getApplication()).putBoolean("theme", true);

        AboutActivity activity = Robolectric.setupActivity(AboutActivity.class);

        assertEquals(color(R.color.backgroundDark), background(activity.findViewById(R.id.about)));
        NavigationView menu = activity.findViewById(R.id.nav_view);
        assertEquals(color(R.color.dark), background(menu));
        assertEquals(color(R.color.white), menu.getItemTextColor().getDefaultColor());
        assertEquals(color(R.color.white), menu.getItemIconTintList().getDefaultColor());
    }
}
