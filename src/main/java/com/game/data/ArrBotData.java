/*
 * Builds, stores and reshuffles a roster of 100 computer opponents kept in GameData. On first run,
 * or when storage is unreadable, load() generates the roster from a name list and saves it; after
 * that the saved copy is reused. randomChangeWalletOfBots drifts the wallets of idle bots by
 * random bet-sized amounts and then persists the whole list. updateBotWallet changes a wallet in
 * memory only, so callers must call save() to keep it.
 */
package com.game.data;

import com.game.Config;
import com.game.classes.PlayingData;

import core.DataStorage;
import core.classes.Util;

import java.util.ArrayList;

public class ArrBotData {
    public ArrayList<BotData> arrBotData = new ArrayList<>();

    public ArrBotData() {
        TmpArrBotDataNamesFromStorage tmpArrBotDataNamesFromStorage = DataStorage.loadData(TmpArrBotDataNamesFromStorage.class, "botsName.json", true);
        // Each pick removes the chosen name, so the 100 bots get distinct list entries, and
        // botsName.json must hold at least 100 of them.
        for (int i = 0; i < 100; i++) {
            final int botIdx = i;
            int randomIdx = Util.getRandomNumberInRange(0,tmpArrBotDataNamesFromStorage.arrBotData.size()-1);
            String tmpName = tmpArrBotDataNamesFromStorage.arrBotData.get(randomIdx).name;
            tmpArrBotDataNamesFromStorage.arrBotData.remove(randomIdx);
            BotData tmpBotData = new BotData() {
                {
                    this.name = tmpName;
                    this.ID = String.valueOf(botIdx);
                    this.avatarID = Util.getRandomNumberInRange(Config.AVATAR_MIN_ID,Config.AVATAR_MAX_ID);
                    this.rank = 0;
                    // Bot 0 always starts with 0. Bot 5 drawing multiplier 3 gets 5*3*1,000,000 =
                    // 15,000,000, so higher-numbered bots tend to be richer.
                    this.wallet = botIdx*Util.getRandomNumberInRange(1,10)*1000000.0;
                    this.isUser = false;
                }
            };
            this.arrBotData.add(tmpBotData);
        }
    }

    public static void loadDefault() {
        GameData.getInstance().arrBotData = new ArrBotData();
        GameData.saveData(GameData.getInstance().arrBotData, ArrBotData.class);
    }
    public static void load() {
        try {
            GameData.loadData(ArrBotData.class);
            if (GameData.getInstance().arrBotData == null) {
                loadDefault();
            }
        } catch (Throwable t) {
            loadDefault();
            System.out.println("Saved Default ArrBotData To File");
        }
    }

    public void randomChangeWalletOfBots() {
        for (int i = 0; i < this.arrBotData.size(); i++) {
            BotData tmpBot = this.arrBotData.get(i);
            // Bots whose ID is listed in PlayingData.botsID keep their wallet untouched.
            if(PlayingData.botsID.indexOf(tmpBot.ID)==-1){
                double wallet = tmpBot.wallet;
                double money_change=getFakeMoneyChangeOfBot(wallet);
                tmpBot.wallet += money_change;
                // A drop to zero or below refills the bot to 500,000, so no bot stays broke.
                if (tmpBot.wallet <= 0.0) {
                    tmpBot.wallet = 500000.0;
                }
            }
        }

        GameData.saveData(this, ArrBotData.class);
    }

    // Picks a bet amount the wallet can afford, with a random sign (-1, 0, 1) and a scale of 1 or 2
    public double getFakeMoneyChangeOfBot(double wallet){
        int cal = Util.getRandomNumberInRange(-1,1);
        int randomMulScaleToBetMoney = Util.getRandomNumberInRange(1,2);
        int tmpMaxIdx=-1;
        for(int i =Config.BET_MONEY.length-1;i>=0;i--){
            if (wallet>=Config.BET_MONEY[i]){
                tmpMaxIdx=i;
                break;
            }
        }
        // When the wallet covers no entry, index 0 is still used, so a loss can exceed the wallet
        // and trigger the 500,000 refill in randomChangeWalletOfBots.
        if (tmpMaxIdx==-1){
            tmpMaxIdx=0;
        }
        int randomIdx = Util.getRandomNumberInRange(0,tmpMaxIdx);
        return Config.BET_MONEY[randomIdx]*cal*randomMulScaleToBetMoney;
    }

    /**
     * Every bot sharing the ID is updated; an unknown ID changes nothing.
     */
    public void updateBotWallet(String ID, Double wallet) {
        for (BotData botData : this.arrBotData) {
            if (botData.ID.equals(ID)) {
                botData.wallet = wallet;
            }
        }
    }

    public BotData get(Integer idx) {
        return this.arrBotData.get(idx);
    }

    public Integer size() {
        return this.arrBotData.size();
    }

    public void save() {
        GameData.saveData(this, ArrBotData.class);
    }

}
