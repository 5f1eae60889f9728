package com.melrifen.tetrocrate.effect;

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
        dialog.getScore().a((CharSequence) "");
        dialog.d();
        rateDialog.d();
        getGame().resetGame();
        MainGame.accessors.getTracker().trackScreen(getGame().getName());
    }

    @Override
    public final void update(final float delta) {
        // updateScore runs on any update where the dialog's stage is not the game's stage.
        if (this.dialog.stage != getGame().stage)
            updateScore();
    }

    private final void updateScore() {
        getGame().stage.a((Actor) dialog);
        final GameOverTable table = dialog;
        final ScoreCounter scorer = getGame().getScore();
        scorer.text.b(0);
        scorer.text.a(scorer.value);
        final CharSequence newScore = scorer.text;
        // Strictly greater, so equalling the previous best still shows "GAME OVER" in white.
        final boolean best = getGame().getScore().value > getGame().getScore().lastUpdate;
        table.score.a(newScore);
        table.score.a(best ? Color.CYAN : Color.WHITE);
        final Label title = table.title;
        title.a((CharSequence) (best ? "HIGH SCORE" : "GAME OVER"));
        title.color.a(1.0f, 1.0f, 1.0f, 0.9f);
        title.a(99.0f);
    }

    @Override
    public final void onEnter() {
        super.onEnter();
        final ScoreCounter scorer = getGame().getScore();
        final MessageSource source = getGame().getTutorialHelper();

        // Submitted and tracked on every game over, whether or not it is a new best.
        MainGame.accessors.getStats().submitScore(source.getLabel(), scorer.value);
        MainGame.accessors.getTracker().trackScore(getGame().getName(), scorer.value);
        MainGame.accessors.getTracker().trackScreen("gameover");

        // A tie does not rewrite the stored best.
        if (scorer.value > scorer.lastUpdate)
            MainGame.accessors.getPrefs().setBest(
                    getGame().getName(), scorer.value);

        // Good scores are only counted while the player has not rated. The threshold is
        // RateDialog.getDurationMs().
        if (scorer.value >= RateDialog.getDurationMs()
                && !MainGame.accessors.getPrefs().getRated()) {
            final GameSettings prefs = MainGame.accessors.getPrefs();
            prefs.setGoodScores(prefs.getGoodscores2() + 1);
            // offer the rate dialog once in every cycle of good scores
            if (MainGame.accessors.getPrefs().getGoodscores2() % RateDialog.getCooldownDays()
                    == RateDialog.getCooldownDays() / 3) {
                updateScore();
                final Stage stage = getGame().stage;
                c.a.b_2.a(c.a.b_2.a(c.a.b_2.a((Group) rateDialog, rateDialog.background),
                        rateDialog.panel), rateDialog.buttons);
                rateDialog.fillParent = true;
                rateDialog.e();
                // only the background starts visible, then the dialog moves into place
                for (final Actor child : rateDialog.children) {
                    child.visible = false;
                    rateDialog.e();
                }
                rateDialog.background.visible = true;
                c.a.a_2.a((Actor) rateDialog.background, (Action) Actions.alpha(1.0f));
                // The dialog starts hidden, waits 0.5 s, is shown, then moves to (0, 0) over 1 s.
                // The sign of the starting distance depends on align == 2.
                rateDialog.visible = false;
                c.a.a_2.a((Actor) rateDialog, (Action) c.a.a_2.a(
                        c.a.a_2.a(
                                c.a.a_2.a((Action) Actions.a(0.0f,
                                                rateDialog.align == 2 ? rateDialog.distance : -rateDialog.distance),
                                        (Action) Actions.delay(0.5f)),
                                (Action) Actions.show()),
                        (Action) Actions.moveTo(0.0f, 0.0f, 1.0f, Interpolation.pow2Out)));
                rateDialog.e(Integer.MAX_VALUE);
                MainGame.accessors.getTracker().trackEvent("Rate", "Show", "Dialog");
                c.a.b_2.a(stage, (Actor) rateDialog);
            }
        }

        dialog.e();
        // Alpha starts at 0 so the 0.5 s fade-in is seen from fully transparent.
        dialog.color.a = 0.0f;

        final ParallelAction appear = (ParallelAction) c.a.a_2.a(
                (Action) Actions.delay(0.5f),
                (Action) Actions.run(new HighScoreEffect(scorer, this)));
        appear.a((Action) Actions.fadeIn(0.5f));
        c.a.a_2.a((Actor) dialog, (Action) appear);
    }
}
