/*
 * Builds and runs the main menu on two scene2d stages: a back stage with an ExtendViewport for the
 * background and the model actor, and a front stage with a FitViewport for every interactive
 * group, where later-added actors draw on top. init creates the groups in a fixed order, passing
 * this screen to each one, and the fire methods open those groups or refresh their labels. Player
 * state is read from the GameData singleton and the static PlayingData fields, and starting a game
 * writes to PlayingData before switching to PlayingScreen. As the Tai Xiu widget listener, the
 * screen turns positive winnings into a notification and refreshes the wallet label.
 */
package com.game.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.game.Assets;
import com.game.Config;
import com.game.Events;
import com.game.TienLenMienNam;
import com.game.classes.PlayingData;
import com.game.classes.Tweens;
import com.game.classes.groups.GroupBottom;
import com.game.classes.groups.GroupChangeUserInformation;
import com.game.classes.groups.GroupChoosingBetMoney;
import com.game.classes.groups.GroupDailyReward;
import com.game.classes.groups.GroupFeatureButtons;
import com.game.classes.groups.GroupGetOnlineReward;
import com.game.classes.groups.GroupLeaderBoard;
import com.game.classes.groups.GroupModel;
import com.game.classes.groups.GroupOnlineReward;
import com.game.classes.groups.GroupSetting;
import com.game.classes.groups.GroupShop;
import com.game.classes.groups.GroupUser;
import com.game.classes.groups.GroupUserDialog;
import com.game.classes.groups.GroupWatchAds;
import com.game.data.GameData;

import core.ParticleEffectActor;
import core.classes.GUI;
import core.classes.Util;
import core.sdk.casinomodels.ActorGirlModel;
import core.sdk.notifier.GroupNotifier;
import core.sdk.notifier.IEventGroupNotifier;
import core.sdk.platform.PlatformProxy;
import core.sdk.taixiu.GroupWidgetTaiXiu;
import core.sdk.taixiu.IGroupWidgetTaiXiuEvent;
import core.ui.moregame.GroupMoreGame;

public class MenuScreen extends ScreenAdapter implements IGroupWidgetTaiXiuEvent, IEventGroupNotifier {
    public TienLenMienNam game;
    public Viewport viewport, backViewport;
    public Stage stage, backStage;
    /**
     * Holds the menu particle actors; initGroupEffect removes and replaces it, so only one set of
     * effects is on the stage at a time.
     */
    Group effectGroup;

    public Image boardSelect;
    public Image boardPlaying;
    public Image boardMiniGame;

    public Image boardRanking;

    public ScrollPane scrollPaneGroupLeaderBoard;
    /**
     * Parent for notifications from GroupNotifier; added near the end of init so that it draws
     * above the groups created before it.
     */
    public Group overlayLayer;

    public GroupBottom groupBottom;
    public GroupChoosingBetMoney groupChoosingBetMoney;
    public GroupUser groupUser;
    public GroupUserDialog groupUserDialog;
    public GroupChangeUserInformation groupChangeUserInformation;
    public GroupSetting groupSetting;
    public GroupOnlineReward groupOnlineReward;
    public GroupLeaderBoard groupLeaderBoard;
    public GroupShop groupShop;
    public GroupWatchAds groupWatchAds;
    public GroupDailyReward groupDailyReward;
    public GroupFeatureButtons groupFeatureButtons;
    public GroupModel groupModel;
    public GroupMoreGame groupMoreGame;
    public GroupWidgetTaiXiu groupWidgetTaiXiu;
    public ActorGirlModel actorGirlModel;

    public MenuScreen(TienLenMienNam game) {
        this.game = game;
        viewport = new FitViewport(Config.WIDTH, Config.HEIGHT);
        stage = new Stage(viewport);
        // Only the front stage receives input, so the background and the model actor on the back
        // stage never get touch events.
        Gdx.input.setInputProcessor(stage);

        backViewport = new ExtendViewport(Config.WIDTH, Config.HEIGHT);
        backStage = new Stage(backViewport, new PolygonSpriteBatch());

        init();
    }

