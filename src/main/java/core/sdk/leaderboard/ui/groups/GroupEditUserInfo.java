/*
 * Shows a name-entry panel over a 95%-opaque black backdrop: a panel image, a prompt, a text field
 * and a close button, all centred on LeaderboardConfig.TABLE_POSITION. Typing goes through the
 * platform's text input dialog, and its answer is written back into the field when it arrives.
 * Pressing close plays a touch tween, then hides the group, stores the field's text as the user's
 * name in GameData and runs the onClose callback. The group extends the loading group, so the
 * inherited loading banners are also available on it.
 */
package core.sdk.leaderboard.ui.groups;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.game.Config;
import com.game.data.GameData;

import core.classes.ActorBackgroundOpacity;
import core.classes.GUI;
import com.game.classes.Tweens;
import core.sdk.leaderboard.LeaderboardConfig;
import core.sdk.leaderboard.ui.LeaderboardResource;
import core.sdk.leaderboard.ui.LeaderboardResourceName;

public class GroupEditUserInfo extends GroupLeaderboardLoading {
    /**
     * Created in initTextField, which init calls last. The close handler reads it only on a click,
     * so by then it is set.
     */
    TextField textField;
    /**
     * Centre of the panel, copied in init. initTextField positions the field from these, so it
     * must run after they are assigned.
     */
    float x, y;
    /**
     * A no-op default, so the close handler can always call run even if setOnCloseEvent is never
     * used.
     */
    RunnableAction onClose = new RunnableAction() {
        @Override
        public void run() {
        }
    };

    public GroupEditUserInfo() {
        init();
    }

    public void setOnCloseEvent(RunnableAction onClose) {
        this.onClose = onClose;
    }

    public void init() {
        x = LeaderboardConfig.TABLE_POSITION.x;
        y = LeaderboardConfig.TABLE_POSITION.y;
        // Backdrop spans the whole Config.WIDTH by Config.HEIGHT area from the origin, blocking
        // the view behind the panel.
        ActorBackgroundOpacity background = new ActorBackgroundOpacity(0, 0,
                Config.WIDTH,
                Config.HEIGHT,
                new Color(0, 0, 0, .95f));
        addActor(background);

        Image image = LeaderboardResource.getInstance().createImage(LeaderboardResourceName.tableRow);
        // The panel is 800 by 300 and centred on (x, y), so it spans x-400 to x+400 and y-150 to
        // y+150.
        image.setSize(800, 300);
        image.setPosition(x, y, Align.center);
        addActor(image);

        Label label = GUI.createLabel(LeaderboardConfig.FONT_TEXT, "Please enter your name :-): ", Color.WHITE, 0.7f);
        label.setPosition(x, y + 100, Align.center);
        addActor(label);

        Group btnClose = GUI.createButton(LeaderboardResource.getInstance().commonAtlas.findRegion("btnGreen"), "Close", 200, 100, LeaderboardConfig.FONT_TEXT, 0.7f, 0, 0);
        // Centred 250 below the panel centre, which is 100 below the panel's bottom edge at y-150.
        btnClose.setPosition(x, y - 250, Align.center);
        btnClose.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float xx, float yy) {
                // The runnable is the second step of the sequence, so it runs only after the touch
                // tween finishes.
                btnClose.addAction(Actions.sequence(Tweens.touchEffect(), new RunnableAction() {
                    @Override
                    public void run() {
                        // Hides first, then saves whatever the field holds (possibly an empty
                        // string), then notifies the caller.
                        hide();
                        GameData.getInstance().userData.updateName(textField.getText());
                        onClose.run();
                    }
                }));
            }
        });
        addActor(btnClose);

        initTextField();
    }

    public void initTextField() {
        BitmapFont font;
        font = LeaderboardConfig.skin.getFont("default-font");
        // The font comes from the shared skin, so this 0.8 scale applies wherever that skin's
        // default font is drawn.
        font.getData().setScale(0.8f, 0.8f);

        textField = new TextField("", LeaderboardConfig.skin);
        // Positioned before setSize, so the centre alignment uses the field's size at this moment,
        // not the 750 by 100 set next.
        textField.setPosition(x - 300, y, Align.center);
        textField.setSize(750, 100);
        textField.setMaxLength(15);
        // Use the platform's text input dialog instead of a custom on-screen keyboard
        textField.setOnscreenKeyboard(new TextField.OnscreenKeyboard() {
            @Override
            public void show(boolean visible) {
                // A request to hide the keyboard opens nothing.
                if (!visible) return;
                Input.TextInputListener listener = new Input.TextInputListener() {
                    @Override
                    public void input(String text) {
                        // Replaces the field's whole content with the dialog's answer.
                        textField.setText(text);
                    }

                    // Cancelling leaves the field's current text unchanged.
                    @Override
                    public void canceled() {
                    }
                };

                // The dialog is prefilled with the current text. The call returns before the user
                // answers.
                Gdx.input.getTextInput(listener, "Enter your name: ", textField.getText(), "");
            }
        });
        addActor(textField);
    }


    public void hide() {
        setVisible(false);
    }

    public void show() {
        setVisible(true);
    }
}
