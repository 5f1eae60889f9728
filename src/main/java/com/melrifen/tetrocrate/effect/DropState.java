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
import com.badlogic.gdx.utils.Array;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquation;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.TweenManager;

public final class DropState extends GameState {

    private final transient SoundEffect[] crashSounds = new SoundEffect[]{
            SoundEffect.crash0,
            SoundEffect.crash1,
            SoundEffect.crash2};

    public DropState() {
    }

    public Vector3 pos = new Vector3();

    @Override
    public final void update(float f) {
        GameScreen gameScreen = getGame();
        // wait while the shape is still being tweened
        if (gameScreen.getTweens().containsTarget(gameScreen.getShape2())) {
            return;
        }
        GameScreen gameScreen2 = getGame();
        Board board = gameScreen2.getBoard();
        Tetromino shape2 = gameScreen2.getShape2();
        // copy the dropped shape into the board cells
        for (Vector2 vector2 : shape2.getCells()) {
            // Column is the board centre (integer half of cols) plus shape position plus cell
            // offset, rounded: with 10 columns, position 2 and offset -1, round(5 + 2 - 1) = 6.
            int cols = Math.round(((float) (board.cols / 2)) + shape2.position.x + vector2.x);
            int rows = Math.round(((float) (board.rows / 2)) + shape2.position.y + vector2.y);

            Highlight[] highlightArr = board.grid;
            // Row-major index row * cols + col; every cell of the shape must lie on the board or
            // the array access throws.
            Highlight highlight = highlightArr[(board.cols * rows) + cols];
            // Coordinates are centred on the board: with 10 columns, column 0 gives -4.5 and
            // column 9 gives 4.5.
            highlight.renderable.transform.setToTranslation(((float) cols) - (((float) (board.cols - 1)) / 2.0f), ((float) rows) - (((float) (board.rows - 1)) / 2.0f), 0.0f);
            highlight.index = shape2.shapeId;
            highlight.applyTint();
        }
        // The dropped shape moves one unit in depth before it is recycled; undo sets depth 1 on
        // the next shape and 0 on the current one.
        gameScreen2.getShape2().position.z += 1.0f;
        gameScreen2.getScore().addValue(gameScreen2.getShape2().getCellCount());
        Tetromino shape22 = gameScreen2.getShape2();
        Tetromino nextShape = gameScreen2.getNextShape();
        // Swap the two Tetromino objects: the next shape becomes current and the dropped instance
        // is reused as the new next shape.
        gameScreen2.shape = nextShape;
        // pos keeps the dropped shape's position; the new current shape animates to it when no
        // line clears.
        gameScreen2.getShape2().clampPosition(pos.set(shape22.position), gameScreen2.width, gameScreen2.height);
        Tetromino tetromino = shape22;
        gameScreen2.nextShape = tetromino;
        gameScreen2.spawnNextShape();
        gameScreen2.getNextShape().position.set(gameScreen2.computeNextPosition(gameScreen2.getNextShape()));
        gameScreen2.getNextShape().scale = 0.0001f;
        int clearFullLines = gameScreen2.getBoard().clearFullLines();
        // When lines clear, the hold state takes over and the undo button is not shown; only the
        // other path shows undo and animates into pos.
        if (clearFullLines > 0) {
            // scoreThresholds is indexed by the number of lines cleared at once, so it must be
            // longer than the largest possible clear.
            int bonusPoints = gameScreen2.scoreThresholds[clearFullLines];
            gameScreen2.getScore().addValue(bonusPoints);
            EffectManager effectManager = gameScreen2.bonus;
            Object obtain = effectManager.effectPool.obtain();
            EffectManager.Effect effect = (EffectManager.Effect) obtain;
            // Pooled effects keep their old state, so every field the effect shows is reset here.
            effect.finished = false;
            effect.position.set(0.0f, 0.0f, 1.0f);
            effect.scale = 1.0f;
            effect.text.setLength(0);
            PanelAccessor.Key key = PanelAccessor.key;
            PanelAccessor.Key key2 = PanelAccessor.key;
            BaseTween moveTween = Tween.to(effect, PanelAccessor.getPositionType(), 1.0f);
            moveTween.setCallback((TweenCallback) effect);
            Tween moveTween2 = (Tween) moveTween;
            TweenManager tweenManager = effectManager.manager;
            Object started = moveTween2.start(tweenManager);
            Tween startedTween = (Tween) started;
            effect.callback = startedTween;

            PanelAccessor.Key key3 = PanelAccessor.key;
            PanelAccessor.Key key4 = PanelAccessor.key;
            Tween fadeTween = Tween.to(effect, PanelAccessor.getAlphaType(), 1.0f).target(0.0f);
            fadeTween.ease((TweenEquation) TweenEquations.easeInCubic);
            TweenManager tweenManager2 = effectManager.manager;
            fadeTween.start(tweenManager2);
            Array<EffectManager.Effect> array = effectManager.effects;
            array.add(effect);
            EffectManager.Effect effect2 = (EffectManager.Effect) obtain;
            CharSequence charSequence = "+";
            effect2.text.append(charSequence);
            effect2.text.append(bonusPoints);
            Tween tween = effect2.callback;
            tween.target(0.0f, 3.0f, 5.0f);
            gameScreen2.moveCounter.y += clearFullLines;
            gameScreen2.holdState.switchTo();
            SoundEffect[] soundEffectArr = this.crashSounds;
            // Choose one of the three crash sounds from the preference value modulo 3, so a value
            // of 4 picks crash1.
            SoundEffect sound = soundEffectArr[MainGame.AppAccessors.getPref().getAnimation2() % this.crashSounds.length];
            // First argument grows 0.1 per line (1 line 0.5, 4 lines 0.8); second is 2^((lines -
            // 4) / 12), one semitone per line: 1.0 at four lines, about 0.84 at one.
            sound.play(((float) clearFullLines) * 0.1f + 0.4f, (float) Math.pow(2.0d, ((clearFullLines + 45) - 49) / 12.0f));
            if (MainGame.AppAccessors.getPref().getVibrate2()) {
                // Vibrate for 50 ms.
                Gdx.input.vibrate(50);
            }
            gameScreen2.getTutorialHelper().onGameUpdate(getGame());
            return;
        }
        gameScreen2.stage.showUndo();
        gameScreen2.getShape2().animateMove(gameScreen2.getTweens(), pos);
        gameScreen2.getShape2().animateRotation(gameScreen2.getTweens(), 1.0f);
        gameScreen2.getNextShape().animateRotation(gameScreen2.getTweens(), gameScreen2.nextScale);
        gameScreen2.normalState.switchTo();
    }

    @Override
    public final void onEnter() {
        super.onEnter();
        // remember the dropped shape so the move can be undone
        UndoState undoState = getGame().inputHandler;
        Tetromino shape = getGame().getShape2();
        // Saved before snapToGrid moves the shape; pending with restoring false makes the next
        // undo move this shape back.
        undoState.pieceIndex = shape.shapeId;
        undoState.savedRotation = shape.angle;
        undoState.savedPos.set(shape.position);
        undoState.pending = true;
        undoState.restoring = false;
        Tetromino shape2 = getGame().getShape2();
        TweenManager tween = getGame().getTweens();
        int width = getGame().width;
        int height = getGame().height;
        shape2.snapToGrid(tween, width, height, true);
        SoundEffect.play$default(SoundEffect.drop, 0.0f, 0.0f, 3);
    }
}
