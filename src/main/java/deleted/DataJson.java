package deleted;

import java.util.ArrayList;

public class DataJson {
    public ArrayList< LeaderboardUserRecord> leaderboard;
    public LeaderboardRecord user;
}
