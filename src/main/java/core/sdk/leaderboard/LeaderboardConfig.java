/*
 * Static settings for the leaderboard: game and board ids, the service address, layout sizes and
 * positions scaled from the game's Config screen size, and a skin and fonts taken from Assets.
 */
package core.sdk.leaderboard;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.game.Assets;
import com.game.Config;

public class LeaderboardConfig {

    public static String GAME_ID = "game_tlmn20";

    public static String GAME_LEADERBOARD_COMBO = "game_tlmn20";
    public static String GAME_LEADERBOARD_SCORE = "game_tlmn20";
    /**
     * The system property leaderboard.url, else the environment variable LEADERBOARD_URL, points
     * the game at another server.
     */
    public static String SERVICE_URL = System.getProperty("leaderboard.url",
            System.getenv().getOrDefault("LEADERBOARD_URL", "http://api.gamestudio.example/api/v1/gamesdk"));

    public static Vector2 LOGO_SIZE = new Vector2(200, 200);
    public static Vector2 LOGO_POSITION = new Vector2(Config.WIDTH/2f, Config.HEIGHT - 275f);

    /**
     * Static fields initialize in declaration order, so TABLE_ROW_SIZE below reads the finished
     * TABLE_SIZE; on a 1200 by 720 screen the table is 800 by 480 and each row is 600 by 90.
     */
    public static Vector2 TABLE_SIZE = new Vector2(Config.WIDTH * 2f/3f, Config.HEIGHT * 2f/3f);
    public static Vector2 TABLE_POSITION = new Vector2(Config.WIDTH/2f, Config.HEIGHT/2f);

    public static Vector2 TABLE_ROW_SIZE = new Vector2(TABLE_SIZE.x - 200, 90f);
    /**
     * These copy the Assets references once, when this class is first used, so Assets must already
     * hold them by then.
     */
    public static Skin skin = Assets.skin;
    public static BitmapFont FONT_TEXT = Assets.font;
    public static BitmapFont FONT_NUMBER = Assets.font;
    public static String TAG_TEXT_COMBO = "COMBO";
    public static String TAG_TEXT_SCORE = "SCORE";
}
