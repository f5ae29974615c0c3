/*
 * Drives the leaderboard screen through the game UI with GameTest's run, click, gdx and waitFor
 * helpers, against a local LeaderboardServerStub or a port where nothing listens.
 * LeaderboardConfig.SERVICE_URL is a static the rest of the game reads. So keepUrl saves it before
 * each test, and stopServer restores it and stops any stub afterwards. The first test seeds two
 * players over HTTP, lets a new player name itself, and checks table order, rank and a tag switch.
 * The second checks the error text and the way back.
 */
package core.sdk.leaderboard;

import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.game.GameTest;
import com.game.data.GameData;
import com.game.screens.MenuScreen;

import core.sdk.leaderboard.data.LeaderboardUserRecord;
import core.sdk.leaderboard.server.LeaderboardServerStub;
import core.sdk.leaderboard.ui.LeaderboardScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

public class LeaderboardTest extends GameTest {
    LeaderboardServerStub server;
    String originalUrl;

    @Before
    public void keepUrl() {
        originalUrl = LeaderboardConfig.SERVICE_URL;
    }

    @After
    public void stopServer() {
        LeaderboardConfig.SERVICE_URL = originalUrl;
        if (server != null) server.stop();
    }

    /**
     * Reads the whole body, so each seeding request has been handled before the next one is sent.
     */
    static void get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            in.readAllBytes();
        }
    }

    LeaderboardScreen openLeaderboard() {
        run(() -> GameData.getInstance().userData.name = "You");
        click(menu().groupFeatureButtons.btnRanking);
        return gdx(() -> (LeaderboardScreen) game.getScreen());
    }

    @Test
    public void aNewPlayerNamesItselfThenSeesTheTableRankedByScore() throws Exception {
        server = new LeaderboardServerStub(0);
        String url = server.start();
        LeaderboardConfig.SERVICE_URL = url;
        String tag = LeaderboardConfig.GAME_LEADERBOARD_SCORE;
        get(url + "/user?token=bao&name=Bao");
        get(url + "/user/score?token=bao&score=500000&leaderboard=" + tag);
        get(url + "/user?token=chi&name=Chi");
        get(url + "/user/score?token=chi&score=100000&leaderboard=" + tag);

        LeaderboardScreen screen = openLeaderboard();
        assertTrue(waitFor(() -> screen.groupEditUserInfo != null, 5));
        assertTrue(screen.groupEditUserInfo.isVisible());

        run(() -> GameData.getInstance().userData.changeWallet(50000));
        TextField field = find(screen.groupEditUserInfo, TextField.class);
        run(() -> field.setText("Lan"));
        // Child 3 is the control that applies the typed name, as the assertion right after the
        // click shows.
        click(gdx(() -> screen.groupEditUserInfo.getChildren().get(3)));
        assertEquals("Lan", GameData.getInstance().userData.name);

        assertTrue(waitFor(() -> LeaderboardData.dataLeaderboard.leaderboard.size() == 3, 5));
        assertTrue(waitFor(() -> showsText(screen.groupLeaderboardTable, "Chi"), 5));
        List<String> names = new ArrayList<>();
        for (LeaderboardUserRecord record : LeaderboardData.dataLeaderboard.leaderboard) names.add(record.user.name);
        // The new player's score of 250000 falls between Bao's 500000 and Chi's 100000, which
        // gives this order.
        assertEquals(List.of("Bao", "Lan", "Chi"), names);
        assertEquals(250000.0, LeaderboardData.dataLeaderboard.leaderboard.get(1).user.score, 0);
        // The stub reports Lan's rank as 1, counting the one higher score from 0; the screen's
        // data holds it as 2.
        assertEquals("the user's own row shows rank 2", 2, (int) LeaderboardData.dataLeaderboard.user.rank);

        // Kept to compare by identity: choosing another tag must build a new table object, not
        // refill this one.
        Object table = screen.groupLeaderboardTable;
        click(screen.groupLeaderboardTags.tagCombo.groupSelected);
        assertTrue(waitFor(() -> screen.groupLeaderboardTable != table, 5));

        click(screen.imgBackButton);
        act(0.5f);
        assertTrue(gdx(() -> game.getScreen()) instanceof MenuScreen);
    }

    @Test
    public void withTheServerDownTheScreenSaysSoAndBackStillWorks() throws Exception {
        // Port 0 lets the system pick a free port. Closing the socket before the test leaves
        // nothing listening there, so every request fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            LeaderboardConfig.SERVICE_URL = "http://127.0.0.1:" + socket.getLocalPort() + LeaderboardServerStub.PATH;
        }
        LeaderboardScreen screen = openLeaderboard();
        assertTrue(waitFor(() -> showsText(screen.groupLeaderboardLoading, "Vui lòng thực hiện lại."), 5));
        click(screen.imgBackButton);
        act(0.5f);
        assertTrue(gdx(() -> game.getScreen()) instanceof MenuScreen);
    }
}
