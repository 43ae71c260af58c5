/*
 * Names a preferences file and reopens it through the application on every read and write, so a
 * helper holds no SharedPreferences and costs little to create.
 */
package app.clean.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalrevan.superclean.App;

/** One SharedPreferences file of the app; getInstance() is the default file. */
public class SharedPrefsHelper {
    private final String file;

    private SharedPrefsHelper(String file) {
        this.file = file;
    }

    public static SharedPrefsHelper getInstance() {
        // packageName plus "_preferences" is the name the platform's default shared preferences
        // use, so this reads the same data.
        return getInstance(App.getApp().getPackageName() + "_preferences");
    }

    public static SharedPrefsHelper getInstance(String file) {
        return new SharedPrefsHelper(file);
    }

    private SharedPreferences prefs() {
        return App.getApp().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // A missing key reads as an empty string.
        return prefs().getString(key, "");
    }

    public void putString(String key, String value) {
        // apply() updates memory at once and writes the file in the background, without reporting
        // failure.
        prefs().edit().putString(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
