/*
 * Builds an out-of-money modal that tops up the wallet. Closing it adds 5000; watching a rewarded
 * video adds 200000. On Android the reward waits for the ad callback, while on desktop it is
 * granted at once. Every path goes through hide(completeEvent), which fades and slides the
 * container away and runs the given action after the fade. The wallet change and the screen's
 * wallet-update event therefore happen once the dialog is invisible. show() turns touch back on,
 * and hide() turns it off.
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

public class GroupWatchAds extends Group {
    public MenuScreen screen;

    public Vector2 posCenter;
    public final Vector2 BTN_SIZE = new Vector2(80, 80);
    public final float WIDTH = 1000;
    public final float HEIGHT = 500;

    /**
     * Full-screen backdrop tinted black at 0.8 alpha, faded separately from the container.
     */
    public ActorBackgroundOpacity backgroundOpacity;

    public Group container;
    /**
     * Displays the fixed 200000 amount that the video path grants.
     */
    public Label labelMoney;

    public Group btnClose;
    public Group btnViewVideo;

    public GroupWatchAds(MenuScreen screen) {
        this.screen = screen;

        init();
    }

    public void init() {
        backgroundOpacity = new ActorBackgroundOpacity(0, 0, Config.WIDTH, Config.HEIGHT, new Color(0, 0, 0, 0.8f));
        container = new Group();

        Image background = GUI.createImage(Assets.dialog);
        Image lblNotify = GUI.createImage(Assets.texts.findRegion("notify"));

        Label lblText = GUI.createLabel(Assets.font, "Bạn đã hết tiền, xem video để nhận thưởng!", Config.COLOR_WHITE, 0.7f);
        labelMoney = GUI.createLabel(Assets.font, String.format("$%s", Util.convertMoneyToString(200000.0)), new Color(0xfccd1fff));

        btnClose = GUI.createButton(Assets.buttons.findRegion("btnOrange"), "Đóng", Config.BTN_WIDTH, Config.BTN_HEIGHT, Assets.font, 0.7f);
        btnViewVideo = GUI.createButton(Assets.buttons.findRegion("btnGreen"), "Xem video", Config.BTN_WIDTH, Config.BTN_HEIGHT, Assets.font, 0.7f);

        // Starts 300 units above centre; show() slides it down and hide() returns it here.
        container.setPosition(Config.CENTER_X, Config.CENTER_Y + 300, Align.center);
        backgroundOpacity.setPosition(Config.CENTER_X, Config.CENTER_Y, Align.center);
        background.setPosition(0, 0, Align.center);
        background.setScale(0.8f);
        // The title offset is multiplied by the background's 0.8 scale. For a 600-unit-tall
        // background that is (300 - 60) * 0.8 = 192.
        lblNotify.setPosition(0, (background.getHeight() / 2f - 60) * background.getScaleY(), Align.center);
        lblNotify.setScale(0.9f);
        lblText.setPosition(0, 130, Align.center);
        labelMoney.setPosition(0, 0, Align.center);
        // The two buttons sit side by side, 300 units apart, at y = -150.
        btnClose.setPosition(-150, -150, Align.center);
        btnViewVideo.setPosition(150, -150, Align.center);

        addActor(backgroundOpacity);
        addActor(container);
        container.addActor(background);
        container.addActor(lblNotify);
        container.addActor(lblText);
        container.addActor(labelMoney);
        container.addActor(btnClose);
        container.addActor(btnViewVideo);

        // Both parts start fully transparent, so the first show() fades in from zero.
        backgroundOpacity.addAction(Actions.alpha(0));
        container.addAction(Actions.alpha(0));

        setVisible(false);

        // Closing still grants 5000, but only after the hide animation finishes.
        Tweens.touch(btnClose, new RunnableAction() {
            @Override
            public void run() {
                hide(new RunnableAction() {
                    @Override
                    public void run() {
                        GameData.getInstance().userData.changeWallet(5000.0);
                        screen.fireUpdateUserWalletEvent();
                    }
                });
            }
        });

        Tweens.touch(btnViewVideo, new RunnableAction() {
            @Override
            public void run() {
                // Only the Android and Desktop cases have code, so on any other application type
                // the tap does nothing.
                switch (Gdx.app.getType()) {
                    case Android:
                        // The first callback hides the dialog and then grants 200000. The second
                        // hides it and then shows an alert asking the player to retry later.
                        PlatformProxy.getInstance().adsController.showRewardedAds(new Runnable() {
                            @Override
                            public void run() {
                                hide(new RunnableAction() {
                                    @Override
                                    public void run() {
                                        GameData.getInstance().userData.changeWallet(200000.0);
                                        screen.fireUpdateUserWalletEvent();
                                    }
                                });

                                // The analytics event is sent as soon as hide starts, before the
                                // reward action runs.
                                PlatformProxy.getInstance().analyticsController.trackCustomEvent("no_money_watch_ads");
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
                        // On desktop no ad is shown and the reward is granted directly after
                        // hiding.
                        hide(new RunnableAction() {
                            @Override
                            public void run() {
                                GameData.getInstance().userData.changeWallet(200000.0);
                                screen.fireUpdateUserWalletEvent();
                            }
                        });

                        break;
                }
            }
        });
    }

    /**
     * Re-enabling touch here is what lets the next hide() get past its guard.
     */
    public void show() {
        setVisible(true);
        container.setTouchable(Touchable.enabled);
        backgroundOpacity.addAction(Actions.alpha(1, 0.3f, Interpolation.sine));
        container.addAction(Actions.moveToAligned(Config.CENTER_X, Config.CENTER_Y, Align.center, 0.3f, Interpolation.sine));
        container.addAction(Actions.alpha(1, 0.3f, Interpolation.sine));
    }

    /**
     * completeEvent runs last in the alpha sequence, after setVisible(false), so it fires 0.3
     * seconds later. When the guard returns early, completeEvent never runs, so a repeated tap
     * grants nothing.
     */
    public void hide(RunnableAction completeEvent) {
        // Only the first tap's close goes ahead; the buttons stay off until the next show().
        if (!container.isTouchable()) return;
        container.setTouchable(Touchable.disabled);
        backgroundOpacity.addAction(Actions.alpha(0, 0.3f, Interpolation.sine));
        // Moves back to the starting spot 300 units above centre while the fade runs in parallel.
        container.addAction(Actions.moveToAligned(Config.CENTER_X, Config.CENTER_Y + 300, Align.center, 0.3f, Interpolation.sine));
        container.addAction(Actions.sequence(Actions.alpha(0, 0.3f, Interpolation.sine), new RunnableAction() {
            @Override
            public void run() {
                setVisible(false);
            }
        }, completeEvent));
    }
}
