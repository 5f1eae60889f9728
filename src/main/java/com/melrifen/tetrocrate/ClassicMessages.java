/*
 * Unlocks classic-mode achievements from the current game state after each update, and reports the
 * classic leaderboard id. Three independent checks run in order: board progress, exact move count
 * and score band. Each check unlocks at most one id, so one call can unlock up to three.
 */
package com.melrifen.tetrocrate;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.ClosedRange;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import com.melrifen.tetrocrate.about.GameScreen;

public final class ClassicMessages extends MessageSource {

    @Override
    public final String getLeaderboardId() {
        return MessageSource.classicLeaderboardId;
    }

    @Override
    public final void onGameUpdate(GameScreen game) {
        Intrinsics.checkNotNullParameter(game, "game");
        Board board = game.getBoard();
        // Only the first matching branch fires, so one marked row and one marked column unlock
        // level 1 even if the cleared count is also 3; a board matching none of them unlocks
        // nothing here.
        if (board.getMarkedRowCount() == 1 && board.getMarkedColCount() == 1) {
            MessageSource.unlockAchievement(MessageSource.classicLevel1);
        } else if (board.getMarkedRowCount() == 2 && board.getMarkedColCount() == 2) {
            MessageSource.unlockAchievement(MessageSource.classicLevel2);
        } else if (board.getClearedCount() == 3) {
            MessageSource.unlockAchievement(MessageSource.classicLevel3);
        } else if (board.getClearedCount() == 4) {
            MessageSource.unlockAchievement(MessageSource.classicLevel4);
        } else if (board.getClearedCount() == 5) {
            MessageSource.unlockAchievement(MessageSource.classicLevel5);
        }

        // Only exact counts match, so a counter that moves past 100 between two updates never
        // unlocks the 100-moves id.
        switch (game.moveCounter.x) {
            case 100:
                MessageSource.unlockAchievement(MessageSource.classicMoves100);
                break;
            case 250:
                MessageSource.unlockAchievement(MessageSource.classicMoves250);
                break;
            case 500:
                MessageSource.unlockAchievement(MessageSource.classicMoves500);
                break;
            case 1000:
                MessageSource.unlockAchievement(MessageSource.classicMoves1000);
        }

        long score = game.getScore().value;
        // The bands are contiguous and disjoint, so only the band holding the current score
        // unlocks. For example, 30000 lies in 25000..49999 and unlocks classicScore25000 only, and
        // a score below 5000 unlocks nothing.
        if (RangesKt.intRangeContains((ClosedRange<Integer>) (new IntRange(5000, 9999)), score)) {
            MessageSource.unlockAchievement(MessageSource.classicScore5000);
        } else if (RangesKt.intRangeContains((ClosedRange<Integer>) (new IntRange(10000, 24999)), score)) {
            MessageSource.unlockAchievement(MessageSource.classicScore10000);
        } else if (RangesKt.intRangeContains((ClosedRange<Integer>) (new IntRange(25000, 49999)), score)) {
            MessageSource.unlockAchievement(MessageSource.classicScore25000);
        } else if (RangesKt.intRangeContains((ClosedRange<Integer>) (new IntRange(50000, 99999)), score)) {
            MessageSource.unlockAchievement(MessageSource.classicScore50000);
        } else if (RangesKt.intRangeContains((ClosedRange<Integer>) (new IntRange(100000, 249999)), score)) {
            MessageSource.unlockAchievement(MessageSource.classicScore100000);
        } else if (RangesKt.intRangeContains((ClosedRange<Integer>) (new IntRange(250000, 499999)), score)) {
            MessageSource.unlockAchievement(MessageSource.classicScore250000);
        } else if (RangesKt.intRangeContains((ClosedRange<Integer>) (new IntRange(500000, 999999)), score)) {
            MessageSource.unlockAchievement(MessageSource.classicScore500000);
        } else if (1000000L <= score && score <= Long.MAX_VALUE) {
            MessageSource.unlockAchievement(MessageSource.classicScore1000000);
        }

    }
}
