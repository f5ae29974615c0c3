/*
 * Leaderboard payload: a list of user records plus one user, both non-null.
 */
package core.sdk.leaderboard.data;

import java.util.ArrayList;

public class DataLeaderboard {
    public ArrayList<LeaderboardUserRecord> leaderboard = new ArrayList<>();
    public User user = new User();
}
