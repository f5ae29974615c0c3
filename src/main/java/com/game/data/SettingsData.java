/*
 * Persists two sound toggles, both on by default. They are loaded into GameData through the same
 * load-or-default pattern as the other data classes.
 */
package com.game.data;

public class SettingsData {
    /**
     * GameData.loadDefaultAssets reads this to decide whether background sound starts.
     */
    public Boolean isBackgroundSoundOn=true;
    public Boolean isEffectSoundOn=true;
    public static void loadDefault() {
        GameData.getInstance().settingsData = new SettingsData();
        GameData.saveData(GameData.getInstance().settingsData, SettingsData.class);
    }
    public static void load() {
        try {
            GameData.loadData(SettingsData.class);
            System.out.println(GameData.getInstance().settingsData.isBackgroundSoundOn);
            if (GameData.getInstance().settingsData == null) {
                loadDefault();
            }
        } catch (Throwable t) {
            loadDefault();
            System.out.println("Saved Default SettingsData To File");
        }
    }
}
