/*
 * Holds the game ID as a single fixed string constant.
 */
package deleted;

public class SDKConfig {
static public final String GAME_ID = "game_tlmn" ;
}
