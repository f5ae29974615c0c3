/*
 * Shape of botsName.json; ArrBotData uses only each entry's name.
 */
package com.game.data;

import java.util.ArrayList;

public class TmpArrBotDataNamesFromStorage{
    public ArrayList<BotData> arrBotData;
}
