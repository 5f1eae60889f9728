/*
 * Runs the scripted tutorial over a GameScreen: it loads steps from an internal JSON asset, and
 * update applies the step chosen by stepIndex to the game's highlight target, the speech bubble
 * and three guide actors. The current shape picks the guide: a looping pointer when its id matches
 * the target but it does not fit, an arrow trail toward the target when it fits but is not yet
 * placed, and a highlight once isShapeInPlace holds. reset starts before the first step, and
 * finish removes everything and gives control back to the game.
 */
package com.melrifen.tetrocrate.tutorial;

import com.melrifen.tetrocrate.GridPiece;
import com.melrifen.tetrocrate.Tetromino;
import com.melrifen.tetrocrate.Util;
import com.melrifen.tetrocrate.about.GameScreen;
import com.melrifen.tetrocrate.app.MainGame;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.JsonReader;

import app.scene.extensions.ActionsKt;

import java.io.InputStreamReader;
import java.io.Reader;

public final class Tutorial {

    // MODEL

    /** Index into the steps array of the script. */
    public int stepIndex;

    /** Number of shapes already spawned in the current step. */
    public int shapeIndex;

    private final String tag;
    /**
     * Fields marked transient are skipped by serialization; the constructor rebuilds them.
     */
    private transient HintPointer hintPointer;
    private transient ArrowTrail arrowTrail;
    private transient Highlight highlight;
    public transient SpeechBubble bubble;
    public int phase;
    public transient Script script;
    /**
     * Scratch vector reused for every position in update, so each use overwrites the last.
     */
    private Vector3 tmpPosition;
    public GameScreen game;

    // CONTROLLER

    public Tutorial() {
        tag = "Tutorial";
        hintPointer = new HintPointer();
        arrowTrail = new ArrowTrail();
        highlight = new Highlight();
        bubble = new SpeechBubble();
        phase = 1;
        // If reading or parsing inside the try fails, the exception is caught and script stays
        // null.
        FileHandle handle = Gdx.files.internal("tutorial");
        Reader reader = new InputStreamReader(handle.read());
        try {
            script = Util.getJson().readValue(Script.class, null, new JsonReader().parse(reader));
            reader.close();
        } catch (Exception e) {
            if (Gdx.app.getLogLevel() >= Application.LOG_INFO) {
                e.getMessage();
            }
        }
        // Each Tutorial opens a tracker session; finish closes it.
        MainGame.AppAccessors.getTracker().startSession();
        tmpPosition = new Vector3();
    }

    public Tutorial(GameScreen game) {
        this();
        this.game = game;
        // reset dereferences game, so game must be assigned first.
        reset();
    }

    /**
     * Returns null for the pre-start indices left by reset and for any index past the last step,
     * which makes update skip all step handling.
     */
    public final Script.Step getCurrentStep() {
        if (stepIndex >= 0 && stepIndex < script.getSteps().length) {
            return script.getSteps()[stepIndex];
        }
        return null;
    }

    /** Checks whether every cell of the current shape lies on a cell of the highlighted target. */
    public final boolean isShapeInPlace() {
        GridPiece target = game.getHighlight();
        Tetromino shape = game.getShape();
        // The target's occupied set is rebuilt on each call from its cells shifted by offset; e.g.
        // offset (3,0) and cell (1,2) store the key for (4,2).
        target.occupiedCells.clear();
        for (Vector2 cell : target.getCells()) {
            float x = target.offset.x + cell.x;
            float y = target.offset.y;
            target.occupiedCells.add(GridPiece.cellKey(x, cell.y + y));
        }
        // Every shape cell shifted by targetPosition must hit a stored key; a shape with no cells
        // counts as in place.
        for (Vector2 cell : shape.getCells()) {
            float x = shape.targetPosition.x + cell.x;
            float y = shape.targetPosition.y;
            if (!target.occupiedCells.contains(GridPiece.cellKey(x, cell.y + y))) {
                return false;
            }
        }
        return true;
    }

