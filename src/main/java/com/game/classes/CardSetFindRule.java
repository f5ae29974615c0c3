package com.game.classes;

import com.game.Config;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Picks a bot's play from its hand.
 */
public class CardSetFindRule {

    /**
     * Puts into hand.selectedCards the lowest play of the hand that beats lastHit, preferring one
     * of lastHit's own kind over a cut, and tells whether there is one. On an empty table it leads
     * with every card of its lowest value.
     */
    public static boolean findRuleCanHit(CardSet lastHit, CardSet hand) {
        hand.selectedCards = new ArrayList<>();
        List<Card> cards = new ArrayList<>(hand.cards);
        cards.sort(Comparator.comparingInt(Card::getKey));
        if (cards.isEmpty()) return false;
        if (lastHit.getSize() == 0) {
            for (Card card : cards) if (card.value == cards.get(0).value) hand.selectedCards.add(card);
            return true;
        }
        CardSetCheckRule.checkRule(lastHit);
        List<Card> best = null;
        int bestScore = Integer.MAX_VALUE;
        for (List<Card> play : getPlays(cards)) {
            CardSet candidate = new CardSet(play);
            if (CardSetCompareRule.compareRule(candidate, lastHit) != Config.COMPARE_LONHON) continue;
            int score = (candidate.rule == lastHit.rule ? 0 : 1000) + candidate.getCard(play.size() - 1).getKey();
            if (score < bestScore) {
                bestScore = score;
                best = play;
            }
        }
        if (best == null) return false;
        hand.selectedCards.addAll(best);
        return true;
    }

    /**
     * Every set of one value, and every straight and run of consecutive pairs, built from the
     * lowest cards of each value but the top one, which takes each of its cards in turn.
     */
    private static List<List<Card>> getPlays(List<Card> sorted) {
        List<List<Card>> byValue = new ArrayList<>();
        for (int v = 0; v <= Config.CARD_VALUES; v++) byValue.add(new ArrayList<>());
        for (Card card : sorted) byValue.get(card.value).add(card);

        List<List<Card>> plays = new ArrayList<>();
        for (List<Card> same : byValue) addSubsets(same, 0, new ArrayList<>(), plays);
        for (int perValue = 1; perValue <= 2; perValue++) {
            for (int start = 1; start < Config.CARD_HEO; start++) {
                List<Card> base = new ArrayList<>();
                for (int top = start; top < Config.CARD_HEO && byValue.get(top).size() >= perValue; top++) {
                    if (top - start + 1 >= 3) {
                        for (List<Card> topCards : topChoices(byValue.get(top), perValue)) {
                            List<Card> play = new ArrayList<>(base);
                            play.addAll(topCards);
                            plays.add(play);
                        }
                    }
                    base.addAll(byValue.get(top).subList(0, perValue));
                }
            }
        }
        return plays;
    }

    private static void addSubsets(List<Card> same, int from, List<Card> current, List<List<Card>> plays) {
        for (int i = from; i < same.size(); i++) {
            current.add(same.get(i));
            plays.add(new ArrayList<>(current));
            addSubsets(same, i + 1, current, plays);
            current.remove(current.size() - 1);
        }
    }

    private static List<List<Card>> topChoices(List<Card> cards, int perValue) {
        List<List<Card>> choices = new ArrayList<>();
        if (perValue == 1) {
            for (Card card : cards) choices.add(List.of(card));
        } else {
            for (int i = 0; i < cards.size(); i++)
                for (int j = i + 1; j < cards.size(); j++) choices.add(List.of(cards.get(i), cards.get(j)));
        }
        return choices;
    }
}
