/*
 * Holds one user's token, name, rank and score; isEmpty is true when token is null or "".
 */
package deleted;

public class LeaderboardRecord {
    public String token;
    public String name;
    public Integer rank;
    public double score;

    public boolean isEmpty() {
        return this.token == null || this.token.isEmpty();
    }
}
