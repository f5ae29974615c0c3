/*
 * Shows a modal reward popup: a translucent backdrop covers the screen, and a dialog slides down
 * from 300 units above centre to show the reward amount and two buttons. The free button credits
 * `money` once. The video button does different things by platform: on Android it plays a rewarded
 * ad and credits three times `money` on success or shows an alert on failure; on Desktop it
 * credits the tripled amount directly; on any other platform the tap does nothing. Every action
 * that closes the popup goes through hide(), which fades out, hides the group and only then runs
 * the given action, so wallet changes and screen events happen after the close animation. The
 * constructor builds everything hidden and transparent, so show() must be called to display it.
 */
package com.game.classes.groups;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.Config;
import com.game.classes.Tweens;
import com.game.data.GameData;
import com.game.screens.MenuScreen;

import core.classes.ActorBackgroundOpacity;
import core.classes.GUI;
import core.classes.Util;
import core.sdk.platform.PlatformProxy;

public class GroupGetOnlineReward extends Group {

    public ActorBackgroundOpacity backgroundOpacity;
    public Group container;
    public Label labelMoney;

    public Group btnFree, btnViewAdsX3;

    public Vector2 posCenter;


    public final Vector2 BTN_SIZE = new Vector2(80,80);
    public final float WIDTH = 1000f, HEIGHT = 500f;

    public MenuScreen screen;

    public double money;

    /**
     * `money` is the base reward; the button callbacks read this field when tapped. init() runs at
     * once, so the whole popup exists, hidden, after construction.
     */
    public GroupGetOnlineReward(MenuScreen screen, double money) {
        this.screen=screen;
        this.money=money;
        init();
    }

