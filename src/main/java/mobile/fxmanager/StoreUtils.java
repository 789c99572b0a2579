/*
 * Helpers that send the user to Google Play pages or to a URL, and that ask for storage
 * permission. The open methods first try a market: URI for the Play Store app; when no activity
 * accepts it, they fall back to the same page over http in a browser. They report success only as
 * whether some activity was started. The class keeps no state apart from the fixed permission
 * list.
 */
package mobile.fxmanager;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class StoreUtils
{
    //---------------------------------------------------------------------------------------------
    private static final String[] storagePermissions =
    {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    //---------------------------------------------------------------------------------------------
    static boolean openHomepage(Context context)
    {
        // Only checks whether an activity could open this address; nothing is launched.
        return isViewIntentResolvable(context, "http://developer.example");
    }

    //---------------------------------------------------------------------------------------------
    static boolean isViewIntentResolvable(Context context, String url)
    {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // resolveActivity returns null when no installed activity handles the view intent.
        return (intent.resolveActivity(context.getPackageManager()) != null);
    }

    //---------------------------------------------------------------------------------------------
    static String getDeveloperUrl(Context context, String newDeveloperName)
    {
        // Builds the web developer-page address by appending the name unchanged, with no encoding.
        String developerString = "https://play.google.com/store/apps/dev?id=";

        return developerString + newDeveloperName;
    }

    //---------------------------------------------------------------------------------------------
    public static boolean openDeveloperPage(Context context, String newDeveloperName)
    {
        // A null or empty id fails at once without starting anything.
        if (newDeveloperName == null || newDeveloperName.equals("")) return false;

        try
        {
            //start google play app
            Uri marketUri = Uri.parse("market://dev?id=" + newDeveloperName);
            Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
            context.startActivity(intent);
        }
        catch (ActivityNotFoundException e)
        {
            //start browser
            try
            {
                // Reached only when no app handles market: URIs. Any failure here, not just a
                // missing browser, makes the method return false.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/dev?id=" + newDeveloperName));
                context.startActivity(intent);
            }
            catch (Throwable err)
            {
                err.printStackTrace();
                return false;
            }

            return true;
        }

        return true;
    }

    //---------------------------------------------------------------------------------------------
    public static void rateApp(Context context)
    {
        String packageName = context.getPackageName();
        // The result is discarded, so the caller gets no sign of failure.
        openAppPage(context, packageName);
    }

    //---------------------------------------------------------------------------------------------
    static boolean openAppPage(Context context, String packageName)
    {
        // A null or empty name falls back to this app's own package, so rateApp and openAppPage
        // with "" open the same page.
        if (packageName == null || packageName.equals("")) packageName = context.getPackageName();

        //open google play
        try
        {
            //start google play app
            Uri marketUri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
            context.startActivity(intent);
        }
        //not installed
        catch (ActivityNotFoundException e)
        {
            try
            {
                //start browser
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName));
                context.startActivity(intent);
            }
            catch (Throwable err)
            {
                err.printStackTrace();
                return false;
            }
        }

        return true;
    }

    //---------------------------------------------------------------------------------------------
    public static boolean openUrl(String url, Context context)
    {
        boolean result = true;

        try
        {
            // false is returned only when startActivity throws, for example when no activity
            // handles the URI.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
        catch (Exception e)
        {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    //---------------------------------------------------------------------------------------------
    public static void requestStoragePermission(Activity activity)
    {
        //Check if there is permissions for storage access
        int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Only the write permission is checked, but both are requested. The activity's
        // onRequestPermissionsResult receives request code 1, and nothing happens if the
        // permission is already granted.
        if (permission != PackageManager.PERMISSION_GRANTED)
        {
            //If authorization is denied then request
            ActivityCompat.requestPermissions(activity, storagePermissions, 1);
        }
    }
}
