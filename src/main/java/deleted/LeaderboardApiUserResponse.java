package deleted;

public class LeaderboardApiUserResponse {
    public Integer status;
    public DataJson data;
}
