/*
 * Builds and drives one seat's on-screen presence in a card game round: an avatar box with name
 * and wallet, a card-count badge, thinking dots, a turn countdown and the layout of the seat's
 * cards. The constructor first derives anchor positions from the seat index, and then init creates
 * the actors under playerBox on screen.playerLayer. A per-frame update() moves state from
 * PLAYER_DISTRIBUTE to PLAYER_WAITING_TO_PLAY to PLAYER_PLAYING once the cards report matching
 * states, and then shows or hides the skip badge. Cards are played through cardSet.selectedCards,
 * which hitSelectedCards hands to screen.handler before removing them from the hand. Seat index 0
 * gets its own treatment throughout: a centred, spread-out card row, a larger avatar frame and a
 * sound when its wallet changes.
 */
package com.game.classes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.Interpolation;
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
import com.game.screens.PlayingScreen;

import core.ParticleEffectActor;
import core.classes.GUI;
import core.classes.Util;

import java.util.ArrayList;
import java.util.List;

public class Player {
    public PlayingScreen screen;

    /**
     * ID and name are kept as given; name is shown in the name box, and ID is only stored here.
     */
    public String ID,
            name;
    public int avatarID;
    /**
     * oldWallet starts equal to wallet and walletChange starts at 0; this class never changes
     * either one afterwards.
     */
    public double wallet,
            oldWallet,
            walletChange;
    /**
     * Centre of the player box in playerLayer coordinates; cardPos and medalPos are derived from
     * it, while the other anchors are relative to playerBox.
     */
    public float x, y;
    /**
     * index is the seat (0 to 3 in the layout code; 3 and anything higher share the left-side
     * branches), and state holds one of the Config.PLAYER_* values that update() switches on.
     */
    public int index, state;
    public CardSet cardSet;
    public Group playerBox,
            groupWallet,
            groupCardRemain,
            thinkingDots;
    public Image skipTurnBadge;
    public Label labelWallet,
            labelCardRemain,
            labelThinkingTimeCountdown;
    /**
     * Replaced by a fresh Timer each time showAlertTimeout runs.
     */
    public Timer timerThinkingTimeCountdown;
    /**
     * avatarPos, namePos, walletPos and skipPos are offsets inside playerBox, but cardPos and
     * medalPos are absolute, because their actors are added to playerLayer directly.
     */
    public Vector2 namePos,
            walletPos,
            avatarPos,
            skipPos,
            cardPos,
            medalPos;
    /**
     * One of the Config.COMPLETE_* values; it picks the medal and whether the cards are shown
     * face-up at the end, so it must be set before showCardsOnComplete or
     * showMedalWhenCompleteGame runs.
     */
    public int completeType;
    /**
     * Seconds left on the visible turn countdown; showAlertTimeout resets it to 5 and each timer
     * tick lowers it by one.
     */
    public int timeToAlert = 5;
    /**
     * Holds the particle actors on overlayLayer; it stays null until initMedalEffectGroup creates
     * it.
     */
    Group medalEffectGroup;

    /**
     * Builds no actors and leaves screen, cardSet and playerBox null, so any method that touches
     * them needs the full constructor.
     */
    public Player() {

    }

    /**
     * Order matters here: cardSet must exist before init (which calls getRemain), and
     * initPlayerBoxContentsPos must run before init, which reads every anchor position.
     */
    public Player(PlayingScreen screen_, String ID_, String name_, int avatarID_, double wallet_, float x_, float y_, int index_) {
        screen = screen_;
        ID = ID_;
        name = name_;
        avatarID = avatarID_;
        wallet = wallet_;
        oldWallet = wallet_;
        walletChange = 0;
        x = x_;
        y = y_;
        index = index_;
        state = Config.PLAYER_INIT;
        cardSet = new CardSet(this, new ArrayList<Card>());
        initPlayerBoxContentsPos();
        init();
    }

