/*
 * Plain persisted record for one ranked player, bot or user.
 */
package com.game.data;

public class BotData {
    public String name;
    public String ID;
    public Integer avatarID;
    public Integer rank;
    public Double wallet;
    public Boolean isUser;

}
