/*
 * Builds the table's action buttons and animates the hit and skip buttons between enabled, dimmed
 * and hidden states by sliding them on or off screen and changing their alpha. Hit and skip start
 * parked off-screen on opposite sides, and the distribute button is added at once with a bounce.
 * The sort and new-game buttons are created but only added later through showButtonSort and
 * hidePlayingButtons. Every tap is forwarded to a PlayingScreen fire method. BTN_HIT_STATUS
 * records the hit button's last state so displayBtnHit can pick its entry animation; skip keeps no
 * such record.
 */
package com.game.classes.groups;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.Config;
import com.game.classes.Tweens;
import com.game.screens.PlayingScreen;

import core.classes.GUI;

public class GroupPlayingButtons extends Group {
    public Group btnHit, btnSort, btnNewGame, btnDistribute;
    public PlayingScreen screen;
    /**
     * Written only by init and displayBtnHit; it selects whether showing the hit button needs a
     * slide-in, a fade-back or nothing.
     */
    public int BTN_HIT_STATUS = -1; // 0: disable, 1: enable, -1: hide
    public final Vector2 BTN_SIZE = new Vector2(Config.BTN_WIDTH, Config.BTN_HEIGHT);
    public Group btnSkip;

    public GroupPlayingButtons(PlayingScreen screen) {
        this.screen = screen;
        init();
    }

