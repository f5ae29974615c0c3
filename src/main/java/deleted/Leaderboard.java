/*
 * Holds a list of user records, one LeaderboardUserRecord per entry.
 */
package deleted;

import core.sdk.leaderboard.data.LeaderboardUserRecord;

import java.util.ArrayList;

public class Leaderboard {
    public ArrayList<LeaderboardUserRecord> leaderboard;
}
