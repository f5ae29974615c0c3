/*
 * Persists the player's profile, wallet, level progress, tables and win statistics. load() reads
 * the stored profile and builds a default one when none exists. It then merges data saved by an
 * older version at most once, guarded by SyncDataFromOldVersion. Each mutator updates fields and
 * saves the whole object immediately. Wallet changes also push the new balance to the leaderboard
 * and never leave it below zero.
 */
package com.game.data;

import com.badlogic.gdx.Gdx;
import com.game.Config;
import com.game.LevelManager;

import core.DataStorage;
import core.classes.Util;
import core.sdk.leaderboard.LeaderboardConfig;
import core.sdk.leaderboard.LeaderboardService;

import java.util.ArrayList;

public class UserData {
    public String name;
    public String ID;
    public Integer avatarID;
    public Integer rank;
    public Double wallet;
    public Integer level;
    public Integer levelScore;
    public Integer maxLevelScore;
    public String title;
    public String currentTable;
    public String collectedTableString;
    public ArrayList<String> collectedTable;
    public Integer gamePlayed ;
    public Integer gameWon  ;
    public Integer winningStreak  ;
    public Integer bestWinningStreak  ;

    public UserData() {
        this.gamePlayed = 0;
        this.gameWon = 0;
        this.winningStreak = 0;
        this.bestWinningStreak = 0;

        this.name = "You";
        this.ID = Util.getDeviceID();
        this.avatarID = Config.USER_AVATAR_DEFAULT;
        this.rank = 0;
        this.wallet = 200000.0;
        this.level = 1;
        this.levelScore = 0;
        this.maxLevelScore = LevelManager.maxLevelScoreFrom1To10;
        this.title = "Normal";
        this.currentTable = "T01";
        // collectedTableString mirrors collectedTable as IDs joined by '|', and both start with
        // T01.
        this.collectedTableString = "T01";
        this.collectedTable = new ArrayList<>();
        this.collectedTable.add("T01");
        this.gamePlayed = 0;
        this.gameWon = 0;
        this.winningStreak = 0;
        this.bestWinningStreak = 0;
    }

    public static void syncDataFromOldVersion(){
        if (GameData.getInstance().syncDataFromOldVersion.isNotSynced){
//            sync oldVersion data
            GameData.getInstance().syncDataFromOldVersion.isNotSynced=false;
            // The cleared flag is saved before merging, so a merge that throws part way is never
            // retried.
            GameData.saveData(GameData.getInstance().syncDataFromOldVersion, SyncDataFromOldVersion.class);
            // Reads a profile stored under an older storage key. If it is missing, or has no
            // wallet, the merge is skipped.
            UserData userDataTlmn20 = DataStorage.loadData(UserData.class,"com.qualabex.tlmn20.data.UserData");
            if (userDataTlmn20!=null&&userDataTlmn20.wallet!=null){
                UserData userDataCurrent = GameData.getInstance().userData;
                // Game counts are added rather than replaced; for example, 10 wins here plus 4 old
                // wins gives 14.
                userDataCurrent.gameWon+=userDataTlmn20.gameWon;
                userDataCurrent.gamePlayed+=userDataTlmn20.gamePlayed;
                ArrayList<String> collectedTable = userDataTlmn20.collectedTable;
                if (collectedTable!=null&&collectedTable.size()>0){
                    if (userDataCurrent.collectedTable==null){
                        userDataCurrent.collectedTable=new ArrayList<>();
                    }
                    for (int i = 0; i < userDataTlmn20.collectedTable.size(); i++) {
                        // Only tables not already owned are added. Each goes through addNewTable,
                        // which also extends the joined string and saves.
                        if (userDataCurrent.collectedTable.indexOf(userDataTlmn20.collectedTable.get(i))<0){
                            userDataCurrent.addNewTable(userDataTlmn20.collectedTable.get(i));
                        }
                    }
                }
                // The old balance is added to the current one through changeWallet, so it is
                // clamped, pushed to the leaderboard and saved.
                userDataCurrent.changeWallet(userDataTlmn20.wallet);
                GameData.getInstance().userData = userDataCurrent;
            }
        }
    }

