/*
 * Stores achievement and leaderboard ids in static fields that the setters fill, and forwards
 * unlocks and score submissions to the game services from MainGame.AppAccessors. ClassicMessages
 * and ModernMessages override getLeaderboardId and onGameUpdate to pick their mode's ids, while
 * the base versions only check the game argument or return an empty id. Ids are read at call time,
 * so the setters must run before the first update if unlocks are to carry those ids.
 */
package com.melrifen.tetrocrate;

import com.melrifen.tetrocrate.about.GameScreen;
import com.melrifen.tetrocrate.app.MainGame;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the achievement and leaderboard ids of both game modes. On each game update, subclasses
 * choose which achievement to unlock through the game services.
 */
public class MessageSource {
    /**
     * The Marker constructor does not store its byte, so instances carry no state; NONE gives a
     * single shared one.
     */
    public static final Marker NONE = new Marker((byte) 0);

    /**
     * Static and package-private, so every MessageSource instance and subclass sees the same
     * value, and a setter call changes the id for all of them.
     */
    static String modernLevel1 = "";
    static String modernLevel2 = "";
    static String modernLevel3 = "";
    static String modernLevel4 = "";
    static String modernLevel5 = "";
    static String modernLevel6 = "";
    static String modernLeaderboardId = "";

    /**
     * Matched against exact move counts of 100, 250, 500 and 1000 in ModernMessages.
     */
    static String modernMoves100 = "";
    static String modernMoves250 = "";
    static String modernMoves500 = "";
    static String modernMoves1000 = "";

    /**
     * Modern score ids start at 10000, while the classic set below also has a 5000 band.
     */
    static String modernScore10000 = "";
    static String modernScore25000 = "";
    static String modernScore50000 = "";
    static String modernScore100000 = "";
    static String modernScore250000 = "";
    static String modernScore500000 = "";
    static String modernScore1000000 = "";

    /**
     * Classic has five level ids to modern's six, because ClassicMessages stops at a cleared count
     * of 5.
     */
    static String classicLevel1 = "";
    static String classicLevel2 = "";
    static String classicLevel3 = "";
    static String classicLevel4 = "";
    static String classicLevel5 = "";
    static String classicLeaderboardId = "";

    static String classicMoves100 = "";
    static String classicMoves250 = "";
    static String classicMoves500 = "";
    static String classicMoves1000 = "";

    static String classicScore5000 = "";
    static String classicScore10000 = "";
    static String classicScore25000 = "";
    static String classicScore50000 = "";
    static String classicScore100000 = "";
    static String classicScore250000 = "";
    static String classicScore500000 = "";
    static String classicScore1000000 = "";

    /**
     * A null id throws from checkNotNullParameter before the service is called; any other id is
     * passed on unchanged, whatever a setter stored.
     */
    public static void unlockAchievement(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        MainGame.AppAccessors.getGameServices().unlockAchievement(id);
    }

    /**
     * Subclasses override this to unlock ids from the game state; they keep the same null check on
     * game.
     */
    public void onGameUpdate(GameScreen game) {
        Intrinsics.checkNotNullParameter(game, "game");
    }

    /**
     * value, mask and marker are ignored: this always sends the source's leaderboard id with 0, and
     * a null source throws NullPointerException.
     */
    public static void submitScoreDefault(MessageSource source, long value, int mask, Object marker) {
        MainGame.AppAccessors.getGameServices().submitScoreAndShow(source.getLeaderboardId(), 0L);
    }

    /**
     * Empty in the base class; subclasses return their mode's leaderboard id.
     */
    public String getLeaderboardId() {
        return "";
    }

    /**
     * The private no-argument constructor means outside code can create instances only through the
     * byte constructor.
     */
    public static final class Marker {
        private Marker() {
        }

        public Marker(byte unused) {
            this();
        }
    }

    /**
     * The setters assign without a null check, so a null stored here passes through to
     * unlockAchievement and throws there on the next matching update.
     */
    public static final void setModernLevel1(String value) {
        modernLevel1 = value;
    }

    public static final void setModernLevel2(String value) {
        modernLevel2 = value;
    }

    public static final void setModernLevel3(String value) {
        modernLevel3 = value;
    }

    public static final void setModernLevel4(String value) {
        modernLevel4 = value;
    }

    public static final void setModernLevel5(String value) {
        modernLevel5 = value;
    }

    public static final void setModernLevel6(String value) {
        modernLevel6 = value;
    }

    public static final void setModernMoves100(String value) {
        modernMoves100 = value;
    }

    public static final void setModernMoves250(String value) {
        modernMoves250 = value;
    }

    public static final void setModernMoves500(String value) {
        modernMoves500 = value;
    }

    public static final void setModernMoves1000(String value) {
        modernMoves1000 = value;
    }

    public static final void setModernScore10000(String value) {
        modernScore10000 = value;
    }

    public static final void setModernScore25000(String value) {
        modernScore25000 = value;
    }

    public static final void setModernScore50000(String value) {
        modernScore50000 = value;
    }

    public static final void setModernScore100000(String value) {
        modernScore100000 = value;
    }

    public static final void setModernScore250000(String value) {
        modernScore250000 = value;
    }

    public static final void setModernScore500000(String value) {
        modernScore500000 = value;
    }

    public static final void setModernScore1000000(String value) {
        modernScore1000000 = value;
    }

    /**
     * Classic setters mirror the modern ones; ClassicMessages reads the fields they set.
     */
    public static final void setClassicLevel1(String value) {
        classicLevel1 = value;
    }

    public static final void setClassicLevel2(String value) {
        classicLevel2 = value;
    }

    public static final void setClassicLevel3(String value) {
        classicLevel3 = value;
    }

    public static final void setClassicLevel4(String value) {
        classicLevel4 = value;
    }

    public static final void setClassicLevel5(String value) {
        classicLevel5 = value;
    }

    public static final void setClassicMoves100(String value) {
        classicMoves100 = value;
    }

    public static final void setClassicMoves250(String value) {
        classicMoves250 = value;
    }

    public static final void setClassicMoves500(String value) {
        classicMoves500 = value;
    }

    public static final void setClassicMoves1000(String value) {
        classicMoves1000 = value;
    }

    /**
     * The mode leaderboard ids are read through getLeaderboardId.
     */
    public static final void setModernLeaderboardId(String value) {
        modernLeaderboardId = value;
    }

    /**
     * This band has no modern counterpart, as ModernMessages starts its score checks at 10000.
     */
    public static final void setClassicScore5000(String value) {
        classicScore5000 = value;
    }

    public static final void setClassicScore10000(String value) {
        classicScore10000 = value;
    }

    public static final void setClassicScore25000(String value) {
        classicScore25000 = value;
    }

    public static final void setClassicScore50000(String value) {
        classicScore50000 = value;
    }

    public static final void setClassicScore100000(String value) {
        classicScore100000 = value;
    }

    public static final void setClassicScore250000(String value) {
        classicScore250000 = value;
    }

    public static final void setClassicScore500000(String value) {
        classicScore500000 = value;
    }

    public static final void setClassicScore1000000(String value) {
        classicScore1000000 = value;
    }

    /**
     * ClassicMessages returns this from getLeaderboardId, and submitScoreDefault passes that on to
     * submitScoreAndShow.
     */
    public static final void setClassicLeaderboardId(String value) {
        classicLeaderboardId = value;
    }
}