    /**
     * Order matters here: actors added to a stage later draw above earlier ones, and
     * checkDailyReward needs groupDailyReward to exist already.
     */
    public void init() {
        // Bot wallets are reshuffled before any group is built, so each menu visit starts from the
        // updated bot data.
        randomChangeWalletOfBots();

        initBackground();

        initGroupBottom();

        initGroupUser();

        initGroupPlaying();

        initGroupOnlineReward();

        initGroupFeatureButtons();

        initActorGirlModel();
        initGroupEffect();

        initGroupChoosingBetMoney();
        initGroupUserDialog();
        initGroupChangeUserInformation();

        initGroupShop();
        initGroupWatchAds();
        initGroupDailyReward();

        // Must come after initGroupDailyReward, because it calls show on that group and the field
        // would still be null before it.
        checkDailyReward();

        initGroupSetting();

        initGroupTaiXiu();

        // groupMoreGame is added after this layer, so the more-games dialog draws above any
        // notification.
        initOverlayGroup();

        initGroupMoreGame();
    }

    public void initOverlayGroup() {
        overlayLayer = new Group();
        this.stage.addActor(this.overlayLayer);
    }

    public void initGroupMoreGame() {
        this.groupMoreGame = new GroupMoreGame(this);
        stage.addActor(this.groupMoreGame);
    }

    public void initGroupTaiXiu() {
        groupWidgetTaiXiu = new GroupWidgetTaiXiu(this);
        stage.addActor(groupWidgetTaiXiu);
    }

    public void initActorGirlModel() {
        this.actorGirlModel = new ActorGirlModel();
        this.backStage.addActor(this.actorGirlModel);
    }

    public void initGroupBottom() {
        this.groupBottom = new GroupBottom(this);
        this.stage.addActor(this.groupBottom);
    }

    public void initGroupEffect() {
        // Removing the old group first keeps repeated calls from stacking a second set of effects
        // on the stage.
        if (this.effectGroup != null) {
            this.effectGroup.remove();
            this.effectGroup = null;
        }

        this.effectGroup = new Group();

        // Each actor takes a fresh effect from its pool. The first four are placed at offsets from
        // the screen centre, and the fifth sits at fixed coordinates.
        ParticleEffectActor particleEffectActor = new ParticleEffectActor(Assets.effectFlickersMenuPool.obtain(), true);
        particleEffectActor.setPosition(Config.WIDTH / 2f - 80, Config.HEIGHT / 2f);
        this.effectGroup.addActor(particleEffectActor);

        particleEffectActor = new ParticleEffectActor(Assets.effectFlickersMenuPool.obtain(), true);
        particleEffectActor.setPosition(Config.WIDTH / 2f + 700, Config.HEIGHT / 2f + 130);
        this.effectGroup.addActor(particleEffectActor);

        particleEffectActor = new ParticleEffectActor(Assets.effectFlickersMenuPool.obtain(), true);
        particleEffectActor.setPosition(Config.WIDTH / 2f + 700, Config.HEIGHT / 2f - 100);
        this.effectGroup.addActor(particleEffectActor);

        particleEffectActor = new ParticleEffectActor(Assets.effectFlickersMenuPool.obtain(), true);
        particleEffectActor.setPosition(Config.WIDTH / 2f - 600, Config.HEIGHT / 2f + 200);
        this.effectGroup.addActor(particleEffectActor);

        particleEffectActor = new ParticleEffectActor(Assets.effectBoardSelectPool.obtain(), true);
        particleEffectActor.setPosition(1620, 695);
        this.effectGroup.addActor(particleEffectActor);

        // The sixth effect is added one second later through an action on the group; the action
        // only advances while the group is on a stage that is being acted.
        this.effectGroup.addAction(Actions.sequence(Actions.delay(1), Actions.run(new Runnable() {
            @Override
            public void run() {
                ParticleEffectActor particleEffectActor = new ParticleEffectActor(Assets.effectBoardSelectPool.obtain(), true);
                particleEffectActor.setPosition(1620, 455);
                MenuScreen.this.effectGroup.addActor(particleEffectActor);
            }
        })));

        stage.addActor(this.effectGroup);
    }

    public void randomChangeWalletOfBots() {
        GameData.getInstance().arrBotData.randomChangeWalletOfBots();
    }

