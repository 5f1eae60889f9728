/*
 * Unlocks modern-mode achievements after each game update and supplies the modern leaderboard id.
 * It runs three independent checks (board progress, exact move count and score band), and each
 * unlocks at most one id, so one call can unlock up to three. Unlike the classic rules it has a
 * sixth level at a cleared count of 6 and no band below 10000.
 */
package com.melrifen.tetrocrate;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.ClosedRange;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import com.melrifen.tetrocrate.about.GameScreen;

public final class ModernMessages extends MessageSource {
    @Override
    public final String getLeaderboardId() {
        return MessageSource.modernLeaderboardId;
    }

    @Override
    public final void onGameUpdate(GameScreen game) {
        Intrinsics.checkNotNullParameter(game, "game");
        Board board = game.getBoard();
        // The first match wins: one marked row and column gives level 1, two of each gives level
        // 2, and otherwise a cleared count of 3 to 6 picks levels 3 to 6. For example, a cleared
        // count of 6 with one marked row and column still unlocks level 1 only.
        if (board.getMarkedRowCount() == 1 && board.getMarkedColCount() == 1) {
            MessageSource.unlockAchievement(MessageSource.modernLevel1);
        } else if (board.getMarkedRowCount() == 2 && board.getMarkedColCount() == 2) {
            MessageSource.unlockAchievement(MessageSource.modernLevel2);
        } else if (board.getClearedCount() == 3) {
            MessageSource.unlockAchievement(MessageSource.modernLevel3);
        } else if (board.getClearedCount() == 4) {
            MessageSource.unlockAchievement(MessageSource.modernLevel4);
        } else if (board.getClearedCount() == 5) {
            MessageSource.unlockAchievement(MessageSource.modernLevel5);
        } else if (board.getClearedCount() == 6) {
            MessageSource.unlockAchievement(MessageSource.modernLevel6);
        }

        // Only exact counts match; a move count that passes a threshold without an update landing
        // on it unlocks nothing.
        switch (game.moveCounter.x) {
            case 100:
                MessageSource.unlockAchievement(MessageSource.modernMoves100);
                break;
            case 250:
                MessageSource.unlockAchievement(MessageSource.modernMoves250);
                break;
            case 500:
                MessageSource.unlockAchievement(MessageSource.modernMoves500);
                break;
            case 1000:
                MessageSource.unlockAchievement(MessageSource.modernMoves1000);
        }

        long score = game.getScore().value;
        // Scores below 10000 unlock nothing. For example, 120000 lies in 100000..249999 and
        // unlocks modernScore100000 only, and each further update at a score in that band unlocks
        // the same id again.
        if (RangesKt.intRangeContains((ClosedRange<Integer>) (new IntRange(10000, 24999)), score)) {
            MessageSource.unlockAchievement(MessageSource.modernScore10000);
        } else if (RangesKt.intRangeContains((ClosedRange<Integer>) (new IntRange(25000, 49999)), score)) {
            MessageSource.unlockAchievement(MessageSource.modernScore25000);
        } else if (RangesKt.intRangeContains((ClosedRange<Integer>) (new IntRange(50000, 99999)), score)) {
            MessageSource.unlockAchievement(MessageSource.modernScore50000);
        } else if (RangesKt.intRangeContains((ClosedRange<Integer>) (new IntRange(100000, 249999)), score)) {
            MessageSource.unlockAchievement(MessageSource.modernScore100000);
        } else if (RangesKt.intRangeContains((ClosedRange<Integer>) (new IntRange(250000, 499999)), score)) {
            MessageSource.unlockAchievement(MessageSource.modernScore250000);
        } else if (RangesKt.intRangeContains((ClosedRange<Integer>) (new IntRange(500000, 999999)), score)) {
            MessageSource.unlockAchievement(MessageSource.modernScore500000);
        } else if (1000000L <= score && score <= Long.MAX_VALUE) {
            MessageSource.unlockAchievement(MessageSource.modernScore1000000);
        }

    }
}
