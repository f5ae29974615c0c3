/*
 * Shows a menu dialog for editing the player's name and avatar, with the same fade-and-slide
 * show/hide as the other modal groups. The name field holds up to 10 characters. Instead of a soft
 * keyboard, it opens the platform text-input dialog, whose result replaces the field text. On
 * close, a non-empty name is saved to GameData.userData and the screen is notified; an empty one
 * is reverted to the stored name. The avatar grid shows 24 images in an 8×3 layout with a check
 * mark over the current one. Tapping a different avatar saves it, moves the mark and notifies the
 * screen.
 */
package com.game.classes.groups;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.Config;
import com.game.classes.Tweens;
import com.game.data.GameData;
import com.game.screens.MenuScreen;

import core.classes.ActorBackgroundOpacity;
import core.classes.GUI;

public class GroupChangeUserInformation extends Group {

    public final float WIDTH = 1280, HEIGHT = 720;
    public MenuScreen screen;

    public Vector2 posCenter;

    public ActorBackgroundOpacity backgroundOpacity;
    public Group changeUserInformationModal, groupListAvatar;

    public Image background, checkMark;
    public Image labelTitle;
    public Label labelName;
    public TextField textFieldUserName;

    public Group btnClose;

    public GroupChangeUserInformation(MenuScreen screen) {
        this.screen = screen;

        init();
    }

    public void init() {
        posCenter = new Vector2(Config.CENTER);
        backgroundOpacity = new ActorBackgroundOpacity(0, 0, Config.WIDTH, Config.HEIGHT, new Color(0, 0, 0, 0.8f));
        changeUserInformationModal = new Group();

        background = GUI.createImage(Assets.dialog);
        labelTitle = GUI.createImage(Assets.texts.findRegion("userInformation"));
        labelName = GUI.createLabel(Assets.font, "Tên người chơi:", Color.WHITE, 0.7f);
        Group btnClose = GUI.createButton(Assets.buttons.findRegion("btnOrange"), "Đóng", Config.BTN_SIZE.x, Config.BTN_SIZE.y, Assets.font, 0.7f);

        // The dialog starts 300 units above center; show() slides it down to center and hide()
        // returns it here.
        changeUserInformationModal.setPosition(Config.CENTER.x, Config.CENTER.y + 300, Align.center);
        backgroundOpacity.setPosition(Config.CENTER.x, Config.CENTER.y, Align.center);
        background.setPosition(0, 0, Align.center);
        labelTitle.setPosition(0, background.getHeight() / 2 - 60, Align.center);
        // With left alignment at x = -465, the label's left edge lines up near the left side of
        // the dialog, whatever the text length.
        labelName.setPosition(-465, 170, Align.left);
        labelName.setAlignment(Align.left);
        btnClose.setPosition(0, -300, Align.center);

        addActor(backgroundOpacity);
        addActor(changeUserInformationModal);
        changeUserInformationModal.addActor(background);
        changeUserInformationModal.addActor(labelTitle);
        changeUserInformationModal.addActor(labelName);
        changeUserInformationModal.addActor(btnClose);

        // Both helpers add actors to changeUserInformationModal, so they must run after it is
        // created. They also add after the background, which makes them draw above it.
        initTextFieldUserName();
        initListAvatar();

        // The alpha actions apply on the first act, so the first show() fades up from fully
        // transparent.
        backgroundOpacity.addAction(Actions.alpha(0));
        changeUserInformationModal.addAction(Actions.alpha(0));

        setVisible(false);

        Tweens.touch(btnClose, new RunnableAction() {
            @Override
            public void run() {
                // The dialog starts closing before the name is checked. The text field is read
                // after hide() is queued, and its contents are still intact.
                hide();
                // Only a non-empty name is stored. Clearing the field and closing puts the saved
                // name back, so the field and stored data agree again.
                if (textFieldUserName.getText().length() > 0) {
                    GameData.getInstance().userData.updateName(textFieldUserName.getText());
                    screen.fireUpdateUserNameEvent();
                } else {
                    textFieldUserName.setText(GameData.getInstance().userData.name);
                }
            }
        });
    }

