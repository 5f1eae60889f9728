/*
 * Shows the game over table with the final score, records the result and, at fixed points in a
 * count of good scores, offers a rate dialog. onEnter submits and tracks the score, saves a new
 * best, and may slide the rate dialog in. It then makes the table transparent and queues a
 * sequence: a 0.5 s delay, HighScoreEffect, then a 0.5 s fade-in. update calls updateScore
 * whenever the table is not on the game stage, and updateScore adds the table and fills in its
 * text. reset removes both dialogs and restarts the game.
 */
package com.melrifen.tetrocrate.effect;

import app.scene.extensions.ActionsKt;
import app.scene.extensions.ActorsKt;
import com.melrifen.tetrocrate.GameSettings;
import com.melrifen.tetrocrate.MessageSource;
import com.melrifen.tetrocrate.ScoreCounter;
import com.melrifen.tetrocrate.app.MainGame;
import com.melrifen.tetrocrate.ui.GameOverTable;
import com.melrifen.tetrocrate.ui.RateDialog;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

public final class GameOverDialog extends GameState {

    /**
     * HighScoreEffect lives in the same package and uses this static accessor to reach the private
     * table.
     */
    public static final GameOverTable getDialog(final GameOverDialog receiver) {
        return receiver.dialog;
    }

    private transient final GameOverTable dialog = new GameOverTable(this);
    private transient final RateDialog rateDialog = new RateDialog(Align.top, 0.0f, 0.0f,
            6);

    public final void reset() {
        dialog.getScore().setText("");
        // After removal the table's stage is no longer the game stage, so the next update of this
        // state adds it back through updateScore.
        dialog.remove();
        rateDialog.remove();
        getGame().resetGame();
        MainGame.AppAccessors.getTracker().trackScreen(getGame().getName());
    }

    @Override
    public final void update(final float delta) {
        // updateScore puts the table onto this stage, so this check runs it once each time the
        // table is missing rather than every frame.
        if (this.dialog.getStage() != getGame().stage)
            updateScore();
    }

    private final void updateScore() {
        getGame().stage.addActor(dialog);
        final ScoreCounter scorer = getGame().getScore();
        // The text buffer is cleared and refilled with the current value before the labels read
        // it.
        scorer.text.setLength(0);
        scorer.text.append(scorer.value);
        // A score counts as best only when it is strictly above lastUpdate. For example, 120
        // against 100 shows a cyan score and "HIGH SCORE", while a tie shows white and "GAME
        // OVER".
        final boolean best = getGame().getScore().value > getGame().getScore().lastUpdate;
        dialog.score.setText(scorer.text);
        dialog.score.setColor(best ? Color.CYAN : Color.WHITE);
        final Label title = dialog.title;
        title.setText(best ? "HIGH SCORE" : "GAME OVER");
        title.getColor().set(1.0f, 1.0f, 1.0f, 0.9f);
        // Acting with 99 s advances any pending title actions far enough to finish them at once.
        title.act(99.0f);
    }

    @Override
    public final void onEnter() {
        super.onEnter();
        final ScoreCounter scorer = getGame().getScore();
        final MessageSource source = getGame().getMessageSource();

        MainGame.AppAccessors.getGameServices().submitScoreAndShow(source.getLeaderboardId(), scorer.value);
        MainGame.AppAccessors.getTracker().trackMode(getGame().getName(), scorer.value);
        MainGame.AppAccessors.getTracker().trackScreen("gameover");

        // A tie with the stored best is not saved, because the comparison is strict.
        if (scorer.value > scorer.lastUpdate)
            MainGame.AppAccessors.getPref().setBest(
                    getGame().getName(), scorer.value);

        // Good scores are only counted while the player has not rated. The threshold is
        // RateDialog.getGoodScore().
        if (scorer.value >= RateDialog.getGoodScore()
                && !MainGame.AppAccessors.getPref().getRated()) {
            final GameSettings prefs = MainGame.AppAccessors.getPref();
            prefs.setGoodScores(prefs.getGoodscores() + 1);
            // offer the rate dialog once in every cycle of good scores
            if (MainGame.AppAccessors.getPref().getGoodscores() % RateDialog.getGoodScoreCycle()
                    == RateDialog.getGoodScoreCycle() / 3) {
                // The score table goes onto the stage here, before the rate dialog is added, so
                // the later update check does not add it again.
                updateScore();
                final Stage stage = getGame().stage;
                ActorsKt.addActor(ActorsKt.addActor(ActorsKt.addActor(rateDialog, rateDialog.enjoymentPage),
                        rateDialog.ratingPage), rateDialog.feedbackPage);
                rateDialog.setFillParent(true);
                rateDialog.clearActions();
                // only the background starts visible, then the dialog moves into place
                for (final Actor child : rateDialog.getChildren()) {
                    child.setVisible(false);
                    rateDialog.clearActions();
                }
                rateDialog.enjoymentPage.setVisible(true);
                // Actions.alpha with no duration sets the enjoyment page fully opaque on its next
                // act.
                ActionsKt.addAction(rateDialog.enjoymentPage, Actions.alpha(1.0f));
                // The dialog starts hidden, waits 0.5 s, is shown, then moves to (0, 0) over 1 s.
                // The sign of the starting distance depends on whether the dialog is aligned to the
                // top.
                rateDialog.setVisible(false);
                ActionsKt.addAction(rateDialog, ActionsKt.addAction(
                        ActionsKt.addAction(
                                ActionsKt.then(Actions.moveTo(0.0f,
                                                rateDialog.alignment == Align.top ? rateDialog.pageHeight : -rateDialog.pageHeight),
                                        Actions.delay(0.5f)),
                                Actions.show()),
                        Actions.moveTo(0.0f, 0.0f, 1.0f, Interpolation.pow2Out)));
                rateDialog.setZIndex(Integer.MAX_VALUE);
                MainGame.AppAccessors.getTracker().trackEvent("Rate", "Show", "Dialog");
                ActorsKt.addActor(stage, rateDialog);
            }
        }

        dialog.clearActions();
        // Alpha starts at zero so the queued fadeIn has something to fade from.
        dialog.getColor().a = 0.0f;

        // The effect runs exactly when the 0.5 s delay ends, at the same moment the fade begins.
        final SequenceAction appear = ActionsKt.then(
                Actions.delay(0.5f),
                Actions.run(new HighScoreEffect(scorer, this)));
        appear.addAction(Actions.fadeIn(0.5f));
        ActionsKt.addAction(dialog, appear);
    }
}
