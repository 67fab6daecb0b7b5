package com.math.test;

import com.gameld.hsjy.mi.StringFog;
import com.unity3d.player.UnityPlayer;

public class Helper {

    // hands the reward result (1 watched, 0 failed) to the game's scripts
    public static void setADCallback(int result) {
        UnityPlayer.UnitySendMessage(StringFog.decrypt(new byte[]{}, new byte[]{}),
                StringFog.decrypt(new byte[]{}, new byte[]{}), String.valueOf(result));
    }
}
