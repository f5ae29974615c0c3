/*
 * Sends GET requests to the leaderboard server and stores the parsed JSON answers in the shared
 * LeaderboardData fields. Each public method builds a URL with URL-encoded parameters, where this
 * device's ID is the token. It hands the URL to send, which issues the request through libGDX
 * networking, parses the body into the given response class and passes the result to a per-request
 * handler. Handlers and callbacks are posted to the render thread.
 */
package core.sdk.leaderboard;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net.HttpMethods;
import com.badlogic.gdx.Net.HttpRequest;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.badlogic.gdx.net.HttpStatus;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.game.data.GameData;

import core.classes.Util;
import core.sdk.leaderboard.data.DataLeaderboard;
import core.sdk.leaderboard.data.LeaderboardApiLeaderboardResponse;
import core.sdk.leaderboard.data.LeaderboardApiUserResponse;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * The game's side of the leaderboard server at LeaderboardConfig.SERVICE_URL. This device's ID is
 * the user's token. Answers fill LeaderboardData; the callbacks run on the render thread.
 */
public class LeaderboardService {
    /**
     * Stored as the current user's rank when the leaderboard answer carries no rank, so a null
     * rank reads as 1000.
     */
    public static Integer MIN_USER_RANK = 1000;

    /**
     * Registers this device's user under the player's name.
     */
    public static void getUserOfDevice(RunnableAction onSuccess, RunnableAction onFail) {
        // The answer is parsed as a user response, so LeaderboardData.currentUser is already
        // replaced when onSuccess runs.
        String url = String.format("%s/user?token=%s&name=%s", LeaderboardConfig.SERVICE_URL,
                encode(Util.getDeviceID()), encode(GameData.getInstance().userData.name));
        sendUserRequest(url, onSuccess, onFail);
    }

    /**
     * The tag's users by score, with this user's own rank.
     */
    public static void getLeaderboardUser(final RunnableAction onSuccess, final RunnableAction onFail, String tagName) {
        String url = String.format("%s/leaderboard?token=%s&leaderboard=%s", LeaderboardConfig.SERVICE_URL,
                encode(Util.getDeviceID()), encode(tagName));
        send(url, LeaderboardApiLeaderboardResponse.class, new Response() {
            @Override
            public void onData(Object response) {
                DataLeaderboard data = ((LeaderboardApiLeaderboardResponse) response).data;
                // If data or data.user is null, the NullPointerException is caught in send and
                // onFail runs instead of onSuccess.
                if (data.user.rank == null) data.user.rank = MIN_USER_RANK;
                LeaderboardData.dataLeaderboard = data;
                LeaderboardData.currentUser = data.user;
            }
        }, onSuccess, onFail);
    }

    public static void updateCurrentUserName(String name) {
        String url = String.format("%s/user/name?token=%s&name=%s", LeaderboardConfig.SERVICE_URL,
                encode(Util.getDeviceID()), encode(name));
        sendUserRequest(url, null, null);
    }

    public static void updateCurrentUserScore(double score, String tagName) {
        // The double goes in unencoded through %s, so a score of 1500 is sent as "1500.0".
        String url = String.format("%s/user/score?token=%s&score=%s&leaderboard=%s", LeaderboardConfig.SERVICE_URL,
                encode(Util.getDeviceID()), score, encode(tagName));
        sendUserRequest(url, null, null);
    }

    /**
     * Replaces LeaderboardData.currentUser with the parsed data.user; the two update methods pass
     * null for both callbacks, which send accepts.
     */
    private static void sendUserRequest(String url, RunnableAction onSuccess, RunnableAction onFail) {
        send(url, LeaderboardApiUserResponse.class, new Response() {
            @Override
            public void onData(Object response) {
                LeaderboardData.currentUser = ((LeaderboardApiUserResponse) response).data.user;
            }
        }, onSuccess, onFail);
    }

    /**
     * Receives the object parsed into the responseClass given to send, so each implementation must
     * cast to that same class.
     */
    private interface Response {
        void onData(Object response);
    }

    /**
     * Percent-encodes as UTF-8 for a query parameter; a space becomes "+" and "&" becomes "%26",
     * so a name cannot split the query.
     */
    private static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    /**
     * A request that fails, is refused or cannot be read runs onFail; either callback may be
     * null.
     */
    private static void send(String url, final Class<?> responseClass, final Response response,
                             final RunnableAction onSuccess, final RunnableAction onFail) {
        HttpRequest request = new HttpRequest(HttpMethods.GET);
        request.setUrl(url);
        Gdx.net.sendHttpRequest(request, new HttpResponseListener() {

            @Override
            public void handleHttpResponse(HttpResponse httpResponse) {
                // Body and status are read here, on the network thread, and only these plain
                // values reach the posted runnable.
                final String data = httpResponse.getResultAsString();
                final boolean ok = httpResponse.getStatus().getStatusCode() == HttpStatus.SC_OK;
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A non-200 status becomes an exception carrying the body, so it takes
                            // the same log-and-onFail path as a parse error.
                            if (!ok) throw new IllegalStateException(data);
                            response.onData(Util.getJsonConfig().fromJson(responseClass, data));
                        } catch (RuntimeException e) {
                            Gdx.app.error("LeaderboardService", url + ": " + e);
                            if (onFail != null) onFail.run();
                            return;
                        }
                        // onSuccess runs outside the try, so an exception it throws is not caught
                        // here and never triggers onFail.
                        if (onSuccess != null) onSuccess.run();
                    }
                });
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.error("LeaderboardService", url + ": " + t);
                fail(onFail);
            }

            @Override
            public void cancelled() {
                // Cancellation runs onFail like a failure but writes no log line.
                fail(onFail);
            }
        });
    }

    /**
     * Posts onFail so failure callbacks also run on the render thread; a null callback posts
     * nothing.
     */
    private static void fail(final RunnableAction onFail) {
        if (onFail == null) return;
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                onFail.run();
            }
        });
    }
}
