package core.sdk.leaderboard;

import com.game.data.GameData;

/**
 * Whether the player has chosen a name yet: the name is edited once it is no longer the default
 * "You".
 */
public class LeaderboardStatus {
    private static LeaderboardStatus instance;
    public boolean isEditedUserName;

    public static LeaderboardStatus getInstance() {
        if (instance == null) instance = new LeaderboardStatus();
        return instance;
    }

    public void setIsEditedUserName() {
        isEditedUserName = !"You".equals(GameData.getInstance().userData.name);
    }
}
