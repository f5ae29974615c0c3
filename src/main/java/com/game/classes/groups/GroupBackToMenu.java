/*
 * Builds and runs the in-game quit warning: a dark full-screen backdrop with a dialog group over
 * it. The dialog holds a title, a message and a penalty label worth twice the current bet, plus
 * continue and quit buttons. The constructor builds everything transparent and hidden, with the
 * dialog parked 300 units above center. show() fades the backdrop in and slides the dialog down
 * while fading it in; hide() plays that in reverse. Continue calls hide(), and quit passes control
 * to the screen's fireQuitGame and logs an analytics event.
 */
package com.game.classes.groups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.Config;
import com.game.classes.PlayingData;
import com.game.classes.Tweens;
import com.game.screens.PlayingScreen;

import core.classes.ActorBackgroundOpacity;
import core.classes.GUI;
import core.classes.Util;
import core.sdk.platform.PlatformProxy;

public class GroupBackToMenu extends Group {

    public final Vector2 BTN_SIZE = new Vector2(80, 80);
    public final float WIDTH = 1000, HEIGHT = 500;
    public PlayingScreen screen;

    public Vector2 posCenter;

    public ActorBackgroundOpacity backgroundOpacity;
    public Group backToMenuModal;
    public Group btnContinuePlay, btnQuit;

    public GroupBackToMenu(PlayingScreen screen) {
        this.screen = screen;

        init();
    }

    public void init() {
        backgroundOpacity = new ActorBackgroundOpacity(0, 0, Config.WIDTH, Config.HEIGHT, new Color(0, 0, 0, 0.8f));
        backToMenuModal = new Group();

        Image name = GUI.createImage(Assets.dialog);
        name.setScale(0.8f);

        Image title = GUI.createImage(Assets.texts.findRegion("notify"));
        title.setScale(0.9f);
        Label content = GUI.createLabel(Assets.font,
                "Bạn sẽ bị trừ tiền nếu thoát game!", Config.COLOR_WHITE, 0.7f);

        // The amount is formatted once, from PlayingData.betMoney at construction. A bet chosen
        // after this group exists does not change the label text.
        Label money = GUI.createLabel(Assets.font,
                String.format("-$%s", Util.convertMoneyToString(PlayingData.betMoney * 2)),
                new Color(0xfccd1fff));

        btnContinuePlay = GUI.createButton(Assets.buttons.findRegion("btnGreen"), "Tiếp tục", Config.BTN_WIDTH, Config.BTN_HEIGHT, Assets.font, 0.7f);
        btnQuit = GUI.createButton(Assets.buttons.findRegion("btnOrange"), "Thoát", Config.BTN_WIDTH, Config.BTN_HEIGHT, Assets.font, 0.7f);

        // Starting 300 units above center is the slide offset: show() moves the dialog to center
        // and hide() moves it back to this same spot.
        backToMenuModal.setPosition(Config.CENTER_X, Config.CENTER_Y + 300, Align.center);
        backgroundOpacity.setPosition(Config.CENTER_X, Config.CENTER_Y, Align.center);
        name.setPosition(0, 0, Align.center);
        // The dialog image is scaled by 0.8, but getHeight() returns its unscaled height, so the
        // offset is scaled too. For an unscaled height of 600: (300 - 60) * 0.8 = 192.
        title.setPosition(0, (name.getHeight() / 2 - 60) * name.getScaleY(), Align.center);
        content.setPosition(0, 130, Align.center);
        money.setPosition(0, 0, Align.center);
        btnContinuePlay.setPosition(150, -200, Align.center);
        btnQuit.setPosition(-150, -200, Align.center);

        // Adding the backdrop first makes it draw beneath the dialog.
        addActor(backgroundOpacity);
        addActor(backToMenuModal);
        backToMenuModal.addActor(name);
        backToMenuModal.addActor(title);
        backToMenuModal.addActor(content);
        backToMenuModal.addActor(money);
        backToMenuModal.addActor(btnContinuePlay);
        backToMenuModal.addActor(btnQuit);

        // An alpha action with no duration takes effect on the first act. The first show() then
        // fades up from zero instead of from full opacity.
        backgroundOpacity.addAction(Actions.alpha(0));
        backToMenuModal.addAction(Actions.alpha(0));

        // A hidden scene2d actor is neither drawn nor hit by touches, so the buttons stay inert
        // until show().
        setVisible(false);

        Tweens.touch(btnContinuePlay, new RunnableAction() {
            @Override
            public void run() {
                hide();
            }
        });
        Tweens.touch(btnQuit, new RunnableAction() {
            @Override
            public void run() {
                screen.fireQuitGame();
                PlatformProxy.getInstance().analyticsController.trackCustomEvent("btn_exit_minus_money");
            }
        });
    }

    public void show() {
        // Visibility is set first so the fades are drawn from their start.
        setVisible(true);
        backgroundOpacity.addAction(Actions.alpha(1, 0.3f, Interpolation.sine));
        backToMenuModal.addAction(Actions.moveToAligned(Config.CENTER_X, Config.CENTER_Y, Align.center, 0.3f, Interpolation.sine));
        backToMenuModal.addAction(Actions.alpha(1, 0.3f, Interpolation.sine));
    }

    public void hide() {
        backgroundOpacity.addAction(Actions.alpha(0, 0.3f, Interpolation.sine));
        backToMenuModal.addAction(Actions.moveToAligned(Config.CENTER_X, Config.CENTER_Y + 300, Align.center, 0.3f, Interpolation.sine));
        // setVisible(false) sits in a sequence after the 0.3 s fade, so the dialog stays drawn
        // until it is transparent. The backdrop fades in parallel over the same 0.3 s.
        backToMenuModal.addAction(Actions.sequence(
                Actions.alpha(0, 0.3f, Interpolation.sine),
                new RunnableAction()
                {
                    @Override
                    public void run() {
                        setVisible(false);
                    }
                }));
    }

}
