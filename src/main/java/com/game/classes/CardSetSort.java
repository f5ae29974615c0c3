package com.game.classes;

import com.game.Config;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The three hand orders "Xếp bài" cycles through: by rank, sets of a value first, straights first.
 * Each keeps the rest in rank order.
 */
public class CardSetSort {

    public static void sortCards(CardSet set, int sortType) {
        sortCardsASC(set);
        if (sortType == Config.SORT_DOI) moveToFront(set, sameValueCards(set.cards));
        else if (sortType == Config.SORT_SANH) moveToFront(set, straightCards(set.cards));
    }

    public static void sortCardsASC(CardSet set) {
        set.cards.sort(Comparator.comparingInt(Card::getKey));
    }

    private static void moveToFront(CardSet set, List<Card> first) {
        List<Card> sorted = new ArrayList<>(first);
        for (Card card : set.cards) if (!first.contains(card)) sorted.add(card);
        set.cards.clear();
        set.cards.addAll(sorted);
    }

    /**
     * Cards whose value is held more than once, in rank order.
     */
    private static List<Card> sameValueCards(List<Card> cards) {
        int[] counts = CardSetCheckRule.countValues(cards);
        List<Card> result = new ArrayList<>();
        for (Card card : cards) if (counts[card.value] > 1) result.add(card);
        return result;
    }

    /**
     * One card of each value in every run of three or more consecutive values below the 2.
     */
    private static List<Card> straightCards(List<Card> cards) {
        List<Card> result = new ArrayList<>();
        List<Card> run = new ArrayList<>();
        Card previous = null;
        for (Card card : cards) {
            if (card.value == Config.CARD_HEO || (previous != null && card.value == previous.value)) continue;
            if (previous != null && card.value != previous.value + 1) {
                if (run.size() >= 3) result.addAll(run);
                run.clear();
            }
            run.add(card);
            previous = card;
        }
        if (run.size() >= 3) result.addAll(run);
        return result;
    }
}
