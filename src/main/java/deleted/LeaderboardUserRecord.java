package deleted;

public class LeaderboardUserRecord {
    public LeaderboardRecord user;
}
