/*
 * Each call looks up the private preferences file by the package name again, and getBoolean
 * returns defValue when the key is absent.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's flags, kept in one SharedPreferences file named after the package.
 */
public class RatingPrefs {

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        // apply changes the in-memory values at once and writes the file in the background, so a
        // read straight after the save already sees the new value.
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
