/*
 * Guesses the device's NFC chip name from a fixed table of device names and chips.
 * getDeviceChipModel passes the Bluetooth device name, then Build.MODEL, Build.DEVICE and
 * Build.BRAND to lookupChip in turn, moving on while the answer is the bare fallback "NXP".
 * lookupChip lowercases both sides, strips their spaces, and returns the chip of the first table
 * entry whose text contains the name.
 */
package mobile.fxmanager;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.LinkedHashMap;
import java.util.Set;

public class NfcChipResolver
{
    //---------------------------------------------------------------------------------------------
    public static String getBluetoothName(Context context)
    {
        String result = "";

        try
        {
            // Reads the "bluetooth_name" secure setting. A null value or any exception gives an
            // empty string, which lookupChip treats as no match.
            String name = Settings.Secure.getString(context.getContentResolver(), "bluetooth_name");
            if (name == null) name= "";
            result = name;
        }
        catch (Exception ex)
        {
        }

        return result;
    }

    //---------------------------------------------------------------------------------------------
    private static String removeSpaces(String src)
    {
        return src.replace(" ", "");
    }

    //---------------------------------------------------------------------------------------------
    public static String getDeviceChipModel(Context context)
    {
        String result = lookupChip(getBluetoothName(context));
        // No table value is exactly "NXP", so this string only ever means that no entry matched
        // and the next identifier should be tried. If all four miss, "NXP" is returned.
        if (result.equals("NXP")) result = lookupChip(Build.MODEL);
        if (result.equals("NXP")) result = lookupChip(Build.DEVICE);
        if (result.equals("NXP")) result = lookupChip(Build.BRAND);

        return result;
    }

    //---------------------------------------------------------------------------------------------
    private static String lookupChip(String model)
    {
        // LinkedHashMap keeps insertion order, so when several entries contain the name, the
        // earliest one wins. The table is rebuilt on every call.
        LinkedHashMap<String, String> nfcMap = new LinkedHashMap<>();

        nfcMap.put("Asus Padfone 2 Padfone Infinity Padfone Infinity", "Broadcom BCM20795");
        // Only spaces are stripped, so the tab in this key remains part of it.
        nfcMap.put("Casio\tG'zOne Commando G'zOne CA201L", "STMicroelectronics ST21NFCA");
        nfcMap.put("HTC Amaze Desire C EVO Incredible S J Butterfly First Droid DNA One One SV One X One X+ One XL One VX One M8", "NXP PN544");
        nfcMap.put("HTC Desire Eye One E8 One M9 One E9", "NXP PN547");
        nfcMap.put("HTC One A9 Desire 620", "NXP PN548");
        nfcMap.put("Huawei", "NXP 54802");
        nfcMap.put("Google Nexus S", "PN65O");
        nfcMap.put("Google Nexus 4 Nexus 5", "Broadcom BCM20793M");
        nfcMap.put("Google Nexus 7 Nexus 9 Nexus 10", "Broadcom BCM20793");
        nfcMap.put("Google Pixel XL", "NXP 55102");
        nfcMap.put("Jolla", "NXP PN544");
        nfcMap.put("LG Mach G Pro 2 Optimus 3D Max Optimus F3 LTE Optimus F7 Optimus G", "Broadcom BCM20793M");
        nfcMap.put("LG G2", "Broadcom BCM20793M" );
        nfcMap.put("LG Optimus 4X HD", "NXP PN544");
        nfcMap.put("LG G3", "NXP PN547");
        nfcMap.put("LG G4", "NXP 47883");
        nfcMap.put("LG G5", "NXP 54802");
        nfcMap.put("Sony", "NXP PN65N");
        nfcMap.put("Samsung","NXP PN548");
        nfcMap.put("Samsung Galaxy Ace 2 Galaxy Ace 3", "NXP PN547");
        nfcMap.put("Samsung Galaxy J3 2016 Samsung Galaxy J7 (2016)", "NXP PN544");
        nfcMap.put("Samsung Galaxy Mini 2", "NXP PN544");
        nfcMap.put("Samsung Galaxy Nexus", "NXP PN544");
        nfcMap.put("Samsung Galaxy Note,Galaxy Note II", "NXP PN544");
        nfcMap.put("Samsung Galaxy Note 3", "NXP PN544");
        nfcMap.put("Samsung Galaxy Note 4", "Samsung S3FWRN5");
        nfcMap.put("Samsung Galaxy Note Edge", "Samsung S3FWRN5");
        nfcMap.put("Samsung Galaxy Note 5", "Samsung N5DDSS1");
        nfcMap.put("Samsung Galaxy Rugby Pro Galaxy S Advance Galaxy S Blaze 4G Galaxy S II", "NXP PN544");
        nfcMap.put("Samsung Galaxy S III", "NXP PN544");
        nfcMap.put("Samsung Galaxy S III Mini Galaxy S III Neo", "NXP PN547");
        nfcMap.put("Samsung Galaxy S Relay 4G Galaxy S4", "Broadcom BCM20794");
        nfcMap.put("Samsung Galaxy S4 Active", "Broadcom BCM20794");
        nfcMap.put("Samsung Galaxy S4 Min Galaxy S5", "NXP PN547");
        nfcMap.put("Samsung Galaxy S6 S6 Edge", "Samsung S3FWRN5P");
        nfcMap.put("Samsung Galaxy S7 S7 Edge", "NXP 67T05");
        nfcMap.put("Samsung Galaxy Tab", "NXP PN544");
        nfcMap.put("Motorola Razr Razr M Photon Q Razr D3 Razr I", "NXP PN544");
        nfcMap.put("Motorola Moto X", "NXP 44701");
        nfcMap.put("OnePlus One Three 3T Five", "NXP NSD404X");
        nfcMap.put("Nokia", "NXP PN544");
        nfcMap.put("Vodafone", "NXP PN544");
        nfcMap.put("Xiaomi 2A", "NXP PN544");
        nfcMap.put("Xiaomi 3 TD-SDCMA", "Broadcom BCM43341");
        nfcMap.put("Xiaomi 3 WCDMA/CDMA2000", "Broadcom BCM43341");

        Set<String> keys = nfcMap.keySet();

        for (String nfcModel : keys)
        {
            // Example: Build.BRAND "Samsung" becomes "samsung". No entry before the "Samsung" key
            // contains it, so the result is "NXP PN548".
            String key = removeSpaces(nfcModel.toLowerCase());
            // Matching is by substring of the key, so a short name can hit inside a longer word.
            // "One" becomes "one" and first matches "padfone" in the Asus entry, returning
            // "Broadcom BCM20795". "Galaxy S4" first matches the "S Relay 4G Galaxy S4" entry, so
            // the later "S4 Active" entry is never reached for that name.
            String deviceModel = removeSpaces(model.toLowerCase());

            // An empty name would match every entry, so it is treated as unknown
            if (!deviceModel.isEmpty() && key.contains(deviceModel)) return nfcMap.get(nfcModel);
        }

        // Returned when no key contains the name or the name is empty.
        return "NXP";
    }
}
