/*
 * Checks the play rules on the user's seat of a table opened fresh before each test. cards parses
 * specs such as 10H, and canPlay overwrites the handler's turn, first-turn flag and last hit
 * before asking canHitSelectedCard. holding replaces the user's hand for the hand checks, and bots
 * are driven through hitCards.
 */
package com.game.classes;

import com.game.Config;
import com.game.GameTest;
import com.game.screens.PlayingScreen;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

/**
 * The rules as the user's seat applies them: Player.canHitSelectedCard and the hand checks, and a
 * bot's choice through Player.hitCards.
 */
public class CardRulesTest extends GameTest {
    PlayingScreen screen;
    Player user;

    @Before
    public void openTable() {
        screen = CardGameTest.openTable();
        user = screen.handler.players[0];
    }

    /**
     * "3S" is the 3 of spades, "10H" the 10 of hearts, "2D" the 2 of diamonds.
     */
    static List<Card> cards(String spec) {
        return cards(spec, null);
    }

    static List<Card> cards(String spec, Player owner) {
        // The rank's index plus one is the value and the suit's index in SCDH plus one is the
        // level, so 2H is Card(13, 4).
        List<String> ranks = Arrays.asList("3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K", "A", "2");
        List<Card> cards = new ArrayList<>();
        for (String name : spec.split(" ")) {
            Card card = new Card(ranks.indexOf(name.substring(0, name.length() - 1)) + 1, "SCDH".indexOf(name.charAt(name.length() - 1)) + 1);
            card.player = owner;
            cards.add(card);
        }
        return cards;
    }

    /**
     * Whether the user may play the cards onto the table ("" for an empty table).
     */
    boolean canPlay(String play, String table, boolean firstTurn) {
        return gdx(() -> {
            // Overwriting the turn and last hit makes each call independent of the game; an empty
            // table is an empty list.
            screen.handler.playerTurn = 0;
            screen.handler.isFirstTurn = firstTurn;
            screen.handler.cardsLastestHit = table.isEmpty() ? new ArrayList<>() : cards(table);
            user.cardSet.selectedCards = cards(play);
            return user.canHitSelectedCard();
        });
    }

    boolean beats(String play, String table) {
        return canPlay(play, table, false);
    }

    @Test
    public void eachCombinationLeadsAndBrokenOnesDoNot() {
        for (String play : new String[]{"7H", "7S 7D", "7S 7C 7H", "9S 9C 9D 9H", "3S 4D 5C", "8S 9S 10S JS QS KS AH",
                "3S 3C 4S 4H 5D 5H", "6S 6C 7S 7C 8S 8C 9S 9C", "6S 6C 7S 7C 8S 8C 9S 9C 10S 10C"})
            assertTrue(play, beats(play, ""));
        for (String play : new String[]{"7S 8S", "7S 7C 8S", "KS AS 2S", "3S 5S 6S", "3S 3C 4S 4C", "QS QC KS KC AS AC 2S 2C", "2S 2C 2D 2H 3S"})
            assertFalse(play, beats(play, ""));
    }

    /**
     * Suits rank S, C, D, H, so 7H beats 7D, but 7C does not beat 7D and 5S does not beat 5C.
     */
    @Test
    public void aPlayBeatsItsOwnKindAndSizeWithAHigherTopCard() {
        assertTrue(beats("7H", "7D"));
        assertFalse(beats("7C", "7D"));
        assertTrue(beats("2S", "AH"));
        assertTrue(beats("9S 9H", "9C 9D"));
        assertTrue(beats("4S 5S 6H", "3H 4H 5H"));
        assertFalse(beats("3S 4S 5S", "3H 4H 5C"));
        assertFalse("a longer straight is another kind", beats("4S 5S 6S 7S", "3H 4H 5H"));
        assertFalse("a pair on a single", beats("9S 9C", "8D"));
        assertTrue(beats("4S 4C 5S 5C 6S 6H", "3S 3C 4D 4H 5D 5H"));
    }

