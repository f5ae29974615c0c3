/*
 * Plays games on a PlayingScreen opened from the menu, rigging the cards so each test reaches one
 * rule: the first play, passing, the turn timer, sorting, settlement, an instant win and leaving.
 * deal skips the dealing animation by putting cards straight into each player's cardSet and
 * switching the handler to GAME_PLAYING. fullHands builds ordinary 13-card hands for it, and
 * cardOf finds a held card so a test can click its face. Checks read the handler's turn, table and
 * pass state and the wallets in GameData.
 */
package com.game.classes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.game.Assets;
import com.game.Config;
import com.game.GameTest;
import com.game.classes.groups.GroupCompleteGame;
import com.game.data.BotData;
import com.game.data.GameData;
import com.game.screens.MenuScreen;
import com.game.screens.PlayingScreen;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Function;

import static org.junit.Assert.*;

public class CardGameTest extends GameTest {
    /**
     * Card keys: 0 is the 3 of spades, 4 x (value - 1) + level - 1 in general, 51 the 2 of hearts.
     */
    static final int BA_BICH = 0, HEO_CO = 51;

    static PlayingScreen openTable() {
        MenuScreen menu = menu();
        run(menu::fireStartGame);
        return gdx(() -> (PlayingScreen) game.getScreen());
    }

    /**
     * Puts the given cards in the seats' hands, as a finished deal leaves them, and starts play.
     */
    static void deal(PlayingScreen screen, int[]... hands) {
        run(() -> {
            // The distribute button is removed so no second deal can replace the rigged hands.
            screen.groupPlayingButtons.btnDistribute.remove();
            // hands needs at least four arrays in seat order, and seat 0 is the user.
            for (int seat = 0; seat < 4; seat++) {
                Player player = screen.handler.players[seat];
                for (int key : hands[seat]) {
                    // Turns a key back into a card: 51 gives value 51 / 4 + 1 = 13 and level 51 %
                    // 4 + 1 = 4.
                    Card card = new Card(key / 4 + 1, key % 4 + 1);
                    card.player = player;
                    card.state = Config.CARD_PLAYING;
                    player.cardSet.cards.add(card);
                }
                player.cardSet.sortCards(Config.SORT_ASC);
                player.sortCardsImage();
                player.state = Config.PLAYER_PLAYING;
            }
            screen.handler.changeState(Config.GAME_PLAYING);
        });
    }

    /**
     * Every seat holds one card of each value, the user holds the 3 of spades and the 2 of hearts,
     * and seats swap an A for a K and a Q for a J, so no hand wins on the deal and no bot can cut.
     */
    static int[][] fullHands() {
        // For each value v, seat s gets level (v - 1 + 4 - s) % 4 + 1, so the seats split the four
        // levels of every value and each key appears once. For example, with value 1, seat 0 gets
        // key 0 and seat 1 gets key 3.
        int[][] hands = new int[4][13];
        for (int seat = 0; seat < 4; seat++)
            for (int value = 1; value <= 13; value++) hands[seat][value - 1] = 4 * (value - 1) + (value - 1 + 4 - seat) % 4;
        // Seat 0 trades its A for seat 1's K, leaving seat 0 two Ks and no A. Seat 2 trades its Q
        // for seat 3's J.
        swap(hands, 0, 11, 1, 10);
        swap(hands, 2, 9, 3, 8);
        for (int[] hand : hands)
            for (int i = 0; i < 13; i++) {
                // Seat 0's 2 is key 48 and seat 1's is 51, so this gives the user the 2 of hearts.
                if (hand[i] == 48) hand[i] = HEO_CO;
                else if (hand[i] == HEO_CO) hand[i] = 48;
            }
        return hands;
    }

    static void swap(int[][] hands, int seatA, int valueIndexA, int seatB, int valueIndexB) {
        int card = hands[seatA][valueIndexA];
        hands[seatA][valueIndexA] = hands[seatB][valueIndexB];
        hands[seatB][valueIndexB] = card;
    }

    /**
     * Returns null once the player no longer holds the key, which tests use to see a card leave
     * the hand.
     */
    static Card cardOf(Player player, int key) {
        return gdx(() -> {
            for (Card card : player.cardSet.cards) if (card.getKey() == key) return card;
            return null;
        });
    }