    public void initBackground() {
        // The image covers the design area, centred. The ExtendViewport can show extra world space
        // past its edges on screens with another aspect ratio.
        Image background = GUI.createImage(Assets.background, Config.WIDTH, Config.HEIGHT);
        background.setPosition(Config.CENTER_X, Config.CENTER_Y, Align.center);
        backStage.addActor(background);
    }

    public void initGroupPlaying() {
        Group boardPlayingGroup = new Group();

        boardPlaying = GUI.createImage(Assets.boardSelection.findRegion("boardPlaying"), 495, 198);
        Image boardPlayingIcon = GUI.createImage(Assets.boardSelection.findRegion("boardPlayingIcon"));

        final Group boardSelectGroup = new Group();

        boardSelect = GUI.createImage(Assets.boardSelection.findRegion("boardSelect"), 495, 198);
        Image boardSelectIcon = GUI.createImage(Assets.boardSelection.findRegion("boardSelectIcon"));

        final Image flicker = GUI.createImage(Assets.prime.findRegion("flicker2"), 60, 60);

        // Both board groups share one x and sit 140 above and 100 below the centre. That puts them
        // 240 apart, so the 198-tall images leave a 42-unit gap between them.
        boardPlayingGroup.setPosition(Config.WIDTH - boardPlaying.getWidth() / 2f - 60, Config.CENTER.y + 140, Align.center);
        boardPlayingIcon.setPosition(-boardPlaying.getWidth() / 2f + 50, 30, Align.center);

        boardSelectGroup.setPosition(Config.WIDTH - boardPlaying.getWidth() / 2f - 60, Config.CENTER.y - 100, Align.center);
        boardSelectIcon.setPosition(-boardSelect.getWidth() / 2f + 50, 30, Align.center);

        flicker.setPosition(Config.WIDTH - boardPlaying.getWidth() / 2f - 60, Config.CENTER.y - 100, Align.center);

        stage.addActor(boardPlayingGroup);
        boardPlayingGroup.addActor(boardPlaying);
        boardPlayingGroup.addActor(boardPlayingIcon);

        stage.addActor(boardSelectGroup);
        boardSelectGroup.addActor(boardSelect);
        boardSelectGroup.addActor(boardSelectIcon);

        stage.addActor(flicker);
        // Each loop resets alpha to 1 and rotation to 0 at once. It then starts a 0.5 second
        // fade-out and rotation, waits 0.75 seconds so the tween finishes, and moves the flicker
        // to a new random spot.
        flicker.addAction(Actions.forever(Actions.sequence(
                Actions.alpha(1),
                Actions.rotateTo(0),
                new RunnableAction() {
                    @Override
                    public void run() {
                        // These actions are added to the flicker directly, not into the sequence,
                        // so they run alongside the delay instead of blocking it.
                        flicker.addAction(Actions.alpha(0, 0.5f));
                        flicker.addAction(Actions.rotateTo(90, 0.5f));
                    }
                },
                Actions.delay(0.75f),
                new RunnableAction() {
                    @Override
                    public void run() {
                        // The point is drawn from 495 units across and 480 units up from the
                        // select group's origin. The 480 covers both boards: 240 between them plus
                        // 198 in height is 438.
                        flicker.setPosition(
                                (float) (Math.random() * 495) + boardSelectGroup.getX(),
                                (float) (Math.random() * 480) + boardSelectGroup.getY(),
                                Align.center
                        );
                    }
                }
        )));

        Tweens.touch(boardPlayingGroup, new RunnableAction() {
            @Override
            public void run() {

                // The analytics event is sent before the action, so it is recorded even when
                // fireStartGame refuses to start.
                PlatformProxy.getInstance().analyticsController.trackCustomEvent("btn_choingay");

                fireStartGame();
            }
        });

        Tweens.touch(boardSelectGroup, new RunnableAction() {
            @Override
            public void run() {

                PlatformProxy.getInstance().analyticsController.trackCustomEvent("btn_chonban");

                // groupChoosingBetMoney is created later in init, but this runnable reads the
                // field only when it runs, after init has finished.
                groupChoosingBetMoney.show();
            }
        });
    }

    public void initGroupChoosingBetMoney() {
        groupChoosingBetMoney = new GroupChoosingBetMoney(this);
        stage.addActor(groupChoosingBetMoney);
    }