    /**
     * A pair of 2s falls only to four of a kind or four running pairs, and a cut does not beat an
     * A.
     */
    @Test
    public void cutsBeatTwosAndEachOtherInTheirOrder() {
        String threePairs = "3S 3C 4S 4H 5D 5H", fourOfAKind = "9S 9C 9D 9H", fourPairs = "6S 6C 7S 7C 8S 8C 9S 9C";
        assertTrue(beats(threePairs, "2H"));
        assertFalse(beats(threePairs, "2S 2H"));
        assertTrue(beats(fourOfAKind, "2H"));
        assertTrue(beats(fourOfAKind, "2S 2H"));
        assertTrue(beats(fourOfAKind, threePairs));
        assertFalse(beats(fourOfAKind, "AS"));
        assertTrue(beats(fourPairs, "2D"));
        assertTrue(beats(fourPairs, "2C 2D"));
        assertTrue(beats(fourPairs, threePairs));
        assertTrue(beats(fourPairs, "3S 3C 3D 3H"));
        assertFalse(beats(fourOfAKind, fourPairs));
    }

    @Test
    public void theFirstPlayOfANewGameMustHoldTheThreeOfSpades() {
        PlayingData.isHitBaBichFirst = true;
        assertFalse(canPlay("4S", "", true));
        assertTrue(canPlay("3S 4S 5C", "", true));
        PlayingData.isHitBaBichFirst = false;
        assertTrue(canPlay("4S", "", true));
    }

    @Test
    public void anInstantWinNeedsFourTwosSixPairsTheDragonOrFiveRunningPairs() {
        // The winning hands are four 2s, six pairs, 3 to A, and five running pairs. The ordinary
        // hand's four running pairs count for both pair checks.
        String[] wins = {"2S 2C 2D 2H 3S 5C 7D 9H JS KC 4D 6H 8S", "3S 3C 5S 5C 7S 7C 9S 9C JS JC KS KC AH",
                "3S 4S 5S 6S 7S 8S 9S 10S JS QS KS AS 3C", "3S 3C 4S 4C 5S 5C 6S 6C 7S 7C 9D JH KH"};
        for (String hand : wins) assertTrue(hand, holding(hand).isAnTrang());
        Player ordinary = holding("3S 3C 4S 4C 5S 5C 6S 6C 8S 9D JH KH 2H");
        assertFalse(ordinary.isAnTrang());
        assertTrue(ordinary.hasBonDoiThong() && ordinary.hasBaDoiThong());
        assertFalse(ordinary.hasTuQuy());
        assertTrue(holding("9S 9C 9D 9H 3S").hasTuQuy());
    }

    Player holding(String hand) {
        return gdx(() -> {
            user.cardSet.cards = cards(hand);
            return user;
        });
    }

    /**
     * Against 4s the bot plays its lowest pair, the 9s (value 7), so the two 9s left cannot cut a
     * 2. Four 9s do cut it.
     */
    @Test
    public void aBotAnswersWithItsLowestPlayOfTheSameKindBeforeCuttingAndPassesWithNone() {
        Player bot = screen.handler.players[1];
        List<Card> played = gdx(() -> {
            bot.cardSet.cards = cards("5S 9S 9C 9D 9H KS KH", bot);
            screen.handler.playerTurn = 1;
            return bot.hitCards(cards("4S 4H")) ? screen.handler.cardsLastestHit : null;
        });
        assertEquals("the nines, value 7", List.of(7, 7), List.of(played.get(0).value, played.get(1).value));
        List<Card> cut = gdx(() -> {
            screen.handler.playerTurn = 1;
            return bot.hitCards(cards("2H")) ? screen.handler.cardsLastestHit : null;
        });
        assertNull("the pair of 9s left is no cut", cut);
        assertTrue(gdx(() -> {
            bot.cardSet.cards = cards("5S 6S 9S 9C 9D 9H", bot);
            screen.handler.playerTurn = 1;
            return bot.hitCards(cards("2H")) && screen.handler.cardsLastestHit.size() == 4;
        }));
    }
}
