package com.game.classes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.game.Assets;
import com.game.Config;

/**
 * One card. value 1..13 runs 3, 4, ..., K, A, 2 (13 is the heo) and level 1..4 runs spades,
 * clubs, diamonds, hearts, so value 1 level 1 is the 3 of spades. Only one of the two images is
 * on the table at a time.
 */
public class Card {
    public int value, level;
    public int state = Config.CARD_INIT;
    /**
     * Draw order among the shown cards at the end of a game; -1 keeps the order they are shown in.
     */
    public int zIndex = -1;
    public Image front, back;
    public Player player;

    public Card(int value, int level) {
        this.value = value;
        this.level = level;
        front = new Image(Assets.card.findRegion(value + "_" + level));
        back = new Image(Assets.card.findRegion("back"));
        setSize(Config.CARD_SIZE.x, Config.CARD_SIZE.y);
        front.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (state == Config.CARD_PLAYING || state == Config.CARD_SELECTED) onClickCard();
            }
        });
    }

    /**
     * Orders cards by value, then by suit: 0 for the 3 of spades up to 51 for the 2 of hearts.
     */
    public int getKey() {
        return (value - 1) * Config.CARD_LEVELS + level - 1;
    }

    void setSize(float width, float height) {
        front.setSize(width, height);
        back.setSize(width, height);
        front.setOrigin(Align.center);
        back.setOrigin(Align.center);
    }

    /**
     * Puts the face or the back on the layer at the other image's place, and returns it.
     */
    Image show(boolean isFront, Group layer) {
        Image shown = isFront ? front : back, hidden = isFront ? back : front;
        if (hidden.hasParent()) {
            shown.setPosition(hidden.getX(Align.center), hidden.getY(Align.center), Align.center);
            hidden.remove();
        }
        shown.clearActions();
        shown.setColor(Color.WHITE);
        layer.addActor(shown);
        return shown;
    }

    /**
     * A card of the local player's hand goes up when selected and down again on the next tap.
     */
    public void onClickCard() {
        if (state == Config.CARD_PLAYING) {
            state = Config.CARD_SELECTED;
            player.cardSet.selectedCards.add(this);
            front.addAction(Actions.moveBy(0, 30, 0.05f));
        } else if (state == Config.CARD_SELECTED) {
            state = Config.CARD_PLAYING;
            player.cardSet.selectedCards.remove(this);
            front.addAction(Actions.moveBy(0, -30, 0.05f));
        }
        if (player.index == 0 && player.screen.handler.playerTurn == 0 && player.screen.handler.state == Config.GAME_PLAYING) {
            if (player.canHitSelectedCard()) player.screen.fireCanHitSelectedCard();
            else player.screen.fireCanNotHitSelectedCard();
        }
    }

    /**
     * Flies face down from the deck to the seat's pile; the card is dealt once it arrives.
     */
    public void animationDistribute(Group layer, float x, float y, float delay) {
        state = Config.CARD_DISTRIBUTE;
        setSize(Config.CARD_SIZE_SMALL.x, Config.CARD_SIZE_SMALL.y);
        back.setPosition(Config.CENTER_X, Config.CENTER_Y, Align.center);
        moveThenSetState(show(false, layer), x, y, delay, Config.CARD_DISTRIBUTE_COMPLETE);
    }

    public void animationSortCardsOfPlayerMainAfterDistribute(float x, float y, float delay) {
        setSize(Config.CARD_SIZE.x, Config.CARD_SIZE.y);
        moveThenSetState(show(true, player.screen.remainCardLayer), x, y, delay, Config.CARD_PLAYING);
    }

    public void animationSortCardAfterDistribute(float x, float y) {
        moveThenSetState(show(false, player.screen.backCardLayer), x, y, 0, Config.CARD_PLAYING);
    }

    public void animationSortCardFrontOfPlayerMain(float x, float y, float delay) {
        Image image = show(true, player.screen.remainCardLayer);
        image.addAction(Actions.sequence(Actions.delay(delay), Actions.moveToAligned(x, y, Align.center, 0.1f)));
    }

    public void animationSortCardBackOfBots(float x, float y) {
        show(false, player.screen.backCardLayer).addAction(Actions.moveToAligned(x, y, Align.center, 0.1f));
    }

    /**
     * Moves the card onto the table, face up, in the order the cards are hit.
     */
    public void animationHit(Group layer, float x, float y) {
        state = Config.CARD_HITTED;
        Image image = show(true, layer);
        setSize(Config.CARD_SIZE.x * 0.7f, Config.CARD_SIZE.y * 0.7f);
        image.addAction(Actions.moveToAligned(x, y, Align.center, 0.2f, Interpolation.sine));
    }

    public void animationShowCardOnComplete(float x, float y, boolean isShowFront) {
        state = Config.CARD_SHOW_ON_COMPLETE;
        setSize(Config.CARD_SIZE_SMALL.x, Config.CARD_SIZE_SMALL.y);
        Image image = show(isShowFront, player.screen.remainCardLayer);
        if (zIndex >= 0) image.setZIndex(zIndex);
        image.addAction(Actions.moveToAligned(x, y, Align.center, 0.3f, Interpolation.sine));
    }

    /**
     * The card takes its new state once the image has arrived.
     */
    private void moveThenSetState(Image image, float x, float y, float delay, final int newState) {
        image.addAction(Actions.sequence(Actions.delay(delay),
                Actions.moveToAligned(x, y, Align.center, 0.2f, Interpolation.sine),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        state = newState;
                    }
                })));
    }
}
