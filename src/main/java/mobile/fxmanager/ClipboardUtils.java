/*
 * Copies plain text to the system clipboard, using the older text-only clipboard API below
 * Honeycomb and the ClipData-based API otherwise.
 */
package mobile.fxmanager;

import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.text.ClipboardManager;

public class ClipboardUtils
{
    //---------------------------------------------------------------------------------------------
    static boolean copyToClipboard(Context context, String contents)
    {
        boolean result = true;

        try
        {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            {
                ClipboardManager cbManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (cbManager != null) cbManager.setText(contents);
            }
            else
            {
                android.content.ClipboardManager cbManager = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip's label is null; only the text is supplied.
                ClipData clip = ClipData.newPlainText(null, contents);
                if (cbManager != null) cbManager.setPrimaryClip(clip);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // false is returned only when an exception is thrown. If the service lookup returns
            // null, nothing is copied and the result stays true.
            result = false;
        }

        return result;
    }

}
