package com.game;

/**
 * Score needed to pass each level: levels 1 to 10 share one amount, and each level above 10 needs
 * 5 more than the one before.
 */
public class LevelManager {
    public static final int maxLevelScoreFrom1To10 = 10;

    public static int calculateScoreToReachNextLevel(int level) {
        if (level <= 10) return maxLevelScoreFrom1To10;
        return maxLevelScoreFrom1To10 + (level - 10) * 5;
    }
}