    public void initGroupUserDialog() {
        groupUserDialog = new GroupUserDialog(this);
        stage.addActor(groupUserDialog);
    }

    public void alert(String message) {
        final Label label = GUI.createLabel(Assets.font, message, Color.WHITE, 0.7f);
        label.setPosition(Config.CENTER.x, Config.CENTER.y, Align.center);
        // The label starts hidden so it is not drawn at full alpha before the first act sets its
        // alpha to 0.
        label.setVisible(false);
        stage.addActor(label);

        // Two timelines run in parallel: a 0.2 second fade-in, and a 0.5 second rise of 20 units,
        // a 1.5 second hold, a 0.2 second fade-out and removal. Each alert lasts about 2.2
        // seconds.
        label.addAction(Actions.parallel(
                Actions.sequence(
                        Actions.alpha(0),
                        Actions.visible(true),
                        Actions.alpha(1, 0.2f)
                ),
                Actions.sequence(
                        Actions.moveToAligned(Config.CENTER.x, Config.CENTER.y + 20, Align.center, 0.5f, Interpolation.sine),
                        Actions.delay(1.5f),
                        Actions.alpha(0, 0.2f),
                        new RunnableAction() {
                            @Override
                            public void run() {
                                // Removing the label at the end keeps alert from leaving one actor
                                // on the stage per call.
                                label.remove();
                            }
                        }
                )
        ));
    }

    public void initGroupChangeUserInformation() {
        groupChangeUserInformation = new GroupChangeUserInformation(this);
        stage.addActor(groupChangeUserInformation);
    }

    public void initGroupOnlineReward() {
        groupOnlineReward = new GroupOnlineReward(this);
        stage.addActor(groupOnlineReward);
    }

    public void initGroupModel() {
        groupModel = new GroupModel(this);
        stage.addActor(groupModel);
    }

    public void initGroupWatchAds() {
        groupWatchAds = new GroupWatchAds(this);
        stage.addActor(groupWatchAds);
    }

    public void initGroupFeatureButtons() {
        groupFeatureButtons = new GroupFeatureButtons(this);
        stage.addActor(groupFeatureButtons);
    }

    public void initGroupUser() {
        groupUser = new GroupUser(this);
        stage.addActor(groupUser);
    }

    public void initGroupDailyReward() {
        groupDailyReward = new GroupDailyReward(this);
        stage.addActor(groupDailyReward);
    }

    public void initGroupShop() {
        groupShop = new GroupShop(this);
        stage.addActor(groupShop);
    }

    public void initGroupSetting() {
        groupSetting = new GroupSetting(this);
        stage.addActor(groupSetting);
    }

    public void checkDailyReward() {
        // The dialog opens on its own only while today's reward is unclaimed, with a sound;
        // fireOpenDailyReward opens it without this check.
        if (!GameData.getInstance().dailyRewardData.isClaimRewardToday) {
            Events.playSound(Assets.dailyGiftSound);
            groupDailyReward.show();
        }
    }

    public void fireOpenShopDialog() {
        groupShop.show();
    }

    public void fireOpenGroupChangeUserInformationEvent() {
        groupChangeUserInformation.show();
    }

    public void fireOpenSettingDialog() {
        groupSetting.show();
    }

    public void fireGiftBoxClicked() {
        // The gift is (counter + 1) times 100000, so a counter of 2 gives 300000. Each click adds
        // a new GroupGetOnlineReward to the stage.
        double giftValue = (GameData.getInstance().onlineRewardData.getRewardCounter.intValue() + 1) * 100000.0;

        GroupGetOnlineReward groupGetOnlineReward = new GroupGetOnlineReward(this, giftValue);
        stage.addActor(groupGetOnlineReward);
        groupGetOnlineReward.show();
    }

    public void fireGetOnlineRewardEvent() {
        GameData.getInstance().onlineRewardData.getReward();

        // The counter is read after getReward, so the next gift uses the updated value. A counter
        // of 5 restarts the countdown with 600000, and a counter of 6 disables the reward group.
        if (GameData.getInstance().onlineRewardData.getRewardCounter.intValue() <= 5) {
            groupOnlineReward.onCountdown = true;
            groupOnlineReward.getMoneyDaily = (GameData.getInstance().onlineRewardData.getRewardCounter.intValue() + 1) * 100000.0;
            groupOnlineReward.initGiftRemaining();
        } else {
            groupOnlineReward.disable();
        }
    }

