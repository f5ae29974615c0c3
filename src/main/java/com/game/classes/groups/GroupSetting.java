/*
 * A modal settings dialog that turns background music and sound effects on and off and saves each
 * change through GameData.saveData. It is made of a full-screen dimming backdrop and a modal group
 * that slides down from 300 px above center when shown and back up when hidden, fading as it goes.
 * Each sound has an on image and an off image sharing one spot, and only one of them is in the
 * modal at a time. Tapping the one shown calls the matching turn method, which updates the
 * setting, saves it and swaps the image. The group starts invisible until show() is called.
 */
package com.game.classes.groups;

import com.badlogic.gdx.ScreenAdapter;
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
import com.game.classes.Tweens;
import com.game.data.GameData;
import com.game.data.SettingsData;

import core.classes.ActorBackgroundOpacity;
import core.classes.GUI;

public class GroupSetting extends Group {
    public final float WIDTH, HEIGHT;
    public final Vector2 BTN_SIZE;
    public Group choosingBoardModal;
    public Vector2 posCenter;
    public ActorBackgroundOpacity backgroundOpacity;
    public ScreenAdapter screen;
    public Image btnEffectSoundOff, btnEffectSoundOn, btnBackgroundSoundOff, btnBackgroundSoundOn;
    public Label txtBackgroundSound, txtEffectSound;


    public GroupSetting(ScreenAdapter screen) {
        WIDTH = 1000;
        HEIGHT = 500;
        BTN_SIZE = new Vector2(80, 80);
        this.screen = screen;
        initDialog();
    }

    public void initDialog() {
        // Offset inside the modal group, whose origin is the dialog's center: the music row sits
        // 120 px above the effects row, and both rows sit 10 px below center.
        posCenter = new Vector2(0, -10);

        // Covers the whole screen with 80% black behind the dialog.
        backgroundOpacity = new ActorBackgroundOpacity(0, 0, Config.WIDTH, Config.HEIGHT, new Color(0, 0, 0, 0.8f));
        choosingBoardModal = new Group();

        Image imgDialog = GUI.createImage(Assets.dialog);
        imgDialog.setScale(0.8f);
        Image txtChooseBoard = GUI.createImage(Assets.texts.findRegion("setting"));

        txtBackgroundSound = GUI.createLabel(Assets.font, "Nhạc nền", Color.WHITE, 0.7f);
        txtEffectSound = GUI.createLabel(Assets.font, "Hiệu ứng", Color.WHITE, 0.7f);

        btnBackgroundSoundOn = GUI.createImage(Assets.buttons.findRegion("btnBackgroundSoundOn"), BTN_SIZE.x, BTN_SIZE.y);
        btnBackgroundSoundOff = GUI.createImage(Assets.buttons.findRegion("btnBackgroundSoundOff"), BTN_SIZE.x, BTN_SIZE.y);
        btnEffectSoundOn = GUI.createImage(Assets.buttons.findRegion("btnEffectSoundOn"), BTN_SIZE.x, BTN_SIZE.y);
        btnEffectSoundOff = GUI.createImage(Assets.buttons.findRegion("btnEffectSoundOff"), BTN_SIZE.x, BTN_SIZE.y);

        Group btnCancel = GUI.createButton(Assets.buttons.findRegion("btnOrange"), "Đóng", Config.BTN_WIDTH, Config.BTN_HEIGHT, Assets.font, 0.7f);

        // The empty modal group has zero size, so centering it puts its origin at the point given.
        // The start is 300 px above center, the same spot hide() returns it to.
        choosingBoardModal.setPosition(Config.CENTER_X, Config.CENTER_Y + 300, Align.center);
        backgroundOpacity.setPosition(Config.CENTER_X, Config.CENTER_Y, Align.center);

        imgDialog.setPosition(0, 0, Align.center);
        txtBackgroundSound.setPosition(posCenter.x - 200, posCenter.y + 120, Align.left);
        txtEffectSound.setPosition(posCenter.x - 200, posCenter.y, Align.left);
        // getHeight is the unscaled height, so the offset is scaled by hand: the title sits
        // (height / 2 - 60) * 0.8 above center, 60 unscaled px below the scaled dialog's top edge.
        txtChooseBoard.setPosition(0, (imgDialog.getHeight() / 2 - 60) * imgDialog.getScaleY(), Align.center);

        // Each on/off pair shares a position; the saved settings below decide which one of the
        // pair is added.
        btnBackgroundSoundOn.setPosition(posCenter.x + 160, posCenter.y + 120, Align.center);
        btnBackgroundSoundOff.setPosition(posCenter.x + 160, posCenter.y + 120, Align.center);
        btnEffectSoundOn.setPosition(posCenter.x + 160, posCenter.y, Align.center);
        btnEffectSoundOff.setPosition(posCenter.x + 160, posCenter.y, Align.center);

        btnCancel.setPosition(0, -200, Align.center);

        Tweens.touch(btnBackgroundSoundOn, new RunnableAction() {
            @Override
            public void run() {
                turnOffBackgroundSound();
            }
        });
        Tweens.touch(btnBackgroundSoundOff, new RunnableAction() {
            @Override
            public void run() {
                turnOnBackgroundSound();
            }
        });
        Tweens.touch(btnEffectSoundOn, new RunnableAction() {
            @Override
            public void run() {
                turnOffEffectSound();
            }
        });
        Tweens.touch(btnEffectSoundOff, new RunnableAction() {
            @Override
            public void run() {
                turnOnEffectSound();
            }
        });

        addActor(backgroundOpacity);
        addActor(choosingBoardModal);
        choosingBoardModal.addActor(imgDialog);
        choosingBoardModal.addActor(txtChooseBoard);
        choosingBoardModal.addActor(txtBackgroundSound);
        choosingBoardModal.addActor(txtEffectSound);
        if (GameData.getInstance().settingsData.isBackgroundSoundOn) {
            choosingBoardModal.addActor(btnBackgroundSoundOn);
        } else {
            choosingBoardModal.addActor(btnBackgroundSoundOff);
        }

        if (GameData.getInstance().settingsData.isEffectSoundOn) {
            choosingBoardModal.addActor(btnEffectSoundOn);
        } else {
            choosingBoardModal.addActor(btnEffectSoundOff);
        }

        choosingBoardModal.addActor(btnCancel);

        // Hidden from the start; the backdrop and modal only appear through show().
        setVisible(false);
        Tweens.touch(btnCancel, new RunnableAction() {
            @Override
            public void run() {
                hide();
            }
        });
    }