    /**
     * Adding every key to one set fails on any repeat, and the table plus four hands of 13 must
     * give 52 keys. The user sees card fronts, a bot backs.
     */
    @Test
    public void theDealGivesEachSeatThirteenDifferentCards() {
        PlayingScreen screen = openTable();
        click(screen.groupPlayingButtons.btnDistribute);
        assertTrue(actUntil(() -> screen.handler.state != Config.GAME_DISTRIBUTE, 5));
        Set<Integer> keys = gdx(() -> {
            Set<Integer> all = new HashSet<>();
            for (Card card : screen.handler.cardsOnTable) all.add(card.getKey());
            for (Player player : screen.handler.players) {
                assertEquals(13, player.getRemain());
                for (Card card : player.cardSet.cards) assertTrue(all.add(card.getKey()));
            }
            return all;
        });
        assertEquals(52, keys.size());
        assertTrue(screen.handler.state == Config.GAME_PLAYING || screen.handler.state == Config.GAME_COMPLETE);
        assertTrue(gdx(() -> screen.groupPlayingButtons.btnSort.hasParent()));
        assertTrue(gdx(() -> screen.handler.players[0].cardSet.cards.get(0).front.hasParent()));
        assertTrue(gdx(() -> screen.handler.players[1].cardSet.cards.get(0).back.hasParent()));
    }

    /**
     * Key 5, the 4 of clubs, cannot open the game alone, so the hit status stays 0 until the 3 of
     * spades is chosen. Seat 1 then answers with a single 3.
     */
    @Test
    public void theFirstPlayMustHoldTheThreeOfSpadesAndBotsAnswerIt() {
        PlayingScreen screen = openTable();
        deal(screen, fullHands());
        Player user = screen.handler.players[0];
        assertEquals(0, screen.handler.playerTurn);

        click(cardOf(user, 5).front);
        assertFalse(gdx(user::canHitSelectedCard));
        assertEquals(0, screen.groupPlayingButtons.BTN_HIT_STATUS);
        click(cardOf(user, 5).front);
        click(cardOf(user, BA_BICH).front);
        assertEquals(1, screen.groupPlayingButtons.BTN_HIT_STATUS);
        click(screen.groupPlayingButtons.btnHit);
        assertEquals(12, user.getRemain());
        assertEquals(BA_BICH, (int) gdx(() -> screen.handler.cardsLastestHit.get(0).getKey()));
        assertEquals(1, screen.handler.playerTurn);

        assertTrue(actUntil(() -> screen.handler.playerTurn == 2, 3));
        Player bot = screen.handler.players[1];
        assertEquals(12, bot.getRemain());
        assertEquals(1, (int) gdx(() -> screen.handler.cardsLastestHit.get(0).value));
        assertEquals(1, gdx(() -> screen.handler.cardsLastestHit.size()).intValue());
        assertEquals(2, screen.handler.playerTurn);
    }

    /**
     * After the opening play, keys 5 and 10 (4 of clubs, 5 of diamonds) are refused together and
     * deselected by a second click. Once the others clear the round, the table and pass list are
     * empty and another seat leads.
     */
    @Test
    public void aPassKeepsTheSeatOutUntilEveryoneElsePassesAndTheTableClears() {
        PlayingScreen screen = openTable();
        deal(screen, fullHands());
        Player user = screen.handler.players[0];
        click(cardOf(user, BA_BICH).front);
        click(screen.groupPlayingButtons.btnHit);
        assertTrue(actUntil(() -> screen.handler.playerTurn == 0, 8));
        click(cardOf(user, 5).front);
        click(cardOf(user, 10).front);
        assertFalse("two cards of different values are no play", gdx(user::canHitSelectedCard));
        assertEquals(0, screen.groupPlayingButtons.BTN_HIT_STATUS);
        click(cardOf(user, 5).front);
        click(cardOf(user, 10).front);

        click(screen.groupPlayingButtons.btnSkip);
        assertTrue(screen.handler.playersPassThisRound.contains(0));
        act(0.1f);
        assertTrue(gdx(() -> user.skipTurnBadge.hasParent()));
        assertTrue(actUntil(() -> screen.handler.cardsLastestHit.isEmpty(), 20));
        assertTrue(screen.handler.playersPassThisRound.isEmpty());
        assertTrue(screen.handler.cardsOnTable.isEmpty());
        assertNotEquals(0, screen.handler.playerTurn);
    }

