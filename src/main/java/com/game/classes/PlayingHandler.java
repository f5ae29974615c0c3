/*
 * Drives one game from the deal to the settling of money. update runs each frame and switches from
 * dealing to playing once every seat's cards have landed; changeState then runs distribute,
 * startPlaying or completeGame. startTurn schedules either the user's timeout or a bot's delayed
 * move on the seat's player box. Each play or pass goes through endTurn before nextTurn picks the
 * next seat or newRound clears the table. completePlayer fixes places and money, and PlayingData
 * carries the stake, the last winner and the bot IDs between games.
 */
package com.game.classes;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.game.Assets;
import com.game.Config;
import com.game.data.BotData;
import com.game.data.GameData;
import com.game.screens.PlayingScreen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Runs one game of tiến lên miền nam for the four seats of a PlayingScreen: the deal, the turns,
 * the rounds, the places and the money. Seat 0 is the user; seats 1 to 3 are bots.
 */
public class PlayingHandler {
    /**
     * Seconds the user has for a turn; the last five show the countdown.
     */
    public static final float USER_TURN_SECONDS = 15;
    /**
     * Subtracted from USER_TURN_SECONDS in startTurn, so with 15 and 5 the alert appears 10
     * seconds into the turn.
     */
    public static final float ALERT_SECONDS = 5;

    public PlayingScreen screen;
    public Player[] players = new Player[4];
    public int state = Config.GAME_INIT;
    /**
     * Seat whose turn it is, -1 before the first turn; endTurn, skips and plays all index players
     * with it.
     */
    public int playerTurn = -1;
    /**
     * Seat that made the current top play, or -1 in a fresh round; nextTurn uses it to see that
     * every other seat has passed.
     */
    public int lastHitPlayer = -1;
    /**
     * The play to beat; when it is empty the seat on turn is leading.
     */
    public List<Card> cardsLastestHit = new ArrayList<>();
    /**
     * Every card played this round, greyed or not, so newRound can take all their images off the
     * table.
     */
    public List<Card> cardsOnTable = new ArrayList<>();
    /**
     * Read together with PlayingData.isHitBaBichFirst to make the opening play of a new game hold
     * the 3 of spades.
     */
    public boolean isFirstTurn = true;
    /**
     * Seats that passed this round; nextTurn gives them no turn until newRound clears the list.
     */
    public List<Integer> playersPassThisRound = new ArrayList<>();
    /**
     * Seat indexes in the order they took a place; its size gives the next place, so burnt seats
     * are kept out of it.
     */
    public List<Integer> playersCompleteGame = new ArrayList<>();
    /**
     * The pending timer of the current turn, kept so endTurn can remove it from the player box.
     */
    Action turnAction;

    public PlayingHandler(PlayingScreen screen) {
        this.screen = screen;
        initPlayers();
    }

    public void initPlayers() {
        GameData data = GameData.getInstance();
        players[0] = new Player(screen, data.userData.ID, data.userData.name, data.userData.avatarID, data.userData.wallet,
                Config.PLAYER_POS[0][0], Config.PLAYER_POS[0][1], 0);
        // chooseBots reads the previous botsID, so the list is cleared only after this call.
        List<BotData> bots = chooseBots();
        PlayingData.botsID.clear();
        for (int i = 1; i < 4; i++) {
            BotData bot = bots.get(i - 1);
            PlayingData.botsID.add(bot.ID);
            players[i] = new Player(screen, bot.ID, bot.name, bot.avatarID, bot.wallet,
                    Config.PLAYER_POS[i][0], Config.PLAYER_POS[i][1], i);
        }
    }

    /**
     * After "Tiếp tục" the same bots stay; otherwise three bots that can cover the stake are
     * taken at random.
     */
    public List<BotData> chooseBots() {
        List<BotData> all = GameData.getInstance().arrBotData.arrBotData, chosen = new ArrayList<>();
        if (!PlayingData.isNewGame) {
            for (String id : PlayingData.botsID)
                for (BotData bot : all) if (bot.ID.equals(id)) chosen.add(bot);
            // If any stored bot is no longer in the saved list, a new random choice is made
            // instead.
            if (chosen.size() == 3) return chosen;
            chosen.clear();
        }
        for (BotData bot : all) if (bot.wallet >= PlayingData.betMoney) chosen.add(bot);
        // With fewer than three bots able to cover the stake, any bot may sit; arrBotData must
        // hold at least three bots for the subList below.
        if (chosen.size() < 3) chosen = new ArrayList<>(all);
        Collections.shuffle(chosen);
        return new ArrayList<>(chosen.subList(0, 3));
    }

