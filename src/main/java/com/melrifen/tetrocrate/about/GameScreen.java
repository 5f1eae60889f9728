package com.melrifen.tetrocrate.about;

import com.melrifen.tetrocrate.Board;
import com.melrifen.tetrocrate.BoardRenderer;
import com.melrifen.tetrocrate.CellColorRule;
import com.melrifen.tetrocrate.CellGridDrawer;
import com.melrifen.tetrocrate.EffectManager;
import com.melrifen.tetrocrate.GameStage;
import com.melrifen.tetrocrate.GridPiece;
import com.melrifen.tetrocrate.Highlight;
import com.melrifen.tetrocrate.MessageSource;
import com.melrifen.tetrocrate.Point;
import com.melrifen.tetrocrate.ScoreCounter;
import com.melrifen.tetrocrate.Theme;
import com.melrifen.tetrocrate.Tetromino;
import com.melrifen.tetrocrate.TileGridDrawer;
import com.melrifen.tetrocrate.app.MainGame;
import com.melrifen.tetrocrate.effect.BoardClearState;
import com.melrifen.tetrocrate.effect.DragState;
import com.melrifen.tetrocrate.effect.DropState;
import com.melrifen.tetrocrate.effect.GameInputListener;
import com.melrifen.tetrocrate.effect.GameOverDialog;
import com.melrifen.tetrocrate.effect.GameState;
import com.melrifen.tetrocrate.effect.SnapDragState;
import com.melrifen.tetrocrate.effect.TouchState;
import com.melrifen.tetrocrate.effect.UndoState;
import com.melrifen.tetrocrate.tutorial.Tutorial;
import com.melrifen.tetrocrate.ui.PauseMenu;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.environment.DirectionalLight;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.RandomXS128;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;

import aurelienribon.tweenengine.TweenManager;

/**
 * Base of the game modes. Holds the board, the current and the next shape, the states that run the
 * game, the stage with its camera, the tweens, the score, undo and the tutorial hooks. Saved with
 * Kryo: the no-argument constructor builds the transient parts (stage, camera, batches), the
 * sized constructor builds a new game.
 */
public abstract class GameScreen extends GameMode {

    /** Board columns and rows */
    public int width;
    public int height;

    public transient GameStage stage;
    public transient PerspectiveCamera camera;
    private transient ModelBatch modelBatch;
    private transient Environment environment;
    /** Draws the 2D parts (board, tutorial target, score, "+N") in world units */
    private transient SpriteBatch batch;
    private transient BoardRenderer boardRenderer;
    /** Draw the board's tiles and grid lines; built on resize, once the board size is known */
    private transient TileGridDrawer tileDrawer;
    private transient CellGridDrawer gridDrawer;
    private final transient Matrix4 textTransform = new Matrix4();
    private final transient Vector3 tmpPosition = new Vector3();

    private Board board;
    /** The current shape, and the shape waiting in the preview slot */
    public Tetromino shape;
    public Tetromino nextShape;
    private ScoreCounter score;
    private TweenManager tweens;
    /** Target cells shown by the tutorial */
    private GridPiece highlight;
    /** Preview slot of the next shape */
    private Vector3 nextPosition;
    /** Bonus for the number of lines cleared at once, indexed by that number */
    public int[] scoreThresholds;
    /** Scale of the shape in the preview slot */
    public float nextScale;
    /** "+N" bonus popups */
    public EffectManager bonus;
    /** x counts the moves (one per spawned shape), y the cleared lines */
    public Point moveCounter;
    public Tutorial tutorial;
    public transient MessageSource messageSource;
    public RandomXS128 random;
    public PauseMenu pauseMenu;

    /** Waits for a touch on a shape or elsewhere */
    public GameInputListener normalState;
    /** Moves the current shape */
    public DragState rotateState;
    /** Drags the next shape out of the preview slot */
    public SnapDragState dropState;
    /** Touch off both shapes */
    public GameState activeState;
    /** Places the current shape */
    public DropState swapState;
    /** Clears full lines */
    public BoardClearState holdState;
    /** Undoes the last drop */
    public UndoState inputHandler;
    public GameOverDialog gameOverDialog;
    /** The current state */
    public GameState fallbackState;