    public void fireOpenGroupUserDialogEvent() {
        groupUserDialog.show();
    }

    public void fireUpdateUserAvatarEvent() {
        groupUser.updateUserAvatar();
        groupUserDialog.updateUserAvatar();
    }

    public void fireUpdateUserNameEvent() {
        groupUser.updateUserName();
        groupUserDialog.updateUserName();
    }

    public void fireUpdateUserWalletEvent() {
        // Plays a sound and then refreshes the wallet labels of the three groups that show it.
        Assets.playEffectSound("spinStopSound", 0f, 1f);

        groupUser.updateLabelWallet();
        groupUserDialog.updateLabelWallet();
        groupChoosingBetMoney.updateLabelWallet();
    }

    public void fireOpenMoreGameDialog() {
        groupMoreGame.show();
    }

    public void fireOpenDailyReward() {
        groupDailyReward.show();
    }

    public void fireStartGame() {
        // The wallet is checked against Config.BET_MONEY[0] first, so a player below it is offered
        // ads instead of the bet alert. For example, with BET_MONEY[0] at 1000 and a wallet of
        // 500, the watch-ads group opens.
        if (GameData.getInstance().userData.wallet < Config.BET_MONEY[0]) {
            this.groupWatchAds.show();
        } else if (GameData.getInstance().userData.wallet < PlayingData.betMoney) {
            alert("Bạn không đủ tiền. Vui lòng chọn bàn cược thấp hơn!");
        } else {
            // These static flags carry the fresh-game state into the new PlayingScreen, and
            // lastWinner set to -1 means no winner has been recorded yet.
            PlayingData.isHitBaBichFirst = true;
            PlayingData.isNewGame = true;
            PlayingData.lastWinner = -1;
            game.setScreen(new PlayingScreen(game));
        }
    }

    public void update() {

    }

    /**
     * Acts and draws the back stage before the front stage, applying each viewport just before its
     * own draw because their GL viewport rectangles differ.
     */
    public void draw() {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        backStage.act(Gdx.graphics.getDeltaTime());
        stage.act(Gdx.graphics.getDeltaTime());

        backStage.getViewport().apply();
        backStage.draw();

        stage.getViewport().apply();
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // Both viewports are updated with camera centring on, so the design area stays centred
        // after a resize.
        backViewport.update(width, height, true);
        viewport.update(width, height, true);
    }

    @Override
    public void render(float delta) {
        // The delta argument is not passed on; draw reads Gdx.graphics.getDeltaTime itself.
        update();
        draw();
    }

    @Override
    public void pause() {
    }

    /**
     * The back stage does not own the batch it was given, so that batch is disposed here too.
     */
    @Override
    public void dispose() {
        stage.dispose();
        backStage.dispose();
        backStage.getBatch().dispose();
    }

    public void fireBtnMiniPockerClicked() {
        groupWidgetTaiXiu.show();
    }

    @Override
    public void fireGroupWidgetTaiXiuShowResult(int result, double tienthang) {
        // Only positive winnings produce a notification; a loss or a zero amount shows nothing.
        if (tienthang > 0) {
            Color normalMessageColor = Color.YELLOW;
            String notificationText = "Chúc mừng bạn đã chiến thắng %s trong trò chơi TÀI XỈU";
            String message = String.format(notificationText, Util.convertMoneyToString(tienthang));
            // The notification is 1000 by 100, centred horizontally and 150 below the top, and is
            // placed in overlayLayer so it draws above the earlier groups.
            GroupNotifier.getInstance().showNotification(overlayLayer, 1000.f, 100.f,
                    Config.WIDTH / 2.0f, Config.HEIGHT - 150, message, normalMessageColor, 5, null);
        }
    }

    @Override
    public void fireGroupWidgetTaiXiuWalletChange() {
        // Only the GroupUser wallet label is refreshed here, unlike fireUpdateUserWalletEvent,
        // which also updates the dialog and the bet chooser and plays a sound.
        groupUser.updateLabelWallet();
    }
}
