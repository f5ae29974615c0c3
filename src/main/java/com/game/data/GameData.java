/*
 * Holds one shared GameData instance whose public fields carry every persisted data object, and
 * drives startup loading. load() fills settings, the sync flag, the user, online and daily
 * rewards, and bots, in that order. The order matters: UserData.load reads the sync flag, and the
 * new-day resets and sound start read objects loaded before them. Each load goes through loadData,
 * which finds the field by a name derived from the class; saves go back through DataStorage.
 */
package com.game.data;

import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.game.Assets;

import core.DataStorage;
import core.classes.Util;
import core.sdk.leaderboard.LeaderboardConfig;
import core.sdk.leaderboard.LeaderboardService;

import java.lang.reflect.Field;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.TimeZone;

public class GameData {
    public static GameData instance;
    public UserData userData;
    public SettingsData settingsData;
    public ArrBotData arrBotData;
    public OnlineRewardData onlineRewardData;
    public DailyRewardData dailyRewardData;
    public DailyRewardWeekData dailyRewardWeekData;
    public SyncDataFromOldVersion syncDataFromOldVersion;

    public static void load() {
        initInstance();
        SettingsData.load();
        SyncDataFromOldVersion.load();
        UserData.load();
        OnlineRewardData.load();
        DailyRewardData.load();
        ArrBotData.load();
        resetOnlineRewardDataOnNewDay();
        resetDailyRewardDataOnNewDay();
        loadLeaderboardServices();
        loadDefaultAssets();
    }

    /**
     * Lazily creates the singleton. getInstance and loadData both call it, so access before load()
     * still gets an object, with null fields.
     */
    public static void initInstance() {
        if (GameData.instance == null) {
            GameData.instance = new GameData();
        }
    }

    public static GameData getInstance() {
        initInstance();
        return GameData.instance;
    }

    // Fills the GameData field named after the class from storage; an empty JSON object leaves it null
    public static <T> void loadData(Class<T> aClass) {
        initInstance();
        // If any reflection, storage or parse step throws, the exception is dropped and the field
        // keeps whatever it held at that moment.
        try {
            Field field = instance.getClass().getField(Util.convertClassNameToFieldName(aClass.getSimpleName()));
            // A field that is already populated is left as is, so repeated loads do not overwrite
            // in-memory changes.
            if (field.get(instance) == null) {
                field.set(instance,DataStorage.loadData(aClass));
                String json = DataStorage.loadFile(aClass.getName());
                if (!json.equals("{}")) {
                    Object fieldData = Util.getJsonConfig().fromJson(aClass, json);
                    field.set(instance, fieldData);
                } else {
                    // Null tells the caller's load() to build and save defaults.
                    field.set(instance, null);
                }
            }
        } catch (Exception e) {
        }

    }

    public static <T> boolean saveData(T data, Class<T> aClass) {
        return DataStorage.saveData(data, aClass);
    }

    public static int updateUserRank() {
        // Sorting a copy leaves the stored bot order untouched.
        ArrayList<BotData> arrayList = new ArrayList<>(GameData.getInstance().arrBotData.arrBotData);
        BotData userBot = new BotData(){{
           this.name = GameData.getInstance().userData.name;
           this.ID = GameData.getInstance().userData.ID;
           this.wallet = GameData.getInstance().userData.wallet;
           this.avatarID = GameData.getInstance().userData.avatarID;
           this.rank = GameData.getInstance().userData.rank;
           this.isUser = true;
        }};
        // Collections.sort is stable, so putting the user first ranks them ahead of any bot with
        // an equal wallet.
        arrayList.add(0,userBot);
        Collections.sort(arrayList, new Comparator<BotData>() {
            @Override
            public int compare(BotData t, BotData t1) {
                // Sorts descending by wallet. A user with 3,000,000 against bots with 5,000,000
                // and 1,000,000 ends at index 1, which is rank 2.
                if (t1.wallet < t.wallet) {
                    return -1;
                } else if (t1.wallet > t.wallet) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
        for(int i = 0; i < arrayList.size();i++){
            if(arrayList.get(i).ID.equals(userBot.ID)){
                // Rank is the 1-based position; updateRank also saves UserData.
                GameData.getInstance().userData.updateRank(i+1);
                break;
            }
        }
        return GameData.getInstance().userData.rank;
    }

    public static void resetOnlineRewardDataOnNewDay() {
        String dateNow = (new Date(System.currentTimeMillis())).toString();
        // A stored date that differs from today in any way, earlier or later, replaces the object
        // with a fresh one dated today.
        if (!instance.onlineRewardData.currentDate.equals(dateNow)) {
            instance.onlineRewardData = new OnlineRewardData();
            saveData(instance.onlineRewardData, OnlineRewardData.class);
        }
    }

    public  static void resetDailyRewardDataOnNewDay() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Both dates are read as UTC midnights, so days are whole 24 hours even across a clock
        // change.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            String dateNow = (new Date(System.currentTimeMillis())).toString();
            java.util.Date lastDateLogin = simpleDateFormat.parse(instance.dailyRewardData.lastDateGetReward);
            java.util.Date currentDate = simpleDateFormat.parse(dateNow);
            // This is the whole-day difference. Yesterday gives 86,400,000 / 86,400,000 = 1 and
            // extends the streak. Two or more days break it. Zero, or a negative gap from a clock
            // set back, leaves it alone.
            long dateBetween = (currentDate.getTime()-lastDateLogin.getTime())/(1000*60*60*24);
            if (dateBetween==1) {
                instance.dailyRewardData.updateLoginStreak();
            } else if (dateBetween >= 2){
                instance.dailyRewardData.resetLoginStreak();
            }
        } catch (ParseException e) {
            // An unparsable stored date is only printed, and the streak is left unchanged.
            e.printStackTrace();
        }
    }

    public static void loadLeaderboardServices(){
        LeaderboardService.getUserOfDevice(new RunnableAction(){
            @Override
            public void run() {
                // Pushes the local name and wallet as the current leaderboard user's name and
                // score.
                LeaderboardService.updateCurrentUserName(GameData.getInstance().userData.name);
                LeaderboardService.updateCurrentUserScore(GameData.getInstance().userData.wallet,LeaderboardConfig.GAME_LEADERBOARD_SCORE);
            }
        },new RunnableAction(){
            @Override
            public void run() {

            }
        });
    }

    public static void loadDefaultAssets(){
        // Needs settingsData to be loaded, which is why this is the last step of load().
        if(GameData.getInstance().settingsData.isBackgroundSoundOn){
            Assets.backgroundSound.play();
        }
    }

}
