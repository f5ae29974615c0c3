/*
 * Runs the card-game screen on two stages. The back stage, with an ExtendViewport, holds only the
 * table background. The main stage, with a FitViewport, takes input and holds the card and player
 * layers, the UI groups and the PlayingHandler, which is created last. Each render calls update,
 * which steps the handler and a once-per-second widget timer, and then draw, which paints the back
 * stage under the main stage. The fire* methods are the event entry points: they forward to the
 * handler, change buttons, or swap the game's screen after setting static PlayingData flags.
 */
package com.game.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.game.Assets;
import com.game.Config;
import com.game.TienLenMienNam;
import com.game.classes.PlayingData;
import com.game.classes.PlayingHandler;
import com.game.classes.groups.GroupBackToMenu;
import com.game.classes.groups.GroupCompleteGame;
import com.game.classes.groups.GroupGameInformation;
import com.game.classes.groups.GroupPlayingButtons;
import com.game.classes.groups.GroupPlayingFeatureButtons;
import com.game.classes.groups.GroupSetting;
import com.game.data.GameData;

import core.classes.GUI;
import core.classes.Util;
import core.sdk.notifier.GroupNotifier;
import core.sdk.platform.PlatformProxy;
import core.sdk.taixiu.IEventProcessWidgetTaiXiu;
import core.sdk.taixiu.ProcessWidgetTaiXiu;

import java.util.Calendar;

public class PlayingScreen extends ScreenAdapter implements IEventProcessWidgetTaiXiu {

    /**
     * Used only to swap screens through setScreen.
     */
    public TienLenMienNam game;
    /**
     * Main stage; the constructor makes it the input processor, so the back stage never gets
     * input.
     */
    public Stage stage;
    public Viewport viewport;
    /**
     * Created at the end of init, after every layer and group exists.
     */
    public PlayingHandler handler;
    /**
     * Notifications from fireProcessWidgetTaiXiuShowResult are added here, but the UI groups are
     * added to the stage later, so they draw above this layer.
     */
    public Group overlayLayer; // used to display popup and something need to display in high level
    // game layer
    public Group playerLayer;
    /**
     * Holds backCardLayer, hittedCardLayer and remainCardLayer, drawn in that order, so remaining
     * cards cover played ones.
     */
    public Group cardLayer;
    public Group playerMainCardLayer;
    public Group remainCardLayer;
    public Group hittedCardLayer;
    public Group backCardLayer;

    /**
     * Drawn before the main stage each frame, so it is always underneath.
     */
    public Stage backStage;
    public Viewport backViewport;
    // game information
    public GroupGameInformation groupGameInformation;
    public GroupPlayingFeatureButtons groupPlayingFeatureButtons;
    public GroupPlayingButtons groupPlayingButtons;
    public GroupBackToMenu groupBackToMenu;
    public GroupSetting groupSetting;

    public PlayingScreen() {
    }

    /**
     * Both stages must exist before init runs, because init adds actors to them.
     */
    public PlayingScreen(TienLenMienNam game) {
        this.game = game;
        // Keeps the Config.WIDTH by Config.HEIGHT world at a fixed aspect ratio, letterboxing when
        // needed.
        viewport = new FitViewport(Config.WIDTH, Config.HEIGHT);
        stage = new Stage(viewport);
        Gdx.input.setInputProcessor(stage);

        // Extends the world to fill the window, so the background also covers any letterbox bars
        // of the main viewport.
        this.backViewport = new ExtendViewport(Config.WIDTH, Config.HEIGHT);
        this.backStage = new Stage(backViewport);
        init();
    }

    /**
     * Actors added later draw on top, so this order puts the UI groups above all play layers.
     */
    public void init() {
        initBackground();
        initGroupPlayingLayer();
        initGroupGameInformation();
        initGroupPlayingFeatureButtons();
        initGroupPlayingButtons();
        initGroupBackToMeu();
        initGroupSetting();

        initHandler();

    }