    /**
     * Shortly after only ALERT_SECONDS remain, the countdown shows, and once they run out the 3 of
     * spades is played for the user.
     */
    @Test
    public void theUsersTurnRunsOutAfterTheCountdownAndPlaysTheThreeOfSpades() {
        PlayingScreen screen = openTable();
        deal(screen, fullHands());
        Player user = screen.handler.players[0];
        act(PlayingHandler.USER_TURN_SECONDS - PlayingHandler.ALERT_SECONDS + 0.2f);
        assertTrue(gdx(() -> user.labelThinkingTimeCountdown.isVisible()));
        act(PlayingHandler.ALERT_SECONDS);
        assertEquals(12, user.getRemain());
        assertNull(cardOf(user, BA_BICH));
    }

    /**
     * fullHands leaves the user a single pair, two Ks (value 11), which the pair sort puts first.
     */
    @Test
    public void sortingCyclesThroughRankPairsAndStraights() {
        PlayingScreen screen = openTable();
        deal(screen, fullHands());
        Player user = screen.handler.players[0];
        click(screen.groupPlayingButtons.btnSort);
        assertEquals(Config.SORT_DOI, user.cardSet.sortType);
        assertEquals(11, user.cardSet.getCard(0).value);
        assertEquals(11, user.cardSet.getCard(1).value);
        click(screen.groupPlayingButtons.btnSort);
        assertEquals(Config.SORT_SANH, user.cardSet.sortType);
        assertEquals(1, user.cardSet.getCard(0).value);
        assertEquals(2, user.cardSet.getCard(1).value);
        click(screen.groupPlayingButtons.btnSort);
        assertEquals(Config.SORT_ASC, user.cardSet.sortType);
    }

    /**
     * Seats hold the 3, the 4, and the 5 and 6 of spades, while seat 2 holds thirteen cards it
     * never plays. The user's one play finishes first and burns seat 2 at once.
     */
    @Test
    public void finishingSettlesEachPlaceAndBurnsASeatThatNeverPlayed() {
        PlayingScreen screen = openTable();
        Player[] players = screen.handler.players;
        double bet = PlayingData.betMoney;
        double[] before = new double[4];
        for (int i = 0; i < 4; i++) before[i] = players[i].wallet;
        deal(screen, new int[]{BA_BICH}, new int[]{4}, new int[]{16, 20, 24, 28, 32, 36, 40, 44, 48, 17, 25, 33, 41}, new int[]{8, 12});

        click(cardOf(players[0], BA_BICH).front);
        click(screen.groupPlayingButtons.btnHit);
        assertEquals(Config.COMPLETE_FIRST, players[0].completeType);
        assertEquals(Config.COMPLETE_CHAY, players[2].completeType);
        assertTrue(gdx(() -> screen.groupPlayingButtons.btnNewGame.hasParent()));
        assertTrue(actUntil(() -> screen.handler.state == Config.GAME_COMPLETE, 10));
        assertEquals(Config.COMPLETE_SECOND, players[1].completeType);
        assertEquals(Config.COMPLETE_THIRD, players[3].completeType);
        assertEquals(Config.GAME_COMPLETE, screen.handler.state);

        assertEquals(before[0] + 2 * bet, GameData.getInstance().userData.wallet, 0);
        assertEquals(1, (int) GameData.getInstance().userData.gameWon);
        assertEquals(3, (int) GameData.getInstance().userData.levelScore);
        // In stakes: first +2, second +1, the burnt seat -4 and third -1, and a bot's wallet never
        // drops below 0.
        double[] change = {2 * bet, bet, -4 * bet, -bet};
        for (int i = 1; i < 4; i++) {
            final String id = players[i].ID;
            BotData bot = gdx(() -> {
                for (BotData b : GameData.getInstance().arrBotData.arrBotData) if (b.ID.equals(id)) return b;
                return null;
            });
            assertEquals(Math.max(0, before[i] + change[i]), bot.wallet, 0);
        }
        act(3.5f);
        GroupCompleteGame dialog = find(screen.stage.getRoot(), GroupCompleteGame.class);
        assertNotNull(dialog);
        assertFalse(gdx(() -> screen.groupPlayingButtons.btnNewGame.hasParent()));

        // This child of the dialog starts a new game with the same bots, lastWinner 0 and no
        // 3-of-spades rule.
        click(gdx(() -> ((com.badlogic.gdx.scenes.scene2d.Group) ((com.badlogic.gdx.scenes.scene2d.Group) dialog.getChild(1)).getChild(5)).getChild(2)));
        PlayingScreen next = gdx(() -> (PlayingScreen) game.getScreen());
        assertNotSame(screen, next);
        assertEquals(0, PlayingData.lastWinner);
        assertFalse(PlayingData.isHitBaBichFirst);
        for (int i = 1; i < 4; i++) assertEquals(players[i].ID, next.handler.players[i].ID);
    }