    public static void loadDefault() {
        GameData.getInstance().userData = new UserData();
        // Optional override of the default user from a local bots.txt
        try {
            // The second through fifth lines of the file supply ID, name, wallet and avatar; the
            // first line is ignored. A missing file, a short file or a bad number stops at that
            // point and keeps the fields already set. For example, an unparsable wallet keeps the
            // file's ID and name but leaves the default 200,000 wallet and avatar.
            String file = Gdx.files.local("bots.txt").readString();
            String splittedFile[] = file.split("\n");
            GameData.getInstance().userData.ID = splittedFile[1];
            GameData.getInstance().userData.name = splittedFile[2];
            GameData.getInstance().userData.wallet = Double.parseDouble(splittedFile[3]);
            GameData.getInstance().userData.avatarID = Integer.parseInt(splittedFile[4]);
        } catch (Throwable e) {
        }

        GameData.saveData(GameData.getInstance().userData, UserData.class);
    }

    public static void load() {
        try {
            GameData.loadData(UserData.class);
            if (GameData.getInstance().userData == null) {
                loadDefault();
            }
            // Runs on every load; the flag inside makes it a no-op after the first time.
            syncDataFromOldVersion();
        } catch (Throwable t) {
            // A failed merge keeps the profile already loaded; only a missing one is replaced.
            if (GameData.getInstance().userData == null) {
                loadDefault();
                System.out.println("Saved Default UserData To File");
            }
        }
    }

    public void addNewTable(String tableID) {
        // A table already owned is ignored and nothing is saved. Otherwise, adding T02 to T01
        // gives T01|T02.
        if (this.collectedTable.indexOf(tableID)==-1) {
            this.collectedTable.add(tableID);
            this.collectedTableString+=String.format("|%s",tableID);
            GameData.saveData(this, UserData.class);
        }
    }

    public void changeTable(String tableID) {
        this.currentTable = tableID;
        GameData.saveData(this, UserData.class);
    }

    public void updateName(String name) {
        this.name = name;
        LeaderboardService.updateCurrentUserName(name);
        GameData.saveData(this, UserData.class);
    }

    /**
     * Sets an absolute balance, while changeWallet adds a delta. Both clamp negatives to 0; for
     * example, changeWallet(-300000) on 200,000 leaves 0.
     */
    public void updateWallet(double wallet) {
        this.wallet = wallet;
        if (this.wallet < 0) {
            this.wallet = 0.0;
        }
        LeaderboardService.updateCurrentUserScore(this.wallet,LeaderboardConfig.GAME_LEADERBOARD_SCORE);
        GameData.saveData(this, UserData.class);
    }

    public void changeWallet(double money) {
        this.wallet += money;
        if (this.wallet < 0) {
            this.wallet = 0.0;
        }
        LeaderboardService.updateCurrentUserScore(this.wallet,LeaderboardConfig.GAME_LEADERBOARD_SCORE);
        GameData.saveData(this, UserData.class);
    }

    public void updateAvatar(int avatarID) {
        this.avatarID = avatarID;
        GameData.saveData(this, UserData.class);
    }

    public void updateRank(int rank) {
        this.rank = rank;
        GameData.saveData(this, UserData.class);
    }

    public void addScore(int score) {
        this.levelScore += score;
        // Raises at most one level per call. A score of 80 of 100 plus 50 gives level+1 with 30
        // carried, and the next threshold comes from LevelManager for the new level. Any surplus
        // larger than that waits for the next call.
        if (this.levelScore >= this.maxLevelScore) {
            this.level++;
            this.levelScore = this.levelScore - this.maxLevelScore;
            this.maxLevelScore = LevelManager.calculateScoreToReachNextLevel(this.level);
        }
        GameData.saveData(this, UserData.class);
    }

    public void winTheGame() {
        this.gamePlayed++;
        this.gameWon++;
        this.winningStreak++;
        // bestWinningStreak only grows; loseTheGame resets the current streak but not the best.
        if (this.winningStreak > this.bestWinningStreak) {
            this.bestWinningStreak = this.winningStreak;
        }
        GameData.saveData(this, UserData.class);
    }

    public void loseTheGame() {
        this.gamePlayed++;
        this.winningStreak = 0;
        GameData.saveData(this, UserData.class);
    }

}