    public void initTextFieldUserName() {
        // This rescales the skin's default font, which other widgets drawing with Assets.skin
        // share, not a copy.
        Assets.skin.getFont("default-font").getData().setScale(0.7f, 0.7f);
        textFieldUserName = new TextField(GameData.getInstance().userData.name, Assets.skin);
        textFieldUserName.setPosition(-75, 170, Align.left);
        textFieldUserName.setSize(150, 50);
        textFieldUserName.setMaxLength(10);
        // This hook runs when the field asks for a keyboard. It replaces the soft keyboard with
        // Gdx.input.getTextInput, prefilled with the current text.
        textFieldUserName.setOnscreenKeyboard(new TextField.OnscreenKeyboard() {
            public void show(boolean visible) {
                // A request to hide the keyboard opens nothing.
                if (!visible) return;
                Input.TextInputListener textInputListener = new Input.TextInputListener() {
                    public void input(String s) {
                        // The typed string replaces the whole field text rather than being
                        // inserted at the cursor.
                        textFieldUserName.setText(s);
                    }

                    // Cancelling leaves the field text unchanged.
                    public void canceled() {
                        System.out.println("Aborted");
                    }
                };
                Gdx.input.getTextInput(textInputListener, "Tên người chơi: ", textFieldUserName.getText(), "");
            }
        });
        changeUserInformationModal.addActor(textFieldUserName);
    }

    public void initListAvatar() {
        groupListAvatar = new Group();
        checkMark = GUI.createImage(Assets.prime.findRegion("tickDailyReward"), 80, 80);
        // Avatar region names are the strings "1" to "24". Columns are 120 apart and rows 100
        // apart, centered on x = 0. For i = 1 the avatar sits at (-420, 50), for i = 8 at (420,
        // 50), for i = 9 at (-420, -50) and for i = 24 at (420, -150).
        for (int i = 1; i <= 24; i++) {
            Image avatar = GUI.createImage(Assets.avatar.findRegion(String.valueOf(i)), 86, 86);
            float x = ((i - 1) % 8) * 120 - 420;
            float y = 50 - (((i - 1) / 8) * 100);
            avatar.setPosition(x, y, Align.center);
            groupListAvatar.addActor(avatar);
            // If the stored avatarID is outside 1..24, no iteration matches, and the check mark
            // keeps the position it was created with.
            if (i == GameData.getInstance().userData.avatarID) {
                checkMark.setPosition(x, y, Align.center);
            }

            // A final copy of the loop index is needed for the anonymous handler to capture.
            final int avatarId = i;
            Tweens.touch(avatar, new RunnableAction() {
                @Override
                public void run() {
                    // Tapping the avatar that is already chosen does nothing, so no save or event
                    // is fired.
                    if (avatarId != GameData.getInstance().userData.avatarID) {
                        updateUserAvatar(avatarId);
                    }
                }
            });
        }
        groupListAvatar.setPosition(0, 0, Align.center);
        changeUserInformationModal.addActor(groupListAvatar);

        // The check mark is added after all 24 avatars so it draws on top of them.
        groupListAvatar.addActor(checkMark);
    }

    public void updateUserAvatar(int id) {
        GameData.getInstance().userData.updateAvatar(id);
        // This repeats the grid formula from initListAvatar, so the two must change together or
        // the mark will miss its avatar.
        checkMark.setPosition(((id - 1) % 8) * 120 - 420, 50 - (((id - 1) / 8) * 100), Align.center);
        screen.fireUpdateUserAvatarEvent();
    }

    /**
     * Visibility is set first so the fades are drawn from their start.
     */
    public void show() {
        setVisible(true);
        backgroundOpacity.addAction(Actions.alpha(1, 0.3f, Interpolation.sine));
        changeUserInformationModal.addAction(Actions.moveToAligned(Config.CENTER.x, Config.CENTER.y, Align.center, 0.3f, Interpolation.sine));
        changeUserInformationModal.addAction(Actions.alpha(1, 0.3f, Interpolation.sine));
    }

    public void hide() {
        backgroundOpacity.addAction(Actions.alpha(0, 0.3f, Interpolation.sine));
        changeUserInformationModal.addAction(Actions.moveToAligned(Config.CENTER.x, Config.CENTER.y + 300, Align.center, 0.3f, Interpolation.sine));
        // setVisible(false) waits until the 0.3 s fade ends, so the dialog disappears only once it
        // is transparent.
        changeUserInformationModal.addAction(Actions.sequence(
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