    public void init(){

        // The backdrop spans the full configured screen in 80% black. It only becomes visible
        // through the fade in show().
        backgroundOpacity = new ActorBackgroundOpacity(0, 0, Config.WIDTH, Config.HEIGHT, new Color(0, 0, 0, .8f));
        container = new Group();
        Image dialog = GUI.createImage(Assets.dialog);

        Image notifyBox = GUI.createImage(Assets.texts.findRegion("notify"));
        Label labelNotify = GUI.createLabel(Assets.font, "Chúc mừng bạn được nhận thưởng online!", Config.COLOR_WHITE,0.7f);

        // The label text is built from `money` once, here, so later changes to the field are not
        // shown even though the callbacks use the new value.
        labelMoney = GUI.createLabel(Assets.font, String.format("$%s", Util.convertMoneyToString(money)), new Color(0xfccd1fff));
        btnFree = GUI.createButton(Assets.buttons.findRegion("btnGreen"), "Miễn phí", Config.BTN_WIDTH, Config.BTN_HEIGHT, Assets.font, 0.7f);
        btnViewAdsX3 = GUI.createButton(Assets.buttons.findRegion("btnBlue"), "Xem video x3", Config.BTN_WIDTH, Config.BTN_HEIGHT, Assets.font, 0.55f);

        // The container starts 300 units above centre. show() slides it down to centre and hide()
        // slides it back up to this spot.
        container.setPosition(Config.CENTER_X, Config.CENTER_Y +300, Align.center);
        backgroundOpacity.setPosition(Config.CENTER_X, Config.CENTER_Y, Align.center);

        dialog.setPosition(0, 0, Align.center);
        dialog.setScale(0.8f);

        // The notify box sits near the top of the scaled dialog; for a dialog 500 high this gives
        // (250 - 60) * 0.8 = 152.
        notifyBox.setPosition(0, (dialog.getHeight()/2 - 60)*dialog.getScaleY(), Align.center);
        notifyBox.setScale(0.9f);

        labelNotify.setPosition(0,130, Align.center);


        labelMoney.setPosition(0, 0, Align.center);



        // The buttons sit symmetrically, 150 units left and right of the container centre and 150
        // below it.
        btnFree.setPosition(-150,-150, Align.center);
        btnViewAdsX3.setPosition(150,-150, Align.center);


        addActor(backgroundOpacity);
        addActor(container);

        container.addActor(dialog);
        container.addActor(notifyBox);
        container.addActor(labelNotify);
        container.addActor(labelMoney);
        container.addActor(btnFree);
        container.addActor(btnViewAdsX3);



        // Both parts start fully transparent so that show() can fade them from 0 to 1.
        backgroundOpacity.addAction(Actions.alpha(0));
        container.addAction(Actions.alpha(0));

        setVisible(false);
        // The reward is credited inside hide()'s final action, after the fade, and then the screen
        // is told to refresh the wallet and record that the reward was taken.
        Tweens.touch(btnFree, new RunnableAction() {
            @Override
            public void run() {
                hide(new RunnableAction() {
                    @Override
                    public void run() {
                        GameData.getInstance().userData.changeWallet(money);
                        screen.fireUpdateUserWalletEvent();
                        screen.fireGetOnlineRewardEvent();
                    }
                });
            }
        });

        Tweens.touch(btnViewAdsX3, new RunnableAction() {
            @Override
            public void run() {
                switch (Gdx.app.getType()) {
                    case Android:
                        // The first runnable credits triple and logs an analytics event. The
                        // second closes the popup and shows an alert to try again later.
                        PlatformProxy.getInstance().adsController.showRewardedAds(new Runnable() {
                            @Override
                            public void run() {

                                hide(new RunnableAction() {
                                    @Override
                                    public void run() {
                                        // Triple the base amount, e.g. 100000 becomes 300000.
                                        GameData.getInstance().userData.changeWallet(money* 3);
                                        screen.fireUpdateUserWalletEvent();
                                        screen.fireGetOnlineRewardEvent();
                                    }
                                });

                                // The analytics call runs right after hide() is queued, so it is
                                // logged before the wallet changes about 0.3 s later.
                                PlatformProxy.getInstance().analyticsController.trackCustomEvent("get_online_reward");
                            }
                        }, new Runnable() {
                            @Override
                            public void run() {
                                hide(new RunnableAction() {
                                    @Override
                                    public void run() {
                                        screen.alert("Xem video không thành công, vui lòng thử lại sau!");
                                    }
                                });
                            }
                        });
                        break;
                    case Desktop:
                        // On Desktop no ad is shown; the popup closes and credits the tripled
                        // amount straight away.
                        hide(new RunnableAction() {
                            @Override
                            public void run() {
                                GameData.getInstance().userData.changeWallet(money* 3);
                                screen.fireUpdateUserWalletEvent();
                                screen.fireGetOnlineRewardEvent();
                            }
                        });
                        break;
                }
            }
        });
    }

    /**
     * Re-enabling touch on the container is what lets hide() act again after an earlier close. The
     * backdrop fade, the slide to centre and the container fade all run at the same time over 0.3
     * s with sine easing.
     */
    public void show(){
        setVisible(true);
        container.setTouchable(Touchable.enabled);
        backgroundOpacity.addAction(Actions.alpha(1, 0.3f, Interpolation.sine));
        container.addAction(Actions.moveToAligned(Config.CENTER_X, Config.CENTER_Y, Align.center, 0.3f, Interpolation.sine));
        container.addAction(Actions.alpha(1, 0.3f, Interpolation.sine));
    }

    public void hide(RunnableAction runnable) {
        // Only the first tap's close goes ahead; the buttons stay off until the next show().
        if (!container.isTouchable()) return;
        // Disabling touch before anything else both blocks further button taps and makes any
        // repeated hide() call return early.
        container.setTouchable(Touchable.disabled);
        backgroundOpacity.addAction(Actions.alpha(0, 0.3f, Interpolation.sine));
        container.addAction(Actions.moveToAligned(Config.CENTER_X, Config.CENTER_Y +300, Align.center, 0.3f, Interpolation.sine));
        // The caller's action runs last, after the 0.3 s fade and setVisible(false); the parallel
        // slide action ends at the same moment.
        container.addAction(
                Actions.sequence(
                        Actions.alpha(0, 0.3f, Interpolation.sine),
                        new RunnableAction() {
                            @Override
                            public void run() {
                                setVisible(false);
                            }
                        },
                        runnable
                )
        );
    }
}
