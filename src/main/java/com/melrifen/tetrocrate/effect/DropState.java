/*
 * Commits a dropped shape to the board and moves the game on once the shape stops tweening.
 * onEnter records the shape for undo, snaps it and plays the drop sound. update writes the cells
 * into the grid, scores them, swaps current and next shapes and clears full lines. A clear adds a
 * bonus, floating text, a crash sound and the hold state; otherwise undo shows and the normal
 * state resumes.
 */
package com.melrifen.tetrocrate.effect;

import com.melrifen.tetrocrate.Board;
import com.melrifen.tetrocrate.EffectManager;
import com.melrifen.tetrocrate.Highlight;
import com.melrifen.tetrocrate.SoundEffect;
import com.melrifen.tetrocrate.Tetromino;
import com.melrifen.tetrocrate.about.GameScreen;
import com.melrifen.tetrocrate.accessors.PanelAccessor;
import com.melrifen.tetrocrate.app.MainGame;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;

public final class DropState extends GameState {

    /**
     * The variant is chosen by the animation preference modulo this array's length, so any
     * preference value maps to one of these sounds.
     */
    private final transient SoundEffect[] crashSounds = new SoundEffect[]{
            SoundEffect.crash0,
            SoundEffect.crash1,
            SoundEffect.crash2};

    public DropState() {
    }

    /**
     * A scratch vector: it takes the dropped shape's position, is passed to clampPosition for the
     * new shape, then serves as that shape's move target when no line clears.
     */
    public Vector3 pos = new Vector3();

    @Override
    public final void update(float delta) {
        GameScreen game = getGame();
        // wait while the shape is still being tweened
        if (game.getTweens().containsTarget(game.getShape())) {
            return;
        }
        Board board = game.getBoard();
        Tetromino shape = game.getShape();
        // copy the dropped shape into the board cells
        for (Vector2 cell : shape.getCells()) {
            // Shape coordinates are centred, so half the board size (integer-divided) is added to
            // get a grid column and row; with 8 columns, position x 0 and cell x -1 give column 3.
            int col = Math.round(((float) (board.cols / 2)) + shape.position.x + cell.x);
            int row = Math.round(((float) (board.rows / 2)) + shape.position.y + cell.y);

            Highlight tile = board.grid[(board.cols * row) + col];
            // Centres the tile in world space: with 8 columns, column 0 sits at x -3.5 and column
            // 7 at 3.5.
            tile.renderable.transform.setToTranslation(((float) col) - (((float) (board.cols - 1)) / 2.0f), ((float) row) - (((float) (board.rows - 1)) / 2.0f), 0.0f);
            tile.index = shape.shapeId;
            tile.applyTint();
        }
        game.getShape().position.z += 1.0f;
        game.getScore().addValue(game.getShape().getCellCount());
        // Swaps the two shape objects instead of creating one: the waiting shape becomes current,
        // starting from the dropped spot, and the dropped object is reused as the next shape.
        Tetromino dropped = game.getShape();
        game.shape = game.getNextShape();
        game.getShape().clampPosition(pos.set(dropped.position), game.width, game.height);
        game.nextShape = dropped;
        game.spawnNextShape();
        game.getNextShape().position.set(game.computeNextPosition(game.getNextShape()));
        game.getNextShape().scale = 0.0001f;
        int clearedLines = game.getBoard().clearFullLines();
        if (clearedLines > 0) {
            // scoreThresholds is indexed by the number of cleared lines, so it needs an entry for
            // every count clearFullLines can return.
            int bonusPoints = game.scoreThresholds[clearedLines];
            game.getScore().addValue(bonusPoints);
            EffectManager effectManager = game.bonus;
            EffectManager.Effect effect = effectManager.effectPool.obtain();
            effect.finished = false;
            effect.position.set(0.0f, 0.0f, 1.0f);
            effect.scale = 1.0f;
            effect.text.setLength(0);
            Tween moveTween = Tween.to(effect, PanelAccessor.getPositionType(), 1.0f);
            moveTween.setCallback(effect);
            effect.callback = moveTween.start(effectManager.manager);

            Tween fadeTween = Tween.to(effect, PanelAccessor.getAlphaType(), 1.0f).target(0.0f);
            fadeTween.ease(TweenEquations.easeInCubic);
            fadeTween.start(effectManager.manager);
            effectManager.effects.add(effect);
            effect.text.append("+");
            effect.text.append(bonusPoints);
            effect.callback.target(0.0f, 3.0f, 5.0f);
            game.moveCounter.y += clearedLines;
            game.holdState.switchTo();
            SoundEffect sound = this.crashSounds[MainGame.AppAccessors.getPref().getAnimation() % this.crashSounds.length];
            // Volume is 0.1 per line plus 0.4, and pitch is 2^((n-4)/12), one semitone per line
            // relative to four. One line gives volume 0.5 and pitch about 0.84; four lines give
            // 0.8 and 1.0.
            sound.play(((float) clearedLines) * 0.1f + 0.4f, (float) Math.pow(2.0d, ((clearedLines + 45) - 49) / 12.0f));
            if (MainGame.AppAccessors.getPref().getVibrate()) {
                Gdx.input.vibrate(50);
            }
            game.getMessageSource().onGameUpdate(game);
            return;
        }
        game.stage.showUndo();
        game.getShape().animateMove(game.getTweens(), pos);
        game.getShape().animateScale(game.getTweens(), 1.0f);
        game.getNextShape().animateScale(game.getTweens(), game.nextScale);
        game.normalState.switchTo();
    }

    @Override
    public final void onEnter() {
        super.onEnter();
        // remember the dropped shape so the move can be undone
        UndoState undoState = getGame().inputHandler;
        Tetromino shape = getGame().getShape();
        undoState.pieceIndex = shape.shapeId;
        undoState.savedRotation = shape.angle;
        undoState.savedPos.set(shape.position);
        undoState.pending = true;
        undoState.restoring = false;
        shape.snapToGrid(getGame().getTweens(), getGame().width, getGame().height, true);
        SoundEffect.play$default(SoundEffect.drop, 0.0f, 0.0f, 3);
    }
}
