/*
 * Persists a seven-day login streak and which day's reward has been claimed.
 * GameData.resetDailyRewardDataOnNewDay advances the streak after one day away and resets it after
 * two or more. claimReward marks the current day's slot. Every mutator saves the whole object at
 * once.
 */
package com.game.data;

import java.sql.Date;

public class DailyRewardData {
    public Boolean isClaimRewardToday = false;
    /**
     * java.sql.Date.toString gives yyyy-mm-dd in the local zone, which is the form GameData parses
     * back.
     */
    public String lastDateGetReward = (new Date(System.currentTimeMillis())).toString();
    public Integer loginStreak = 1;
    public boolean[] claimedReward = {false,false,false,false,false,false,false};

    public static void loadDefault() {
        GameData.getInstance().dailyRewardData = new DailyRewardData();
        GameData.saveData(GameData.getInstance().dailyRewardData, DailyRewardData.class);
    }

    public static void load() {
        try {
            GameData.loadData(DailyRewardData.class);
            if (GameData.getInstance().dailyRewardData == null) {
                DailyRewardData.loadDefault();
            }
        } catch (Throwable t) {
            DailyRewardData.loadDefault();
            System.out.println("Saved Default DailyReward To File");
        }
    }

    public void claimReward() {
        this.isClaimRewardToday = true;
        // The methods here keep loginStreak within 1..7, which maps to slots 0..6.
        this.claimedReward[this.loginStreak-1] = true;
        this.saveToFile();
    }

    public void updateLoginStreak() {
        this.isClaimRewardToday = false;
        this.lastDateGetReward = (new Date(System.currentTimeMillis())).toString();
        this.loginStreak++;
        // Day 8 wraps to day 1 with all slots cleared, which starts a new week.
        if (this.loginStreak > 7) {
            this.loginStreak = 1;
            this.claimedReward =  new boolean[]{false,false,false,false,false,false,false};
        }
        this.saveToFile();
    }

    public void resetLoginStreak() {
        this.loginStreak = 1;
        this.isClaimRewardToday = false;
        this.lastDateGetReward = (new Date(System.currentTimeMillis())).toString();
        this.claimedReward =  new boolean[]{false,false,false,false,false,false,false};
        this.saveToFile();
    }

    public void saveToFile() {
        GameData.saveData(this, DailyRewardData.class);
    }

}
