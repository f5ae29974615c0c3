package deleted;

import java.util.ArrayList;

public class Leaderboard {
    public ArrayList<LeaderboardUserRecord> leaderboard;
}