    @Test
    public void anInstantWinOnTheDealEndsTheGameAtOnce() {
        PlayingScreen screen = openTable();
        int[][] hands = fullHands();
        // Each bot's 2 is traded for the user's 5, 6 and 7, so the user holds keys 48 to 51, all
        // four 2s, and wins on the deal.
        for (int seat = 1; seat < 4; seat++) swap(hands, 0, 1 + seat, seat, 12);
        double wallet = GameData.getInstance().userData.wallet;
        deal(screen, hands);
        assertEquals(Config.GAME_COMPLETE, screen.handler.state);
        assertEquals(Config.COMPLETE_ANTRANG, screen.handler.players[0].completeType);
        assertEquals(wallet + 3 * Config.BET_MULTIPLIER * PlayingData.betMoney, GameData.getInstance().userData.wallet, 0);
        assertEquals(Config.COMPLETE_FOURTH, screen.handler.players[2].completeType);
    }

    /**
     * The back button only asks for confirmation, and quitting costs 2 x the stake and empties
     * both stages.
     */
    @Test
    public void leavingMidGameAsksFirstAndCostsTwiceTheStake() {
        PlayingScreen screen = openTable();
        deal(screen, fullHands());
        double wallet = GameData.getInstance().userData.wallet;
        click(screen.groupPlayingFeatureButtons.btnBack);
        assertTrue(screen.groupBackToMenu.isVisible());
        assertSame(screen, gdx(() -> game.getScreen()));
        click(screen.groupBackToMenu.btnQuit);
        assertEquals(wallet - 2 * PlayingData.betMoney, GameData.getInstance().userData.wallet, 0);
        assertTrue(gdx(() -> game.getScreen()) instanceof MenuScreen);
        assertEquals(0, (int) gdx(() -> screen.stage.getActors().size + screen.backStage.getActors().size));
    }

    /**
     * Counters animated to their current value (7 to 7, 5000 to 5000) must stop: the setText count
     * must not grow between the two 300 ms reads.
     */
    @Test
    public void theCompleteDialogsCountersStopWhenNothingChanged() throws Exception {
        int[] texts = {0};
        run(() -> {
            Label.LabelStyle style = new Label.LabelStyle(Assets.font, Color.WHITE);
            // texts is a one-element array so the override can count setText calls from inside the
            // lambda.
            Function<String, Label> counted = shown -> new Label(shown, style) {
                @Override
                public void setText(CharSequence text) {
                    texts[0]++;
                    super.setText(text);
                }
            };
            GroupCompleteGame.increaseRankAnimation(counted.apply("7"), 7, 7, 0.9f, 0);
            GroupCompleteGame.increaseWalletAnimation(counted.apply("5.000"), 5000, 5000, 0.9f, 0);
        });
        Thread.sleep(300);
        int settled = gdx(() -> texts[0]);
        Thread.sleep(300);
        assertEquals("both counters have stopped", settled, (int) gdx(() -> texts[0]));
    }
}