    /**
     * The flag is changed before saving so the saved SettingsData holds the new value; then the
     * off image takes the on image's place.
     */
    public void turnOffBackgroundSound() {
        Assets.backgroundSound.stop();
        GameData.getInstance().settingsData.isBackgroundSoundOn = false;
        GameData.saveData(GameData.getInstance().settingsData, SettingsData.class);
        btnBackgroundSoundOn.remove();
        choosingBoardModal.addActor(btnBackgroundSoundOff);
    }

    public void turnOnBackgroundSound() {
        Assets.backgroundSound.play();
        GameData.getInstance().settingsData.isBackgroundSoundOn = true;
        GameData.saveData(GameData.getInstance().settingsData, SettingsData.class);
        btnBackgroundSoundOff.remove();
        choosingBoardModal.addActor(btnBackgroundSoundOn);
    }

    /**
     * Unlike the music toggle, this only changes and saves the flag; no sound is stopped here.
     */
    public void turnOffEffectSound() {
        GameData.getInstance().settingsData.isEffectSoundOn = false;
        GameData.saveData(GameData.getInstance().settingsData, SettingsData.class);
        btnEffectSoundOn.remove();
        choosingBoardModal.addActor(btnEffectSoundOff);
    }

    public void turnOnEffectSound() {
        GameData.getInstance().settingsData.isEffectSoundOn = true;
        GameData.saveData(GameData.getInstance().settingsData, SettingsData.class);
        btnEffectSoundOff.remove();
        choosingBoardModal.addActor(btnEffectSoundOn);
    }

    public void show() {
        // Made visible first so the slide and fade can be seen; all three actions run together
        // over 0.3 s.
        setVisible(true);
        backgroundOpacity.addAction(Actions.alpha(1, 0.3f, Interpolation.sine));
        choosingBoardModal.addAction(Actions.moveToAligned(Config.CENTER_X, Config.CENTER_Y, Align.center, 0.3f, Interpolation.sine));
        choosingBoardModal.addAction(Actions.alpha(1, 0.3f, Interpolation.sine));
    }

    public void hide() {
        backgroundOpacity.addAction(Actions.alpha(0, 0.3f, Interpolation.sine));
        choosingBoardModal.addAction(Actions.moveToAligned(Config.CENTER_X, Config.CENTER_Y + 300, Align.center, 0.3f, Interpolation.sine));
        // Visibility is turned off in a RunnableAction after the 0.3 s fade rather than at once,
        // so the slide-out and fade stay on screen until they end.
        choosingBoardModal.addAction(Actions.sequence(Actions.alpha(0, 0.3f, Interpolation.sine), new RunnableAction() {
            @Override
            public void run() {
                setVisible(false);
            }
        }));
    }
}
