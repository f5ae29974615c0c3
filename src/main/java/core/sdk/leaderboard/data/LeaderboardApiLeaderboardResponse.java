/*
 * Holds a parsed leaderboard answer: a status number and its DataLeaderboard.
 */
package core.sdk.leaderboard.data;

public class LeaderboardApiLeaderboardResponse {
    public Integer status;
    public DataLeaderboard data;
}
