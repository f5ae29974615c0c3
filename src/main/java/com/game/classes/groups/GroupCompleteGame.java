/*
 * Builds the end-of-game modal: a dimmed full-screen backdrop behind a centered group that holds
 * player 0's placement medal, animated wallet and rank counters, the current wallet, four bet
 * chips and three navigation buttons. The constructor stores the screen and runs init, which
 * creates each section in a fixed order, reading results from the screen's handler and user data
 * from the GameData singleton. initGroupChips and selectBoard share betMoneyAvailable and write
 * the chosen bet into the static PlayingData.betMoney. Counters advance through Timer tasks that
 * rewrite their label until it reaches the target, and the buttons hand control back to
 * PlayingScreen while logging an analytics event.
 */
package com.game.classes.groups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.game.Assets;
import com.game.Config;
import com.game.classes.PlayingData;
import com.game.classes.Tweens;
import com.game.data.GameData;
import com.game.screens.PlayingScreen;

import core.classes.ActorBackgroundOpacity;
import core.classes.GUI;
import core.classes.Util;
import core.sdk.platform.PlatformProxy;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public class GroupCompleteGame extends Group {
    PlayingScreen screen;

    Label labelWallet;
    /**
     * Four bet amounts shown as chips; filled by initGroupChips and indexed in parallel with the
     * children of groupChips, so selectBoard must not run before it is set.
     */
    double[] betMoneyAvailable;

    /**
     * Copied from Config so changes to this vector do not alter the shared config value.
     */
    public final Vector2 BTN_SIZE = new Vector2(Config.BTN_SIZE);

    public final Vector2 posCenter = new Vector2(Config.CENTER);

    Group completeGameModal, groupMedal, groupLevel, groupCurrentWallet, groupWallet, groupChips, groupButtons, groupChangingAttributes;

    ActorBackgroundOpacity backgroundOpacity;

    public GroupCompleteGame(PlayingScreen screen) {
        this.screen = screen;
        init();
    }

    public void init() {
        // Spans the whole Config area and is added before the modal, so it draws underneath and
        // dims everything behind the result panel.
        backgroundOpacity = new ActorBackgroundOpacity(0, 0, Config.WIDTH, Config.HEIGHT, new Color(0, 0, 0, 0.95f));
        completeGameModal = new Group();
        completeGameModal.setPosition(posCenter.x, posCenter.y, Align.center);
        this.addActor(backgroundOpacity);
        this.addActor(completeGameModal);

        // Each section adds itself to completeGameModal at a fixed vertical offset: medal at 400,
        // counters at 100, wallet at -75, chips at -200, buttons at -400.
        initGroupMedal();
        initGroupChangingAttributes();
        initGroupLevel();
        initGroupCurrentWallet();
        initGroupChips();
        initGroupButtons();

        completeGameModal.addAction(sequence(delay(2.5f), new RunnableAction() {
            @Override
            public void run() {
            }
        }));
    }

    public void initGroupMedal() {
        groupMedal = new Group();
        groupMedal.setPosition(0, 400, Align.center);
        completeGameModal.addActor(groupMedal);

        Assets.playEffectSound("skipSound", 0, 1);
        Vector2 size = new Vector2(300, 300);
        String regionName = "";
        boolean zoomIn = false;
        // Only player 0's result is shown; values outside first to an trang fall through to "chay".
        int completeType = screen.handler.players[0].completeType;
        switch (completeType) {
            case Config.COMPLETE_FIRST:
                regionName = "nhat";
                zoomIn = true;
                break;
            case Config.COMPLETE_SECOND:
                regionName = "nhi";
                break;
            case Config.COMPLETE_THIRD:
                regionName = "ba";
                break;
            case Config.COMPLETE_FOURTH:
                regionName = "bet";
                break;
            case Config.COMPLETE_ANTRANG:
                regionName = "antrang2";
                zoomIn = true;
                // The an trang image uses a 280 by 220 box instead of the default 300 by 300.
                size = new Vector2(280, 220);
                break;
            default:
                regionName = "chay";
        }
        Image imgMedal = GUI.createImage(Assets.medal.findRegion(regionName), size.x, size.y);
        imgMedal.setPosition(0, 0, Align.center);
        groupMedal.addActor(imgMedal);

        // First place and an trang shrink in from 3x scale; all others drop in from 50 units above.
        if (zoomIn) {
            imgMedal.addAction(sequence(scaleTo(3, 3), scaleTo(1, 1, 0.2f, Interpolation.slowFast)));
        } else {
            imgMedal.addAction(sequence(moveToAligned(0, 50, Align.center), moveToAligned(0, 0, Align.center, 0.2f, Interpolation.sine)));
        }

    }

    public void initGroupChangingAttributes() {
        groupChangingAttributes = new Group();
        groupChangingAttributes.setPosition(0, 100, Align.center);
        completeGameModal.addActor(groupChangingAttributes);

        // The old rank is read before GameData.updateUserRank() runs, and that call's return value
        // becomes the new rank shown after the arrow.
        int oldLevel = GameData.getInstance().userData.rank;
        int currentLevel = GameData.updateUserRank();
        double oldWallet = screen.handler.players[0].oldWallet;
        double currentWallet = GameData.getInstance().userData.wallet;

        Image imgMoney = GUI.createImage(Assets.prime.findRegion("coin"), 60, 60);
        // Green arrow only when the wallet grew; an equal or smaller wallet shows the red arrow.
        Image imgArrowMoney = GUI.createImage(Assets.prime.findRegion(oldWallet < currentWallet ? "arrowRightGreen" : "arrowRightRed"), 40, 40);
        Label labelOldMoney = GUI.createLabel(Assets.font, Util.convertMoneyToString(oldWallet), Color.WHITE);
        // Starts at the old amount, not the new one, because increaseWalletAnimation parses this
        // label's text each tick and counts from it toward currentWallet.
        Label labelCurrentMoney = GUI.createLabel(Assets.font, Util.convertMoneyToString(oldWallet), Color.WHITE);

        Image imgRanking = GUI.createImage(Assets.prime.findRegion("ranking"), 80, 60);
        Image imgArrowLevel = GUI.createImage(Assets.prime.findRegion(oldLevel < currentLevel ? "arrowRightRed" : "arrowRightGreen"), 40, 40);
        Label labelOldRanking = GUI.createLabel(Assets.font, String.valueOf(oldLevel), Color.WHITE);
        Label labelCurrentRanking = GUI.createLabel(Assets.font, String.valueOf(oldLevel), Color.WHITE);

        // Two rows at y 130 (money) and 0 (rank), each laid out icon at -500, old value at -250,
        // arrow at 0, new value at 250.
        imgMoney.setPosition(-500, 130, Align.center);
        imgArrowMoney.setPosition(0, 130, Align.center);
        labelOldMoney.setPosition(-250, 130, Align.center);
        labelCurrentMoney.setPosition(250, 130, Align.center);
        labelOldMoney.setFontScale(0.9f);
        labelCurrentMoney.setFontScale(0.9f);

        imgRanking.setPosition(-500, 0, Align.center);
        imgArrowLevel.setPosition(0, 0, Align.center);
        labelOldRanking.setPosition(-250, 0, Align.center);
        labelCurrentRanking.setPosition(250, 0, Align.center);

        groupChangingAttributes.addActor(imgMoney);
        groupChangingAttributes.addActor(imgArrowMoney);
        groupChangingAttributes.addActor(labelOldMoney);
        groupChangingAttributes.addActor(labelCurrentMoney);
        groupChangingAttributes.addActor(imgRanking);
        groupChangingAttributes.addActor(imgArrowLevel);
        groupChangingAttributes.addActor(labelOldRanking);
        groupChangingAttributes.addActor(labelCurrentRanking);

        // Left-to-right stagger: the last argument grows by 0.05 per actor, so each row appears
        // from icon to new value.
        Tweens.fadeIn(imgMoney, 3, 0.3f);
        Tweens.fadeIn(labelOldMoney, 3, 0.35f);
        Tweens.fadeIn(imgArrowMoney, 3, 0.4f);
        Tweens.fadeIn(labelCurrentMoney, 3, 0.45f);

        Tweens.fadeIn(imgRanking, 3, 0.3f);
        Tweens.fadeIn(labelOldRanking, 3, 0.35f);
        Tweens.fadeIn(imgArrowLevel, 3, 0.4f);
        Tweens.fadeIn(labelCurrentRanking, 3, 0.45f);

        // Counting starts 0.6 s in and is timed over 0.9 s, so it ends near 1.5 s, matching the
        // spin and stop sounds scheduled at 0.6 and 1.5 below.
        increaseWalletAnimation(labelCurrentMoney, oldWallet, currentWallet, 0.9f, 0.6f);
        increaseRankAnimation(labelCurrentRanking, oldLevel, currentLevel, 0.9f, 0.6f);
        Assets.playEffectSound("spinSound", 0.6f, 1);
        Assets.playEffectSound("spinStopSound", 1.5f, 1);
    }

    public void initGroupLevel() {
        groupLevel = new Group();
        groupLevel.setPosition(0, 0, Align.center);
        completeGameModal.addActor(groupLevel);
    }

    public void initGroupCurrentWallet() {
        groupCurrentWallet = new Group();
        groupCurrentWallet.setPosition(0, -75, Align.center);
        completeGameModal.addActor(groupCurrentWallet);
        groupWallet = new Group();

        // Shows the wallet after the game's result; updateLabelWallet later replaces this text.
        labelWallet = GUI.createLabel(Assets.font, String.format("Tiền hiện có: $%s", Util.convertMoneyToString(GameData.getInstance().userData.wallet)), Config.COLOR_YELLOW, 0.8f);

        groupWallet.setPosition(0, 0, Align.center);
        // labelWallet is centered on this group's local origin, so the scale pulse in
        // updateLabelWallet grows around the label's middle.
        groupWallet.setOrigin(Align.center);
        labelWallet.setPosition(0, 0, Align.center);

        groupCurrentWallet.addActor(groupWallet);
        groupWallet.addActor(labelWallet);

        // Delayed to 2.2 s so it appears after the counters settle near 1.5 s; the chips and
        // buttons use the same delay.
        Tweens.fadeIn(groupCurrentWallet, 3, 2.2f);
    }

    public void initGroupChips() {
        groupChips = new Group();
        groupChips.setPosition(0, -200, Align.center);
        completeGameModal.addActor(groupChips);

        betMoneyAvailable = getBetMoneyAvailable();

        for (int i = 0; i < betMoneyAvailable.length; i++) {
            Group chip = new Group();

            // Chip art is looked up by position, chip0 to chip3, not by amount, so each slot keeps
            // its colour whatever bet it holds.
            String nameImage = String.format("chip%s", i);
            Image imgChip = GUI.createImage(Assets.chip.findRegion(nameImage), 150, 150);

            Label labelMoney = GUI.createLabel(Assets.font, Util.convertMoneyToShortString(betMoneyAvailable[i]), Color.WHITE);

            // Spaces four chips 190 apart around the center: i = 0..3 gives x = -285, -95, 95,
            // 285.
            chip.setPosition(190 * (i - 1.5f), 0, Align.center);
            imgChip.setPosition(0, 0, Align.center);
            // Amount text sits 100 below the chip's center, under the 150-high image.
            labelMoney.setPosition(0, -100, Align.center);
            labelMoney.setFontScale(0.7f);

            chip.addActor(imgChip);
            chip.addActor(labelMoney);

            groupChips.addActor(chip);
        }

        // Reselects the previous bet when it is still offered and the wallet covers it; with
        // duplicate matches, the last matching index wins.
        boolean isFirstSelected = false;
        for (int i = 0; i < betMoneyAvailable.length; i++) {
            if (PlayingData.betMoney == betMoneyAvailable[i] && GameData.getInstance().userData.wallet >= betMoneyAvailable[i]) {
                selectBoard(i);
                isFirstSelected = true;
            }

            final int index = i;
            // Children of groupChips are added in the same order as betMoneyAvailable, so child i
            // is the chip for amount i.
            Tweens.touch(groupChips.getChild(i), new RunnableAction() {
                @Override
                public void run() {
                    // Tapping the chip that already holds the current bet does nothing, so its
                    // flip and bob are not restarted.
                    if (betMoneyAvailable[index] != PlayingData.betMoney) {
                        selectBoard(index);
                    }
                }
            });
        }

        // Falls back to the lowest offered amount when the old bet is gone or no longer
        // affordable; this does not check the wallet.
        if (!isFirstSelected) {
            selectBoard(0);
        }

        Tweens.fadeIn(groupChips, 3, 2.2f);
    }

    public void selectBoard(int index) {
        // Stores the choice in PlayingData.betMoney, which the touch handlers compare against to
        // detect a new pick.
        PlayingData.betMoney = betMoneyAvailable[index];

        for (int i = 0; i < betMoneyAvailable.length; i++) {
            Group group = (Group) groupChips.getChild(i);
            if (i == index) {
                // Child 0 is the chip image; squashing scaleX to 0 and back twice over 0.4 s reads
                // as a double flip.
                group.getChild(0).addAction(
                        sequence(
                                scaleTo(0, 1, 0.1f, Interpolation.sine),
                                scaleTo(1, 1, 0.1f, Interpolation.sine),
                                scaleTo(0, 1, 0.1f, Interpolation.sine),
                                scaleTo(1, 1, 0.1f, Interpolation.sine)
                        )
                );

                // After each 2 s pause the chip hops up 10, drops, hops 5 and lands, repeating
                // until another chip is selected.
                group.getChild(0).addAction(
                        forever(sequence(
                                delay(2),
                                moveToAligned(0, 10, Align.center, 0.2f, Interpolation.sine),
                                moveToAligned(0, 0, Align.center, 0.2f, Interpolation.sine),
                                moveToAligned(0, 5, Align.center, 0.2f, Interpolation.sine),
                                moveToAligned(0, 0, Align.center, 0.2f, Interpolation.sine)
                        ))
                );

                // Child 1 is the amount label; the selected chip's text turns gold while the
                // others go white.
                group.getChild(1).setColor(new Color(0xFFCC67FF));
            }
            else {
                // Clearing actions stops the forever bob; position and scale are reset because
                // clearing leaves the chip wherever the animation had moved it.
                group.getChild(0).clearActions();
                group.getChild(0).setPosition(0, 0, Align.center);
                group.getChild(0).setScale(1);
                group.getChild(1).setColor(Color.WHITE);
            }
        }
    }

    public void initGroupButtons() {
        groupButtons = new Group();
        groupButtons.setPosition(0, -400, Align.center);
        completeGameModal.addActor(groupButtons);

        // Three buttons from left to right: exit at -300, new game at 0, continue at 300, all
        // sized from BTN_SIZE.
        Group btnExit = GUI.createButton(Assets.buttons.findRegion("btnOrange"), "Thoát", BTN_SIZE.x, BTN_SIZE.y, Assets.font, 0.7f);
        Group btnNewGame = GUI.createButton(Assets.buttons.findRegion("btnGreen"), "Ván mới", BTN_SIZE.x, BTN_SIZE.y, Assets.font, 0.7f);
        Group btnContinue = GUI.createButton(Assets.buttons.findRegion("btnBlue"), "Tiếp tục", BTN_SIZE.x, BTN_SIZE.y, Assets.font, 0.7f);

        btnExit.setPosition(-300, 0, Align.center);
        btnNewGame.setPosition(0, 0, Align.center);
        btnContinue.setPosition(300, 0, Align.center);

        groupButtons.addActor(btnExit);
        groupButtons.addActor(btnNewGame);
        groupButtons.addActor(btnContinue);

        // Each handler first hands control to PlayingScreen, then logs a named analytics event for
        // that button.
        Tweens.touch(btnExit, new RunnableAction() {
            @Override
            public void run() {
                screen.fireBtnHomeClicked();
                PlatformProxy.getInstance().analyticsController.trackCustomEvent("btn_exit_complete");
            }
        });

        Tweens.touch(btnNewGame, new RunnableAction() {
            @Override
            public void run() {
                screen.fireBtnNewGameClicked();
                PlatformProxy.getInstance().analyticsController.trackCustomEvent("btn_new_game_complete");
            }
        });

        Tweens.touch(btnContinue, new RunnableAction() {
            @Override
            public void run() {
                screen.fireBtnContinueClicked();
                PlatformProxy.getInstance().analyticsController.trackCustomEvent("btn_continue_complete");
            }
        });

        // Only the continue button gets the extra bounce, marking it as the default next step.
        Tweens.bounce2(btnContinue);

        Tweens.fadeIn(groupButtons, 1, 2.2f);
    }

    // Picks the four consecutive bet levels ending at the highest one the wallet covers, or the lowest four.
    public double[] getBetMoneyAvailable() {
        double[] moneyAvailable = new double[4];
        double[] betMoney = Config.BET_MONEY;
        double wallet = GameData.getInstance().userData.wallet;
        // Walks Config.BET_MONEY from its end down to index 3; with six levels and a wallet
        // covering index 4 but not 5, the loop stops at i = 4 and returns indices 1 to 4.
        for (int i = betMoney.length - 1; i >= 3; i--) {
            // The i == 3 test makes the last pass always match, so an unaffordable wallet still
            // gets the first four levels.
            if(wallet >= betMoney[i] || i == 3) {
                moneyAvailable[0] = betMoney[i - 3];
                moneyAvailable[1] = betMoney[i - 2];
                moneyAvailable[2] = betMoney[i - 1];
                moneyAvailable[3] = betMoney[i];
                break;
            }
        }

        // If Config.BET_MONEY has fewer than four entries the loop body never runs and all four
        // slots stay 0.
        return moneyAvailable;
    }

    public static void increaseWalletAnimation(final Label label, double from, final double end, float time, float delay) {
        // Step is at least 1 for any nonzero difference, so differences under 100 take one tick
        // per unit and finish in less than time. No difference ends on the first tick.
        double amount = Math.ceil(Math.abs((float) (end - from) / 100));
        // Each call makes its own Timer, so the wallet and rank counters tick independently and
        // can be stopped separately.
        final Timer timer = new Timer();
        // Spreads the count over about 100 ticks; with time 0.9 the period is 0.009 s.
        float period = time / 100;
        final double step = from > end ? -amount : amount;
        timer.scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                // The label holds the running total, so each tick removes the "." separators that
                // convertMoneyToString inserts and parses the text to continue from the last
                // written value.
                String text = label.getText().replace(".", "").toString();
                double value = Double.parseDouble(text) + step;

                // Example: from 1000 to 1250 the step is ceil(2.5) = 3, and the 84th tick reaches
                // 1252, passes end, and the label is set to exactly 1250.
                if (((step >= 0) && (value >= end)) || ((step < 0) && (value <= end))) {
                    if (end < 0) {
                        label.setText(Util.convertMoneyToString(0));
                    }
                    label.setText(Util.convertMoneyToString(end));
                    // scheduleTask with a delay and interval repeats forever, so the task has to
                    // stop its own timer once the target is shown.
                    timer.stop();
                    timer.clear();
                }
                else {
                    label.setText(Util.convertMoneyToString(value));
                }
            }
        }, delay, period);
    }

    public static void increaseRankAnimation(final Label label, final int from, final int end, float time, float delay) {
        // Same scheme as the wallet counter with whole numbers; rank 5 to 7 gives ceil(0.02) = 1,
        // so two ticks take the label to 7.
        int amount = (int) Math.ceil(Math.abs((end - from) / 100f));
        final Timer timer = new Timer();
        final int step = from > end ? -amount : amount;
        float period = time / 100;

        timer.scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                // Parses the rank label directly, so it must hold a plain integer, which is why
                // the current-rank label starts at the old rank.
                int value = Integer.parseInt(label.getText().toString()) + step;

                if (((step >= 0) && (value >= end)) || ((step < 0) && (value <= end))) {
                    if (end < 0) {
                        label.setText(String.valueOf(0));
                    }
                    // Writes end exactly, so an overshooting step never shows past the target.
                    label.setText(String.valueOf(end));
                    timer.stop();
                    timer.clear();
                }
                else {
                    label.setText(String.valueOf(value));
                }
            }
        }, delay, period);
    }

    public void updateLabelWallet() {
        Assets.playEffectSound("spinStopSound", 0, 1);
        // Rereads the wallet from GameData at call time and shows it as "$" plus the formatted
        // amount.
        labelWallet.setText(String.format("$%s", Util.convertMoneyToString(GameData.getInstance().userData.wallet)));
        // Pulses the wallet group to 1.2 and back over 0.2 s to draw the eye to the new figure.
        groupWallet.addAction(sequence(scaleTo(1.2f, 1.2f, 0.1f), scaleTo(1, 1, 0.1f)));
    }
}
