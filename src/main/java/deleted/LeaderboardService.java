package deleted;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net.HttpMethods;
import com.badlogic.gdx.Net.HttpRequest;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;

import core.DataStorage;
import core.classes.Util;
import core.sdk.implement.base.SyncLeaderboardToGameData;

import java.util.ArrayList;

public class LeaderboardService {
    public static String SERVICE_URL = "http://203.0.113.10:8080/api/v1/gamesdk";
    public static  LeaderboardService leaderBoardService ;
    public static Integer MIN_USER_RANK = 1000;

    public static void main(String[] args) {
        LeaderboardService.getInstance().getCurrentLeaderBoard();
    }
    public static LeaderboardService getInstance() {
        if(leaderBoardService==null) {
            leaderBoardService = new LeaderboardService();
        }
        return leaderBoardService;
    }

    public ArrayList<LeaderboardUserRecord> leaderBoardRecords ;
    public LeaderboardRecord currentUserRecord ;

    public LeaderboardService() {
        this.currentUserRecord = getCurrentUserRecord();
        this.leaderBoardRecords = getLeaderBoardRecords();
    }

    public ArrayList<LeaderboardUserRecord> getLeaderBoardRecords() {
        Leaderboard localLeaderboard = DataStorage.loadData(Leaderboard.class);
        if(localLeaderboard == null) {
            getCurrentLeaderBoard();
        }
        if(localLeaderboard != null) {
            leaderBoardRecords = localLeaderboard.leaderboard;
        } else {
            leaderBoardRecords = new ArrayList<LeaderboardUserRecord>();
        }

        return leaderBoardRecords;
      }
    public LeaderboardRecord getCurrentUserRecord() {
        currentUserRecord = (LeaderboardRecord)DataStorage.loadData(LeaderboardRecord.class);
        if (currentUserRecord.isEmpty()) {
            registerCurrentUserForThisGame();
        }
        return currentUserRecord;
    }

    public void registerCurrentUserForThisGame() {
        String url = SERVICE_URL+"/user";
        HttpRequest request = new HttpRequest(HttpMethods.GET);
        request.setUrl(url);
        Gdx.net.sendHttpRequest(request, new HttpResponseListener() {

            @Override
            public void handleHttpResponse(HttpResponse httpResponse) {
                String data = httpResponse.getResultAsString();
                LeaderboardApiUserResponse res = Util.getJsonConfig().fromJson(LeaderboardApiUserResponse.class, data);
                currentUserRecord = res.data.user;
                updateCurrentUserToStorage();
            }

            @Override
            public void failed(Throwable t) {

            }

            @Override
            public void cancelled() {

            }
        });

    }
    public void registerCurrentUserIfNotExist() {
        if (
            currentUserRecord==null
            || currentUserRecord.token==null ||
            currentUserRecord.name == null ||
            currentUserRecord.token.isEmpty() ||
            currentUserRecord.name.isEmpty()
        ) {
            registerCurrentUserForThisGame();
        }
    }
    public void updateCurrentUserScore(double score) {
        this.currentUserRecord.score = score ;
        updateCurrentUserScoreToApi();
    }
    public void updateCurrentUserScoreToApi() {
        registerCurrentUserIfNotExist();
        String url = String.format(SERVICE_URL+"/user/score?token=%s&score=%s&leaderboard=%s", currentUserRecord.token, currentUserRecord.score, SDKConfig.GAME_ID);
        HttpRequest request = new HttpRequest(HttpMethods.GET);
        request.setUrl(url);
        Gdx.net.sendHttpRequest(request, new HttpResponseListener() {

            @Override
            public void handleHttpResponse(HttpResponse httpResponse) {
                String data = httpResponse.getResultAsString();
                LeaderboardApiUserResponse res =  Util.getJsonConfig().fromJson(LeaderboardApiUserResponse.class, data);
                currentUserRecord = res.data.user;
                updateCurrentUserToStorage();
            }

            @Override
            public void failed(Throwable t) {

            }

            @Override
            public void cancelled() {

            }
        });

    }

    public void updateCurrentUserToStorage() {
        DataStorage.saveData(currentUserRecord, LeaderboardRecord.class);
    }

    public ArrayList<LeaderboardRecord> getCurrentLeaderBoard() {
        currentUserRecord = getCurrentUserRecord();
        String apiLeaderBoardFormat = "/leaderboard?token=%s&leaderboard=%s";
        String url = SERVICE_URL + String.format(apiLeaderBoardFormat, currentUserRecord.token, SDKConfig.GAME_ID);
        HttpRequest request = new HttpRequest(HttpMethods.GET);
        request.setUrl(url);
        Gdx.net.sendHttpRequest(request, new HttpResponseListener() {

            @Override
            public void handleHttpResponse(HttpResponse httpResponse) {
                String data = httpResponse.getResultAsString();
                LeaderboardApiLeaderboardResponse res = Util.getJsonConfig().fromJson(LeaderboardApiLeaderboardResponse.class, data);
                leaderBoardRecords = res.data.leaderboard;
                currentUserRecord.rank = res.data.user.rank;
                if(currentUserRecord.rank == null) {
                    currentUserRecord.rank = MIN_USER_RANK;
                }
                updateCurrentUserToStorage();
                updateLeaderBoardToLocalStorage();
                Leaderboard leaderboard = new Leaderboard();
                leaderboard.leaderboard = leaderBoardRecords;
                SyncLeaderboardToGameData.getInstance().sync(leaderboard, currentUserRecord);
            }

            @Override
            public void failed(Throwable t) {

            }

            @Override
            public void cancelled() {

            }
        });
        return null;
    }

    public void updateLeaderBoardToLocalStorage() {
        Leaderboard leaderBoard = new Leaderboard();
        leaderBoard.leaderboard = leaderBoardRecords;
        DataStorage.saveData(leaderBoard, Leaderboard.class);
    }




}
