package core.sdk.leaderboard.ui;

/**
 * Atlas regions of the leaderboard screen; background and tableBackground are textures instead.
 */
public enum LeaderboardResourceName {
    background,
    tableBackground,
    tableRow,
    tableUserRow,
    star,
    medalTop1,
    medalTop2,
    medalTop3,
    tagBackground
}
