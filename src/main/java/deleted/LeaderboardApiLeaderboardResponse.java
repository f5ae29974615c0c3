package deleted;

public class LeaderboardApiLeaderboardResponse {
    public Integer status;
    public DataJson data;
}
