/*
 * A leaderboard entry for one player. Each constructor chains to the no-argument one, so unset
 * fields default to "You", score 0, rank 0 and not current.
 */
package core.sdk.leaderboard.data;

public class User {
    public String name;
    public String token;
    public Double score;
    public Integer rank;
    public Boolean isCurrentUser;

    public User() {
        name = "You";
        score = 0d;
        rank = 0;
        isCurrentUser = false;
    }

    public User(String name, String token) {
        this();
        this.name = name;
        this.token = token;
    }

    public User(String name, String token, Boolean isCurrentUser) {
        this(name, token);
        this.isCurrentUser = isCurrentUser;
    }

    public void setScore(Double score) {
        this.score = score;
    }
}
