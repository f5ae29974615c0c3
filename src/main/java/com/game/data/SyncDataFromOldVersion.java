/*
 * Persists a one-time flag. A new record starts true, so UserData merges old-version data once and
 * then stores false. Unlike the others, its load has no catch.
 */
package com.game.data;

public class SyncDataFromOldVersion {
    public boolean isNotSynced = true;

    public static void load(){
        GameData.getInstance();
        GameData.loadData(SyncDataFromOldVersion.class);
        if (GameData.getInstance().syncDataFromOldVersion==null){
            GameData.getInstance().syncDataFromOldVersion=new SyncDataFromOldVersion();
            GameData.saveData(GameData.getInstance().syncDataFromOldVersion, SyncDataFromOldVersion.class);
        }
    }
}
