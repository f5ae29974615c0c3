package com.game.classes;

import com.game.Config;

import java.util.List;

/**
 * Names the combination a set of cards forms (Config.RULE_*), and finds the special holdings of a
 * hand. Consecutive pairs and straights never hold a 2.
 */
public class CardSetCheckRule {

    /**
     * counts[v] is how many cards of value v the list holds.
     */
    public static int[] countValues(List<Card> cards) {
        int[] counts = new int[Config.CARD_VALUES + 1];
        for (Card card : cards) counts[card.value]++;
        return counts;
    }

    public static void checkRule(CardSet set) {
        CardSetSort.sortCardsASC(set);
        set.rule = getRule(set.cards);
    }

    private static int getRule(List<Card> cards) {
        int size = cards.size();
        if (size == 0) return Config.RULE_NONE;
        int first = cards.get(0).value, last = cards.get(size - 1).value;
        if (first == last) {
            switch (size) {
                case 1: return Config.RULE_COC;
                case 2: return Config.RULE_DOI;
                case 3: return Config.RULE_BACON;
                case 4: return Config.RULE_TUQUY;
                default: return Config.RULE_NONE;
            }
        }
        if (last == Config.CARD_HEO) return Config.RULE_NONE;
        int[] counts = countValues(cards);
        if (size >= 3 && last - first + 1 == size && allCountsAre(counts, first, last, 1)) return Config.RULE_SANH;
        if (size % 2 == 0 && last - first + 1 == size / 2 && allCountsAre(counts, first, last, 2)) {
            switch (size / 2) {
                case 3: return Config.RULE_BADOITHONG;
                case 4: return Config.RULE_BONDOITHONG;
                case 5: return Config.RULE_NAMDOITHONG;
            }
        }
        return Config.RULE_NONE;
    }

    private static boolean allCountsAre(int[] counts, int from, int to, int count) {
        for (int v = from; v <= to; v++) if (counts[v] != count) return false;
        return true;
    }

    /**
     * Instant win on the deal: four 2s, six pairs, a straight from 3 to A, or five consecutive
     * pairs.
     */
    public static boolean isAnTrang(CardSet set) {
        CardSetSort.sortCardsASC(set);
        int[] counts = countValues(set.cards);
        int pairs = 0;
        for (int v = 1; v <= Config.CARD_VALUES; v++) pairs += counts[v] / 2;
        return counts[Config.CARD_HEO] == 4 || pairs >= 6 || longestRun(counts, 1) >= 12 || longestRun(counts, 2) >= 5;
    }

    public static boolean hasTuQuy(CardSet set) {
        for (int count : countValues(set.cards)) if (count == 4) return true;
        return false;
    }

    public static boolean hasBaDoiThong(CardSet set) {
        return longestRun(countValues(set.cards), 2) >= 3;
    }

    public static boolean hasBonDoiThong(CardSet set) {
        return longestRun(countValues(set.cards), 2) >= 4;
    }

    /**
     * The longest run of consecutive values below the 2 held at least minCount times each.
     */
    private static int longestRun(int[] counts, int minCount) {
        int longest = 0, run = 0;
        for (int v = 1; v < Config.CARD_HEO; v++) {
            run = counts[v] >= minCount ? run + 1 : 0;
            longest = Math.max(longest, run);
        }
        return longest;
    }
}
