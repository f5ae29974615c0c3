/*
 * Shared static state: the signed-in user, the board tag to request (the score tag by default) and
 * the fetched leaderboard.
 */
package core.sdk.leaderboard;

import core.sdk.leaderboard.data.DataLeaderboard;
import core.sdk.leaderboard.data.User;

public class LeaderboardData {
    public static User currentUser;

    public static String requestTagName = LeaderboardConfig.GAME_LEADERBOARD_SCORE;
    public static DataLeaderboard dataLeaderboard = new DataLeaderboard();
}
