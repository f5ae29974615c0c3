/*
 * Shows the menu dialog where the player picks a bet from four chips. The choice is written to the
 * shared PlayingData.betMoney. getBetMoneyAvailable picks a window of four consecutive amounts
 * from Config.BET_MONEY based on the wallet. updateChips rebuilds the chip row from that window:
 * it keeps the previous bet selected when it is in the window and affordable, and otherwise
 * selects the first chip. selectBoard stores the amount and animates the chosen chip. Start hands
 * off to screen.fireStartGame; close only hides the dialog. updateLabelWallet refreshes the
 * balance text with a short pulse.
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
import com.game.data.GameData;
import com.game.screens.MenuScreen;

import core.classes.ActorBackgroundOpacity;
import core.classes.GUI;
import core.classes.Util;

public class GroupChoosingBetMoney extends Group {

    public ActorBackgroundOpacity backgroundOpacity;
    public Group choosingBoardModal;
    public Group groupWallet, groupChips;
    public Label labelWallet;

    public MenuScreen screen;
    public Vector2 posCenter;
    /**
     * Entry i matches child i of groupChips; selectBoard and the touch handlers rely on that
     * order.
     */
    public double betMoneyAvailable[];

    public GroupChoosingBetMoney(MenuScreen screen) {
        this.screen = screen;

        init();
    }

    public void init() {
        backgroundOpacity = new ActorBackgroundOpacity(0, 0, Config.WIDTH, Config.HEIGHT, new Color(0, 0, 0, 0.8f));
        choosingBoardModal = new Group();

        Image background = GUI.createImage(Assets.dialog);
        Image title = GUI.createImage(Assets.texts.findRegion("chooseBetMoney"));

        groupWallet = new Group();
        labelWallet = GUI.createLabel(Assets.font,
                String.format("Tiền hiện có: $%s",
                        Util.convertMoneyToString(GameData.getInstance().userData.wallet)), Config.COLOR_YELLOW, 0.8f);
        Group btnBack = GUI.createButton(Assets.buttons.findRegion("btnOrange"), "Đóng", Config.BTN_SIZE.x, Config.BTN_SIZE.y, Assets.font, 0.7f);
        Group btnStart = GUI.createButton(Assets.buttons.findRegion("btnGreen"), "Bắt đầu", Config.BTN_SIZE.x, Config.BTN_SIZE.y, Assets.font, 0.7f);

        choosingBoardModal.setPosition(Config.CENTER.x, Config.CENTER.y + 300, Align.center);
        backgroundOpacity.setPosition(Config.CENTER.x, Config.CENTER.y, Align.center);
        background.setPosition(0, 0, Align.center);
        title.setPosition(0, background.getHeight() / 2 - 60, Align.center);
        groupWallet.setPosition(0, 175, Align.center);
        labelWallet.setPosition(0, 0, Align.center);
        btnBack.setPosition(-150, -250, Align.center);
        btnStart.setPosition(150, -250, Align.center);

        addActor(backgroundOpacity);
        addActor(choosingBoardModal);
        choosingBoardModal.addActor(background);
        choosingBoardModal.addActor(title);
        choosingBoardModal.addActor(groupWallet);
        choosingBoardModal.addActor(btnBack);
        choosingBoardModal.addActor(btnStart);
        groupWallet.addActor(labelWallet);

        // Chips are built after the buttons, so they draw above the dialog contents added so far.
        updateChips();

        backgroundOpacity.addAction(Actions.alpha(0));
        choosingBoardModal.addAction(Actions.alpha(0));

        setVisible(false);

        Tweens.touch(btnBack, new RunnableAction() {
            @Override
            public void run() {
                hide();
            }
        });
        Tweens.touch(btnStart, new RunnableAction() {
            @Override
            public void run() {
                screen.fireStartGame();
            }
        });
    }

    public void updateChips() {
        // The old row is removed before rebuilding, so repeated calls do not stack chips or leave
        // old touch handlers live.
        if (groupChips != null) {
            groupChips.remove();
        }

        groupChips = new Group();
        groupChips.setPosition(0, 0, Align.center);
        choosingBoardModal.addActor(groupChips);

        betMoneyAvailable = getBetMoneyAvailable();
        for (int i = 0; i < betMoneyAvailable.length; i++) {
            Group boardGroup = new Group();
            // Chip images are chosen by slot (chip0 to chip3), not by amount, so each position
            // keeps its picture whatever window is shown.
            Image board = GUI.createImage(Assets.chip.findRegion(String.format("chip%s", i)), 200, 200);
            Label boardMoney = GUI.createLabel(Assets.font,
                    Util.convertMoneyToShortString(betMoneyAvailable[i]), Color.WHITE);

            // The formula 250 * (i - 1.5) spaces four chips 250 apart around x = 0: -375, -125,
            // 125, 375.
            boardGroup.setPosition(250 * (i - 1.5f), 0, Align.center);
            board.setPosition(0, 0, Align.center);
            boardMoney.setPosition(0, -125, Align.center);
            boardMoney.setFontScale(0.8f);

            boardGroup.addActor(board);
            boardGroup.addActor(boardMoney);
            groupChips.addActor(boardGroup);
        }

        // The previous bet survives only on an exact match with a window amount that the wallet
        // covers (wallet >= amount). If no amount qualifies, chip 0, the lowest in the window, is
        // selected.
        boolean selectable = false;
        for (int i = 0; i < betMoneyAvailable.length; i++) {
            if (PlayingData.betMoney == betMoneyAvailable[i]
                    && GameData.getInstance().userData.wallet >= betMoneyAvailable[i]) {
                selectBoard(i);
                selectable = true;
            }
            final int chipIndex = i;
            Tweens.touch(groupChips.getChild(i), new RunnableAction() {
                @Override
                public void run() {
                    // A tap on any chip selects it; the wallet test above applies only to keeping
                    // the previous bet. Tapping the current amount is ignored.
                    if (betMoneyAvailable[chipIndex] != PlayingData.betMoney) {
                        selectBoard(chipIndex);
                    }
                }
            });
        }

        if (!selectable) {
            selectBoard(0);
        }
    }

    public void selectBoard(int id) {
        // This sets the shared bet before any animation, so PlayingData.betMoney is correct even
        // if the chip row is never drawn.
        PlayingData.betMoney = betMoneyAvailable[id];
        for (int i = 0; i < betMoneyAvailable.length; i++) {
            Group boardGroup = (Group) groupChips.getChild(i);
            if (i == id) {
                // Squeezing scaleX to 0 and back twice gives a quick flip, lasting 0.4 s in total.
                boardGroup.getChild(0).addAction(Actions.sequence(
                        Actions.scaleTo(0, 1, 0.1f, Interpolation.sine),
                        Actions.scaleTo(1, 1, 0.1f, Interpolation.sine),
                        Actions.scaleTo(0, 1, 0.1f, Interpolation.sine),
                        Actions.scaleTo(1, 1, 0.1f, Interpolation.sine)));
                // This bounce repeats forever: wait 2 s, rise 10, drop, rise 5, drop. The moves
                // take 0.8 s, so each cycle lasts 2.8 s.
                boardGroup.getChild(0).addAction(Actions.forever(Actions.sequence(
                        Actions.delay(2f),
                        Actions.moveToAligned(0, 10, Align.center, 0.2f, Interpolation.sine),
                        Actions.moveToAligned(0, 0, Align.center, 0.2f, Interpolation.sine),
                        Actions.moveToAligned(0, 5, Align.center, 0.2f, Interpolation.sine),
                        Actions.moveToAligned(0, 0, Align.center, 0.2f, Interpolation.sine))));
                boardGroup.getChild(1).setColor(new Color(0xffcc67ff));
            } else {
                // Clearing actions can stop a chip mid-flip or mid-bounce. Position and scale are
                // reset so an unselected chip never stays offset or squeezed.
                boardGroup.getChild(0).clearActions();
                boardGroup.getChild(0).setPosition(0, 0, Align.center);
                boardGroup.getChild(0).setScale(1);
                boardGroup.getChild(1).setColor(Color.WHITE);
            }
        }
    }

    /**
     * Scans BET_MONEY from the highest index down to 3. It takes the first index i where the
     * wallet covers twice that amount and returns entries i-3 to i. Index 3 always qualifies, so
     * the lowest four are the fallback. For BET_MONEY {100, 200, 500, 1000, 2000, 5000} and a
     * wallet of 4500: i = 5 needs 10000 and fails, i = 4 needs 4000 and passes, giving {200, 500,
     * 1000, 2000}.
     */
    public double[] getBetMoneyAvailable() {
        double[] boardMoney = new double[4];

        double[] game_bets = Config.BET_MONEY;
        double wallet = GameData.getInstance().userData.wallet;

        for (int i = game_bets.length - 1; i >= 3; i--) {
            if ((wallet >= game_bets[i] * 2) || (i == 3)) {
                boardMoney[0] = game_bets[i - 3];
                boardMoney[1] = game_bets[i - 2];
                boardMoney[2] = game_bets[i - 1];
                boardMoney[3] = game_bets[i];
                break;
            }
        }

        return boardMoney;
    }

    /**
     * Only the text changes here; the chip window does not follow a new balance until updateChips
     * is called.
     */
    public void updateLabelWallet() {
        labelWallet.setText(String.format("Tiền hiện có: $%s",
                Util.convertMoneyToString(GameData.getInstance().userData.wallet)));
        // groupWallet has zero size and sits at the label's center, so scaling it to 1.2 and back
        // over 0.2 s pulses the label in place.
        groupWallet.addAction(Actions.sequence(
                Actions.scaleTo(1.2f, 1.2f, 0.1f),
                Actions.scaleTo(1, 1, 0.1f)));
    }

    /**
     * Visibility is set first so the fades are drawn from their start.
     */
    public void show() {
        setVisible(true);
        backgroundOpacity.addAction(Actions.alpha(1, 0.3f, Interpolation.sine));
        choosingBoardModal.addAction(Actions.moveToAligned(Config.CENTER.x, Config.CENTER.y, Align.center, 0.3f, Interpolation.sine));
        choosingBoardModal.addAction(Actions.alpha(1, 0.3f, Interpolation.sine));
    }

    public void hide() {
        backgroundOpacity.addAction(Actions.alpha(0, 0.3f, Interpolation.sine));
        choosingBoardModal.addAction(Actions.moveToAligned(Config.CENTER.x, Config.CENTER.y + 300, Align.center, 0.3f, Interpolation.sine));
        // Hiding is deferred until the 0.3 s fade completes, matching the backdrop fade running
        // alongside it.
        choosingBoardModal.addAction(Actions.sequence(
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
