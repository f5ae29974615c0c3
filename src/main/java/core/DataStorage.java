package core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.ReflectionException;

import core.classes.Util;

/**
 * Keeps every data class as JSON in the game's preferences, under the class's full name.
 */
public class DataStorage {
    public static final String PREFERENCES_NAME = "tlmn20";

    public static Preferences getPreferences() {
        return Gdx.app.getPreferences(PREFERENCES_NAME);
    }

    public static <T> boolean saveData(T data, Class<T> aClass) {
        try {
            Preferences preferences = getPreferences();
            preferences.putString(aClass.getName(), Util.getJsonConfig().toJson(data, aClass));
            preferences.flush();
            return true;
        } catch (Exception e) {
            Gdx.app.error("DataStorage", "cannot save " + aClass.getName(), e);
            return false;
        }
    }

    public static String loadFile(String key) {
        return getPreferences().getString(key, "{}");
    }

    /**
     * The stored object, or a new one when nothing is stored.
     */
    public static <T> T loadData(Class<T> aClass) {
        T data = loadData(aClass, aClass.getName());
        if (data != null) return data;
        try {
            return ClassReflection.newInstance(aClass);
        } catch (ReflectionException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * The object stored under key, or null when nothing is.
     */
    public static <T> T loadData(Class<T> aClass, String key) {
        String json = loadFile(key);
        return json.equals("{}") ? null : Util.getJsonConfig().fromJson(aClass, json);
    }

    /**
     * With isInternal, path is a file bundled with the game; otherwise it is a storage key.
     */
    public static <T> T loadData(Class<T> aClass, String path, boolean isInternal) {
        if (!isInternal) return loadData(aClass, path);
        return Util.getJsonConfig().fromJson(aClass, Gdx.files.internal(path));
    }
}
