package com.game.classes;

import com.game.Config;

import java.util.ArrayList;

/**
 * Table settings shared between the menu and the game screen for this session.
 */
public class PlayingData {
    public static double betMoney = Config.BET_MONEY[0];
    public static boolean isNewGame = true;
    /**
     * In a new game the 3 of spades must be in the first play.
     */
    public static boolean isHitBaBichFirst = true;
    /**
     * Seat index of the last game's winner, who leads after "Tiếp tục"; -1 when none.
     */
    public static int lastWinner = -1;
    /**
     * IDs of the bots at the table, whose wallets the menu leaves alone.
     */
    public static ArrayList<String> botsID = new ArrayList<>();
    public static int gameJoinedInSession = 0;

    public static void saveGameJoinedInSession() {
        gameJoinedInSession++;
    }
}
