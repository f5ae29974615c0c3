/*
 * Holds the game's shared constants: layout sizes and positions in a 1920×1080 design space, card
 * and player counts, integer codes for rules, states and sort modes, bet and board prices,
 * colours, and reward timings. Most fields are final. The screen size, centre point, player slots
 * and button positions are mutable statics, first computed from the default size and then
 * recomputed by updateSizeBaseOnScreen. That method must run before code reads those derived
 * values, or the code gets the positions for the default size.
 */
package com.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;

public class Config {

    /**
     * Holds the same 60 and 40 as PADDING_X and PADDING_Y, so a change to one needs the same
     * change to the other.
     */
    public static final Vector2 PADDING = new Vector2(60, 40);
    public static final float PADDING_X = 60;
    public static final float PADDING_Y = 40;
    public static final float CARD_WIDTH_SM = 150f;
    public static final float CARD_HEIGHT_SM = 200f;

    public static final float TEXT_SCALE = 0.7f;
    public static final float TEXT_BUTTON_SCALE = 0.7f;

    public static final String STORE_URL = "https://play.google.com/store/apps/details?id=game.tienlen.miennam";

    /**
     * These start as the 1920×1080 design size; updateSizeBaseOnScreen then overwrites one of them
     * so that it matches the screen's aspect ratio.
     */
    public static float HEIGHT = 1080;
    public static float WIDTH = 1920;
    public static float FONT_SCALE = 0.7f;
    /**
     * Built once from the defaults; updateSizeBaseOnScreen then updates this same Vector2 in
     * place, so references to it see the new centre.
     */
    public static Vector2 CENTER = new Vector2(WIDTH/2, HEIGHT/2);
    public static float CENTER_X = WIDTH/2;
    public static float CENTER_Y = HEIGHT/2;


    //    const
    public static final int PLAYER_CARD = 13;
    public static final int TOTAL_BOARDS = 6;
    public static final int TOTAL_CARD = 52;

    //    rule
    public static final int RULE_NONE = 0;
    public static final int RULE_COC = 1;
    public static final int RULE_DOI = 2;
    public static final int RULE_BACON = 3;
    public static final int RULE_TUQUY = 4;
    public static final int RULE_BADOITHONG = 5;
    public static final int RULE_BONDOITHONG = 6;
    public static final int RULE_NAMDOITHONG = 7;
    public static final int RULE_SANH = 8;

    //    money
    public static final int MONEY_PLUS = 1;
    public static final int MONEY_MINUS = -1;

    // custome button size
    public static final Vector2 BTN_SIZE = new Vector2(220, 85);

    //    number
    public static final int CARD_VALUES = 13;
    public static final int CARD_LEVELS = 4;

    public static final int CARD_DISTRIBUTE_COMPLETE = 2;

    //    CPlayerStatus
    public static final int PLAYER_INIT = 0;
    public static final int PLAYER_DISTRIBUTE = 1;
    public static final int PLAYER_WAITING_TO_PLAY = 2;
    public static final int PLAYER_PLAYING = 3;
    public static final int PLAYER_COMPLETE = 4;

    // game status
    public static final int GAME_NONE = -1;
    public static final int GAME_INIT = 0;
    public static final int GAME_DISTRIBUTE = 1;
    public static final int GAME_PLAYING = 2;
    public static final int GAME_COMPLETE = 3;
    public static final int GAME_SHOW_INTERSTITIAL_ADS = 3;

    //    CCard status
    public static final int CARD_INIT = 0;
    public static final int CARD_DISTRIBUTE = 1; // distributing cards
    public static final int CARD_PLAYING = 5;
    public static final int CARD_SELECTED = 6;
    public static final int CARD_HITTED = 7;
    public static final int CARD_REMOVED = 8;
    public static final int CARD_SHOW_ON_COMPLETE = 9;

    public static final int USER_AVATAR_DEFAULT = 3;
    public static final int AVATAR_MIN_ID = 1;
    public static final int AVATAR_MAX_ID = 20;

    public static final float PLAYER_MAIN_BOX_SIZE = 180;

    public static final Vector2 PLAYER_BOX_SIZE = new Vector2(170, 200);
    public static final float PLAYER_BOX_WIDTH = 130;
    public static final float PLAYER_BOX_HEIGHT = 130;
    public static final Vector2 PLAYER_AVATAR_SIZE = new Vector2(150, 150);
    public static final float PLAYER_CARD_SCALE = 1f;

