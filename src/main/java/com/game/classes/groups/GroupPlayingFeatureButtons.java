/*
 * Puts the back and settings icons in the top-left corner, each forwarding its tap to the playing
 * screen. posCenter is the anchor for the back icon: x = 80/2 + 60 = 100 and y = HEIGHT - 40 - 25.
 * The settings icon sits 1.5 button widths, 120 px, to its right.
 */
package com.game.classes.groups;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.Config;
import com.game.classes.Tweens;
import com.game.screens.PlayingScreen;

import core.classes.GUI;

public class GroupPlayingFeatureButtons extends Group {
    public Image btnSetting, btnBack;
    public Image btnEffectSoundOn, btnEffectSoundOff, btnBackgroundSoundOff, btnBackgroundSoundOn;
    public PlayingScreen screen;
    public Vector2 posCenter;
    public final Vector2 BTN_SIZE = new Vector2(80, 80);

    public GroupPlayingFeatureButtons(PlayingScreen screen) {
        this.screen = screen;
        init();
    }

    public void init() {
        posCenter = new Vector2(BTN_SIZE.x / 2 + 60, Config.HEIGHT - BTN_SIZE.y / 2 - 25);
        // The back icon is 80x60 and the settings icon is 60x60; the 80-wide BTN_SIZE only sets
        // their spacing.
        btnBack = GUI.createImage(Assets.buttons.findRegion("btnBack"), 80, 60);
        btnSetting = GUI.createImage(Assets.buttons.findRegion("btnSetting"), 60, 60);

        btnBack.setPosition(posCenter.x, posCenter.y, Align.center);
        btnSetting.setPosition(posCenter.x + BTN_SIZE.x * 1.5f, posCenter.y, Align.center);

        Tweens.touch(btnBack, new RunnableAction() {
            @Override
            public void run() {
                screen.fireBackToMenu();
            }
        });
        Tweens.touch(btnSetting, new RunnableAction() {
            @Override
            public void run() {
                screen.fireOpenPlayingSettingDialog();
            }
        });

        addActor(btnBack);
        addActor(btnSetting);
    }

    @Override
    public void setPosition(float x, float y) {
        posCenter = new Vector2(x, y);
    }
}