    /**
     * Example for the card anchor: a seat at x with box width w and half-card width sw puts the
     * cards at x + 0.7w + sw/2; seat 1 mirrors this to the left, and seat 0 is moved to the screen
     * centre.
     */
    public void initPlayerBoxContentsPos() {
        float w = Config.PLAYER_BOX_SIZE.x,
                h = Config.PLAYER_BOX_SIZE.y;
        float sw = Config.CARD_SIZE.x * 0.5f;

        avatarPos = new Vector2(0, 40);
        namePos = new Vector2(0, -45);
        walletPos = new Vector2(0, -45);
        skipPos = new Vector2(0, 0);
        // Only seat 1 places its card counter to the left of its box; every other seat places it
        // to the right.
        float dirCardPos = index == 1 ? -1 : 1;
        cardPos = new Vector2(x + dirCardPos * w * 0.7f + dirCardPos * sw / 2, y);
        // Medal anchor sits 50 px below the top edge of the box, at y + h/2 - 50.
        medalPos = new Vector2(x, y + h / 2 - 50);
        if (index == 0) cardPos.x = Config.CENTER_X;
    }

    /**
     * Creates the avatar, name and wallet actors inside playerBox, plus the skip badge, card-count
     * group, thinking dots and countdown label; the skip badge is left detached until
     * updatePlaying attaches it.
     */
    public void init() {
        playerBox = new Group();
        playerBox.setPosition(x, y, Align.center);
        playerBox.setZIndex(100);
        screen.playerLayer.addActor(playerBox);

        int order;
        // Maps seat to the order value passed to Tweens.fadeIn: seat 2 gets 0, seat 3 and higher
        // get 1, seat 0 gets 2 and seat 1 gets 3.
        switch (index) {
            case 0:
                order = 2;
                break;
            case 1:
                order = 3;
                break;
            case 2:
                order = 0;
                break;
            default:
                order = 1;
        }
        Tweens.fadeIn(playerBox, order);

        //== AVATAR BOX
        Image avatarBox = GUI.createImage(Assets.prime.findRegion(index == 0 ? "avatarBorderCircle" : "avatarBorder"),
                index == 0 ? 175 : Config.PLAYER_AVATAR_SIZE.x, index == 0 ? 208 : Config.PLAYER_AVATAR_SIZE.y);
        avatarBox.setPosition(avatarPos.x, avatarPos.y, Align.center);
        playerBox.addActor(avatarBox);

        //== AVATAR
        Image avatar = GUI.createImage(Assets.avatar.findRegion(String.valueOf(avatarID)), Config.PLAYER_AVATAR_SIZE.x, Config.PLAYER_AVATAR_SIZE.y);
        avatar.setPosition(avatarPos.x, avatarPos.y, Align.center);
        playerBox.addActor(avatar);

        //== NAME GROUP
        Group groupName = new Group();
        Image nameBox = GUI.createImage(Assets.prime.findRegion("nameBox"), 250, 60);
        Label labelName = GUI.createLabel(Assets.font, name, Config.COLOR_WHITE, 0.45f);
        groupName.setPosition(namePos.x, namePos.y, Align.center);

        nameBox.setPosition(0, 0, Align.center);

        labelName.setPosition(0, 0, Align.center);

        groupName.addActor(nameBox);
        groupName.addActor(labelName);

        playerBox.addActor(groupName);

        //== WALLET GROUP
        groupWallet = new Group();
        Image labelWalletBg = GUI.createImage(Assets.prime.findRegion("playingWalletBox"), 225, 50);
        labelWallet = GUI.createLabel(Assets.font, Util.convertMoneyToShortString(wallet), Config.COLOR_YELLOW, 0.55f);
        labelWalletBg.setPosition(0, 0, Align.center);
        // The wallet box sits 50 px below walletPos, so it ends up under the name box, which
        // shares the same offset.
        groupWallet.setPosition(walletPos.x, walletPos.y - 50, Align.center);
        labelWallet.setPosition(0, 0, Align.center);

        groupWallet.addActor(labelWalletBg);
        groupWallet.addActor(labelWallet);
        playerBox.addActor(groupWallet);

        //== SKIP TURN BADGE
        skipTurnBadge = GUI.createImage(Assets.playerbox.findRegion("skipBadge"), Config.BADGE_SHORT_WIDTH, Config.BADGE_HEIGHT);
        skipTurnBadge.setPosition(skipPos.x, skipPos.y, Align.center);

        //== CARDS LEFT
        groupCardRemain = new Group();
        // The count group is positioned at cardPos in layer coordinates, not inside playerBox.
        Image bgLabelCardRemain = GUI.createImage(Assets.bgCardRemain, 45, 45);

        labelCardRemain = GUI.createLabel(Assets.font, String.valueOf(getRemain()), Color.BLACK, 0.55f);
        groupCardRemain.setPosition(cardPos.x, cardPos.y, Align.center);

        bgLabelCardRemain.setPosition(0, 0, Align.center);

        labelCardRemain.setPosition(0, 0, Align.center);

        groupCardRemain.addActor(bgLabelCardRemain);
        groupCardRemain.addActor(labelCardRemain);

        // Only other seats get a card counter on stage, and it starts hidden until
        // showGroupCardRemain; seat 0 builds the group but never attaches it.
        if (index != 0) {
            screen.playerLayer.addActor(groupCardRemain);
            groupCardRemain.setVisible(false);
        }

        initThinkingDots();
        initThinkingTimeCountdown();
    }

