package com.fenvifen.sanjaypatel.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings, one SharedPreferences file behind a single instance. Bookmark
 * values are JSON lists written by the adapters and are null until first set: subjects under
 * the standard bookmark, material rows under the material bookmark, sections under their own.
 */
public class SharedConfig {

    private static final String PREF_NAME = "sanjaypatel_config";
    private static final String KEY_BOOKMARK_MATERIAL = "bookmark_material";
    private static final String KEY_BOOKMARK_STANDARD = "bookmark_standard";
    private static final String KEY_BOOKMARK_SECTION = "bookmark_section";
    private static final String KEY_CORRECT_MCQ = "correct_mcq";

    private static SharedConfig instance;

    private final Context appContext;
    private final SharedPreferences preferences;

    private SharedConfig(Context appContext) {
        this.appContext = appContext;
        this.preferences = appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * One instance per application; it holds the application context, never an activity.
     */
    public static synchronized SharedConfig getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.appContext != appContext) {
            instance = new SharedConfig(appContext);
        }
        return instance;
    }

    public String getBookmarkMaterial() {
        return preferences.getString(KEY_BOOKMARK_MATERIAL, null);
    }

    public void setBookmarkMaterial(String bookmarkMaterial) {
        preferences.edit().putString(KEY_BOOKMARK_MATERIAL, bookmarkMaterial).apply();
    }

    public String getBookmarkStandard() {
        return preferences.getString(KEY_BOOKMARK_STANDARD, null);
    }

    public void setBookmarkStandard(String bookmarkStandard) {
        preferences.edit().putString(KEY_BOOKMARK_STANDARD, bookmarkStandard).apply();
    }

    public String getBookmarkSection() {
        return preferences.getString(KEY_BOOKMARK_SECTION, null);
    }

    public void setBookmarkSection(String bookmarkSection) {
        preferences.edit().putString(KEY_BOOKMARK_SECTION, bookmarkSection).apply();
    }

    public int getCorrectMcq() {
        return preferences.getInt(KEY_CORRECT_MCQ, 0);
    }

    public void setCorrectMcq(int correctMcq) {
        preferences.edit().putInt(KEY_CORRECT_MCQ, correctMcq).apply();
    }
}
