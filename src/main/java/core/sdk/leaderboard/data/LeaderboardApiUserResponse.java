/*
 * Holds a parsed user answer; LeaderboardService reads only data.user.
 */
package core.sdk.leaderboard.data;

public class LeaderboardApiUserResponse {
    public Integer status;
    public DataLeaderboard data;
}