    /** Builds the transient parts; Kryo fills in the rest */
    public GameScreen() {
        camera = new PerspectiveCamera(40f, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        modelBatch = new ModelBatch();
        environment = new Environment();
        environment.set(new ColorAttribute(ColorAttribute.AmbientLight, 0.6f, 0.6f, 0.6f, 1f));
        environment.add(new DirectionalLight().set(0.5f, 0.5f, 0.5f, -0.3f, -0.5f, -1f));
        batch = new SpriteBatch();
        boardRenderer = new BoardRenderer();
        stage = new GameStage(this);
        // the shared viewport, so overlays placed before the first resize (the tutorial's bubble) land right
        stage.setViewport(MainGame.AppAccessors.createViewport());
    }

    /** Starts a new game on a board of the given size */
    public GameScreen(int width, int height) {
        this();
        this.width = width;
        this.height = height;
        board = new Board(height, width);
        shape = new Tetromino();
        nextShape = new Tetromino();
        score = new ScoreCounter();
        tweens = new TweenManager();
        highlight = new GridPiece();
        nextPosition = new Vector3(0f, 0f, 1f);
        // 0 for no line, then 10, 30, 60, 100, ... for 1, 2, 3, 4, ... lines at once
        scoreThresholds = new int[width + height + 1];
        for (int lines = 0; lines < scoreThresholds.length; lines++) {
            scoreThresholds[lines] = 10 * lines * (lines + 1) / 2;
        }
        nextScale = 0.5f;
        bonus = new EffectManager(new TweenManager());
        moveCounter = new Point();
        random = new RandomXS128();
        pauseMenu = new PauseMenu(this);

        normalState = new GameInputListener();
        normalState.setGame(this);
        rotateState = new DragState();
        rotateState.setGame(this);
        dropState = new SnapDragState();
        dropState.setGame(this);
        activeState = new TouchState();
        activeState.setGame(this);
        swapState = new DropState();
        swapState.setGame(this);
        holdState = new BoardClearState();
        holdState.setGame(this);
        inputHandler = new UndoState(this);
        gameOverDialog = new GameOverDialog();
        gameOverDialog.setGame(this);
        fallbackState = normalState;

        // Not resetGame(): the modes' overrides would run before their own constructors.
        startGame();
    }

    /** Returns the ids of the mode's stats events, logged on each game update */
    public abstract MessageSource getMessageSource();

    public final Board getBoard() {
        return board;
    }

    /** The current shape */
    public final Tetromino getShape() {
        return shape;
    }

    public final Tetromino getNextShape() {
        return nextShape;
    }

    public final ScoreCounter getScore() {
        return score;
    }

    public final TweenManager getTweens() {
        return tweens;
    }

    public final GridPiece getHighlight() {
        return highlight;
    }

    public final Vector3 getNextPosition() {
        return nextPosition;
    }

    /**
     * Position that centres the given shape, at preview scale, on the preview slot. Returns a
     * shared vector.
     */
    public final Vector3 computeNextPosition(Tetromino tetromino) {
        // getBoundsCenter is twice the centre of the cells
        return tmpPosition.set(tetromino.getBoundsCenter()).scl(-0.5f * nextScale).add(nextPosition);
    }

    /** The next shape becomes the current one and the current one goes to the preview slot */
    public final void advanceShapes() {
        Tetromino current = shape;
        shape = nextShape;
        nextShape = current;
    }

    /** Gives the next shape a new type: scripted in the tutorial, random otherwise */
    public void spawnNextShape() {
        moveCounter.x++;
        if (tutorial != null) {
            tutorial.stepIndex++;
            tutorial.shapeIndex++;
            Tutorial.Script.ShapeDef[] shapes = tutorial.script.getShapes();
            if (tutorial.shapeIndex < shapes.length) {
                nextShape.setShapeId(shapes[tutorial.shapeIndex].getShape()).angle = shapes[tutorial.shapeIndex].getAngle();
            } else {
                nextShape.setShapeId(random.nextInt(getShapeTypeCount()));
            }
            // the drop of the last step's shape ends the tutorial
            if (tutorial.stepIndex >= tutorial.script.getSteps().length) {
                tutorial.finish();
            }
        } else {
            nextShape.setShapeId(random.nextInt(getShapeTypeCount()));
        }
    }

    /** Number of shape types that can spawn */
    public int getShapeTypeCount() {
        return MainGame.AppAccessors.getAssets().getShapes().shapes.size;
    }

    /** True when neither shape fits anywhere in any rotation: the game is over */
    public boolean cannotPlaceShapes() {
        return board.fitsNowhere(shape, true) && board.fitsNowhere(nextShape, true);
    }

    /** Empties the board and starts a new game */
    public void resetGame() {
        startGame();
    }

    private void startGame() {
        // a loaded game's camera is set here too, before the tutorial places its overlays
        layout(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        // the preview slot is in view; a tutorial starts again from its first step and hides it
        nextPosition.z = 1f;
        if (tutorial != null) {
            tutorial.reset();
        }
        for (Highlight cell : board.grid) {
            cell.index = -1;
        }
        board.markedRows.clear();
        board.markedCols.clear();
        board.layoutCells();
        tweens.killAll();
        score.setTarget(0);
        score.lastUpdate = MainGame.AppAccessors.getPref().getBest(getName());
        stage.hideUndo(false);

        // the last game's moves are cleared first, so the spawns below don't level up
        moveCounter.x = 0;
        moveCounter.y = 0;
        spawnNextShape();
        advanceShapes();
        spawnNextShape();
        moveCounter.x = 0;

        shape.scale = 1f;
        shape.visible = true;
        shape.position.set(-1f, -1f, 1f);
        shape.clampPosition(shape.position, width, height);
        shape.snapRotation();
        nextShape.scale = nextScale;
        nextShape.visible = true;
        nextShape.snapRotation();
        nextShape.position.set(computeNextPosition(nextShape));
        normalState.switchTo();
    }

    /** Closes the pause menu and starts over */
    public void restart() {
        if (pauseMenu.visible) {
            pauseMenu.toggle(false);
        }
        resetGame();
    }

    /** Enables or disables the game buttons (pause and undo) */
    public void setControlsEnabled(boolean enabled) {
        stage.getRoot().setTouchable(enabled ? Touchable.enabled : Touchable.disabled);
    }

    /** Fits the board and the preview slot on the screen */
    @Override
    public void resize(int width, int height) {
        stage.setViewport(MainGame.AppAccessors.createViewport());
        stage.getViewport().update(width, height, true);
        Gdx.input.setInputProcessor(stage);
        layout(width, height);
        // Kryo rebuilds the cells of a loaded board with new models: place and tint them
        board.layoutCells();
        tileDrawer = new TileGridDrawer(boardRenderer, 1f, this.height, this.width, new CellColorRule(this.width), batch, 1.05f);
        gridDrawer = new CellGridDrawer(boardRenderer, 1f, this.height, this.width, batch);

        if (!tweens.containsTarget(nextShape)) {
            nextShape.position.set(computeNextPosition(nextShape));
        }
        boolean landscape = width > height;
        stage.bottomTable.setBounds(0f, 0f, stage.getWidth(), stage.bottomTable.getPrefHeight());
        stage.undoTable.setSize(120f, 120f);
        // the undo button sits between the score and the preview slot
        stage.placeActor(landscape ? this.width / 2f + 1.5f : -0.5f,
                landscape ? -1f : this.height / 2f + 1f, 1f, stage.undoTable);
        pauseMenu.attachOverlay();
        // places the tutorial's overlays for the new layout
        if (tutorial != null) {
            tutorial.update();
        }
    }

    /** Sets the camera, the preview slot and the score for a screen of the given size */
    private void layout(int width, int height) {
        // Portrait keeps the preview slot above the board, landscape to its right.
        boolean landscape = width > height;
        float aspect = (float) width / height;
        float contentWidth = this.width + (landscape ? 5f : 2f);
        float contentHeight = this.height + (landscape ? 2f : 7f);
        float halfHeight = Math.max(contentHeight, contentWidth / aspect) / 2f;
        if (landscape) {
            nextPosition.set(this.width / 2f + 2f, this.height / 2f - 2f, nextPosition.z);
            score.position.set(this.width / 2f + 0.5f, -this.height / 2f + 1f);
        } else {
            nextPosition.set(this.width / 2f - 2.5f, this.height / 2f + 1.5f, nextPosition.z);
            score.position.set(-this.width / 2f, this.height / 2f + 2f);
        }
        camera.viewportWidth = width;
        camera.viewportHeight = height;
        camera.position.set(landscape ? 1.5f : 0f, landscape ? 0f : 1.5f,
                0.5f + halfHeight / (float) Math.tan(Math.toRadians(camera.fieldOfView / 2f)));
        camera.lookAt(camera.position.x, camera.position.y, 0f);
        camera.near = 1f;
        camera.far = 100f;
        camera.update();
    }

    @Override
    public void render(float delta) {
        fallbackState.update(delta);
        tweens.update(delta);
        bonus.manager.update(delta);

        // Once a move has settled and no undo is offered, a board that takes neither shape ends
        // the game.
        if (fallbackState == normalState && tutorial == null && !stage.undoTable.isVisible()
                && !tweens.containsTarget(shape) && !tweens.containsTarget(nextShape)
                && cannotPlaceShapes()) {
            gameOverDialog.switchTo();
        }

        camera.update();
        Gdx.gl.glClear(GL20.GL_DEPTH_BUFFER_BIT);

        // board tiles, grid lines and the tutorial target
        batch.setProjectionMatrix(camera.combined);
        batch.setTransformMatrix(textTransform.idt());
        batch.begin();
        tileDrawer.drawTiles();
        gridDrawer.drawGrid();
        if (highlight.rotationIndex >= 0) {
            // Each cell toggles its four edges, so edges shared by two cells cancel and the
            // outline of the target is left.
            highlight.occupiedCells.clear();
            for (Vector2 cell : highlight.getCells()) {
                highlight.toggleEdge(cell.x - 0.5f, cell.y);
                highlight.toggleEdge(cell.x + 0.5f, cell.y);
                highlight.toggleEdge(cell.x, cell.y - 0.5f);
                highlight.toggleEdge(cell.x, cell.y + 0.5f);
            }
            for (Vector2 cell : highlight.getCells()) {
                highlight.highlightSprite.setRotation(0f);
                highlight.drawHighlight(batch, cell.x - 0.5f, cell.y, 1f);
                highlight.drawHighlight(batch, cell.x + 0.5f, cell.y, 1f);
                highlight.highlightSprite.setRotation(90f);
                highlight.drawHighlight(batch, cell.x, cell.y - 0.5f, 1f);
                highlight.drawHighlight(batch, cell.x, cell.y + 0.5f, 1f);
            }
        }
        batch.end();

        // cubes of the board and of both shapes
        shape.updateBlocks();
        nextShape.updateBlocks();
        modelBatch.begin(camera);
        modelBatch.render(board, environment);
        modelBatch.render(nextShape, environment);
        modelBatch.render(shape, environment);
        modelBatch.end();

        batch.begin();
        drawScore(delta);
        drawBonus();
        batch.end();
        batch.setTransformMatrix(textTransform.idt());

        stage.act(delta);
        stage.draw();
    }

    /** Eases the shown score towards its value and draws it with the best score */
    private void drawScore(float delta) {
        if (score.velocity > 0f) {
            // shown = value - momentum * velocity reaches the value as velocity runs down
            score.velocity = Math.max(score.velocity - delta, 0f);
            score.dirty = true;
        }
        long shown = Math.round(score.value - score.momentum * score.velocity);
        // the text is transient, so a loaded game builds it again
        if (score.dirty || score.text.length() == 0) {
            score.text.setLength(0);
            score.text.append(shown);
            score.dirty = false;
        }
        if (!score.visible) {
            return;
        }
        BitmapFont font = score.font;
        float fontScale = score.scale / font.getLineHeight();
        batch.setTransformMatrix(textTransform.setToTranslationAndScaling(
                score.position.x, score.position.y, 0.5f, fontScale, fontScale, 1f));
        font.setColor(Theme.INSTANCE.getColor().getFg());
        font.draw(batch, score.text, 0f, 0f);
        batch.setTransformMatrix(textTransform.idt());
        score.sprite.setColor(Theme.INSTANCE.getColor().getGold());
        score.sprite.setPosition(score.position.x, score.position.y - 1.4f);
        score.sprite.draw(batch);
        batch.setTransformMatrix(textTransform.setToTranslationAndScaling(
                score.position.x + 0.8f, score.position.y - 0.8f, 0.5f, fontScale * 0.6f, fontScale * 0.6f, 1f));
        font.setColor(Theme.INSTANCE.getColor().getBestscore());
        font.draw(batch, Long.toString(Math.max(score.lastUpdate, shown)), 0f, 0f);
        font.setColor(1f, 1f, 1f, 1f);
    }

    /** Draws the "+N" popups and frees the finished ones */
    private void drawBonus() {
        for (int i = bonus.effects.size - 1; i >= 0; i--) {
            EffectManager.Effect effect = bonus.effects.get(i);
            if (effect.finished) {
                bonus.effects.removeIndex(i);
                bonus.effectPool.free(effect);
                continue;
            }
            BitmapFont font = score.font;
            float fontScale = 1.5f / font.getLineHeight();
            batch.setTransformMatrix(textTransform.setToTranslationAndScaling(
                    effect.position.x, effect.position.y, effect.position.z, fontScale, fontScale, 1f));
            font.setColor(Theme.INSTANCE.getColor().getGold());
            font.getColor().a = effect.scale;
            font.draw(batch, effect.text, 0f, 0f, 0f, Align.center, false);
        }
        score.font.setColor(1f, 1f, 1f, 1f);
    }

    @Override
    public void dispose() {
        stage.dispose();
        batch.dispose();
        modelBatch.dispose();
    }
}
