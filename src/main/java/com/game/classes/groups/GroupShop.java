/*
 * Builds the board shop overlay: a dimmed backdrop and a modal that shows every board in a
 * three-column grid, with price overlays on boards not yet owned and a flag on the board in use.
 * Taps on a board go to chooseBoard, which either switches to an owned board or opens a confirm
 * modal whose Yes button calls buyBoard and then useBoard. The player data from GameData is the
 * shared state, alongside highestBoardIndex, which makes boards unlock strictly in order. The
 * group starts hidden, so show() must be called to slide it in, and the close button calls hide().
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
import com.game.Assets;
import com.game.Config;
import com.game.classes.Tweens;
import com.game.data.GameData;
import com.game.screens.MenuScreen;

import core.classes.ActorBackgroundOpacity;
import core.classes.GUI;
import core.classes.Util;

import java.util.ArrayList;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public class GroupShop extends Group {
    public final float WIDTH = 1200, HEIGHT = 900;

    public MenuScreen screen;

    public Image background;
    public Image labelTitle;
    public Group shopModal;
    public ActorBackgroundOpacity backgroundOpacity;
    public Group btnClose;
    public Image currentTableFlag;
    public Vector2 posCenter;

    /**
     * One touch group per board, in the same order as Config.ARR_BOARDS; child 0 of each is the
     * board image, which buyBoard relies on.
     */
    public ArrayList<Group> groupBoards;

    public Group buyingConfirmModal;
    public Group btnNo;
    public Group btnYes;


    /**
     * Index in Config.ARR_BOARDS of the last collected board; only the board at highestBoardIndex
     * + 1 can be bought.
     */
    public Integer highestBoardIndex = 0;

    public GroupShop(MenuScreen screen) {

        this.screen = screen;
        calculateHighestIndexCollectedBoard();
        init();
    }

    public void init() {
        backgroundOpacity = new ActorBackgroundOpacity(0, 0, Config.WIDTH, Config.HEIGHT, new Color(0f, 0f, 0f, 0.8f));
        shopModal = new Group();
        background = GUI.createImage(Assets.dialog);
        labelTitle = GUI.createImage(Assets.texts.findRegion("shop"));
        btnClose = GUI.createButton(Assets.buttons.findRegion("btnOrange"), "Đóng", Config.BTN_WIDTH, Config.BTN_HEIGHT, Assets.font, 0.7f);
        backgroundOpacity.setPosition(Config.CENTER_X, Config.CENTER_Y, Align.center);
        // The modal starts 300 units above centre so that show() can slide it down into place.
        shopModal.setPosition(Config.CENTER_X, Config.CENTER_Y +300, Align.center);
        labelTitle.setPosition(0, background.getHeight() / 2 - 60, Align.center);
        background.setPosition(0, 0, Align.center);

        btnClose.setPosition(0, -325, Align.center);

        addActor(backgroundOpacity);
        addActor(shopModal);

        shopModal.addActor(background);
        shopModal.addActor(labelTitle);
        shopModal.addActor(btnClose);
        initGroupBoards();
        // The whole shop stays hidden until show() is called.
        setVisible(false);
        Tweens.touch(btnClose, new RunnableAction() {
            @Override
            public void run() {
                hide();
            }
        });

    }

    public void initGroupBoards() {
        Group boardsGroup = new Group();
        groupBoards = new ArrayList<Group>();

        // A single flag image is shared by all boards and moved between them by useBoard.
        currentTableFlag = GUI.createImage(Assets.shop.findRegion("currentTable"),40,30);

        for (int i = 0; i < Config.TOTAL_BOARDS; i++) {
            Group boardGroup = new Group();
            Group touchBoardGroup = new Group();

            Image board = GUI.createImage(Assets.shop.findRegion(Config.ARR_BOARDS[i]),267,150);

            // Columns come from i%3 and rows from integer i/3; for i = 4, x = (1 - 1) * 350 = 0
            // and y = -((1 - 0.5) * 300) = -150, while row 0 sits at y = 150.
            boardGroup.setPosition((i%3 - 1) * 350, -((i/3 - 0.5f )* (300)),Align.center);

            touchBoardGroup.setPosition(0,0,Align.center);
            board.setPosition(0,0,Align.center);
            touchBoardGroup.addActor(board);

            // A board that is not owned gets a darkening overlay and its price added after the
            // board image, so both draw on top of it.
            if (GameData.getInstance().userData.collectedTable.indexOf(Config.ARR_BOARDS[i]) == -1) {

                Image overlay = GUI.createImage(Assets.shop.findRegion("overlay"),267,150);
                Label price = GUI.createLabel(Assets.font, Util.convertMoneyToShortString(Config.ARR_BOARDS_PRICE[i]), Color.WHITE);

                overlay.setPosition(0,0,Align.center);
                price.setPosition(0,-35,Align.center);
                price.setFontScale(0.5f);

                touchBoardGroup.addActor(overlay);
                touchBoardGroup.addActor(price);
            }
            else if (GameData.getInstance().userData.currentTable.equals(Config.ARR_BOARDS[i])){
                 currentTableFlag.setPosition(100,-35,Align.center);
                 touchBoardGroup.addActor(currentTableFlag);
            }

            // The loop index is copied into a final local so that the anonymous touch callback can
            // capture it.
            final int boardIndex = i;

            Tweens.touch(touchBoardGroup, new RunnableAction() {
                @Override
                public void run() {
                    chooseBoard(boardIndex);
                }
            });

            boardsGroup.addActor(boardGroup);
            boardGroup.addActor(touchBoardGroup);
            groupBoards.add(touchBoardGroup);

        }
        boardsGroup.setPosition(0,0,Align.center);


        shopModal.addActor(boardsGroup);
    }

    public void initBuyingConfirmModal(final int boardIndex) {
        // A fresh modal is built on every purchase attempt and removed again when either button
        // finishes its fade-out.
        buyingConfirmModal = new Group();
        ActorBackgroundOpacity opacity = new ActorBackgroundOpacity(Config.WIDTH, Config.HEIGHT, new Color(0f, 0f, 0f, 0.8f));
        Image dialog = GUI.createImage(Assets.dialog);
        dialog.setScale(0.7f);

        Image labelNotify = GUI.createImage(Assets.texts.findRegion("notify"));
        labelNotify.setScale(0.8f);

        Label labelQuestion = GUI.createLabel(Assets.font, "Chắn chắn mua bàn này?", Config.COLOR_WHITE, 0.7f);

        btnNo = GUI.createButton(Assets.buttons.findRegion("btnOrange"), "Không", Config.BTN_WIDTH, Config.BTN_HEIGHT, Assets.font, 0.7f);
        btnYes = GUI.createButton(Assets.buttons.findRegion("btnGreen"), "Có", Config.BTN_WIDTH, Config.BTN_HEIGHT, Assets.font, 0.7f);

        buyingConfirmModal.setPosition(Config.CENTER_X ,Config.CENTER_Y, Align.center);
        opacity.setPosition(0, 0, Align.center);
        dialog.setPosition(0, 0, Align.center);
        // The title offset is multiplied by the dialog's 0.7 scale so that it stays near the top
        // edge of the shrunken dialog.
        labelNotify.setPosition(0, (dialog.getHeight() / 2 - 60)*dialog.getScaleY(), Align.center);
        labelQuestion.setPosition(0, 75, Align.center);
        btnNo.setPosition(-150, -100, Align.center);
        btnYes.setPosition(150, -100, Align.center);

        addActor(buyingConfirmModal);
        buyingConfirmModal.addActor(opacity);
        buyingConfirmModal.addActor(dialog);
        buyingConfirmModal.addActor(labelNotify);
        buyingConfirmModal.addActor(labelQuestion);
        buyingConfirmModal.addActor(btnNo);
        buyingConfirmModal.addActor(btnYes);
        // The modal is hidden until its opening action has set alpha to 0, so it doesn't flash at
        // full size before the tween starts.
        buyingConfirmModal.setVisible(false);
        Tweens.touch(btnNo, new RunnableAction() {
            @Override
            public void run() {
                buyingConfirmModal.addAction(scaleTo(0, 0, 0.2f, Interpolation.sine));
                buyingConfirmModal.addAction(sequence(
                        alpha(0, 0.2f, Interpolation.sine),
                        new RunnableAction() {
                            @Override
                            public void run() {
                                // getActor() is the actor running this sequence, the confirm
                                // modal, so the modal leaves the shop once the 0.2 s fade ends.
                                getActor().remove();
                            }
                        }
                ));
            }
        });
        Tweens.touch(btnYes, new RunnableAction() {
            @Override
            public void run() {
                // The purchase happens right away; the shrink and fade that follow are only
                // visual.
                buyBoard(boardIndex);
                buyingConfirmModal.addAction(scaleTo(0, 0, 0.2f, Interpolation.sine));
                buyingConfirmModal.addAction(sequence(
                        alpha(0, 0.2f, Interpolation.sine),
                        new RunnableAction() {
                            @Override
                            public void run() {
                                getActor().remove();
                            }
                        }
                ));
            }
        });

        // Opening runs the scale from 0 to 1 and the fade from 0 to 1 together, both over 0.2 s.
        buyingConfirmModal.addAction(parallel(
                sequence(scaleTo(0,0),scaleTo(1,1,0.2f)),
                sequence(alpha(0), visible(true), alpha(1,0.2f))

        ));

    }

    /**
     * Owned boards are switched to unless already current. Otherwise, with highestBoardIndex = 2,
     * tapping board 3 with enough money opens the confirm modal, and tapping board 5 shows the
     * in-order alert. Any other unowned board gets the money alert, which for the next board means
     * the wallet is below its price.
     */
    public void chooseBoard(int boardIndex) {

        if (GameData.getInstance().userData.collectedTable.indexOf(Config.ARR_BOARDS[boardIndex]) != -1) {
            if (!GameData.getInstance().userData.currentTable.equals(Config.ARR_BOARDS[boardIndex])) {
               useBoard(boardIndex);

            }
        }
        else if (boardIndex == highestBoardIndex + 1
                && GameData.getInstance().userData.wallet >= Config.ARR_BOARDS_PRICE[boardIndex]) //buy board
        {
            initBuyingConfirmModal(boardIndex);
        }
        else if (boardIndex > highestBoardIndex + 1){
            screen.alert("Bạn phải mở bàn theo thứ tự!");
        }
        else{
            screen.alert("Bạn không đủ tiền!");
        }
    }

    public void buyBoard(int boardIndex){

        // The old balance is read before the update so that the label animates from the old value
        // to the new one.
        double oldWallet = GameData.getInstance().userData.wallet;
        double newWallet = GameData.getInstance().userData.wallet - Config.ARR_BOARDS_PRICE[boardIndex];

        GameData.getInstance().userData.updateWallet(newWallet);
        Util.increaseNumberAnimation(screen.groupUser.labelWallet, oldWallet, GameData.getInstance().userData.wallet,0.2f);
        // Bringing the board image in front of its overlay and price label hides them, which marks
        // it as owned without rebuilding the grid.
        groupBoards.get(boardIndex).getChild(0).toFront();
        GameData.getInstance().userData.addNewTable(Config.ARR_BOARDS[boardIndex]);
        // Moving the high mark here unlocks the next board for chooseBoard.
        highestBoardIndex = boardIndex;
        useBoard(boardIndex);
    }

    public void useBoard(int boardIndex){

        GameData.getInstance().userData.changeTable(Config.ARR_BOARDS[boardIndex]);
        // The flag is detached from the previous board's group before it is added to the chosen
        // one.
        currentTableFlag.remove();
        groupBoards.get(boardIndex).addActor(currentTableFlag);
    }

    public void calculateHighestIndexCollectedBoard() {
        highestBoardIndex = 0;
        // Reads the last entry of collectedTable, so at least one board must already be collected;
        // if the name isn't found in Config.ARR_BOARDS, the index stays 0.
        String lastCollectedBoard = GameData.getInstance().userData.collectedTable.get(GameData.getInstance().userData.collectedTable.size()-1);
        for (int i =0; i< Config.ARR_BOARDS.length;i++)
        {
            if (Config.ARR_BOARDS[i].equals(lastCollectedBoard))
            {
                highestBoardIndex = i;
                break;
            }
        }
    }

    public void show() {
        setVisible(true);
        // The backdrop and modal fade and slide in parallel over 0.3 s, ending centred.
        backgroundOpacity.addAction(alpha(1, 0.3f,Interpolation.sine));
        shopModal.addAction(moveToAligned(Config.CENTER_X, Config.CENTER_Y, Align.center, 0.3f,Interpolation.sine));
        shopModal.addAction(alpha(1, 0.3f, Interpolation.sine));
    }

    public void hide() {
        backgroundOpacity.addAction(alpha(0, 0.3f,Interpolation.sine));
        shopModal.addAction(moveToAligned(Config.CENTER_X, Config.CENTER_Y + 300, Align.center, 0.3f,Interpolation.sine));

        // setVisible(false) runs only after the 0.3 s fade completes, so the exit animation stays
        // visible.
        shopModal.addAction(sequence(alpha(0, 0.3f, Interpolation.sine),
                new RunnableAction() {
                    @Override
                    public void run() {
                        setVisible(false);
                    }
                }
        ));
    }


}
