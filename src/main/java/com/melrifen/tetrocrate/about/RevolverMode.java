package com.melrifen.tetrocrate.about;

import com.melrifen.tetrocrate.LevelLabelTable;
import com.melrifen.tetrocrate.MessageSource;
import com.melrifen.tetrocrate.ModernMessages;
import com.melrifen.tetrocrate.SoundEffect;
import com.melrifen.tetrocrate.tutorial.Tutorial;

/**
 * Revolver game mode, new shapes are unlocked as more shapes are spawned
 */
public final class RevolverMode extends GameScreen {

    private int level;

    /** Label showing the current level */
    private transient LevelLabelTable levelIndicator;

    /** Create and add actors */
    public RevolverMode() {
        levelIndicator = new LevelLabelTable();
        stage.top.setActor(levelIndicator);
    }

    public RevolverMode(int width, int height) {
        super(width, height);
        levelIndicator = new LevelLabelTable();
        stage.top.setActor(levelIndicator);
    }

    /** {@inheritDoc} */
    @Override
    public final MessageSource getMessageSource() {
        if (messageSource == null) {
            messageSource = new ModernMessages();
        }
        return messageSource;
    }

    /** Resets the level and starts a new game */
    @Override
    public final void resetGame() {
        // Level is cleared before super.resetGame() so the reset already sees level 0.
        level = 0;
        levelIndicator.setLevel(level, false);
        super.resetGame();
    }

    /** Progressively unlocks more difficult tetromino pieces */
    public final void checkLevelUp() {
        // Level 0 needs more than 11 + 3^1.7 ≈ 17.5 spawns, so the 18th spawn; level 1 needs more
        // than about 32. The second test stops once level + 7 reaches the base shape type count.
        if (moveCounter.x > 11 + Math.pow(3 * level + 3, 1.7)
                && level + 7 < super.getShapeTypeCount()) {

            // Post-increment: the next shape gets type old level + 7, so level 0 unlocks type 7
            // and becomes level 1.
            getNextShape().setShapeId(level++ + 7);
            SoundEffect.play$default(SoundEffect.levelup, 0.0F, 0.0F, 3);
            levelIndicator.setLevel(level, true);
        }
    }

    /** Checks for a level up after every spawn */
    @Override
    public final void spawnNextShape() {
        super.spawnNextShape();
        checkLevelUp();
    }

    /** Starts the tutorial once and resets the game */
    public final RevolverMode startTutorial() {
        // Guarded so repeat calls only return this.
        if (tutorial == null) {
            tutorial = new Tutorial(this);
            resetGame();
            if (inputHandler.pending) inputHandler.pending = false;
        }
        return this;
    }

    /** {@inheritDoc} */
    @Override
    public final void resize(int width, int height) {
        super.resize(width, height);
        levelIndicator.setLevel(level, false);
    }

    /** Override game screen to let only the shape types unlocked by level ups spawn */
    @Override
    public final int getShapeTypeCount() {
        return Math.min(level + 7, super.getShapeTypeCount());
    }

    @Override
    public final String getName() {
        return "revolver";
    }

} // RevolverMode
