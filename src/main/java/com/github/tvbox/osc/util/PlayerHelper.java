/*
 * Turns player and scale indices, such as PushActivity's pl and sc, into display names; an index
 * outside 0–2 or 0–5 throws ArrayIndexOutOfBoundsException.
 */
package com.github.tvbox.osc.util;

public class PlayerHelper {
    private static final String[] PLAYER_NAMES = {"系统播放器", "IJK播放器", "Exo播放器"};
    /** In the order of VideoView's SCREEN_SCALE_* values. */
    private static final String[] SCALE_NAMES = {"默认", "16:9", "4:3", "填充", "原始", "裁剪"};

    public static String getPlayerName(int playerType) {
        return PLAYER_NAMES[playerType];
    }

    public static String getScaleName(int scaleType) {
        return SCALE_NAMES[scaleType];
    }
}
