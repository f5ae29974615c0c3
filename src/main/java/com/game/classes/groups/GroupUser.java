/*
 * Builds the menu's top bar showing the player's avatar, name and wallet, all read from the
 * GameData singleton at construction. Every piece is placed relative to posCenter near the
 * top-left corner. Tapping the avatar or the name asks the screen to open the user dialog and logs
 * an analytics event. The update methods re-read player data after it changes, and
 * updateLabelWallet also pushes the balance to the leaderboard and pulses the label.
 */
package com.game.classes.groups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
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

import core.classes.GUI;
import core.classes.Util;
import core.sdk.leaderboard.LeaderboardConfig;
import core.sdk.leaderboard.LeaderboardService;
import core.sdk.platform.PlatformProxy;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public class GroupUser extends Group {

    public final float WIDTH = 450, HEIGHT = 700;
    public final Vector2 BTN_SIZE = new Vector2(80,80);

    public MenuScreen screen;

    public Image avatar;
    public Image avatarBorder;
    public Image userBox;
    public Image walletBox;
    public Image coin;
    public Image nameUserBox;
    public Group groupBoxWallet;
    public Group groupAvatar;
    public Group groupWallet;
    public Group groupName;
    /**
     * Public so that other groups, such as the shop, can animate the balance text directly.
     */
    public Label labelWallet;
    public Label labelName;
    public Vector2 posCenter;

    public GroupUser(MenuScreen screen){
        this.screen = screen;
        init();
    }

    public void init(){

        groupAvatar = new Group();

        // The anchor is half a button in from the left padding and 65 units below the top: 40 for
        // half the button height plus 25 more.
        posCenter = new Vector2(Config.PADDING.x + BTN_SIZE.x / 2, Config.HEIGHT - BTN_SIZE.y / 2  - 25);

        // The avatar region is looked up by the avatar ID turned into a string name.
        avatar = GUI.createImage(Assets.avatar.findRegion(String.valueOf(GameData.getInstance().userData.avatarID)), 115, 115);
        avatarBorder = GUI.createImage(Assets.prime.findRegion("avatarBorderCircle"), 131, 156);

        userBox = GUI.createImage(Assets.prime.findRegion("userBox"), 894, 112);

        groupName = new Group();
        nameUserBox = GUI.createImage(Assets.prime.findRegion("nameUserBox"), 230,78 );
        labelName = GUI.createLabel(Assets.font, GameData.getInstance().userData.name, Color.WHITE, 0.6f);

        groupBoxWallet = new Group();
        walletBox = GUI.createImage(Assets.prime.findRegion("walletBox"), 370,81);
        coin = GUI.createImage(Assets.prime.findRegion("coin"), 58, 58);
        groupWallet = new Group();
        labelWallet = GUI.createLabel(Assets.font, String.format("$%s",Util.convertMoneyToShortString(GameData.getInstance().userData.wallet.doubleValue())), Config.COLOR_YELLOW, 0.7f);



        groupAvatar.setPosition(posCenter.x + BTN_SIZE.x * 0.15f, posCenter.y - 30, Align.center);
        avatarBorder.setPosition(0, 0, Align.center);
        avatar.setPosition(1, -4, Align.center);

        // Horizontal offsets are multiples of the 80-unit button width; 2.5 places the name box
        // 200 units right of the anchor, and 8 places the wallet 640 units right.
        groupName.setPosition(posCenter.x + BTN_SIZE.x * 2.5f, posCenter.y + 10, Align.center);
        nameUserBox.setPosition(0, 0, Align.center);
        labelName.setPosition(0, 0, Align.center);
        labelName.setAlignment(Align.center);

        groupBoxWallet.setPosition(posCenter.x + BTN_SIZE.x * 8, posCenter.y + 10, Align.center);
        walletBox.setPosition(0, 0, Align.center);
        coin.setPosition(-150, 0, Align.center);

        // The wallet label has its own group at the same spot as the wallet box, so the pulse in
        // updateLabelWallet scales only the text and not the box or the coin.
        groupWallet.setPosition(posCenter.x + BTN_SIZE.x * 8, posCenter.y + 10, Align.center);
        labelWallet.setPosition(15, 0, Align.center);

        userBox.setPosition(posCenter.x + BTN_SIZE.x * 4.2f, posCenter.y + 10,Align.center);

        // The user box is added first so that it draws behind everything else.
        addActor(userBox);
        addActor(groupAvatar);
        addActor(groupName);
        addActor(groupBoxWallet);
        addActor(groupWallet);

        groupAvatar.addActor(avatar);
        // The border is added after the avatar so that it draws over the avatar's edges.
        groupAvatar.addActor(avatarBorder);
        groupName.addActor(nameUserBox);
        groupName.addActor(labelName);
        groupBoxWallet.addActor(walletBox);
        groupBoxWallet.addActor(coin);
        groupWallet.addActor(labelWallet);
        // This only covers registering the handlers; the run bodies execute later on touch,
        // outside this try.
        try {

            Tweens.touch(groupAvatar, new RunnableAction() {
                @Override
                public void run() {
                    screen.fireOpenGroupUserDialogEvent();
                    PlatformProxy.getInstance().analyticsController.trackCustomEvent("btn_click_avatar");
                }
            });
            Tweens.touch(groupName, new RunnableAction() {
                @Override
                public void run() {
                    PlatformProxy.getInstance().analyticsController.trackCustomEvent("btn_click_label_name");
                    screen.fireOpenGroupUserDialogEvent();
                }
            });
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void updateUserAvatar(){
        // Builds a new drawable from the region matching the current avatar ID, so this should be
        // called after avatarID changes.
        avatar.setDrawable(new SpriteDrawable(new Sprite(Assets.avatar.findRegion(String.valueOf(GameData.getInstance().userData.avatarID)))));
    }

    public void updateUserName(){
        labelName.setText(GameData.getInstance().userData.name);
    }

    public void updateLabelWallet(){
        // The leaderboard receives the same wallet value that the label is about to show.
        LeaderboardService.updateCurrentUserScore(GameData.getInstance().userData.wallet, LeaderboardConfig.GAME_LEADERBOARD_SCORE);
        labelWallet.setText(String.format("$%s",Util.convertMoneyToShortString(GameData.getInstance().userData.wallet.doubleValue())));
        // Scales the label up to 1.2 and back over 0.2 s in total, marking the change.
        groupWallet.addAction(sequence(scaleTo(1.2f,1.2f,0.1f),scaleTo(1,1,0.1f)));

    }

}
