/*
 * Builds a modal panel showing the current user's avatar, name, level, wallet and game statistics,
 * all read from the GameData singleton when the panel is constructed. The constructor lays out
 * every actor once inside userDialogModal, sets it fully transparent 300 units above centre, hides
 * the group and wires the two buttons. show() refreshes the wallet text, then fades the dim
 * backdrop in while sliding the modal down to the screen centre. hide() reverses this over 0.3
 * seconds and makes the group invisible only when the fade ends. Avatar and name are read only in
 * init, so later changes appear only through updateUserAvatar or updateUserName.
 */
package com.game.classes.groups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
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

import java.text.DecimalFormat;

public class GroupUserDialog extends Group {

    /**
     * Screen that receives the change-user-information event when the button inside the dialog is
     * tapped.
     */
    public MenuScreen screen;
    public Vector2 posCenter;

    /**
     * Full-screen backdrop tinted black at 0.8 alpha, faded in and out separately from the modal.
     */
    public ActorBackgroundOpacity backgroundOpacity;

    /**
     * Holds all dialog content, so moving or fading this one group carries every child with it.
     */
    public Group userDialogModal;
    public Image background;
    public Image labelTitle;

    /**
     * Keeps the avatar and its border together so a single setPosition at (-400, 120) places the
     * pair.
     */
    public Group groupAvatar;
    public Image avatarBorder;
    public Image avatar;
    public Label labelName;
    public Label labelLevel;
    public Image btnChangeUserInformation;

    public Label labelWallet;
    public Label labelGamePlayed;
    public Label labelGameWon;
    public Label labelWinRate;
    public Label labelGamePlayedValue;
    public Label labelGameWonValue;
    public Label labelWinRateValue;

    public Group btnClose;

    /**
     * The whole build runs in init, so the dialog exists but stays hidden once constructed.
     */
    public GroupUserDialog(MenuScreen screen) {
        this.screen = screen;

        init();
    }