    /**
     * With the default size, slot 0 is at (145, 140) and slot 1 at (1775, 594), while slot 2 is at
     * (960, 940) and slot 3 at (145, 594).
     */
    public static float[] PLAYER0_POS = new float[]{PLAYER_BOX_SIZE.x / 2 + PADDING.x, PLAYER_BOX_SIZE.y / 2 + PADDING.y};
    public static float[] PLAYER1_POS = new float[]{WIDTH - PLAYER_BOX_SIZE.x / 2 - PADDING.x, HEIGHT * 0.55f};
    public static float[] PLAYER2_POS = new float[]{WIDTH / 2, HEIGHT - PLAYER_BOX_SIZE.y / 2 - PADDING.y};
    public static float[] PLAYER3_POS = new float[]{PLAYER_BOX_SIZE.x / 2 + PADDING.x, HEIGHT * 0.55f};
    /**
     * The array holds the four slot arrays by reference, so it has to be rebuilt whenever they are
     * replaced, as updateSizeBaseOnScreen does.
     */
    public static float[][] PLAYER_POS = new float[][]{PLAYER0_POS, PLAYER1_POS, PLAYER2_POS, PLAYER3_POS};

    public static final Vector2 CARD_SIZE = new Vector2(180, 255);
    /**
     * This gives 90 × 127.5, which matches SMALL_CARD_SCALE.
     */
    public static final Vector2 CARD_SIZE_SMALL = new Vector2(CARD_SIZE.x * 0.5f, CARD_SIZE.y * 0.5f);
    public static final float SMALL_CARD_SCALE = 0.5f;

    public static final float BADGE_WIDTH = 180;
    public static final float BADGE_SHORT_WIDTH = 135;
    public static final float BADGE_HEIGHT = 45;
    public static final float AVATAR_SIZE = 100;
    public static final float BTN_HEIGHT = 105;
    public static final float BTN_WIDTH = 250;
    public static final float BTN_ICON_SIZE = 80;
    public static final float BACKGROUND_MARGIN = 20;

    //    sort cards

    public static final int COMPARE_NONE = 0;
    public static final int COMPARE_LONHON = 1;
    public static final int COMPARE_NHOHON = -1;

    // position for skip and hit
    public static float BTN_HIT_POSITION_Y = CARD_SIZE.y + PADDING.y + BTN_HEIGHT;
    public static float BTN_HIT_POSITION_X = CENTER_X + 320;
    public static float BTN_SKIP_POSITION_X = CENTER_X - 320;
    public static float CARD_HITTED_POS_X = CENTER_X;
    public static float CARD_HITTED_POS_Y = CENTER_Y + 50;
    public static float BTN_NEW_GAME_POS_Y = CARD_SIZE.y + PADDING.y;

    //    countdown
    public static final long ONLINE_REWARD_COUNTDOWN = 1000 * 60 * 20; // 20 mins in millisecond
    public static final int MAX_ONLINE_REWARD_COUNTER = 5;
    /**
     * 300,000 ms, which fits easily in an int.
     */
    public static final int SHOW_INTERSTITIALADS_COUNTDOWN = 1000 * 60 * 5 ; // 5 mins in millisecond

    //    money
    public static final double MONEY_FOR_ADS = 200000;
    public static final double ONLINE_REWARD_BASE_MONEY = 100000;
    public static final double MIN_WALLET_TO_GIVE_MONEY = 5000;
    public static final int BET_MULTIPLIER = 2;
    /**
     * Fifteen stakes in ascending order, from 5,000 up to 1,000,000,000. The underscores are only
     * digit separators, and each value is stored as a double.
     */
    public static final double[] BET_MONEY = new double[] {
            5000
            ,20_000
            ,100_000
            ,200_000
            ,500_000
            ,1_000_000
            ,2_000_000
            ,5_000_000
            ,10_000_000
            ,20_000_000
            ,50_000_000
            ,100_000_000
            ,200_000_000
            ,500_000_000
            ,1_000_000_000
    };

    //    ads
    public static final String ADS_FAIL_MSG = "Xem video không thành công, vui lòng thử lại sau!";

    //    btn status
    public static final int BTN_STATUS_HIDE = -1;
    public static final int BTN_STATUS_SHOW = 0;
    public static final int BTN_STATUS_ACTIVE = 1;