    /**
     * Three dots share one repeating cycle of 1.5 s driven from label1: label1 lights at the
     * start, label2 at 0.5 s and label3 at 1.0 s, and both label2 and label3 go dark at 1.5 s as
     * the cycle restarts.
     */
    public void initThinkingDots() {
        thinkingDots = new Group();

        final Label label1 = GUI.createLabel(Assets.font, ".", Color.WHITE),
                label2 = GUI.createLabel(Assets.font, ".", Color.WHITE),
                label3 = GUI.createLabel(Assets.font, ".", Color.WHITE);

        thinkingDots.setPosition(avatarPos.x, avatarPos.y, Align.center);

        label1.setPosition(-15, 0, Align.center);
        label2.setPosition(0, 0, Align.center);
        label3.setPosition(15, 0, Align.center);

        label1.setFontScale(0.8f);
        label2.setFontScale(0.8f);
        label3.setFontScale(0.8f);

        label1.addAction(Actions.alpha(0));
        label2.addAction(Actions.alpha(0));
        label3.addAction(Actions.alpha(0));

        thinkingDots.addActor(label1);
        thinkingDots.addActor(label2);
        thinkingDots.addActor(label3);
        playerBox.addActor(thinkingDots);

        // The dot loop is set up only once, here; after this, showThinkingDots and
        // hideThinkingDots only toggle visibility of the group.
        hideThinkingDots();

        final float delayTime = 0.5f;

        label1.addAction(Actions.forever(Actions.sequence(
                        Actions.alpha(1),
                        Actions.delay(delayTime),
                        new RunnableAction() {
                            @Override
                            public void run() {
                                // label2 stays lit for two delays (1.0 s), so it goes dark at the
                                // same time as label3, which stays lit for only one delay.
                                label2.addAction(Actions.sequence(
                                        Actions.alpha(1),
                                        Actions.delay(delayTime * 2),
                                        Actions.alpha(0))
                                );
                            }
                        },
                        Actions.delay(delayTime),
                        new RunnableAction() {
                            @Override
                            public void run() {
                                label3.addAction(Actions.sequence(
                                        Actions.alpha(1),
                                        Actions.delay(delayTime),
                                        Actions.alpha(0))
                                );
                            }
                        },
                        Actions.delay(delayTime))
                )
        );

    }

    /**
     * The label starts hidden, showing the initial timeToAlert; showAlertTimeout makes it visible
     * and starts the timer.
     */
    public void initThinkingTimeCountdown() {
        labelThinkingTimeCountdown = GUI.createLabel(Assets.font, String.valueOf(timeToAlert), Color.WHITE);
        labelThinkingTimeCountdown.setPosition(avatarPos.x, avatarPos.y, Align.center);

        playerBox.addActor(labelThinkingTimeCountdown);
        labelThinkingTimeCountdown.setVisible(false);

        timerThinkingTimeCountdown = new Timer();
    }

    /**
     * Called on each update; states other than the three listed do nothing here.
     */
    public void update() {
        switch (state) {
            case Config.PLAYER_DISTRIBUTE:
                updateDistribute();
                break;
            case Config.PLAYER_WAITING_TO_PLAY:
                updateWaitingToPlay();
                break;
            case Config.PLAYER_PLAYING:
                updatePlaying();
                break;
        }
    }