    public void init() {
        // "#.#" keeps at most one fractional digit and drops a trailing zero, so 50.0 prints as
        // "50" and 66.666… as "66.7".
        DecimalFormat decimalFormat = new DecimalFormat("#.#");

        // Zero games played yields 0 rather than a division by zero. Otherwise the float cast
        // avoids integer division: 3 won of 4 played gives 3f / 4 = 0.75, times 100 = 75.
        float winRate = GameData.getInstance().userData.gamePlayed.intValue() == 0
                ? 0 : ((float) GameData.getInstance().userData.gameWon.intValue() / GameData.getInstance().userData.gamePlayed.intValue()) * 100;

        posCenter = new Vector2(Config.CENTER);

        backgroundOpacity = new ActorBackgroundOpacity(0, 0, Config.WIDTH, Config.HEIGHT, new Color(0, 0, 0, 0.8f));

        userDialogModal = new Group();
        background = GUI.createImage(Assets.dialog);
        labelTitle = GUI.createImage(Assets.texts.findRegion("userInformation"));

        groupAvatar = new Group();
        avatarBorder = GUI.createImage(Assets.prime.findRegion("avatarBorderCircle"), 131f, 156f);
        // The avatar region is looked up by avatarID turned into a string, so id 5 finds the
        // region named "5".
        avatar = GUI.createImage(Assets.avatar.findRegion(String.valueOf(GameData.getInstance().userData.avatarID)), 115f, 115f);

        labelName = GUI.createLabel(Assets.font, GameData.getInstance().userData.name, Color.WHITE);
        labelLevel = GUI.createLabel(Assets.font, String.format("Lv. %s", GameData.getInstance().userData.level), Color.WHITE);
        btnChangeUserInformation = GUI.createImage(Assets.buttons.findRegion("btnChangeUserInformation"), 130f, 35f);

        // The same wallet expression is rebuilt in updateLabelWallet, so both places must change
        // together.
        labelWallet = GUI.createLabel(Assets.font, String.format("$%s", Util.convertMoneyToString(GameData.getInstance().userData.wallet.doubleValue())), Config.COLOR_YELLOW);
        labelGamePlayed = GUI.createLabel(Assets.font, "Số trận:", Color.WHITE);
        labelGameWon = GUI.createLabel(Assets.font, "Thắng:", Color.WHITE);
        labelWinRate = GUI.createLabel(Assets.font, "Tỉ lệ thắng:", Color.WHITE);

        labelGamePlayedValue = GUI.createLabel(Assets.font, String.valueOf(GameData.getInstance().userData.gamePlayed), Config.COLOR_YELLOW);
        labelGameWonValue = GUI.createLabel(Assets.font, String.valueOf(GameData.getInstance().userData.gameWon), Config.COLOR_YELLOW);
        labelWinRateValue = GUI.createLabel(Assets.font, String.format("%s%%", decimalFormat.format(winRate)), Config.COLOR_YELLOW);

        btnClose = GUI.createButton(Assets.buttons.findRegion("btnOrange"), "Đóng", Config.BTN_SIZE.x, Config.BTN_SIZE.y, Assets.font, 0.7f);

        // This is the hidden resting spot. show() slides the modal down to centre and hide()
        // returns it here.
        userDialogModal.setPosition(Config.CENTER.x, Config.CENTER.y + 300, Align.center);
        backgroundOpacity.setPosition(Config.CENTER.x, Config.CENTER.y, Align.center);

        // userDialogModal has no size, so centring it puts its origin on the target point, and
        // children laid out around (0, 0) end up centred on the screen.
        background.setPosition(0, 0, Align.center);
        // Puts the title 60 units below the top edge of the background.
        labelTitle.setPosition(0, background.getHeight() / 2f - 60, Align.center);

        groupAvatar.setPosition(-400, 120, Align.center);
        avatar.setPosition(1, -4, Align.center);
        avatarBorder.setPosition(0, 0, Align.center);
        // Labels are anchored by their left edge at fixed x offsets, so longer text grows
        // rightward without moving its start.
        labelName.setPosition(-315, 165, Align.left);
        labelName.setAlignment(Align.left);
        labelName.setFontScale(0.8f);
        labelLevel.setPosition(-315, 120, Align.left);
        labelLevel.setFontScale(0.5f);
        labelLevel.setAlignment(Align.left);
        btnChangeUserInformation.setPosition(-250, 75, Align.center);

        labelWallet.setPosition(-465, 0, Align.left);
        labelWallet.setAlignment(Align.left);
        labelGamePlayed.setPosition(-465, -70, Align.left);
        labelGamePlayed.setFontScale(0.7f);
        labelGamePlayed.setAlignment(Align.left);
        labelGameWon.setPosition(-465, -120, Align.left);
        labelGameWon.setFontScale(0.7f);
        labelGameWon.setAlignment(Align.left);
        labelWinRate.setPosition(-465, -170, Align.left);
        labelWinRate.setFontScale(0.7f);
        labelWinRate.setAlignment(Align.left);

        // The values column starts at x = -100, on the same rows as the captions (-70, -120, -170,
        // spaced 50 apart).
        labelGamePlayedValue.setPosition(-100, -70, Align.left);
        labelGamePlayedValue.setFontScale(0.7f);
        labelGamePlayedValue.setAlignment(Align.left);
        labelGameWonValue.setPosition(-100, -120, Align.left);
        labelGameWonValue.setFontScale(0.7f);
        labelGameWonValue.setAlignment(Align.left);
        labelWinRateValue.setPosition(-100, -170, Align.left);
        labelWinRateValue.setFontScale(0.7f);
        labelWinRateValue.setAlignment(Align.left);

        btnClose.setPosition(0, -300, Align.center);

        // The backdrop is added before the modal, and the background before the rest of the
        // content, so each draws beneath what follows.
        addActor(backgroundOpacity);
        addActor(userDialogModal);
        userDialogModal.addActor(background);
        userDialogModal.addActor(labelTitle);
        userDialogModal.addActor(groupAvatar);
        userDialogModal.addActor(labelName);
        userDialogModal.addActor(labelLevel);
        userDialogModal.addActor(btnChangeUserInformation);
        userDialogModal.addActor(labelWallet);
        userDialogModal.addActor(labelGamePlayed);
        userDialogModal.addActor(labelGameWon);
        userDialogModal.addActor(labelWinRate);
        userDialogModal.addActor(labelGamePlayedValue);
        userDialogModal.addActor(labelGameWonValue);
        userDialogModal.addActor(labelWinRateValue);
        userDialogModal.addActor(btnClose);

        // The border is added after the avatar so the ring draws over the picture's edge.
        groupAvatar.addActor(avatar);
        groupAvatar.addActor(avatarBorder);

        // These instant alpha actions make both parts transparent, so the first show() fades in
        // from zero.
        backgroundOpacity.addAction(Actions.alpha(0));
        userDialogModal.addAction(Actions.alpha(0));

        // An invisible group is neither drawn nor hit, so the dialog takes no input until show().
        setVisible(false);

        Tweens.touch(btnClose, new RunnableAction() {
            @Override
            public void run() {
                hide();
            }
        });

        Tweens.touch(btnChangeUserInformation, new RunnableAction() {
            @Override
            public void run() {
                screen.fireOpenGroupChangeUserInformationEvent();
                PlatformProxy.getInstance().analyticsController.trackCustomEvent("btn_change_user_info");
            }
        });
    }

    /**
     * Builds a new drawable from the current avatarID, using the same region lookup as init.
     */
    public void updateUserAvatar() {
        avatar.setDrawable(new SpriteDrawable(new Sprite(Assets.avatar.findRegion(String.valueOf(GameData.getInstance().userData.avatarID)))));
    }

    public void updateUserName() {
        labelName.setText(GameData.getInstance().userData.name);
    }

    public void updateLabelWallet() {
        labelWallet.setText(String.format("$%s", Util.convertMoneyToString(GameData.getInstance().userData.wallet.doubleValue())));
    }

    /**
     * Only the wallet label is refreshed here. Level and the statistics are set only in init, so
     * they keep their values from construction.
     */
    public void show() {
        updateLabelWallet();

        setVisible(true);

        // The backdrop fade, the modal's slide and the modal's fade all start together and run for
        // 0.3 seconds with sine easing.
        backgroundOpacity.addAction(Actions.alpha(1, 0.3f, Interpolation.sine));
        userDialogModal.addAction(Actions.moveToAligned(Config.CENTER.x, Config.CENTER.y, Align.center, 0.3f, Interpolation.sine));
        userDialogModal.addAction(Actions.alpha(1, 0.3f, Interpolation.sine));
    }

    /**
     * The slide and the fade run in parallel. Only the fade is sequenced with the runnable, so the
     * group becomes invisible once the panel is fully transparent.
     */
    public void hide() {
        backgroundOpacity.addAction(Actions.alpha(0, 0.3f, Interpolation.sine));
        userDialogModal.addAction(Actions.moveToAligned(Config.CENTER.x, Config.CENTER.y + 300, Align.center, 0.3f, Interpolation.sine));
        userDialogModal.addAction(Actions.sequence(Actions.alpha(0, 0.3f, Interpolation.sine), new RunnableAction() {
            @Override
            public void run() {
                setVisible(false);
            }
        }));
    }
}