    public void init() {
        btnHit = GUI.createButton(Assets.buttons.findRegion("btnGreen"), "Đánh", BTN_SIZE.x, BTN_SIZE.y, Assets.font, 0.7f);
        // Parked 500 px past the right edge, the spot the hide branch of displayBtnHit returns it
        // to, so the first displayBtnHit(1) slides it in from the right.
        btnHit.setPosition(Config.WIDTH + 500, Config.BTN_HIT_POSITION_Y, Align.center);
        addActor(btnHit);

        Tweens.touchWithoutSound(btnHit, new RunnableAction(){
            @Override
            public void run() {
                // Both buttons are hidden and made untouchable before the screen is told, so
                // neither can be tapped again while the turn is handled.
                displayBtnHit(-1);
                displayBtnSkip(-1);
                screen.fireBtnHitClicked();
            }
        });
        BTN_HIT_STATUS = -1;

        btnSkip = GUI.createButton(Assets.buttons.findRegion("btnOrange"), "Bỏ lượt",BTN_SIZE.x, BTN_SIZE.y, Assets.font, 0.7f);
        // Mirror of the hit button: parked 500 px left of the screen, where displayBtnSkip's hide
        // branch sends it back.
        btnSkip.setPosition(-500, Config.BTN_HIT_POSITION_Y, Align.center);
        addActor(btnSkip);

        Tweens.touchWithoutSound(btnSkip, new RunnableAction() {
            @Override
            public void run() {
                // The handler is registered without the touch sound, so skip plays its own sound
                // here.
                Assets.playEffectSound("skipSound", 0f, 1f);
                displayBtnHit(-1);
                displayBtnSkip(-1);
                screen.fireBtnSkipClicked();
            }
        });


        // Not added in init; it joins the group only when showButtonSort is called.
        btnSort = GUI.createButton(Assets.buttons.findRegion("btnBlue"), "Xếp bài", BTN_SIZE.x, BTN_SIZE.y, Assets.font, 0.7f);
        btnSort.setPosition(Config.WIDTH - 60 - 93.75f, 79.375f, Align.center);
        Tweens.touch(btnSort, new RunnableAction() {
            @Override
            public void run() {
                screen.fireBtnSortClicked();
            }
        });

        // Not added here; hidePlayingButtons adds it and moves it to BTN_NEW_GAME_POS_Y, so this y
        // of 400 is replaced before it is ever shown.
        btnNewGame = GUI.createButton(Assets.buttons.findRegion("btnGreen"), "Ván mới", BTN_SIZE.x, BTN_SIZE.y, Assets.font, 0.7f);
        btnNewGame.setPosition(Config.CENTER_X, 400, Align.center);
        Tweens.touch(btnNewGame, new RunnableAction() {
            @Override
            public void run() {
                screen.fireBtnNewGameClicked();
            }
        });


        btnDistribute = GUI.createButton(Assets.buttons.findRegion("btnGreen"), "Chia bài", BTN_SIZE.x, BTN_SIZE.y, Assets.font, 0.7f);
        // Horizontally centered; its center sits one button height below the lower edge of a card
        // centered at CENTER_Y.
        btnDistribute.setPosition(Config.CENTER_X, Config.CENTER_Y - Config.CARD_SIZE.y / 2 - BTN_SIZE.y, Align.center);
        addActor(btnDistribute);
        Tweens.bounce2(btnDistribute);
        Tweens.touch(btnDistribute, new RunnableAction() {
            @Override
            public void run() {
                // Removes itself first, so the deal can only be started once.
                btnDistribute.remove();
                screen.fireBtnDistributeClicked();
            }
        });
    }

//    0: disable, 1: enable, -1: hide
    public void displayBtnHit(int status) {
        // From hidden (-1) it slides in over 0.2 s and then fades to full alpha with a 1.2x pop.
        // From dimmed (0) it is already in place, so it only restores alpha with a smaller 1.1x
        // pulse. Calling it again while already enabled only sets touchable.
        if (status == 1) {
            btnHit.setTouchable(Touchable.enabled);
            if (BTN_HIT_STATUS == -1) {   // Show lần đầu
                btnHit.addAction(Actions.sequence(
                        Actions.moveToAligned(Config.BTN_HIT_POSITION_X, Config.BTN_HIT_POSITION_Y, Align.center, 0.2f),
                        new RunnableAction() {
                            @Override
                            public void run() {
                                // Run as the sequence's last step, so the fade and pop start only
                                // after the slide-in ends.
                                btnHit.addAction(Actions.alpha(1, 0.1f));
                                btnHit.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.1f), Actions.scaleTo(1f, 1f, 0.05f)));
                            }
                        }));
            } else if (BTN_HIT_STATUS == 0) {
                btnHit.addAction(Actions.alpha(1, 0.1f));
                btnHit.addAction(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f)));
            }
            BTN_HIT_STATUS = 1;
        } else if (status == 0) {
            btnHit.setTouchable(Touchable.disabled);
            // Alpha drops to 0.5 at once, then the button slides into place, so a hidden button
            // arrives already dimmed.
            btnHit.addAction(Actions.sequence(Actions.alpha(0.5f), Actions.moveToAligned(Config.BTN_HIT_POSITION_X, Config.BTN_HIT_POSITION_Y, Align.center, 0.2f)));
            BTN_HIT_STATUS = 0;

        } else {
            // Any status other than 1 or 0 hides it: it slides off to the right and turns fully
            // transparent only after arriving.
            btnHit.setTouchable(Touchable.disabled);
            btnHit.addAction(Actions.sequence(
                    Actions.moveToAligned(Config.WIDTH + 500, Config.BTN_HIT_POSITION_Y, Align.center, 0.2f),
                    Actions.alpha(0f)
            ));
            BTN_HIT_STATUS = -1;
        }
    }

    public void displayBtnSkip(int status) {
        if (status == 1) {
            // With no state record, alpha is set instantly and the slide is queued on every call,
            // even when the button is already in place.
            btnSkip.setTouchable(Touchable.enabled);
            btnSkip.addAction(Actions.sequence(
                Actions.alpha(1f),
                Actions.moveToAligned(Config.BTN_SKIP_POSITION_X, Config.BTN_HIT_POSITION_Y, Align.center, 0.2f)
            ));
        } else if (status == 0) {
            btnSkip.setTouchable(Touchable.disabled);
            btnSkip.addAction(Actions.sequence(
                Actions.alpha(0.5f),
                Actions.moveToAligned(Config.BTN_SKIP_POSITION_X, Config.BTN_HIT_POSITION_Y, Align.center, 0.2f)
            ));
        } else {
            // Hide
            btnSkip.setTouchable(Touchable.disabled);
            btnSkip.addAction(Actions.sequence(
                Actions.moveToAligned(-500, Config.BTN_HIT_POSITION_Y, Align.center, 0.2f),
                Actions.alpha(0f)
            ));
        }
    }

    /**
     * End-of-round layout: the hit, skip and sort buttons leave the group, and the new-game button
     * is moved to its final height and added.
     */
    public void hidePlayingButtons() {
        btnHit.remove();
        btnSkip.remove();
        btnSort.remove();
        btnNewGame.setPosition(Config.CENTER_X, Config.BTN_NEW_GAME_POS_Y, Align.center);
        addActor(btnNewGame);
    }

    public void hideBtnNewGame() {
        btnNewGame.remove();
    }

    public void showButtonSort() {
        addActor(btnSort);
    }
}
