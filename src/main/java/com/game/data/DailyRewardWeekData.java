/*
 * Persists a weekly reward counter with a date stamp and two flags. Continuing a run bumps
 * weekDayCouter, and breaking it sets the counter back to 1. resetDailyRewardWeek also restamps
 * loginDate. Each of these sets isGetReward to true and saves immediately. When storage is empty
 * or unreadable, defaults come from the constructor.
 */
package com.game.data;

import java.sql.Date;

public class DailyRewardWeekData {
    /**
     * Stamped as a yyyy-mm-dd local date at construction and on reset only.
     */
    public String loginDate = (new Date(System.currentTimeMillis())).toString();
    public Boolean isGetReward, continueReward;
    public Integer weekDayCouter = 1;

    public DailyRewardWeekData() {
        this.isGetReward = false;
        this.continueReward = false;
    }

    public void getDailyRewardWeekDataContinue() {
        this.isGetReward = true;
        // No upper bound is applied here, unlike the 1..7 streak in DailyRewardData.
        this.weekDayCouter++;
        this.continueReward = true;
        this.saveToFile();
    }

    public static void loadDefault() {
        GameData.getInstance().dailyRewardWeekData = new DailyRewardWeekData();
        GameData.saveData(GameData.getInstance().dailyRewardWeekData, DailyRewardWeekData.class);
    }

    public static void load() {
        try {
            GameData.loadData(DailyRewardWeekData.class);
            if (GameData.getInstance().dailyRewardWeekData == null) {
                DailyRewardWeekData.loadDefault();
            }
        } catch (Throwable t) {
            DailyRewardWeekData.loadDefault();
            System.out.println("Saved Default DailyReward To File");
        }
    }

    public void getDailyRewardWeekDataNotContinue() {
        this.isGetReward = true;
        this.weekDayCouter = 1;
        this.continueReward = false;
        this.saveToFile();
    }

    public void resetDailyRewardWeek() {
        this.isGetReward = true;
        this.loginDate = (new Date(System.currentTimeMillis())).toString();
        this.weekDayCouter = 1;
        this.continueReward = false;
        this.saveToFile();
    }

    public void saveToFile() {
        GameData.saveData(this, DailyRewardWeekData.class);
    }

}
