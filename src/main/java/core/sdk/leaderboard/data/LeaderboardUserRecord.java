/*
 * Wraps a single User so it can be held in a list.
 */
package core.sdk.leaderboard.data;

public class LeaderboardUserRecord {
    public User user;
}
