package com.game.classes;

import com.game.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of cards: a seat's hand, a selection or a play. rule is set by CardSetCheckRule.
 */
public class CardSet {
    public Player player;
    public List<Card> cards;
    public List<Card> selectedCards = new ArrayList<>();
    public int sortType = Config.SORT_ASC;
    public int rule = Config.RULE_NONE;

    public CardSet(Player player, List<Card> cards) {
        this.player = player;
        this.cards = cards;
    }

    public CardSet(List<Card> cards) {
        this(null, cards);
    }

    public int getSize() {
        return cards.size();
    }

    public Card getCard(int index) {
        return cards.get(index);
    }

    public void removeCard(Card card) {
        cards.remove(card);
    }

    public void sortCards(int sortType) {
        CardSetSort.sortCards(this, sortType);
    }
}
