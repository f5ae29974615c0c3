package com.game.classes;

import com.game.Config;

/**
 * Whether play a beats play b on the table.
 */
public class CardSetCompareRule {

    /**
     * COMPARE_LONHON when a beats b, COMPARE_NHOHON when it is the same kind but lower, and
     * COMPARE_NONE when the two cannot be compared. A play beats one of its own kind and size
     * with a higher top card; the cuts are three consecutive pairs on a single 2, four of a kind
     * on a single 2, a pair of 2s or three consecutive pairs, and four consecutive pairs on all of
     * those and on four of a kind.
     */
    public static int compareRule(CardSet a, CardSet b) {
        CardSetCheckRule.checkRule(a);
        CardSetCheckRule.checkRule(b);
        if (a.rule == Config.RULE_NONE || b.rule == Config.RULE_NONE) return Config.COMPARE_NONE;
        if (a.rule == b.rule && a.getSize() == b.getSize()) {
            return topKey(a) > topKey(b) ? Config.COMPARE_LONHON : Config.COMPARE_NHOHON;
        }
        boolean singleHeo = b.rule == Config.RULE_COC && b.getCard(0).value == Config.CARD_HEO;
        boolean pairHeo = b.rule == Config.RULE_DOI && b.getCard(0).value == Config.CARD_HEO;
        boolean cuts;
        switch (a.rule) {
            case Config.RULE_BADOITHONG:
                cuts = singleHeo;
                break;
            case Config.RULE_TUQUY:
                cuts = singleHeo || pairHeo || b.rule == Config.RULE_BADOITHONG;
                break;
            case Config.RULE_BONDOITHONG:
                cuts = singleHeo || pairHeo || b.rule == Config.RULE_BADOITHONG || b.rule == Config.RULE_TUQUY;
                break;
            default:
                cuts = false;
        }
        return cuts ? Config.COMPARE_LONHON : Config.COMPARE_NONE;
    }

    private static int topKey(CardSet set) {
        return set.getCard(set.getSize() - 1).getKey();
    }
}
