/*
 * Callback that passes on a tag's name when the tag changes.
 */
package core.sdk.leaderboard.ui.events;

public interface IEventGroupLeaderboardTags {
    void fireGroupLeaderboardTagsTagChange(String tagName);
}
