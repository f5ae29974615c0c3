/*
 * Base group that holds two fixed banners, one for loading and one for failure, each 600 by 100 on
 * the tableUserRow region. They are built when the field initialisers run, before any subclass
 * constructor body. showLoading adds the loading banner and hideLoading removes it.
 * showLoadingFail swaps it for the failure banner.
 */
package core.sdk.leaderboard.ui.groups;

import com.badlogic.gdx.scenes.scene2d.Group;

import core.classes.GUI;
import core.sdk.leaderboard.LeaderboardConfig;
import core.sdk.leaderboard.ui.LeaderboardResource;
import core.sdk.leaderboard.ui.LeaderboardResourceName;

public class GroupLeaderboardLoading extends Group {
    Group imgLoading = GUI.createButton(
            LeaderboardResource.getInstance().textureAtlas.findRegion(LeaderboardResourceName.tableUserRow.name()),
            "Đang tải dữ liệu...",
            600, 100,
            LeaderboardConfig.FONT_TEXT, 0.7f, 0, 0);

    Group imgLoadingFail = GUI.createButton(
            LeaderboardResource.getInstance().textureAtlas.findRegion(LeaderboardResourceName.tableUserRow.name()),
            "Vui lòng thực hiện lại.",
            600, 100,
            LeaderboardConfig.FONT_TEXT, 0.7f, 0, 0);

    public void showLoading() {
        addActor(imgLoading);
    }

    public void hideLoading() {
        removeActor(imgLoading);
    }

    public void showLoadingFail() {
        removeActor(imgLoading);
        addActor(imgLoadingFail);
    }
}