    public void updateDistribute() {
        float px = cardPos.x;
        float py = cardPos.y;
        // Distribution counts as finished only when exactly 13 cards are held and every one has
        // reached CARD_DISTRIBUTE_COMPLETE. Until then this does nothing on each update.
        if (cardSet.cards.size() == Config.PLAYER_CARD) {
            boolean completeTask = true;
            for (int i = 0; i < Config.PLAYER_CARD; ++i)
                if (cardSet.cards.get(i).state != Config.CARD_DISTRIBUTE_COMPLETE) {
                    completeTask = false;
                    break;
                }
            if (completeTask) {
                float ox, oy;
                cardSet.sortCards(0);
                if (index == 0) {
                    for (int i = 0; i < cardSet.cards.size(); ++i) {
                        // Cards are centred on px at half-card spacing. With 13 cards, i = 0 gives
                        // -(6.5 - 0.5) = -6, so 3 card widths left, and i = 12 gives +6, so 3 card
                        // widths right.
                        ox = -(cardSet.cards.size() / 2f - i - 0.5f) * Config.CARD_SIZE.x / 2;
                        ox += px;
                        oy = py;
                        cardSet.cards.get(i).animationSortCardsOfPlayerMainAfterDistribute(ox, oy, 0);
                    }
                } else {
                    for (int i = 0; i < cardSet.cards.size(); ++i) {
                        ox = px;
                        oy = py;
                        cardSet.cards.get(i).animationSortCardAfterDistribute(ox, oy);
                    }
                }
                // This runs once per distribution, because the next update switches to
                // updateWaitingToPlay.
                state = Config.PLAYER_WAITING_TO_PLAY;
            }
        }
    }

    /**
     * Moves to PLAYER_PLAYING only once every card in the hand reports CARD_PLAYING; a single card
     * in another state keeps the player waiting.
     */
    public void updateWaitingToPlay() {
        boolean completeTask = true;
        // An empty hand passes this check at once and moves straight to PLAYER_PLAYING.
        for (int i = 0; i < cardSet.cards.size(); ++i) {
            if (cardSet.cards.get(i).state != Config.CARD_PLAYING) {
                completeTask = false;
                break;
            }
        }

        if (completeTask) {
            state = Config.PLAYER_PLAYING;
        }
    }

    /**
     * Shows the skip badge while this seat's index is in playersPassThisRound and removes it
     * otherwise. The hasParent checks keep the pop animation from restarting on every update.
     */
    public void updatePlaying() {
        if (screen.handler.playersPassThisRound.indexOf(index) != -1) {
            if (!skipTurnBadge.hasParent()) {
                skipTurnBadge.addAction(Actions.sequence(
                        Actions.scaleTo(1.2f, 1.2f, 0.1f),
                        Actions.scaleTo(1, 1, 0.1f)
                ));
                playerBox.addActor(skipTurnBadge);
            }

        } else {
            if (skipTurnBadge.hasParent()) {
                // Pending pop actions are cleared so a badge shown again later starts from a fresh
                // animation.
                skipTurnBadge.clearActions();
                skipTurnBadge.remove();
            }
        }
    }

    public int getRemain() {
        return cardSet.getSize();
    }

