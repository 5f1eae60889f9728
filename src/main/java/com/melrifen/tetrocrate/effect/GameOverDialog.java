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
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Game-over state that shows the score table, records the result, and sometimes offers the rate
 * dialog.
 */
public final class GameOverDialog extends GameState {

    public static final GameOverTable getDialog(final GameOverDialog receiver) {
        return receiver.dialog;
    }

    private transient final GameOverTable dialog = new GameOverTable(this);
    private transient final RateDialog rateDialog = new RateDialog(2, 0.0f, 0.0f,
            6);

    /**
     * Clears the score text and both dialogs before the game is reset.
     */
    public final void reset() {
        dialog.getScore().setText((CharSequence) "");
        dialog.remove();
        rateDialog.remove();
        getGame().resetGame();
        MainGame.AppAccessors.getTracker().trackScreen(getGame().getName());
    }

    @Override
    public final void update(final float delta) {
        // updateScore runs on any update where the dialog's stage is not the game's stage.
        if (this.dialog.getStage() != getGame().stage)
            updateScore();
    }

    private final void updateScore() {
        getGame().stage.addActor((Actor) dialog);
        final GameOverTable table = dialog;
        final ScoreCounter scorer = getGame().getScore();
        scorer.text.setLength(0);
        scorer.text.append(scorer.value);
        final CharSequence newScore = scorer.text;
        // Strictly greater, so equalling the previous best still shows "GAME OVER" in white.
        final boolean best = getGame().getScore().value > getGame().getScore().lastUpdate;
        table.score.setText(newScore);
        table.score.setColor(best ? Color.CYAN : Color.WHITE);
        final Label title = table.title;
        title.setText((CharSequence) (best ? "HIGH SCORE" : "GAME OVER"));
        title.getColor().set(1.0f, 1.0f, 1.0f, 0.9f);
        title.act(99.0f);
    }

    @Override
    public final void onEnter() {
        super.onEnter();
        final ScoreCounter scorer = getGame().getScore();
        final MessageSource source = getGame().getTutorialHelper();

        // Submitted and tracked on every game over, whether or not it is a new best.
        MainGame.AppAccessors.getStats().logEventValue(source.getLabel(), scorer.value);
        MainGame.AppAccessors.getTracker().trackMode(getGame().getName(), scorer.value);
        MainGame.AppAccessors.getTracker().trackScreen("gameover");

        // A tie does not rewrite the stored best.
        if (scorer.value > scorer.lastUpdate)
            MainGame.AppAccessors.getPref().setBest(
                    getGame().getName(), scorer.value);

        // Good scores are only counted while the player has not rated. The threshold is
        // RateDialog.getDurationMs().
        if (scorer.value >= RateDialog.getDurationMs()
                && !MainGame.AppAccessors.getPref().getRated()) {
            final GameSettings prefs = MainGame.AppAccessors.getPref();
            prefs.setGoodScores(prefs.getGoodscores2() + 1);
            // offer the rate dialog once in every cycle of good scores
            if (MainGame.AppAccessors.getPref().getGoodscores2() % RateDialog.getCooldownDays()
                    == RateDialog.getCooldownDays() / 3) {
                updateScore();
                final Stage stage = getGame().stage;
                ActorsKt.addActor(ActorsKt.addActor(ActorsKt.addActor((Group) rateDialog, rateDialog.enjoymentPage),
                        rateDialog.ratingPage), rateDialog.feedbackPage);
                rateDialog.setFillParent(true);
                rateDialog.clearActions();
                // only the background starts visible, then the dialog moves into place
                for (final Actor child : rateDialog.getChildren()) {
                    child.setVisible(false);
                    rateDialog.clearActions();
                }
                rateDialog.enjoymentPage.setVisible(true);
                ActionsKt.addAction((Actor) rateDialog.enjoymentPage, (Action) Actions.alpha(1.0f));
                // The dialog starts hidden, waits 0.5 s, is shown, then moves to (0, 0) over 1 s.
                // The sign of the starting distance depends on alignment == 2.
                rateDialog.setVisible(false);
                ActionsKt.addAction((Actor) rateDialog, (Action) ActionsKt.addAction(
                        ActionsKt.addAction(
                                ActionsKt.then((Action) Actions.moveTo(0.0f,
                                                rateDialog.alignment == 2 ? rateDialog.pageHeight : -rateDialog.pageHeight),
                                        (Action) Actions.delay(0.5f)),
                                (Action) Actions.show()),
                        (Action) Actions.moveTo(0.0f, 0.0f, 1.0f, Interpolation.pow2Out)));
                rateDialog.setZIndex(Integer.MAX_VALUE);
                MainGame.AppAccessors.getTracker().trackEvent("Rate", "Show", "Dialog");
                ActorsKt.addActor(stage, (Actor) rateDialog);
            }
        }

        dialog.clearActions();
        // Alpha starts at 0 so the 0.5 s fade-in is seen from fully transparent.
        dialog.getColor().a = 0.0f;

        final ParallelAction appear = (ParallelAction) ActionsKt.then(
                (Action) Actions.delay(0.5f),
                (Action) Actions.run(new HighScoreEffect(scorer, this)));
        appear.addAction((Action) Actions.fadeIn(0.5f));
        ActionsKt.addAction((Actor) dialog, (Action) appear);
    }
}
