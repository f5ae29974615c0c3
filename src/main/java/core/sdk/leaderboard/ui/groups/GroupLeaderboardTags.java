/*
 * Holds the score and combo tabs stacked vertically, 70 units apart, in a group placed relative to
 * the screen centre. Each tab's handler selects that tab, deselects the other, then passes the
 * matching leaderboard tag name to the events listener. Clicking a tab that is already selected
 * still fires the event. At start the score tab is selected without firing any event.
 */
package core.sdk.leaderboard.ui.groups;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.game.Config;

import core.sdk.leaderboard.LeaderboardConfig;
import core.sdk.leaderboard.ui.events.IEventGroupLeaderboardTags;

public class GroupLeaderboardTags extends Group {
    public IEventGroupLeaderboardTags events;

    public GroupLeaderboardTags(IEventGroupLeaderboardTags events) {
        this.events = events;
        init();
    }

    public void init() {
        setPosition(Config.CENTER.x - 435, Config.CENTER.y + 170, Align.center);

        tagScore = new GroupLeaderboardTag(LeaderboardConfig.TAG_TEXT_SCORE);
        tagScore.setPosition(0, 30, Align.center);
        tagCombo = new GroupLeaderboardTag(LeaderboardConfig.TAG_TEXT_COMBO);
        tagCombo.setPosition(0, -40, Align.center);

        // Runs before the handlers are attached and calls setSelected directly, so the listener is
        // not notified at startup.
        initSelectedTag();

        tagScore.setOnChange(new GroupLeaderboardTagOnChangeEvent(tagScore) {
            @Override
            public void run() {
                tagScore.setSelected(true);
                tagCombo.setSelected(false);
                // The listener is told only after both tabs have started their slide animations.
                events.fireGroupLeaderboardTagsTagChange(LeaderboardConfig.GAME_LEADERBOARD_SCORE);
            }
        });
        tagCombo.setOnChange(new GroupLeaderboardTagOnChangeEvent(tagCombo) {
            @Override
            public void run() {
                tagScore.setSelected(false);
                tagCombo.setSelected(true);
                events.fireGroupLeaderboardTagsTagChange(LeaderboardConfig.GAME_LEADERBOARD_COMBO);
            }
        });

        addActor(tagScore);
        addActor(tagCombo);
    }

    /**
     * Assigned in init, which the constructor runs.
     */
    public GroupLeaderboardTag tagScore;
    public GroupLeaderboardTag tagCombo;

    public void initSelectedTag() {
        tagScore.setSelected(true);
    }
}