    public final void finish() {
        bubble.activeBubble.remove();
        bubble.idleBubble.remove();
        game.getScore().visible = true;
        // The score and bottom bar hidden during steps are restored; the bar fades back in over
        // one second.
        ActionsKt.addAction(game.stage.bottomTable, Actions.alpha(1.0F, 1.0F, Interpolation.fade));

        phase = 0;
        game.getHighlight().rotationIndex = -1;
        game.tutorial = null;
        // Each guide is removed and its actions cleared, which also stops the pointer's forever
        // loop.
        hintPointer.remove();
        hintPointer.clearActions();
        arrowTrail.remove();
        arrowTrail.clearActions();
        highlight.remove();
        highlight.clearActions();
        game.setControlsEnabled(true);

        MainGame.AppAccessors.getTracker().stopSession();
    }

    public final void update() {
        if (Gdx.app.getLogLevel() >= Application.LOG_INFO) {
            new StringBuilder("stepCounter: ").append(stepIndex).append(" shapeCounter: ").append(shapeIndex);
        }

        // From stepIndex 2 on, the next position uses depth 1; before that it keeps the camera's
        // depth, as reset sets.
        game.getNextPosition().z = stepIndex > 1 ? 1.0F : game.camera.position.z;
        game.getNextShape().position.set(game.computeNextPosition(game.getNextShape()));

        if (getCurrentStep() != null) {
            // The highlight target is redefined from the step on every update, so the checks below
            // compare the current shape with this step's target.
            game.getHighlight().rotationIndex = getCurrentStep().getShape();
            game.getHighlight().offset.set(getCurrentStep().getX(), getCurrentStep().getY(), 0.0F);
            game.getHighlight().size = getCurrentStep().getAngle();

            // A ty of 100 or more places the bubble beside the next shape; the bubble only
            // re-animates when the step's text object changes.
            bubble.show(game, getCurrentStep().getTx(), getCurrentStep().getTy(), getCurrentStep().getText(),
                    getCurrentStep().getAnimation());

            game.getScore().visible = false;

            ActionsKt.addAction(game.stage.bottomTable, Actions.alpha(0.0F));

            // Each guide is added to the stage and made transparent at once; the three checks
            // below decide which ones fade back in.
            game.stage.addActor(hintPointer);
            hintPointer.clearActions();
            ActionsKt.addAction(hintPointer, Actions.alpha(0.0F));
            game.stage.addActor(arrowTrail);
            ActionsKt.addAction(arrowTrail, Actions.alpha(0.0F));
            game.stage.addActor(highlight);
            ActionsKt.addAction(highlight, Actions.alpha(0.0F));

            if (game.fallbackState == game.normalState
                    && !game.getHighlight().fitsInside(game.getShape())
                    && game.getShape().shapeId == game.getHighlight().rotationIndex) {
                // The mean of centroid and bounds centre, halved, plus half a cell and the target
                // position; e.g. centroid (2,1) and bounds centre (2,3) sum to (4,4), scale to
                // (1,1) and shift to (1.5,1.5).
                tmpPosition.set(game.getShape().getCentroid().add(game.getShape().getBoundsCenter()))
                        .scl(0.25F)
                        .add(0.5F, 0.5F, 0.0F)
                        .add(game.getShape().targetPosition);
                // World width of 2.5 screen units, taken as the x distance between two screen
                // points 2.5 apart, so the pointer keeps one on-screen size.
                hintPointer.size = Math.abs(game.stage.screenToWorld(2.5F, 0.0F).x - game.stage.screenToWorld(0.0F, 0.0F).x);
                game.stage.placeActor(tmpPosition.x, tmpPosition.y, 1.0F, hintPointer);
                // repeatedly fade in, rotate and fade out the pointer
                ActionsKt.addAction(hintPointer, Actions.forever(Actions.sequence(
                        Actions.delay(1.0F),
                        Actions.alpha(1.0F, 1.2F, Interpolation.fade),
                        Actions.rotateBy(90.0F, 2.0F, Interpolation.fade),
                        Actions.alpha(0.0F, 1.2F, Interpolation.fade))));
            } else {
                hintPointer.clearActions();
                ActionsKt.addAction(hintPointer, Actions.alpha(0.0F));
            }

            // Arrow case: the shape fits the target but not all of its cells are on it yet.
            if (game.fallbackState == game.normalState && game.getHighlight().fitsInside(game.getShape()) && !isShapeInPlace()) {
                // position arrow

                tmpPosition.set(game.getShape().getCentroid()).scl(0.5F).add(0.5F, 0.5F, 0.0F).add(game.getShape().targetPosition);
                game.stage.placeActor(tmpPosition.x, tmpPosition.y, 0.5F, arrowTrail);

                // compute direction to target

                tmpPosition.set(game.getShape().getCentroid()).scl(0.5F).add(0.5F, 0.5F, 0.0F).add(game.getHighlight().offset);
                game.stage.unprojectVector(tmpPosition);
                arrowTrail.target.set(tmpPosition.x, tmpPosition.y);
                // The trail waits one second, then fades in over 0.6 seconds.
                ActionsKt.addAction(arrowTrail, Actions.delay(1.0F, Actions.alpha(1.0F, 0.6F, Interpolation.fade)));
            } else {
                arrowTrail.clearActions();
                ActionsKt.addAction(arrowTrail, Actions.alpha(0.0F));
            }

            if (game.fallbackState == game.normalState
                    && game.getShape().shapeId != game.getHighlight().rotationIndex) {
                tmpPosition.set(game.getNextShape().getCentroid()).scl(0.5F).add(0.5F, 0.5F, 0.0F).add(game.getNextPosition());
                game.stage.unprojectVector(tmpPosition);
            }

            // Highlight case: every shape cell is on the target, so the highlight is placed over
            // the shape and fades in over 0.6 seconds.
            if (game.fallbackState == game.normalState && isShapeInPlace()) {

                tmpPosition.set(game.getShape().getCentroid()).scl(0.5F).add(0.5F, 0.5F, 0.0F).add(game.getShape().targetPosition);
                game.stage.placeActor(tmpPosition.x, tmpPosition.y, 1.5F, highlight);

                highlight.clearActions();
                ActionsKt.addAction(highlight, Actions.alpha(1.0F, 0.6F, Interpolation.fade));
            } else {
                highlight.clearActions();
                ActionsKt.addAction(highlight, Actions.alpha(0.0F));
            }
        }
    }

