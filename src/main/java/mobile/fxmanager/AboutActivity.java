/*
 * Shows an about screen with the app's version name, then colours its navigation menu and root
 * view from the stored boolean "theme" preference. onCreate sets the window flags, inflates the
 * layout, fills in the version, enables the Up arrow, then calls applyTheme, which recolours the
 * menu and passes the same flag to applyAboutBackground. Both theming methods look views up by id,
 * so they only work after setContentView has run.
 */
package mobile.fxmanager;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.navigation.NavigationView;

public class AboutActivity extends AppCompatActivity
{
    //---------------------------------------------------------------------------------------------
    private void showVersionName()
    {
        try
        {
            // Reads the version from this app's own package entry; flag 0 asks for no extra
            // package details.
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            TextView vTextView = findViewById(R.id.textVersion);
            if (vTextView != null)
            {
                vTextView.setText(version);
            }
        }
        catch (PackageManager.NameNotFoundException ex)
        {
            // If the package lookup fails, the error is only logged and the text view keeps
            // whatever text the layout gave it.
            ex.printStackTrace();
        }
    }

    //---------------------------------------------------------------------------------------------
    public void applyTheme(Activity activity)
    {
        Preferences pref = new Preferences(activity);
        // A missing key reads as false. With false the menu gets a white background and
        // backgroundDark text; with true it gets a dark background and white text.
        boolean theme = pref.getBoolean("theme", false);

        int backgroundID = !theme ? (R.color.backgroundDark) : (R.color.white);
        int colorID      =  theme ? (R.color.dark)           : (R.color.white);

        int menuColor       = activity.getResources().getColor(colorID);
        int menuTextColor   = activity.getResources().getColor(backgroundID);

        NavigationView vMenu = activity.findViewById(R.id.nav_view);
        if (vMenu != null)
        {
            // ColorStateList uses the first spec that matches a view's state. Every view is either
            // enabled or not, so one of the first two specs always matches, and since all four
            // colours are equal every item ends up with menuTextColor.
            final int[][] states =
            {
                new int[]{-android.R.attr.state_enabled},   //disabled
                new int[]{ android.R.attr.state_enabled},   //enabled
                new int[]{-android.R.attr.state_checked},   //unchecked
                new int[]{ android.R.attr.state_pressed}    //pressed
            };

            final int[] colors = new int[] {menuTextColor, menuTextColor, menuTextColor, menuTextColor};
            ColorStateList colorStates = new ColorStateList(states, colors);
            vMenu.setBackgroundColor(menuColor);
            vMenu.setItemTextColor(colorStates);
            vMenu.setItemIconTintList(colorStates);
        }

        applyAboutBackground(activity, theme);
    }

    //---------------------------------------------------------------------------------------------
    public void applyAboutBackground(Activity activity, boolean theme)
    {
        // The mapping here is the reverse of the menu's: true gives backgroundDark and false gives
        // backgroundWhite.
        int backgroundID = theme ? (R.color.backgroundDark ): (R.color.backgroundWhite);

        int color = activity.getResources().getColor(backgroundID);
        // Looks the view up on this activity rather than on the parameter, and needs the about
        // layout to be inflated already.
        View vParent = findViewById(R.id.about);
        vParent.setBackgroundColor(color);
    }

    //---------------------------------------------------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        //Remove title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //Remove notification bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // requestWindowFeature must come before this call, because the platform rejects feature
        // requests once content has been added.
        setContentView(R.layout.activity_about);
        showVersionName();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Runs last so the menu and about views exist when they are recoloured.
        applyTheme(this);
    }

    //---------------------------------------------------------------------------------------------
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // android.R.id.home is the Up arrow enabled in onCreate; finishing returns to the previous
        // screen.
        if (id == android.R.id.home)
        {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