    public void initBackground() {
        // The image is 5 units larger than the world each way and centred, so it overhangs 2.5
        // units on every side; the texture key is the user's currentTable.
        Image imgBg = GUI.createImage(Assets.getTexture(GameData.getInstance().userData.currentTable),
                Config.WIDTH + 5.0F, Config.HEIGHT + 5.0F);
        imgBg.setPosition(Config.CENTER_X, Config.CENTER_Y, Align.center);
        backStage.addActor(imgBg);

    }

    public void initGroupGameInformation() {
        groupGameInformation = new GroupGameInformation(this);
        stage.addActor(groupGameInformation);
    }

    public void initGroupPlayingFeatureButtons() {
        groupPlayingFeatureButtons = new GroupPlayingFeatureButtons(this);
        stage.addActor(groupPlayingFeatureButtons);
    }

    public void initGroupPlayingButtons() {
        groupPlayingButtons = new GroupPlayingButtons(this);
        stage.addActor(groupPlayingButtons);
    }

    public void initGroupBackToMeu() {
        groupBackToMenu = new GroupBackToMenu(this);
        stage.addActor(groupBackToMenu);
    }

    public void initGroupSetting() {
        groupSetting = new GroupSetting(this);
        stage.addActor(groupSetting);
    }

    public void initGroupPlayingLayer() {
        overlayLayer = new Group();
        playerLayer = new Group();
        cardLayer = new Group();
        backCardLayer = new Group();
        playerMainCardLayer = new Group();
        remainCardLayer = new Group();
        hittedCardLayer = new Group();

        cardLayer.addActor(backCardLayer);
        cardLayer.addActor(hittedCardLayer);
        cardLayer.addActor(remainCardLayer);

        stage.addActor(cardLayer);
        stage.addActor(playerLayer);
        stage.addActor(overlayLayer);
    }

    public void initHandler() {
        this.handler = new PlayingHandler(this);
    }

    /**
     * Shows an interstitial ad; it runs before each screen change from the new-game, continue and
     * home buttons.
     */
    public void checkGamePlayed() {
        PlatformProxy.getInstance().adsController.showInterstitialAds();
    }

    public void fireBtnHitClicked() {
        handler.currentPlayerHitSelectedCards();
    }

    public void fireBtnSkipClicked() {
        handler.currentPlayerSkipTurn();
    }

    public void fireBtnSortClicked() {
        handler.playerMainSortCard();
    }

    public void fireBtnDistributeClicked() {
        // Records the joined game first, then puts the handler into the dealing state.
        PlayingData.saveGameJoinedInSession();
        handler.changeState(Config.GAME_DISTRIBUTE);
    }

    public void fireBtnNewGameClicked() {
        checkGamePlayed();
        PlayingData.isNewGame = true;
        PlayingData.isHitBaBichFirst = true;
        // For example, a wallet of 900 against a bet of 1000 returns to the menu, and 1000 or more
        // starts a fresh PlayingScreen.
        if (GameData.getInstance().userData.wallet < PlayingData.betMoney)
            game.setScreen(new MenuScreen(game));
        else
            game.setScreen(new PlayingScreen(game));
    }

    public void fireBtnContinueClicked() {
        checkGamePlayed();
        PlayingData.isNewGame = false;
        PlayingData.isHitBaBichFirst = false;
        // Requires playersCompleteGame to be non-empty, or get(0) throws; the first finisher
        // becomes lastWinner.
        PlayingData.lastWinner = handler.playersCompleteGame.get(0);
        if (GameData.getInstance().userData.wallet < PlayingData.betMoney)
            game.setScreen(new MenuScreen(game));
        else
            game.setScreen(new PlayingScreen(game));
    }

    public void fireBtnHomeClicked() {
        checkGamePlayed();
        game.setScreen(new MenuScreen(game));
    }

    public void fireBackToMenu() {
        // While cards are dealt or played, the confirm dialog opens instead of leaving, unless the
        // main player has finished.
        if (handler.state == Config.GAME_DISTRIBUTE ||
                handler.state == Config.GAME_PLAYING) {
            if (handler.players[0].state != Config.PLAYER_COMPLETE) {
                groupBackToMenu.show();
                return;
            }
        }
        // Reached in any other state, or once players[0] has completed.
        game.setScreen(new MenuScreen(game));
    }