    /**
     * Scans the whole hand for a card with value 1 and level 1.
     */
    public boolean hasBaBich() {
        for (Card card : cardSet.cards) {
            if (card.value == 1 && card.level == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * The result is computed first, and then the hand is sorted again by its current sortType, so
     * the visible order follows the chosen sort after the check.
     */
    public boolean isAnTrang() {
        boolean result = CardSetCheckRule.isAnTrang(cardSet);
        CardSetSort.sortCards(cardSet, cardSet.sortType);
        return result;
    }

    /**
     * True once every card has been played.
     */
    public boolean isHittedAll() {
        return cardSet.getSize() == 0;
    }

    public boolean hasBonDoiThong() {
        return CardSetCheckRule.hasBonDoiThong(cardSet);
    }

    public boolean hasBaDoiThong() {
        return CardSetCheckRule.hasBaDoiThong(cardSet);
    }

    public boolean hasTuQuy() {
        return CardSetCheckRule.hasTuQuy(cardSet);
    }

    /**
     * Checks, in order: something must be selected, and screen.handler.playerTurn must be 0. With
     * no cards on the table, the selection must form a rule other than RULE_NONE, and on the first
     * turn with PlayingData.isHitBaBichFirst set it must also contain the value 1, level 1 card.
     * Otherwise, compareRule must rank the selection above cardsLastestHit by returning 1.
     */
    public boolean canHitSelectedCard() {
        if (cardSet.selectedCards.size() == 0) return false;
        if (screen.handler.playerTurn != 0) return false;
        if (screen.handler.cardsLastestHit.size() == 0) {
            CardSet selectedCardSet = new CardSet(cardSet.selectedCards);
            CardSetCheckRule.checkRule(selectedCardSet);
            if (selectedCardSet.rule == Config.RULE_NONE) return false;
            if (screen.handler.isFirstTurn) {
                if (PlayingData.isHitBaBichFirst) {
                    boolean hasBaBich = false;
                    for (Card card : cardSet.selectedCards) {
                        if (card.value == 1 && card.level == 1) {
                            hasBaBich = true;
                            break;
                        }
                    }
                    return hasBaBich;
                }
            }
            return true;
        }
        // Copies of both card lists go to compareRule, so the comparison works on new CardSet
        // objects.
        return CardSetCompareRule.compareRule(new CardSet(cardSet.selectedCards), new CardSet(screen.handler.cardsLastestHit)) == 1;
    }

    public void hitBaBich() {
        // Selected cards are toggled back by onClickCard first, so that only the value 1, level
        // 1 card ends up selected for the hit.
        for (Card card : cardSet.cards) {
            if (card.state == Config.CARD_SELECTED) card.onClickCard();
        }

        for (Card card : cardSet.cards) {
            if (card.value == 1 && card.level == 1) {
                card.onClickCard();
            }
        }
        hitSelectedCards();
    }

    /**
     * Clears any selection, selects the card at position 0 of the current sort and plays it alone.
     */
    public void hitFirstCard() {
        unSelectCards();
        Card card = cardSet.getCard(0);
        card.onClickCard();
        hitSelectedCards();
    }

    /**
     * Returns whether findRuleCanHit found a play against cardsToBeHitted; only on true are the
     * selected cards played. hitSelectedCards plays whatever cardSet.selectedCards holds at that
     * moment.
     */
    public boolean hitCards(List<Card> cardsToBeHitted) {
        CardSet cardsHit = new CardSet(cardsToBeHitted);

        boolean check = CardSetFindRule.findRuleCanHit(cardsHit, cardSet);
        if (check) {
            CardSetSort.sortCardsASC(new CardSet(cardSet.selectedCards));
            hitSelectedCards();
        }
        return check;
    }

    /**
     * The selected cards are handed to the handler before they leave the hand, then the selection
     * list is replaced, the count and layout are refreshed, and only then is
     * handleAfterPlayerHitCards called, so it sees the smaller hand and the cleared first-turn
     * flag.
     */
    public void hitSelectedCards() {
        screen.handler.setNewCardsLastestHit(cardSet.selectedCards);
        for (Card card : cardSet.selectedCards)
            cardSet.removeCard(card);

        cardSet.selectedCards = new ArrayList<>();
        updateLabelCardRemain();
        sortCardsImage();

        if (screen.handler.isFirstTurn) screen.handler.isFirstTurn = false;

        screen.handler.handleAfterPlayerHitCards();
    }

    /**
     * Clears the selection, then steps sortType through 0, 1, 2 and back to 0, re-sorts and
     * animates the cards to their new slots.
     */
    public void sortCards() {
        unSelectCards();
        cardSet.sortType++;
        if (cardSet.sortType > 2) {
            cardSet.sortType = 0;
        }
        cardSet.sortCards(cardSet.sortType);
        sortCardsImage();
    }

    /**
     * Uses the same layout as updateDistribute: seat 0 is spread at half-card spacing around
     * cardPos, and other seats are stacked on cardPos.
     */
    public void sortCardsImage() {
        float px = cardPos.x;
        float py = cardPos.y;
        float ox, oy;
        if (index == 0) {
            for (int i = 0; i < cardSet.cards.size(); ++i) {
                ox = -(cardSet.cards.size() / 2f - i - 0.5f) * Config.CARD_SIZE.x / 2;
                ox += px;
                oy = py;
                cardSet.cards.get(i).animationSortCardFrontOfPlayerMain(ox, oy, 0);
            }
        } else {
            for (int i = 0; i < cardSet.cards.size(); ++i) {
                ox = px;
                oy = py;
                cardSet.cards.get(i).animationSortCardBackOfBots(ox, oy);
            }
        }
    }

    /**
     * Toggles each selected card through onClickCard; unselected cards are not touched.
     */
    public void unSelectCards() {
        for (Card card : cardSet.cards) {
            if (card.state == Config.CARD_SELECTED) card.onClickCard();
        }
    }

    public void showCardsOnComplete() {
        // First place and an trang show card backs; every other type shows the faces.
        boolean isShowFront = completeType != Config.COMPLETE_ANTRANG
                && completeType != Config.COMPLETE_FIRST;
        // Seat 0 centres its row at its own y; the others place the row 10 px below their box at
        // the screen centre (seat 2), the right edge (seat 1) or the left edge (seat 3 and
        // higher).
        float px, py;
        if (index == 0) {
            px = Config.CENTER_X;
            py = y;
        } else if (index == 1) {
            px = Config.WIDTH - 60 - Config.CARD_SIZE_SMALL.x / 2;
            py = y - Config.PLAYER_BOX_SIZE.y / 2 - Config.CARD_SIZE_SMALL.y / 2 - 10;
        } else if (index == 2) {
            px = Config.CENTER_X;
            py = y - Config.PLAYER_BOX_SIZE.y / 2 - Config.CARD_SIZE_SMALL.y / 2 - 10;
        } else {
            px = 60 + Config.CARD_SIZE_SMALL.x / 2;
            py = y - Config.PLAYER_BOX_SIZE.y / 2 - Config.CARD_SIZE_SMALL.y / 2 - 10;
        }
        float box_width = Config.CARD_SIZE_SMALL.x;
        // Seats 0 and 2 centre the row on px with a step of 0.35 of a small card. Seat 3 and
        // higher grow rightward from px, so 5 cards end at px + 4 × 0.35 of a card width.
        if (index == 0 || index == 2 || index == 3) {
            for (int i = 0; i < cardSet.cards.size(); ++i) {
                float ox, oy;
                Card card = cardSet.cards.get(i);
                if (index == 0 || index == 2) {
                    ox = px - (cardSet.cards.size() / 2f - i - 0.5f)
                            * box_width * 0.35f;
                } else ox = px + i * box_width * 0.35f;
                oy = py;
                card.animationShowCardOnComplete(ox, oy, isShowFront);
            }
        }
        // Seat 1 grows leftward from px. It walks the hand backwards and sets zIndex = size - 1 -
        // i, so the last card gets 0 and the first card gets the highest value.
        if (index == 1) {
            for (int i = cardSet.cards.size() - 1; i >= 0; --i) {
                float ox = px - i * box_width * 0.35f,
                        oy = py;
                Card card = cardSet.cards.get(i);
                card.zIndex = cardSet.cards.size() - 1 - i;
                card.animationShowCardOnComplete(ox, oy, isShowFront);
            }
        }
    }

    /**
     * Any previous group is removed from the stage before a new one is added to overlayLayer.
     */
    public void initMedalEffectGroup() {
        if (medalEffectGroup != null)
            medalEffectGroup.remove();

        medalEffectGroup = new Group();
        screen.overlayLayer.addActor(medalEffectGroup);
    }

    public void removeMedalEffectGroup() {
        if (medalEffectGroup != null) {
            medalEffectGroup.remove();
            medalEffectGroup = null;
        }
    }

    /**
     * Requires initMedalEffectGroup to have run first; otherwise medalEffectGroup is null. The
     * effect comes from a shared pool.
     */
    public void showMedalEffect(float x, float y) {
        ParticleEffect effect = Assets.effectStarFlyUpPool.obtain();
        ParticleEffectActor actor = new ParticleEffectActor(effect, true);

        actor.setPosition(x, y);
        medalEffectGroup.addActor(actor);
    }

    /**
     * Medal images go to playerLayer, not to medalEffectGroup, so removeMedalEffectGroup clears
     * the particles but leaves the medal image in place.
     */
    public void showMedalWhenCompleteGame() {
        initMedalEffectGroup();
        Image medalImage;
        final Vector2 medalSize = new Vector2(300, 300);
        // First and second place get the star effect. An trang draws a full-size image at the screen
        // centre instead of at medalPos. Chay and any unlisted type use the zoom-out tween.
        switch (completeType) {
            case Config.COMPLETE_FIRST:
                medalImage = GUI.createImage(Assets.medal.findRegion("nhat"), medalSize.x, medalSize.y);

                medalImage.setPosition(medalPos.x, medalPos.y, Align.center);
                screen.playerLayer.addActor(medalImage);

                showMedalEffect(medalPos.x, medalPos.y);
                Tweens.fakeModelFadeoutMedal(medalImage, 0);
                break;
            case Config.COMPLETE_SECOND:
                medalImage = GUI.createImage(Assets.medal.findRegion("nhi"), medalSize.x, medalSize.y);

                medalImage.setPosition(medalPos.x, medalPos.y, Align.center);
                screen.playerLayer.addActor(medalImage);

                showMedalEffect(medalPos.x, medalPos.y);
                Tweens.fakeModelFadeoutMedal(medalImage, 0);
                break;
            case Config.COMPLETE_THIRD:
                medalImage = GUI.createImage(Assets.medal.findRegion("ba"), medalSize.x, medalSize.y);

                medalImage.setPosition(medalPos.x, medalPos.y, Align.center);
                screen.playerLayer.addActor(medalImage);
                Tweens.fakeModelFadeoutMedal(medalImage, 0);
                break;
            case Config.COMPLETE_CHAY:
                medalImage = GUI.createImage(Assets.medal.findRegion("chay"), medalSize.x, medalSize.y);

                medalImage.setOrigin(Align.center);
                medalImage.setScale(0.8f);
                medalImage.setPosition(medalPos.x, medalPos.y, Align.center);
                screen.playerLayer.addActor(medalImage);

                Tweens.zoomOut(medalImage);
                break;
            case Config.COMPLETE_ANTRANG:
                medalImage = GUI.createImage(Assets.medal.findRegion("antrang1"), 734, 601);
                medalImage.setPosition(Config.CENTER_X, Config.CENTER_Y, Align.center);
                screen.playerLayer.addActor(medalImage);

                Tweens.lightRotating(medalImage);
                break;
            default:
                medalImage = GUI.createImage(Assets.medal.findRegion("bet"), medalSize.x, medalSize.y);

                medalImage.setOrigin(Align.center);
                medalImage.setScale(0.8f);
                medalImage.setPosition(medalPos.x, medalPos.y, Align.center);
                screen.playerLayer.addActor(medalImage);

                Tweens.zoomOut(medalImage);
                break;
        }
        // This runs after the switch, so every medal ends up at scale 0.7, which replaces the 0.8
        // set for chay and the default case.
        medalImage.setOrigin(Align.center);
        medalImage.setScale(0.7f);
    }

    /**
     * The parameters shadow the fields of the same names; the badge text is newWallet - oldWallet.
     * The closing updateLabelWallet reads the wallet field, so the caller must store the new
     * balance there before the animation ends.
     */
    public void modifyMoneyAnimation(double oldWallet, double newWallet, int type, float startDelay) {
        // type 1 picks the light badge and yellow text; any other value gives the dark badge and
        // white text.
        String badgeName = type == 1 ? "lightBadge" : "darkBadge";
        String text = Util.convertMoneyToShortString(newWallet - oldWallet);

        Group g = new Group();
        Image badge = GUI.createImage(Assets.prime.findRegion(badgeName), Config.BADGE_WIDTH, Config.BADGE_HEIGHT);
        Label label = GUI.createLabel(Assets.font, text, type == 1 ? Config.COLOR_YELLOW : Config.COLOR_WHITE, 0.55f);

        g.setPosition(x + walletPos.x, y + walletPos.y, Align.center);

        badge.setPosition(0, 0, Align.center);

        label.setPosition(0, 0, Align.center);

        g.addActor(badge);
        g.addActor(label);

        // The group starts fully transparent and only becomes visible after startDelay; it then
        // rises 45 px over 0.5 s and holds for 0.5 s.
        g.addAction(Actions.alpha(0));
        screen.playerLayer.addActor(g);

        // Inside the runnables, "actor" is the badge group the action runs on
        g.addAction(Actions.sequence(
                        Actions.delay(startDelay),
                        Actions.alpha(1),
                        Actions.moveToAligned(x + walletPos.x, y + walletPos.y + 45, Align.center, 0.5f),
                        Actions.delay(0.5f),
                        new RunnableAction() {
                            @Override
                            public void run() {
                                // For seat 0, the slide back to the wallet runs alongside a 0.7 s
                                // sequence of scaling up, a ±5 degree wobble and shrinking to
                                // zero; other seats only shrink for 0.1 s. Both paths end by
                                // removing the badge and refreshing the wallet label.
                                if (index == 0) {
                                    actor.addAction(Actions.moveToAligned(x + walletPos.x, y + walletPos.y, Align.center, 0.2f, Interpolation.sine));
                                    actor.addAction(Actions.sequence(
                                            Actions.scaleTo(1.2f, 1.2f, 0.2f, Interpolation.sine),
                                            Actions.rotateTo(-5, 0.1f, Interpolation.sine),
                                            Actions.rotateTo(5, 0.1f, Interpolation.sine),
                                            Actions.rotateTo(-5, 0.1f, Interpolation.sine),
                                            Actions.rotateTo(0, 0.1f, Interpolation.sine),
                                            Actions.scaleTo(0, 0, 0.1f, Interpolation.sine),
                                            new RunnableAction() {
                                                @Override
                                                public void run() {
                                                    actor.remove();
                                                    updateLabelWallet();
                                                }
                                            }

                                    ));

                                } else {
                                    actor.addAction(Actions.sequence(
                                            Actions.scaleTo(0, 0, 0.1f, Interpolation.sine),
                                            new RunnableAction() {
                                                @Override
                                                public void run() {
                                                    actor.remove();
                                                    updateLabelWallet();
                                                }
                                            }
                                    ));
                                }
                            }
                        }
                )
        );
    }

    public void showThinkingDots() {
        thinkingDots.setVisible(true);
    }

    public void hideThinkingDots() {
        thinkingDots.setVisible(false);
    }

    /**
     * The task runs at once and then every second. Ticks show 5, 4, 3, 2 and 1, and on the sixth
     * tick, at 5 s, timeToAlert is 0 and hideAlertTimeout stops the timer.
     */
    public void showAlertTimeout() {
        labelThinkingTimeCountdown.setVisible(true);
        timeToAlert = 5;

        // A new Timer is created on each call; the one stored earlier is not stopped here.
        timerThinkingTimeCountdown = new Timer();
        timerThinkingTimeCountdown.scheduleTask(new Timer.Task() {
            @Override
            public void run() {
                if (timeToAlert <= 0) {
                    hideAlertTimeout();
                } else {
                    updateLabelThinkingTimeCountdown();
                }
            }
        }, 0, 1);
    }

    /**
     * The text is shown before the decrement, so the label shows the value that timeToAlert had
     * when the tick began.
     */
    public void updateLabelThinkingTimeCountdown() {
        labelThinkingTimeCountdown.setText(String.valueOf(timeToAlert));
        timeToAlert--;

    }

    /**
     * Also safe as a plain hide when no countdown is running, since the timer created in
     * initThinkingTimeCountdown always exists.
     */
    public void hideAlertTimeout() {
        labelThinkingTimeCountdown.setVisible(false);
        labelThinkingTimeCountdown.clearActions();
        timerThinkingTimeCountdown.stop();
        timerThinkingTimeCountdown.clear();
    }

    /**
     * Pops the whole player box to 1.2 and back over 0.2 s and shows the thinking dots; nothing
     * here hides them again.
     */
    public void animationWhenHaveTurn() {
        playerBox.addAction(Actions.sequence(
                Actions.scaleTo(1.2f, 1.2f, 0.1f),
                Actions.scaleTo(1, 1, 0.1f)));

        showThinkingDots();
    }

    /**
     * Only seat 0 plays the sound. The label shows the current wallet field with a "$" prefix, and
     * the wallet group pops to 1.2 and back.
     */
    public void updateLabelWallet() {
        if (index == 0)
            Assets.playEffectSound("spinStopSound", 0, 1);
        labelWallet.setText(String.format("$%s", Util.convertMoneyToShortString(wallet)));

        groupWallet.addAction(Actions.sequence(
                Actions.scaleTo(1.2f, 1.2f, 0.1f),
                Actions.scaleTo(1, 1, 0.1f)
        ));
    }

    /**
     * Seat 0 is ignored, because its count group is never on stage.
     */
    public void showGroupCardRemain() {
        if (index != 0) {
            updateLabelCardRemain();
            groupCardRemain.setVisible(true);
        }
    }

    public void hideGroupCardRemain() {
        groupCardRemain.setVisible(false);
    }

    public void updateLabelCardRemain() {
        labelCardRemain.setText(String.valueOf(getRemain()));
    }

    /**
     * Removes the cards' front and back actors from the stage only; the cards stay in cardSet.
     */
    public void hideCards() {
        for (Card card : cardSet.cards) {
            card.front.remove();
            card.back.remove();
        }
    }

    public void hideSkipTurnBadge() {
        skipTurnBadge.remove();
    }

    /**
     * Clears every per-round actor of this seat and stops the countdown timer; for seat 0 it also
     * tells the screen to hide its playing buttons.
     */
    public void hideObjectsOfPlayer() {
        hideCards();
        hideSkipTurnBadge();
        hideThinkingDots();
        hideAlertTimeout();
        hideGroupCardRemain();
        if (index == 0) screen.fireHidePlayingButtonsEvent();
    }

}
