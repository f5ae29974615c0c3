/*
 * Drives the menu screen through simulated taps and checks what each feature writes to GameData:
 * the starting profile, the daily and online rewards, the leaderboard, stake choice, the video
 * offer, sound settings, the profile dialog, the table shop and the more-games posters. Most tests
 * open the menu with menu(), act on its actors, then assert on GameData.getInstance() and on the
 * stage. Two tests replace a Gdx global (Gdx.app, Gdx.net) with a java.lang.reflect.Proxy and put
 * it back in a finally block, so later tests see the real backend. Wallet figures start from the
 * 200000 a new player holds.
 */
package com.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.game.classes.PlayingData;
import com.game.classes.groups.GroupChangeUserInformation;
import com.game.classes.groups.GroupGetOnlineReward;
import com.game.classes.groups.GroupLeaderBoard;
import com.game.classes.groups.GroupOnlineReward;
import com.game.classes.groups.GroupShop;
import com.game.data.BotData;
import com.game.data.GameData;
import com.game.data.SyncDataFromOldVersion;
import com.game.screens.MenuScreen;
import com.game.screens.PlayingScreen;

import core.DataStorage;
import core.classes.GUI;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

public class MenuJobsTest extends GameTest {

    /**
     * The headless backend reports itself as HeadlessDesktop; the video buttons act by platform.
     */
    static void onDesktop(Runnable taps) {
        Application app = Gdx.app;
        // Only getType is answered here, with Desktop; every other method is forwarded by
        // reflection to the saved Application, so the rest of the backend behaves as before.
        Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class[]{Application.class}, (proxy, method, args) ->
                method.getName().equals("getType") ? Application.ApplicationType.Desktop : method.invoke(app, args));
        try {
            taps.run();
        } finally {
            // Restored even when an assertion inside taps throws, so a failing test cannot leave
            // the next one on the fake platform.
            Gdx.app = app;
        }
    }

    /**
     * A new player starts as You with 200000, which the top bar shows compactly as $200K, with
     * avatar region 3 and the daily-reward box open.
     */
    @Test
    public void startOpensTheMenuWithANewPlayerAndTodaysReward() {
        MenuScreen menu = menu();
        assertEquals("You", gdx(() -> menu.groupUser.labelName.getText().toString()));
        assertEquals("$200K", gdx(() -> menu.groupUser.labelWallet.getText().toString()));
        assertEquals(200000.0, GameData.getInstance().userData.wallet, 0);
        assertSame(gdx(() -> Assets.avatar.findRegion("3")), ((TextureRegionDrawable) menu.groupUser.avatar.getDrawable()).getRegion());
        assertTrue(gdx(() -> menu.groupDailyReward.isVisible()));
    }

    /**
     * Every character of every bot name needs a glyph in the font, and the name drawn at scale
     * 0.45 must be narrower than 250.
     */
    @Test
    public void everyBotNameHasItsLettersAndFitsItsNameBoard() {
        run(() -> {
            for (BotData bot : GameData.getInstance().arrBotData.arrBotData) {
                for (char letter : bot.name.toCharArray()) assertNotNull(bot.name, Assets.font.getData().getGlyph(letter));
                assertTrue(bot.name, GUI.createLabel(Assets.font, bot.name, Color.WHITE, 0.45f).getWidth() < 250);
            }
        });
    }

    /**
     * On day one, tapping the second day's box credits nothing. The first box credits 200000 once
     * (200000 to 400000), and a repeat tap adds nothing.
     */
    @Test
    public void todaysBoxCreditsItsRewardAndOtherDaysOnlyPulse() {
        MenuScreen menu = menu();
        Group dayTwo = gdx(() -> menu.groupDailyReward.groupDays.get(1));
        click(dayTwo);
        assertEquals(200000.0, GameData.getInstance().userData.wallet, 0);

        Group dayOne = gdx(() -> menu.groupDailyReward.groupDays.get(0));
        click(dayOne);
        assertEquals(400000.0, GameData.getInstance().userData.wallet, 0);
        click(dayOne);
        assertEquals(400000.0, GameData.getInstance().userData.wallet, 0);
        assertTrue(GameData.getInstance().dailyRewardData.isClaimRewardToday);
        assertEquals(new Color(0x777777ff), gdx(() -> menu.groupDailyReward.groupDays.get(0).getChild(0).getColor()));
        // The newest child of the container holds the amount group at index 3, whose centre must
        // sit at 0,0 in its parent; that newest child is not the hint label.
        Group amount = gdx(() -> (Group) ((Group) menu.groupDailyReward.container.getChildren().peek()).getChild(3));
        assertEquals("$200.000", ((Label) amount.getChild(0)).getText().toString());
        assertEquals(0, amount.getX(Align.center), 0);
        assertEquals(0, amount.getY(Align.center), 0);
        assertNotSame(gdx(() -> menu.groupDailyReward.labelHint), gdx(() -> menu.groupDailyReward.container.getChildren().peek()));
    }

    @Test
    public void theStreakMovesOnAConsecutiveDayAndRestartsAfterAGap() {
        // One day in milliseconds; java.sql.Date.toString gives a yyyy-mm-dd date, so subtracting
        // whole days moves the stored claim date by calendar days.
        long day = 24L * 60 * 60 * 1000;
        run(() -> {
            // A claim yesterday must advance the streak to 2 and clear today's claim flag.
            GameData.getInstance().dailyRewardData.lastDateGetReward = new Date(System.currentTimeMillis() - day).toString();
            GameData.resetDailyRewardDataOnNewDay();
        });
        assertEquals(2, (int) GameData.getInstance().dailyRewardData.loginStreak);
        assertFalse(GameData.getInstance().dailyRewardData.isClaimRewardToday);
        run(() -> {
            // A claim three days back is a gap, so the streak restarts at 1.
            GameData.getInstance().dailyRewardData.lastDateGetReward = new Date(System.currentTimeMillis() - 3 * day).toString();
            GameData.resetDailyRewardDataOnNewDay();
        });
        assertEquals(1, (int) GameData.getInstance().dailyRewardData.loginStreak);
    }

    /**
     * The first gift is worth 100000. Taking it free lifts the wallet from 200000 to 300000,
     * counts one claim and starts a 20-minute countdown, which the label shows as 19:5x or 20:00
     * depending on elapsed time.
     */
    @Test
    public void theOnlineGiftPaysItsCounterAndThenCountsDown() throws Exception {
        MenuScreen menu = menu();
        click(gdx(() -> menu.groupOnlineReward.groupContainer));
        GroupGetOnlineReward dialog = find(menu.stage.getRoot(), GroupGetOnlineReward.class);
        assertEquals(100000.0, dialog.money, 0);
        click(dialog.btnFree, 2);
        act(0.5f);
        assertEquals(300000.0, GameData.getInstance().userData.wallet, 0);
        assertEquals(1, (int) GameData.getInstance().onlineRewardData.getRewardCounter);
        assertTrue(menu.groupOnlineReward.onCountdown);
        assertTrue(gdx(() -> menu.groupOnlineReward.labelTimeRemaining.getText().toString()).matches("(19:5\\d|20:00)"));

        // A 200000 gift dialog built by hand tests the video option: on desktop it pays three
        // times, so 300000 + 3 x 200000 = 900000, and counts a second claim.
        GroupGetOnlineReward video = gdx(() -> {
            GroupGetOnlineReward dialogX3 = new GroupGetOnlineReward(menu, 200000);
            menu.stage.addActor(dialogX3);
            dialogX3.show();
            return dialogX3;
        });
        onDesktop(() -> click(video.btnViewAdsX3));
        act(0.5f);
        assertEquals(900000.0, GameData.getInstance().userData.wallet, 0);
        assertEquals(2, (int) GameData.getInstance().onlineRewardData.getRewardCounter);

        // With six claims recorded, the group gets no tap listener even though the last claim is
        // long past.
        GroupOnlineReward spent = gdx(() -> {
            GameData.getInstance().onlineRewardData.getRewardCounter = 6;
            GameData.getInstance().onlineRewardData.lastTimeToGetReward = 0L;
            return new GroupOnlineReward(menu);
        });
        assertEquals(0, spent.groupContainer.getListeners().size);

        // The last claim was half a second short of 20 minutes ago. After sunshine is set, the
        // container must still have no listener.
        GroupOnlineReward cooling = gdx(() -> {
            GameData.getInstance().onlineRewardData.lastTimeToGetReward = System.currentTimeMillis() - 20 * 60 * 1000 + 500;
            return new GroupOnlineReward(menu);
        });
        assertTrue(waitFor(() -> cooling.sunshine != null, 5));
        assertEquals(0, (int) gdx(() -> cooling.groupContainer.getListeners().size));
    }

    /**
     * Clearing indices 3 to 99 keeps three bots and needs at least 100 bots in the list. With the
     * user that makes 4 rows, and the last row is ranked 4.
     */
    @Test
    public void theWalletRankingListsEveryBotAndTheUser() {
        MenuScreen menu = menu();
        List<BotData> rows = gdx(() -> {
            GameData.getInstance().arrBotData.arrBotData.subList(3, 100).clear();
            return new GroupLeaderBoard(menu).top50Bot;
        });
        assertEquals(4, rows.size());
        assertEquals(4, (int) rows.get(3).rank);
    }

    /**
     * Chip 3 sets PlayingData.betMoney to 200000, and child 4 of the modal starts the game. With
     * 150000 it shows the shortfall message and stays on the menu; with exactly 200000 it opens a
     * PlayingScreen, so a wallet equal to the stake is enough.
     */
    @Test
    public void theChosenStakeStartsAGameOnlyWhenTheWalletCoversIt() {
        MenuScreen menu = menu();
        run(() -> menu.groupChoosingBetMoney.show());
        assertArrayEquals(new double[]{5000, 20000, 100000, 200000}, menu.groupChoosingBetMoney.betMoneyAvailable, 0);
        click(gdx(() -> menu.groupChoosingBetMoney.groupChips.getChild(3)));
        assertEquals(200000.0, PlayingData.betMoney, 0);

        run(() -> GameData.getInstance().userData.wallet = 150000.0);
        click(gdx(() -> menu.groupChoosingBetMoney.choosingBoardModal.getChild(4)));
        assertTrue(showsText(menu.stage.getRoot(), "Bạn không đủ tiền. Vui lòng chọn bàn cược thấp hơn!"));
        assertSame(menu, gdx(() -> game.getScreen()));

        run(() -> GameData.getInstance().userData.wallet = 200000.0);
        click(gdx(() -> menu.groupChoosingBetMoney.choosingBoardModal.getChild(4)));
        assertTrue(gdx(() -> game.getScreen()) instanceof PlayingScreen);
    }

    /**
     * 1000 is below the lowest stake of 5000, so starting offers the video group. Closing it still
     * pays 5000 (1000 to 6000), and the video on desktop pays 200000 (6000 to 206000).
     */
    @Test
    public void aWalletBelowTheLowestStakeOffersTheVideoInstead() {
        MenuScreen menu = menu();
        run(() -> {
            GameData.getInstance().userData.wallet = 1000.0;
            menu.fireStartGame();
        });
        assertTrue(menu.groupWatchAds.isVisible());
        click(menu.groupWatchAds.btnClose);
        act(0.5f);
        assertEquals(6000.0, GameData.getInstance().userData.wallet, 0);
        assertFalse(menu.groupWatchAds.isVisible());
        run(() -> menu.groupWatchAds.show());
        onDesktop(() -> click(menu.groupWatchAds.btnViewVideo));
        act(0.5f);
        assertEquals(206000.0, GameData.getInstance().userData.wallet, 0);
    }

    /**
     * Both sounds are switched off, then GameData.instance is cleared and game.create() reruns so
     * the flags are read back from storage. The off buttons must be the attached ones.
     */
    @Test
    public void soundSettingsToggleAndSurviveARestart() {
        MenuScreen menu = menu();
        click(menu.groupSetting.btnBackgroundSoundOn);
        click(menu.groupSetting.btnEffectSoundOn);
        assertFalse(GameData.getInstance().settingsData.isBackgroundSoundOn);
        assertFalse(GameData.getInstance().settingsData.isEffectSoundOn);

        run(() -> {
            GameData.instance = null;
            game.create();
        });
        MenuScreen restarted = menu();
        assertFalse(GameData.getInstance().settingsData.isBackgroundSoundOn);
        assertTrue(restarted.groupSetting.btnBackgroundSoundOff.hasParent());
        assertTrue(restarted.groupSetting.btnEffectSoundOff.hasParent());
        click(restarted.groupSetting.btnEffectSoundOff);
        assertTrue(GameData.getInstance().settingsData.isEffectSoundOn);
    }

    /**
     * The menu is rebuilt so the dialog reads 3 games and 1 win, which gives 1/3, shown with one
     * decimal as 33.3%. The dialog writes the wallet in full with dot grouping, unlike the top
     * bar.
     */
    @Test
    public void theProfileShowsStatsAndTakesANameAndAnAvatar() {
        MenuScreen menu = menu();
        run(() -> {
            GameData.getInstance().userData.gamePlayed = 3;
            GameData.getInstance().userData.gameWon = 1;
            game.setScreen(new MenuScreen(game));
        });
        MenuScreen fresh = menu();
        run(() -> fresh.groupUserDialog.show());
        assertEquals("$200.000", gdx(() -> fresh.groupUserDialog.labelWallet.getText().toString()));
        assertEquals("3", gdx(() -> fresh.groupUserDialog.labelGamePlayedValue.getText().toString()));
        assertEquals("1", gdx(() -> fresh.groupUserDialog.labelGameWonValue.getText().toString()));
        assertEquals("33.3%", gdx(() -> fresh.groupUserDialog.labelWinRateValue.getText().toString()));

        // Child 3 of the modal saves the name: Lan reaches GameData and both name labels, while an
        // empty name is refused and the field is refilled with Lan.
        GroupChangeUserInformation info = fresh.groupChangeUserInformation;
        run(() -> info.textFieldUserName.setText("Lan"));
        click(gdx(() -> info.changeUserInformationModal.getChild(3)));
        assertEquals("Lan", GameData.getInstance().userData.name);
        assertEquals("Lan", gdx(() -> fresh.groupUser.labelName.getText().toString()));
        assertEquals("Lan", gdx(() -> fresh.groupUserDialog.labelName.getText().toString()));
        run(() -> info.textFieldUserName.setText(""));
        click(gdx(() -> info.changeUserInformationModal.getChild(3)));
        assertEquals("Lan", GameData.getInstance().userData.name);
        assertEquals("Lan", gdx(() -> info.textFieldUserName.getText()));

        // Here child 4 of the avatar list gives avatar 5, and the top bar then draws the sprite
        // from region 5.
        click(gdx(() -> info.groupListAvatar.getChild(4)));
        assertEquals(5, (int) GameData.getInstance().userData.avatarID);
        int avatarX = gdx(() -> Assets.avatar.findRegion("5").getRegionX());
        assertEquals(avatarX, ((SpriteDrawable) fresh.groupUser.avatar.getDrawable()).getSprite().getRegionX());

        // A stored user record with a null gamePlayed is written and the SyncDataFromOldVersion
        // entry removed before a fresh start; the name must still be Lan.
        run(() -> {
            DataStorage.getPreferences().putString("com.qualabex.tlmn20.data.UserData", "{\"wallet\":1000,\"gamePlayed\":null}");
            DataStorage.getPreferences().remove(SyncDataFromOldVersion.class.getName());
            GameData.instance = null;
            game.create();
        });
        assertEquals("Lan", GameData.getInstance().userData.name);
    }

    /**
     * With 15000000, table 3 is refused because tables open in order. Confirming table 1 costs
     * 10000000 and makes T02 owned and current, after which table 2 is refused for lack of money.
     * Table 0 selects T01, and a tap on the owned table 1 selects T02 again, which the next
     * PlayingScreen uses as its first backStage texture.
     */
    @Test
    public void tablesAreBoughtInOrderAndTheCurrentOneIsThePlayBackground() {
        MenuScreen menu = menu();
        GroupShop shop = menu.groupShop;
        run(() -> GameData.getInstance().userData.wallet = 15_000_000.0);
        click(gdx(() -> shop.groupBoards.get(3)));
        assertTrue(showsText(menu.stage.getRoot(), "Bạn phải mở bàn theo thứ tự!"));
        click(gdx(() -> shop.groupBoards.get(1)));
        click(shop.btnYes);
        assertEquals(5_000_000.0, GameData.getInstance().userData.wallet, 0);
        assertEquals("T02", GameData.getInstance().userData.currentTable);
        assertTrue(GameData.getInstance().userData.collectedTable.contains("T02"));
        click(gdx(() -> shop.groupBoards.get(2)));
        assertTrue(showsText(menu.stage.getRoot(), "Bạn không đủ tiền!"));
        click(gdx(() -> shop.groupBoards.get(0)));
        assertEquals("T01", GameData.getInstance().userData.currentTable);
        click(gdx(() -> shop.groupBoards.get(1)));

        run(() -> menu.fireStartGame());
        Image background = gdx(() -> (Image) ((PlayingScreen) game.getScreen()).backStage.getActors().first());
        assertSame(Assets.T02, ((TextureRegionDrawable) background.getDrawable()).getRegion().getTexture());
    }

    /**
     * openURI calls are recorded rather than opened, and the proxy returns List.add's boolean as
     * their result. All other Net calls go to the saved instance.
     */
    @Test
    public void moreGamesAlternatePostersAndOpenStorePages() {
        MenuScreen menu = menu();
        List<String> opened = new ArrayList<>();
        Net net = Gdx.net;
        Gdx.net = (Net) Proxy.newProxyInstance(Net.class.getClassLoader(), new Class[]{Net.class}, (proxy, method, args) -> {
            if (method.getName().equals("openURI")) return opened.add((String) args[0]);
            return method.invoke(net, args);
        });
        try {
            run(() -> menu.fireOpenMoreGameDialog());
            // After 2.2 exactly one of the two posters is visible, and the icon is centred on its
            // button. Two taps must open two store pages in tap order.
            act(2.2f);
            assertNotEquals(menu.groupMoreGame.imgPikachu.isVisible(), menu.groupMoreGame.imgMaubinh.isVisible());
            Image icon = (Image) menu.groupMoreGame.btnPikachu.getChild(0);
            assertEquals(menu.groupMoreGame.btnPikachu.getWidth() / 2, icon.getX(Align.center), 0);
            assertEquals(menu.groupMoreGame.btnPikachu.getHeight() / 2, icon.getY(Align.center), 0);
            click(menu.groupMoreGame.btnLieng);
            click(menu.groupMoreGame.imgMaubinh);
            assertEquals(List.of("https://play.google.com/store/apps/details?id=com.bai.lieng",
                    "https://play.google.com/store/apps/details?id=com.binhxapxam.maubinh"), opened);
        } finally {
            Gdx.net = net;
        }
    }
}
