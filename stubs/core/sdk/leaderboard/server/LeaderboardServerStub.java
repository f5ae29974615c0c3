/*
 * Each request goes through handle, which is synchronized on the stub, so the names and scores
 * maps shared between connections change one request at a time. A 404 with {"status":404} answers
 * any of these: a missing or empty token, a token never sent to /user, an unknown path or a
 * missing parameter. /user keeps the first name a token registers, and a new score replaces the
 * old one for that tag. A rank counts only strictly higher scores, so tied users share a rank.
 */
package core.sdk.leaderboard.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import core.classes.Util;
import core.sdk.leaderboard.data.DataLeaderboard;
import core.sdk.leaderboard.data.LeaderboardApiLeaderboardResponse;
import core.sdk.leaderboard.data.LeaderboardApiUserResponse;
import core.sdk.leaderboard.data.LeaderboardUserRecord;
import core.sdk.leaderboard.data.User;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the game's leaderboard server, which is not part of this build: a small HTTP
 * server on loopback that keeps what it is sent in memory. Under /api/v1/gamesdk it answers
 * /user (register a device's token and name), /user/name (rename), /user/score (a score per
 * leaderboard tag) and /leaderboard (a tag's users by score, with the asking user's rank counted
 * from 0), in the JSON shape LeaderboardService reads.
 * Start: java ... core.sdk.leaderboard.server.LeaderboardServerStub [port]
 */
public class LeaderboardServerStub {
    public static final String PATH = "/api/v1/gamesdk";

    private final HttpServer server;
    private final Map<String, String> names = new HashMap<>();
    private final Map<String, Map<String, Double>> scores = new HashMap<>();

    public LeaderboardServerStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, this::handle);
    }

    public String start() {
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String path = exchange.getRequestURI().getPath().substring(PATH.length());
        String token = query.get("token");
        Object response;
        if (token == null || token.isEmpty()) {
            response = null;
        } else if (path.equals("/user")) {
            names.putIfAbsent(token, query.getOrDefault("name", "You"));
            response = userResponse(token, null);
        } else if (!names.containsKey(token)) {
            response = null;
        } else if (path.equals("/user/name") && query.containsKey("name")) {
            names.put(token, query.get("name"));
            response = userResponse(token, null);
        } else if (path.equals("/user/score") && query.containsKey("score") && query.containsKey("leaderboard")) {
            scores.computeIfAbsent(query.get("leaderboard"), tag -> new LinkedHashMap<>()).put(token, Double.parseDouble(query.get("score")));
            response = userResponse(token, query.get("leaderboard"));
        } else if (path.equals("/leaderboard") && query.containsKey("leaderboard")) {
            response = leaderboardResponse(token, query.get("leaderboard"));
        } else {
            response = null;
        }
        byte[] body = (response == null ? "{\"status\":404}" : Util.getJsonConfig().toJson(response)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(response == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private User user(String token, String tag) {
        User user = new User(names.get(token), token);
        Double score = tag == null ? null : scores.getOrDefault(tag, Map.of()).get(token);
        user.score = score == null ? 0d : score;
        return user;
    }

    private LeaderboardApiUserResponse userResponse(String token, String tag) {
        LeaderboardApiUserResponse response = new LeaderboardApiUserResponse();
        response.status = 200;
        response.data = new DataLeaderboard();
        response.data.user = user(token, tag);
        return response;
    }

    /**
     * The tag's users, highest score first; the asking user's rank is how many score higher, or
     * null when it has no score there.
     */
    private LeaderboardApiLeaderboardResponse leaderboardResponse(String token, String tag) {
        Map<String, Double> tagScores = scores.getOrDefault(tag, Map.of());
        List<String> ranked = new ArrayList<>(tagScores.keySet());
        ranked.sort((a, b) -> Double.compare(tagScores.get(b), tagScores.get(a)));
        LeaderboardApiLeaderboardResponse response = new LeaderboardApiLeaderboardResponse();
        response.status = 200;
        response.data = new DataLeaderboard();
        for (String other : ranked) {
            LeaderboardUserRecord record = new LeaderboardUserRecord();
            record.user = user(other, tag);
            response.data.leaderboard.add(record);
        }
        response.data.user = user(token, tag);
        response.data.user.rank = null;
        if (tagScores.containsKey(token)) {
            int higher = 0;
            for (double score : tagScores.values()) if (score > tagScores.get(token)) higher++;
            response.data.user.rank = higher;
        }
        return response;
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) return query;
        for (String pair : rawQuery.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0)
                query.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
        }
        return query;
    }

    public static void main(String[] args) throws IOException {
        LeaderboardServerStub stub = new LeaderboardServerStub(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Leaderboard stand-in at " + stub.start());
    }
}