    /**
     * Called each frame; while dealing, the switch to playing waits until every seat reports
     * PLAYER_PLAYING.
     */
    public void update() {
        for (Player player : players) player.update();
        if (state == Config.GAME_DISTRIBUTE) {
            for (Player player : players) if (player.state != Config.PLAYER_PLAYING) return;
            changeState(Config.GAME_PLAYING);
        }
    }

    /**
     * state is set before the work runs, so everything reached from distribute or startPlaying
     * already sees the new state; startPlaying may itself switch on to GAME_COMPLETE.
     */
    public void changeState(int newState) {
        state = newState;
        switch (newState) {
            case Config.GAME_DISTRIBUTE:
                distribute();
                break;
            case Config.GAME_PLAYING:
                startPlaying();
                break;
            case Config.GAME_COMPLETE:
                completeGame();
                break;
        }
    }

    /**
     * Deals the shuffled deck round the table, thirteen cards a seat.
     */
    public void distribute() {
        List<Card> deck = new ArrayList<>();
        // A fresh deck of 13 values times 4 suits is built each game.
        for (int value = 1; value <= Config.CARD_VALUES; value++)
            for (int level = 1; level <= Config.CARD_LEVELS; level++) deck.add(new Card(value, level));
        Collections.shuffle(deck);
        Assets.playEffectSound("distributeSound", 0, 1);
        for (int i = 0; i < deck.size(); i++) {
            // Card i goes to seat i mod 4, so each seat gets 13 cards; card 5, for example, goes
            // to seat 1 and leaves 0.15 seconds after the first.
            Player player = players[i % 4];
            Card card = deck.get(i);
            card.player = player;
            player.cardSet.cards.add(card);
            // Only the user's cards go on the layer that later shows faces; bot cards fly on the
            // back layer.
            card.animationDistribute(i % 4 == 0 ? screen.remainCardLayer : screen.backCardLayer, player.cardPos.x, player.cardPos.y, i * 0.03f);
        }
        // update waits for each seat to leave this state and reach PLAYER_PLAYING.
        for (Player player : players) player.state = Config.PLAYER_DISTRIBUTE;
    }

    /**
     * An instant win ends the game at once. Otherwise the holder of the 3 of spades leads a new
     * game, and the last winner leads after "Tiếp tục".
     */
    public void startPlaying() {
        screen.fireStartPlayGame();
        for (Player player : players) player.showGroupCardRemain();
        for (Player player : players) {
            // The first seat found with an instant win takes it, and the other three are placed
            // fourth.
            if (player.isAnTrang()) {
                Assets.playEffectSound("anTrangSound", 0, 1);
                player.completeType = Config.COMPLETE_ANTRANG;
                completePlayer(player);
                for (Player other : players) if (other != player) {
                    other.completeType = Config.COMPLETE_FOURTH;
                    completePlayer(other);
                }
                // changeState runs completeGame, and the return skips choosing a leader.
                changeState(Config.GAME_COMPLETE);
                return;
            }
        }
        isFirstTurn = true;
        int leader = PlayingData.lastWinner;
        // The holder of the 3 of spades leads when the rule is on or there is no valid last
        // winner; the flag is set so that holder must open with it.
        if (PlayingData.isHitBaBichFirst || leader < 0 || leader > 3) {
            PlayingData.isHitBaBichFirst = true;
            // If several seats answered true the last one would lead; none answering leaves leader
            // unchanged.
            for (Player player : players) if (player.hasBaBich()) leader = player.index;
        }
        startTurn(leader);
    }

    public boolean isLeading() {
        return cardsLastestHit.isEmpty();
    }

