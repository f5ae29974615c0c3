/*
 * Persists today's online-reward progress: when the last reward was taken and how many were taken.
 * It is tagged with the day it belongs to, so GameData can replace it on a new day.
 */
package com.game.data;

import java.sql.Date;

public class OnlineRewardData {
    /**
     * Epoch milliseconds; stays 0 until the first getReward call.
     */
    public Long lastTimeToGetReward = 0L;
    public Integer getRewardCounter = 0;
    public String currentDate = (new Date(System.currentTimeMillis())).toString();


    public static void loadDefault() {
        GameData.getInstance().onlineRewardData = new OnlineRewardData();
        GameData.saveData(GameData.getInstance().onlineRewardData, OnlineRewardData.class);
    }
    public static void load() {
        try {
            GameData.loadData(OnlineRewardData.class);
            if (GameData.getInstance().onlineRewardData == null) {
                loadDefault();
            }
        } catch (Throwable t) {
            loadDefault();
            System.out.println("Saved Default OnlineReward To File");
        }
    }

    public void getReward() {
        this.lastTimeToGetReward = System.currentTimeMillis();
        this.getRewardCounter += 1;
        GameData.saveData(this, OnlineRewardData.class);
    }

}