    //    sort status
    public static final int SORT_ASC = 0;
    public static final int SORT_DOI = 1;
    public static final int SORT_SANH= 2;

    //    Heo
    public static final int CARD_HEO = 13;


    // fixes resolution and matches the aspect ratio.
    // application adapts the scene to the screen size.
    public static void updateSizeBaseOnScreen() {
        // Height over width, so the ratio is above 1 only on a portrait screen.
        float aspectRatio = (float) Gdx.graphics.getHeight() / Gdx.graphics.getWidth();

        // Only the side that has to shrink is changed. On a 1080×1920 portrait screen the ratio is
        // 1.778 and WIDTH becomes 1080 / 1.778 ≈ 607.5. On a 2340×1080 landscape screen the ratio
        // is 0.4615 and HEIGHT becomes 1920 × 0.4615 ≈ 886. A second call starts from the values
        // already changed, so the results compound.
        if (aspectRatio > 1) {
            WIDTH = HEIGHT / aspectRatio;
        } else {
            HEIGHT = WIDTH * aspectRatio;
        }

        CENTER_X = WIDTH / 2;
        CENTER_Y = HEIGHT / 2;
        CENTER.set(CENTER_X, CENTER_Y);

        // The static initialisers computed these from the default size, so they are recomputed
        // here. New arrays are assigned, so code that kept the old arrays still sees the old
        // positions.
        PLAYER0_POS = new float[]{PLAYER_BOX_SIZE.x / 2 + PADDING.x, PLAYER_BOX_SIZE.y / 2 + PADDING.y};
        PLAYER1_POS = new float[]{WIDTH - PLAYER_BOX_SIZE.x / 2 - PADDING.x, HEIGHT * 0.55f};
        PLAYER2_POS = new float[]{WIDTH / 2, HEIGHT - PLAYER_BOX_SIZE.y / 2 - PADDING.y};
        PLAYER3_POS = new float[]{PLAYER_BOX_SIZE.x / 2 + PADDING.x, HEIGHT * 0.55f};
        PLAYER_POS = new float[][]{PLAYER0_POS, PLAYER1_POS, PLAYER2_POS, PLAYER3_POS};

        BTN_HIT_POSITION_Y = CARD_SIZE.y + PADDING.y + BTN_HEIGHT;
        BTN_HIT_POSITION_X = CENTER_X + 320;
        BTN_SKIP_POSITION_X = CENTER_X - 320;
        CARD_HITTED_POS_X = CENTER_X;
        CARD_HITTED_POS_Y = CENTER_Y + 50;
        BTN_NEW_GAME_POS_Y = CARD_SIZE.y + PADDING.y;
    }

    //    boards
    public static final String[] ARR_BOARDS = new String[]{"T01", "T02", "T03", "T04", "T05", "T06"};
    public static final double[] ARR_BOARDS_PRICE = new double[]{
            0,
            10_000_000,
            20_000_000,
            50_000_000,
            100_000_000,
            200_000_000,
    };

    public static final int[] ARR_BOARDS_MULTIPLE = new int[]{
            0,
            3,
            4,
            5,
            6,
            7,
    };

    //    color
    public static final Color COLOR_LABEL_NAME = new Color(0x90180bff);
    public static final Color COLOR_BLUE = new Color(0x5db6e6ff);
    public static final Color COLOR_RED = new Color(0x8e0d0dff);
    public static final Color COLOR_YELLOW = new Color(0xffeb00ff);
    public static final Color COLOR_WHITE = new Color(0xffffffff);
    public static final Color COLOR_GREY = new Color(0xeedeb5ff);


    // type
    public static final int TYPE_THUONG = 0;
    public static final int TYPE_BAI_LON = 1;
    public static final int TYPE_CHAT_BAI = 2;
    public static final int TYPE_HEO = 3;
    public static final int TYPE_DOI_HEO = 4;

    // complete
    public static final int COMPLETE_FIRST = 0;
    public static final int COMPLETE_SECOND = 1;
    public static final int COMPLETE_THIRD = 2;
    public static final int COMPLETE_FOURTH = 3;
    public static final int COMPLETE_ANTRANG = 4;
    public static final int COMPLETE_CHAY = 5;
    public static final int COMPLETE_HITTED_ALL = 6;

    // complete
    public static final int COMPLETE_GAME_SCORE = 1;
    public static final int COMPLETE_FIRST_SCORE = 2;
    public static final int COMPLETE_SECOND_SCORE = 1;

}