    public final void reset() {
        // -2 is before the first step, so getCurrentStep returns null until the index is raised to
        // 0.
        stepIndex = -2;
        shapeIndex = -1;
        phase = 1;

        if (Gdx.app.getLogLevel() >= Application.LOG_INFO) {
            new StringBuilder("Game ").append(game);
        }
        // Restores the depth that update sets to 1 from stepIndex 2 on.
        game.getNextPosition().z = game.camera.position.z;
    }

    // MODEL CLASSES

    public static final class Script {
        private ShapeDef[] shapes;
        private Step[] steps;

        public final ShapeDef[] getShapes() {
            return shapes;
        }

        public final void setShapes(ShapeDef[] shapes) {
            this.shapes = shapes;
        }

        public final Step[] getSteps() {
            return steps;
        }

        public final void setSteps(Step[] steps) {
            this.steps = steps;
        }

        public static final class ShapeDef {
            private int angle;
            private int shape;

            public final int getShape() {
                return shape;
            }

            public final void setShape(int shape) {
                this.shape = shape;
            }

            public final int getAngle() {
                return angle;
            }

            public final void setAngle(int angle) {
                this.angle = angle;
            }
        }

        /**
         * One tutorial step: shape, x, y and angle define the target, while text, tx, ty and
         * animation drive the bubble, where ty of 100 or more means beside the next shape and
         * animation 0, 1 or any other value picks the entrance.
         */
        public static final class Step {
            private int angle;
            private int animation;
            private int shape;
            private String text;
            private float tx;
            private float ty;
            private int x;
            private int y;

            public final int getShape() {
                return shape;
            }

            public final void setShape(int shape) {
                this.shape = shape;
            }

            public final int getAngle() {
                return angle;
            }

            public final void setAngle(int angle) {
                this.angle = angle;
            }

            public final int getX() {
                return x;
            }

            public final void setX(int x) {
                this.x = x;
            }

            public final int getY() {
                return y;
            }

            public final void setY(int y) {
                this.y = y;
            }

            public final String getText() {
                return text;
            }

            public final void setText(String text) {
                this.text = text;
            }

            public final float getTx() {
                return tx;
            }

            public final void setTx(float tx) {
                this.tx = tx;
            }

            public final float getTy() {
                return ty;
            }

            public final void setTy(float ty) {
                this.ty = ty;
            }

            public final int getAnimation() {
                return animation;
            }

            public final void setAnimation(int animation) {
                this.animation = animation;
            }
        }
    }
}