    public void startTurn(int index) {
        playerTurn = index;
        final Player player = players[index];
        player.animationWhenHaveTurn();
        // The user gets USER_TURN_SECONDS: the alert after the first ten seconds, then
        // userTurnTimeout five seconds later.
        if (index == 0) {
            showUserButtons();
            turnAction = Actions.sequence(
                    Actions.delay(USER_TURN_SECONDS - ALERT_SECONDS),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            player.showAlertTimeout();
                        }
                    }),
                    Actions.delay(ALERT_SECONDS),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            userTurnTimeout();
                        }
                    }));
        } else {
            // A bot moves after a random wait from 0.8 to just under 1.8 seconds.
            turnAction = Actions.sequence(
                    Actions.delay(0.8f + (float) Math.random()),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            botPlay(player);
                        }
                    }));
        }
        // The timer runs on the seat's player box, so endTurn removes it there; a turn ended
        // without endTurn would still fire it.
        player.playerBox.addAction(turnAction);
    }

    /**
     * "Bỏ lượt" is off while leading a fresh round, "Đánh" while the selection cannot be played.
     */
    public void showUserButtons() {
        screen.groupPlayingButtons.displayBtnSkip(isLeading() ? 0 : 1);
        screen.groupPlayingButtons.displayBtnHit(players[0].canHitSelectedCard() ? 1 : 0);
    }

    /**
     * When time runs out the user passes, or plays the lowest card when leading (the 3 of spades
     * on the first turn of a new game).
     */
    public void userTurnTimeout() {
        screen.groupPlayingButtons.displayBtnHit(-1);
        screen.groupPlayingButtons.displayBtnSkip(-1);
        Player player = players[0];
        // A leading seat may not pass, so a leading user is made to play.
        if (!isLeading()) currentPlayerSkipTurn();
        else if (isFirstTurn && PlayingData.isHitBaBichFirst && player.hasBaBich()) player.hitBaBich();
        else player.hitFirstCard();
    }

    public void botPlay(Player player) {
        // A bot opening a new game with the 3 of spades plays it; otherwise hitCards tries to beat
        // the table, and false means the bot passes.
        if (isLeading() && isFirstTurn && PlayingData.isHitBaBichFirst && player.hasBaBich()) player.hitBaBich();
        else if (!player.hitCards(cardsLastestHit)) currentPlayerSkipTurn();
    }

    /**
     * Uses playerTurn, so it must run before the turn moves to another seat.
     */
    private void endTurn() {
        Player player = players[playerTurn];
        player.playerBox.removeAction(turnAction);
        player.hideThinkingDots();
        player.hideAlertTimeout();
    }

    public void currentPlayerHitSelectedCards() {
        Player player = players[0];
        // Ignored off the user's turn; on it, a selection that cannot be played only refreshes the
        // buttons.
        if (playerTurn != 0 || !player.canHitSelectedCard()) {
            if (playerTurn == 0) showUserButtons();
            return;
        }
        player.hitSelectedCards();
    }

    public void currentPlayerSkipTurn() {
        // Refused outside play and while leading, so a stray call cannot pass the lead or act
        // after the game ends.
        if (state != Config.GAME_PLAYING || isLeading()) return;
        endTurn();
        // Bots announce the pass with a sound; for the user, the raised selection is dropped
        // instead.
        if (playerTurn != 0) Assets.playEffectSound("skipSound", 0, 1);
        else players[0].unSelectCards();
        // The seat is shut out for the rest of this round.
        playersPassThisRound.add(playerTurn);
        nextTurn();
    }

    public void playerMainSortCard() {
        players[0].sortCards();
    }

    /**
     * The new play goes on the table above the earlier ones, which are greyed.
     */
    public void setNewCardsLastestHit(List<Card> cards) {
        CardSet play = new CardSet(cards);
        // The type is judged against the old top play before cardsLastestHit is replaced.
        int type = getHitType(play, new CardSet(cardsLastestHit));
        // The old top play is marked removed and greyed but stays on the table until newRound.
        for (Card card : cardsLastestHit) {
            card.state = Config.CARD_REMOVED;
            card.front.setColor(Config.COLOR_GREY);
        }
        // Cards overlap, each 60% of its hit width, which is 70% of CARD_SIZE.
        float width = Config.CARD_SIZE.x * 0.7f * 0.6f;
        for (int i = 0; i < cards.size(); i++) {
            Card card = cards.get(i);
            // Centres the play on CARD_HITTED_POS_X: three cards sit at -1, 0 and +1 widths, two
            // at -0.5 and +0.5.
            card.animationHit(screen.hittedCardLayer, Config.CARD_HITTED_POS_X - (cards.size() / 2f - i - 0.5f) * width, Config.CARD_HITTED_POS_Y);
            cardsOnTable.add(card);
        }
        cardsLastestHit = cards;
        playHitSound(type);
    }

    /**
     * Config TYPE_*: a cut, a 2 or a pair of 2s, a big combination, or an ordinary play.
     */
    public int getHitType(CardSet play, CardSet previous) {
        // checkRule sorts the given lists in place, so the new play is in rank order before
        // setNewCardsLastestHit lays it out.
        CardSetCheckRule.checkRule(play);
        CardSetCheckRule.checkRule(previous);
        // Against a non-empty table a different kind counts as a cut, such as four of a kind on a
        // single 2.
        if (previous.getSize() > 0 && play.rule != previous.rule) return Config.TYPE_CHAT_BAI;
        // The 2 is the top value, so a lowest card of 2 means every card is a 2; any such play of
        // more than one card is TYPE_DOI_HEO.
        if (play.getCard(0).value == Config.CARD_HEO) return play.getSize() == 1 ? Config.TYPE_HEO : Config.TYPE_DOI_HEO;
        // Four of a kind, every rule numbered from RULE_BADOITHONG up except straights, and any
        // play of six or more cards, such as a six-card straight.
        if (play.rule == Config.RULE_TUQUY || play.rule >= Config.RULE_BADOITHONG && play.rule != Config.RULE_SANH || play.getSize() >= 6)
            return Config.TYPE_BAI_LON;
        return Config.TYPE_THUONG;
    }

    public void playHitSound(int type) {
        String[] sounds;
        switch (type) {
            case Config.TYPE_CHAT_BAI:
                sounds = new String[]{"chat1Sound", "chat2Sound", "chat3Sound", "chat4Sound"};
                break;
            case Config.TYPE_HEO:
                sounds = new String[]{"heo1Sound"};
                break;
            case Config.TYPE_DOI_HEO:
                sounds = new String[]{"heo2Sound"};
                break;
            case Config.TYPE_BAI_LON:
                sounds = new String[]{"surprise1Sound", "surprise2Sound", "surprise3Sound", "surprise4Sound", "surprise5Sound"};
                break;
            default:
                sounds = new String[]{"hit1Sound", "hit2Sound", "hit3Sound"};
        }
        // One sound of the group is picked, each equally likely.
        Assets.playEffectSound(sounds[(int) (Math.random() * sounds.length)], 0, 1);
    }

    /**
     * A seat that empties its hand takes the next place, and the first to do so burns every seat
     * that has not played yet. The game ends when one seat is left.
     */
    public void handleAfterPlayerHitCards() {
        // endTurn runs while playerTurn is still the seat that just played.
        endTurn();
        lastHitPlayer = playerTurn;
        Player player = players[playerTurn];
        if (player.isHittedAll()) {
            boolean isFirstToFinish = playersCompleteGame.isEmpty();
            // The place is the count of seats already placed, so the first to finish gets 0; it
            // indexes the money table in completePlayer.
            player.completeType = playersCompleteGame.size();
            completePlayer(player);
            // Only the first finisher burns: a seat still holding all PLAYER_CARD cards is burnt
            // and takes no place.
            if (isFirstToFinish) {
                for (Player other : players) {
                    if (other.state != Config.PLAYER_COMPLETE && other.getRemain() == Config.PLAYER_CARD) {
                        other.completeType = Config.COMPLETE_CHAY;
                        completePlayer(other);
                    }
                }
            }
            List<Player> left = getActivePlayers();
            // With one seat or none left, that seat takes the next place and the game ends;
            // otherwise play goes on.
            if (left.size() <= 1) {
                for (Player last : left) {
                    last.completeType = playersCompleteGame.size();
                    completePlayer(last);
                }
                changeState(Config.GAME_COMPLETE);
                return;
            }
        }
        nextTurn();
    }

    public List<Player> getActivePlayers() {
        List<Player> active = new ArrayList<>();
        for (Player player : players) if (player.state != Config.PLAYER_COMPLETE) active.add(player);
        return active;
    }

    /**
     * The next seat that is still in the round; back at the last hitter, everyone else has passed
     * and a new round starts.
     */
    public void nextTurn() {
        // Checks the other three seats, then the current one; reaching lastHitPlayer first means
        // no other seat is still in. If seat 1 hit and seats 2, 3 and 0 passed, the pass by seat 0
        // reaches seat 1 at k=1 and a round begins.
        for (int k = 1; k <= 4; k++) {
            int seat = (playerTurn + k) % 4;
            if (seat == lastHitPlayer) {
                newRound(seat);
                return;
            }
            if (players[seat].state != Config.PLAYER_COMPLETE && !playersPassThisRound.contains(seat)) {
                startTurn(seat);
                return;
            }
        }
    }

    /**
     * Clears the table; the last hitter leads, or the seat after it when it has finished.
     */
    public void newRound(int seat) {
        // Only front images are removed, since played cards are shown face up.
        for (Card card : cardsOnTable) card.front.remove();
        cardsOnTable.clear();
        cardsLastestHit = new ArrayList<>();
        playersPassThisRound.clear();
        // Reset so nextTurn does not end the new round before anyone plays.
        lastHitPlayer = -1;
        while (players[seat].state == Config.PLAYER_COMPLETE) seat = (seat + 1) % 4;
        startTurn(seat);
    }

    /**
     * Fixes a seat's place and settles its money: first +BET_MULTIPLIER stakes, second +1, third
     * -1, fourth -BET_MULTIPLIER, burnt -2 x BET_MULTIPLIER, and an instant win takes
     * BET_MULTIPLIER stakes from each other seat.
     */
    public void completePlayer(Player player) {
        player.state = Config.PLAYER_COMPLETE;
        // Burnt seats take no place, so later finishers keep the right place.
        if (player.completeType != Config.COMPLETE_CHAY) playersCompleteGame.add(player.index);
        double bet = PlayingData.betMoney;
        // change[completeType] follows the order in the comment above, so the COMPLETE_* values
        // must index it; with a stake of 100, a second place gets +100 and a third -100.
        double[] change = {Config.BET_MULTIPLIER * bet, bet, -bet, -Config.BET_MULTIPLIER * bet,
                3 * Config.BET_MULTIPLIER * bet, -2 * Config.BET_MULTIPLIER * bet};
        player.walletChange = change[player.completeType];
        double oldWallet = player.wallet;
        // The user's money goes through userData, which holds the wallet; a bot's wallet stops at
        // zero and is saved at once.
        if (player.index == 0) {
            GameData.getInstance().userData.changeWallet(player.walletChange);
            player.wallet = GameData.getInstance().userData.wallet;
            if (player.completeType == Config.COMPLETE_FIRST || player.completeType == Config.COMPLETE_ANTRANG) {
                GameData.getInstance().userData.winTheGame();
                GameData.getInstance().userData.addScore(Config.COMPLETE_GAME_SCORE + Config.COMPLETE_FIRST_SCORE);
            } else {
                GameData.getInstance().userData.loseTheGame();
                GameData.getInstance().userData.addScore(Config.COMPLETE_GAME_SCORE
                        + (player.completeType == Config.COMPLETE_SECOND ? Config.COMPLETE_SECOND_SCORE : 0));
            }
            Assets.playEffectSound(player.walletChange > 0 ? "winSound" : "loseSound", 0, 1);
        } else {
            player.wallet = Math.max(0, player.wallet + player.walletChange);
            GameData.getInstance().arrBotData.updateBotWallet(player.ID, player.wallet);
            GameData.getInstance().arrBotData.save();
        }
        player.showMedalWhenCompleteGame();
        player.modifyMoneyAnimation(oldWallet, player.wallet, player.walletChange > 0 ? Config.MONEY_PLUS : Config.MONEY_MINUS, 0.5f);
        player.hideObjectsOfPlayer();
    }

    /**
     * Shows the hands left, then the result dialog.
     */
    public void completeGame() {
        // Every seat shows what it still holds; the result dialog follows three seconds later
        // through the stage.
        for (Player player : players) player.showCardsOnComplete();
        screen.stage.addAction(Actions.sequence(Actions.delay(3), Actions.run(new Runnable() {
            @Override
            public void run() {
                screen.fireAllOfPlayersCompleteGame();
                screen.fireCompleteGameEvent();
            }
        })));
    }
}
