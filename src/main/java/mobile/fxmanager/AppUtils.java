/*
 * Static helpers for toasts, permission and network checks, opening a URL, writing a text file and
 * resetting StrictMode's VM policy. The helpers share no state. Those that can fail log the
 * exception and report failure through their return value, or not at all.
 */
package mobile.fxmanager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.StrictMode;
import android.view.Gravity;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AppUtils
{
    //---------------------------------------------------------------------------------------------
    public static void showToast(Context context, String message)
    {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    //---------------------------------------------------------------------------------------------
    static void showCenteredToast(Context context, String message)
    {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        // Centres the toast with zero x and y offsets instead of using the default position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    //---------------------------------------------------------------------------------------------
    public static boolean hasPermission(String permission, Context context)
    {
        //Check if app has required permission
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    //---------------------------------------------------------------------------------------------
    public static void relaxVmPolicy()
    {
        // Replaces the process-wide VM policy with one built with no detections or penalties, so
        // any VM checks set up earlier stop applying.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .build());
    }

    //---------------------------------------------------------------------------------------------
    public static boolean isLegacyDevice()
    {
        // Always returns false; no device property is examined.
        return false;
    }

    //---------------------------------------------------------------------------------------------
    public static boolean isNetworkConnected(Context context)
    {
        boolean result = false;

        try
        {
            // Failures such as a SecurityException when the app lacks network-state permission
            // land in the catch and yield false.
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null)
            {
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                // True only when there is an active network and it reports itself connected;
                // having no active network gives false.
                result = networkInfo != null && networkInfo.isConnected();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return result;
    }

    //---------------------------------------------------------------------------------------------
    public static boolean openUrl(String url, Context context)
    {
        boolean result = true;

        try
        {
            // startActivity throws when no app can handle the URI, or when the context is not an
            // activity and no new-task flag is set; either case returns false.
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
    public static void writeFile(String fileName, String content)
    {
        try
        {
            // Creates or truncates the file and encodes the content with the platform default
            // charset. IO errors are only logged, and the file is closed either way.
            File file = new File(fileName);
            // Throws FileNotFoundException, which is an IOException, when the path cannot be
            // opened for writing; in that case nothing is written and the error is only logged.
            FileOutputStream fos = new FileOutputStream(file);
            try
            {
                fos.write(content.getBytes());
            }
            finally
            {
                fos.close();
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }
}