    public void fireQuitGame() {
        // Deducts twice the bet, so a wallet of 5000 with a bet of 1000 becomes 3000.
        double wallet = GameData.getInstance().userData.wallet - PlayingData.betMoney * 2;
        GameData.getInstance().userData.updateWallet(wallet);
        game.setScreen(new MenuScreen(game));

    }

    public void fireStartPlayGame() {
        groupPlayingButtons.showButtonSort();
    }

    public void fireCanHitSelectedCard() {
        // Passes 1 to enable the hit button; fireCanNotHitSelectedCard passes 0.
        groupPlayingButtons.displayBtnHit(1);
    }

    public void fireCanNotHitSelectedCard() {
        groupPlayingButtons.displayBtnHit(0);
    }

    public void fireAllOfPlayersCompleteGame() {
        groupPlayingButtons.hideBtnNewGame();
    }

    public void fireHidePlayingButtonsEvent() {
        groupPlayingButtons.hidePlayingButtons();
    }

    public void fireCompleteGameEvent() {
        // Each call builds a new GroupCompleteGame on top of everything on the main stage.
        GroupCompleteGame groupCompleteGame = new GroupCompleteGame(this);
        stage.addActor(groupCompleteGame);
    }

    public void fireOpenPlayingSettingDialog() {
        groupSetting.show();
    }

    public void update() {

        handler.update();

        processWidgetTaiXiu();

    }

    /**
     * Both ticks start at construction, so the first widget tick comes about a second later.
     */
    long preTimeTick = Calendar.getInstance().getTimeInMillis();
    long currentTimeTick = Calendar.getInstance().getTimeInMillis();

    public void processWidgetTaiXiu() {

        // run the tai xiu widget timer once per second

        currentTimeTick = Calendar.getInstance().getTimeInMillis();
        // Integer division truncates, so 999 ms gives 0 and 1999 ms gives 1.
        long deltaTick = (currentTimeTick - preTimeTick) / 1000;

        if (deltaTick >= 1) {

            // The screen is passed in as the listener that receives
            // fireProcessWidgetTaiXiuShowResult.
            ProcessWidgetTaiXiu processWidget = ProcessWidgetTaiXiu.getInstance(this);
            processWidget.checkTimerTick();

            // Resetting to the current time drops the fraction; after a 1.5 s gap, the next second
            // is counted from this moment.
            preTimeTick = currentTimeTick;
            System.out.println("tick taixiu process");
        }


    }


    public void draw() {
        // Clearing the colour buffer once serves both stages, since the back stage is drawn first
        // and the main stage draws over it.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        backStage.act(Gdx.graphics.getDeltaTime());
        stage.act(Gdx.graphics.getDeltaTime());

        // Each stage needs its own viewport applied just before drawing, because the two viewports
        // set different GL viewports.
        backStage.getViewport().apply();
        backStage.draw();
        stage.getViewport().apply();
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // Passing true centres each camera on its world, which keeps the centred background
        // aligned.
        this.backViewport.update(width, height, true);
        this.viewport.update(width, height, true);
    }

    @Override
    public void render(float delta) {
        update();
        draw();
    }

    @Override
    public void pause() {

    }

    @Override
    public void dispose() {
        stage.dispose();
        backStage.dispose();
    }


    @Override
    public void fireProcessWidgetTaiXiuShowResult(int dice, double wonMoney) {
        // Only a positive win shows a notification; zero or a loss shows nothing.
        if (wonMoney > 0) {
            Color notificationColor = Color.YELLOW;
            String message = String.format("Chúc mừng bạn đã chiến thắng %s trong trò chơi TÀI XỈU",
                    Util.convertMoneyToString(wonMoney));

            // tao thong bao
            GroupNotifier.getInstance().showNotification(overlayLayer,
                    800,
                    100,
                    Config.WIDTH / 2.0F,
                    Config.HEIGHT - 50,
                    message,
                    notificationColor,
                    5,
                    null);
        }
    }
}
