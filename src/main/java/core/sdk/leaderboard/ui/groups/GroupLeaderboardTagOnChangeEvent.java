package core.sdk.leaderboard.ui.groups;

import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

/**
 * What a tag does when tapped; it knows the tag it belongs to.
 */
public abstract class GroupLeaderboardTagOnChangeEvent extends RunnableAction {
    public GroupLeaderboardTag tag;

    public GroupLeaderboardTagOnChangeEvent(GroupLeaderboardTag tag) {
        this.tag = tag;
    }

    @Override
    public abstract void run();
}
