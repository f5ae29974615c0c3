/*
 * Shows an online-reward gift with a 20-minute cooldown counted from
 * onlineRewardData.lastTimeToGetReward. The constructor picks a mode. During the cooldown the gift
 * shows a time label that a libGDX Timer updates every second. Otherwise the gift has a spinning
 * sunshine behind it and a tap calls screen.fireGiftBoxClicked(). Either mode removes the previous
 * groupContainer and builds a new one. Once more than 5 rewards have been claimed, disable()
 * removes the tap listeners and greys the gift out.
 */
package com.game.classes.groups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.game.Assets;
import com.game.Config;
import com.game.classes.Tweens;
import com.game.data.GameData;
import com.game.screens.MenuScreen;

import core.classes.GUI;
import core.classes.Util;
import core.sdk.platform.PlatformProxy;

public class GroupOnlineReward extends Group {
    public Vector2 posCenter;
    public final Vector2 GIFT_SIZE = new Vector2(150,150);
    public final Vector2 BTN_SIZE = new Vector2(80,80);

    public Double getMoneyDaily;

    public Group groupContainer;
    public Image giftBox, shopOnlineRewardBox, sunshine;
    public MenuScreen screen;

    public Label labelTimeRemaining;

    public boolean onCountdown;

    public GroupOnlineReward(MenuScreen screen) {
        // The reward grows with the claim counter, e.g. a counter of 2 gives 3 * 100000 = 300000.
        getMoneyDaily = (GameData.getInstance().onlineRewardData.getRewardCounter+1) * (double)100000;
        this.screen=screen;
        // The cooldown is 20 * 60 * 1000 = 1,200,000 ms after the last claim.
        onCountdown = System.currentTimeMillis() - GameData.getInstance().onlineRewardData.lastTimeToGetReward < 20*60*1000;//20mins to get money again
        init();
    }

    public void init() {
        posCenter = new Vector2(Config.WIDTH-60 - 90, 60);
        if (onCountdown) {
            initGiftRemaining();
        }
        else {
            initGiftAvailable();
        }
        // A counter above 5, that is 6 or more claims, turns the gift off whatever mode was
        // chosen.
        if (GameData.getInstance().onlineRewardData.getRewardCounter > 5) disable();
    }

    public void initGiftRemaining() {
        if (groupContainer != null) groupContainer.remove();
        groupContainer = new Group();


        // For example, a claim made 5 minutes ago leaves 1,200,000 - 300,000 = 900,000 ms.
        long millisRemaining = 20*60*1000 - (System.currentTimeMillis() - GameData.getInstance().onlineRewardData.lastTimeToGetReward);
        giftBox = GUI.createImage(Assets.buttons.findRegion("btnOnlineReward"), GIFT_SIZE.x, GIFT_SIZE.y);

        labelTimeRemaining = GUI.createLabel(Assets.font, Util.convertMillisToMinuteAndSecond(millisRemaining), Color.WHITE);

        // The x value works out to CENTER.x / 8, and y is 1.35 times the centre height; both modes
        // use the same spot.
        groupContainer.setPosition(Config.CENTER.x/4f * 0.5f, Config.CENTER.y * 1.35f, Align.center);
        giftBox.setPosition(0, 0, Align.center);
        labelTimeRemaining.setFontScale(0.5f);
        labelTimeRemaining.setPosition(0, -80, Align.center);

        // The label is added before the gift, so it is child 0 here, the child that disable()
        // removes.
        groupContainer.addActor(labelTimeRemaining);
        groupContainer.addActor(giftBox);

        addActor(groupContainer);
        startTimeCountdown();
    }

    public void initGiftAvailable() {
        if (groupContainer != null) groupContainer.remove();
        groupContainer = new Group();

        giftBox = GUI.createImage(Assets.buttons.findRegion("btnOnlineReward"), GIFT_SIZE.x, GIFT_SIZE.y);
        sunshine = GUI.createImage(Assets.prime.findRegion("sunshine2"), GIFT_SIZE.x * 1.5f, GIFT_SIZE.y * 1.5f);

        groupContainer.setPosition(Config.CENTER.x/4f * 0.5f, Config.CENTER.y * 1.35f, Align.center);
        giftBox.setPosition(0, 0, Align.center);
        sunshine.setPosition(0, 0, Align.center);

        // The sunshine is child 0 in this mode, so disable() removes it and leaves the gift.
        groupContainer.addActor(sunshine);
        groupContainer.addActor(giftBox);

        addActor(groupContainer);
        // A tap only notifies the screen and logs analytics; the claim itself is handled outside
        // this class.
        Tweens.touch(groupContainer, new RunnableAction() {
            @Override
            public void run() {
                screen.fireGiftBoxClicked();
                PlatformProxy.getInstance().analyticsController.trackCustomEvent("btn_online_reward");
            }
        });
        sunshine.setOrigin(Align.center);
        // A rotation of 10 degrees every 0.1 s gives a steady 100 degrees per second.
        sunshine.addAction(Actions.forever(Actions.rotateBy(10f, 0.1f)));
    }

    public void startTimeCountdown() {
        // Ticks immediately, then every second. Once the cooldown passes, it swaps in the gift,
        // clickable unless more than 5 claims disable it, and stops its own timer.
        Timer timer = new Timer();
        // The task runs with no delay and then repeats every 1 second on this Timer of its own.
        timer.scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                long remaining = 20*60*1000 - (System.currentTimeMillis() - GameData.getInstance().onlineRewardData.lastTimeToGetReward);
                // A negative remaining time means the cooldown has passed.
                if (remaining < 0) {
                    initGiftAvailable();
                    if (GameData.getInstance().onlineRewardData.getRewardCounter > 5) disable();
                    timer.stop();
                }
                updateTimeRemaining(remaining);
            }
        }, 0, 1);
    }

    /**
     * labelTimeRemaining is only created by initGiftRemaining(), so this needs countdown mode to
     * have been built at least once.
     */
    public void updateTimeRemaining(long millisRemaining) {
        labelTimeRemaining.setText(Util.convertMillisToMinuteAndSecond(millisRemaining));
    }

    /**
     * clearListeners() drops the tap handler added by Tweens.touch. Removing child 0 drops the
     * time label in countdown mode or the sunshine in available mode.
     */
    public void disable(){
        groupContainer.clearListeners();

        groupContainer.removeActor(groupContainer.getChild(0));
        // This runs after the removal, so only the remaining children get the grey tint, each with
        // its own Color object.
        for (int i = 0; i < groupContainer.getChildren().size; i++) {
            groupContainer.getChild(i).setColor(new Color(0x777777ff));
        }
    }
}
