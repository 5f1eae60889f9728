/*
 * Models a piece built from the cells of one shape, drawn as one renderable block per cell and
 * animated with tweens. The cells come from the shared ShapeSet by shapeId and are rotated by
 * angle. updateBlocks must run before getRenderables so that there is a block with a current
 * transform for every cell. Move, scale and rotation tweens run on the caller's TweenManager, with
 * most durations divided by the speed preference. The snap and landing methods round position and
 * angle to the grid after clamping the piece inside a board of the given height and width.
 */
package com.melrifen.tetrocrate;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquation;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Back;
import aurelienribon.tweenengine.equations.Cubic;
import aurelienribon.tweenengine.equations.Linear;
import aurelienribon.tweenengine.equations.Quad;

import com.melrifen.tetrocrate.accessors.ShapeAccessor;
import com.melrifen.tetrocrate.app.MainGame;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

import java.util.Iterator;

public final class Tetromino implements com.badlogic.gdx.graphics.g3d.RenderableProvider {
    public int shapeId;
    /**
     * Degrees, allowed to take any value; getRoundedAngle maps it to a quarter turn.
     */
    public float angle;
    public float scale = 1.0f;
    /**
     * z starts at 1, the depth that snapToGrid uses without push and that animateLanding always
     * uses.
     */
    public Vector3 position = new Vector3(0.0f, 0.0f, 1.0f);
    public Vector3 velocity = new Vector3();
    /**
     * One entry per cell; updateBlocks grows it and nothing here shrinks it.
     */
    private Array<Highlight> blocks = new Array<Highlight>(16);
    public boolean visible = true;
    public transient ShapeSet shapeSet;
    /**
     * Last destination of a move or clamp. snapToGrid and animateLanding build their target in it.
     */
    public Vector3 targetPosition;
    /**
     * Output buffer for getBoundsCenter and getCentroid, so each overwrites the other's result.
     */
    private final transient Vector3 scratch;

    public Tetromino() {
        // The shape set must already be available from the app's assets when a piece is created.
        this.shapeSet = MainGame.AppAccessors.getAssets().getShapes();
        this.targetPosition = new Vector3();
        this.scratch = new Vector3();
    }

    public final Tetromino setShapeId(final int shapeId) {
        this.shapeId = shapeId;
        for (final Highlight block : this.blocks) {
            // Wraps shapeId into the number of theme cube colors, e.g. shape 9 with 7 colors gives
            // index 2.
            block.index = shapeId % Theme.INSTANCE.getCubeColor().size;
        }
        return this;
    }

    /**
     * Cells at the exact current angle, including angles in the middle of a tween. The result is
     * the shape's shared buffer.
     */
    public final Array<Vector2> getCells() {
        return this.shapeSet.rotateShape(this.shapeId, this.angle);
    }

    /**
     * Cells at the angle rounded to the nearest quarter turn.
     */
    public final Array<Vector2> getRotatedCells() {
        return this.shapeSet.rotateShape(this.shapeId, this.getRoundedAngle());
    }

    public final int getCellCount() {
        return this.shapeSet.shapes.get(this.shapeId).cells.size;
    }

    public final void updateBlocks() {
        int index = 0;
        // Adds a Highlight the first time a cell index is reached. Extra blocks left from a larger
        // earlier shape stay in the array but are not updated.
        for (final Vector2 cell : this.getCells()) {
            if (this.blocks.size <= index) {
                this.blocks.add(new Highlight());
            }
            final Highlight block = this.blocks.get(index);
            block.index = this.shapeId;
            block.applyTint();
            // Matrix calls post-multiply, so the cell offset is scaled and the rotation turns each
            // block about its own origin. The +0.5 moves from the grid corner to the cell center.
            // z drops by 1.667 × (1 − scale): about 1.0 at scale 0.4 and 0 at full size.
            block.renderable.transform.setToTranslation(this.position.x + 0.5f, this.position.y + 0.5f, this.position.z - 1.667f * (1.0f - this.scale)).scale(this.scale, this.scale, this.scale * this.scale).translate(cell.x, cell.y, 0.0f).rotate(0.0f, 0.0f, 1.0f, this.angle);
            ++index;
        }
    }

    public final Vector3 clampPosition(final Vector3 target, final int height, final int width) {
        // Clamps for the current angle rounded to a quarter turn.
        return this.clampPositionRotated(target, 0, height, width);
    }

    private Vector3 clampPositionRotated(final Vector3 target, final int rotations, final int height, final int width) {
        // Uses the angle the piece will have after turning back by the given number of quarter
        // turns, so the clamp fits the final orientation.
        for (final Vector2 cell : this.shapeSet.rotateShape(this.shapeId, Math.round((this.angle - rotations * 90) / 90.0f) * 90)) {
            final float minX = -width / 2.0f;
            final float maxX = width / 2.0f - 1.0f;
            final float maxY = height / 2.0f - 1.0f;
            final float minY = -height / 2.0f;
            // Cells may lie from -width/2 to width/2 - 1. With width 10, a cell at x -2 and a
            // target x of -4 sits at -6, so target x becomes -3. Cells are checked one by one, so
            // a piece wider than the board ends where the last out-of-range cell puts it.
            if (target.x + cell.x < minX) {
                target.x = minX - cell.x;
            }
            if (target.x + cell.x > maxX) {
                target.x = maxX - cell.x;
            }
            if (target.y + cell.y > maxY) {
                target.y = maxY - cell.y;
            }
            if (target.y + cell.y < minY) {
                target.y = minY - cell.y;
            }
        }
        // target is changed in place and also copied into targetPosition.
        this.targetPosition.set(target);
        return target;
    }

    public final Tetromino animateScale(final TweenManager tweens, final float targetScale) {
        // The duration equals the scale change, so going from 1 to 0.5 takes 0.5 time units; it is
        // not divided by speed.
        final Tween scaleTween = Tween.to(this, ShapeAccessor.getScaleType(), Math.abs(this.scale - targetScale)).target(targetScale);
        // Above speed 2, the overshoot of Back is replaced by a plain Cubic ease-out.
        final TweenEquation equation = (MainGame.AppAccessors.getPref().getSpeed() > 2.0f) ? Cubic.OUT : Back.OUT;
        scaleTween.ease(equation);
        scaleTween.start(tweens);
        return this;
    }

    public final Tetromino animateMove(final TweenManager tweens, final Vector3 destination) {
        // targetPosition is set first, so the distance is measured to the new destination. Passing
        // targetPosition itself still works, because set copies the vector onto itself.
        final float distance = this.position.dst(this.targetPosition.set(destination));
        // Moves of one unit or more all take 0.33 / speed. Distance 3 at speed 1 gives 0.33;
        // distance 0.5 at speed 2 gives 0.0825.
        final float duration = Math.min(distance, 1.0f) * 0.33f / MainGame.AppAccessors.getPref().getSpeed();
        final Tween moveTween = Tween.to(this, ShapeAccessor.getPositionType(), duration).target(this.targetPosition.x, this.targetPosition.y, this.targetPosition.z);
        // Jumps longer than 5 units also drop the overshoot.
        final TweenEquation equation = (distance > 5.0f || MainGame.AppAccessors.getPref().getSpeed() > 2.0f) ? Cubic.OUT : Back.OUT;
        moveTween.ease(equation);
        moveTween.start(tweens);
        return this;
    }

    // Default-argument entry point: always snaps without pushing.
    public static Tetromino snapToGridDefault(final Tetromino tetromino, final TweenManager tweens, final int height, final int width, final boolean push, final int mask) {
        return tetromino.snapToGrid(tweens, height, width, false);
    }

    public final Tetromino snapToGrid(final TweenManager tweens, final int height, final int width, final boolean push) {
        // Rounds x and y to the nearest grid cell. z becomes 0 when pushing and 1 otherwise.
        final Vector3 target = this.targetPosition.set((float)Math.round(this.position.x), (float)Math.round(this.position.y), (float)(push ? 0 : 1));
        this.clampPosition(target, height, width);
        this.animateMove(tweens, this.targetPosition);
        // Nearest multiple of 90, not reduced into 0 to 360. An angle of 100 gives 90 and a
        // duration of 10 / 128 ≈ 0.078 before dividing by speed.
        final float roundedAngle = Math.round(this.angle / 90.0f) * 90;
        final int tweenType = ShapeAccessor.getAngleType();
        final float duration = Math.abs(this.angle - roundedAngle) / 128.0f;
        final Tween rotationTween = Tween.to(this, tweenType, duration / MainGame.AppAccessors.getPref().getSpeed()).target(roundedAngle);
        rotationTween.ease(Back.OUT);
        rotationTween.start(tweens);
        return this;
    }

    public final void animateLanding(final TweenManager tweens, final int height, final int width, final int rotations) {
        // Same rounding as snapToGrid, but z is always 1 and the piece also turns back by the
        // given number of quarter turns.
        final Vector3 target = this.targetPosition.set((float)Math.round(this.position.x), (float)Math.round(this.position.y), 1.0f);
        this.clampPositionRotated(target, rotations, height, width);
        this.animateMove(tweens, this.targetPosition);
        final int tweenType = ShapeAccessor.getAngleType();
        final float duration = 0.2f / MainGame.AppAccessors.getPref().getSpeed();
        // For angle 10 and rotations 1, round(-80 / 90) is -1, so the target is -90.
        final float targetAngle = Math.round((this.angle - rotations * 90) / 90.0f) * 90;
        final Tween rotationTween = Tween.to(this, tweenType, duration).target(targetAngle);
        final TweenEquation equation = (MainGame.AppAccessors.getPref().getSpeed() > 2.0f) ? Linear.INOUT : Quad.INOUT;
        rotationTween.ease(equation);
        rotationTween.start(tweens);
    }

    public final void snapRotation() {
        this.angle = this.getRoundedAngle();
    }

    private float getRoundedAngle() {
        // Math.round gives an int, so % keeps the sign: -100 degrees maps to -90 and 400 maps to
        // 0.
        return Math.round(this.angle / 90.0f) * 90 % 360;
    }

    public final boolean containsTouch(final Vector3 touch) {
        // Pieces at z 2 or above cannot be picked.
        if (this.position.z >= 2.0f) {
            return false;
        }
        for (final Vector2 cell : this.getCells()) {
            final float x = this.position.x + 0.5f + cell.x * this.scale;
            final float y = this.position.y + 0.5f + cell.y * this.scale;
            // The tolerance on each axis is (|coordinate| / 15 + 0.9) × scale, so it grows away
            // from the origin: at x 7.5 and scale 1, a touch within 1.4 counts. A cell hits only
            // if both axes pass.
            if (!(Math.abs(x - touch.x) < (Math.abs(x / 15.0f) + 0.9f) * this.scale)) {
                continue;
            }
            if (!(Math.abs(y - touch.y) < (Math.abs(y / 15.0f) + 0.9f) * this.scale)) {
                continue;
            }
            return true;
        }
        return false;
    }

    // Sum of the extreme cell coordinates on each axis, i.e. twice the bounding box center.
    public final Vector3 getBoundsCenter() {
        // Four separate passes find the extremes. A shape with no cells leaves minX null and
        // throws. For x from -2 to 1, the sum is -1.
        final Array<Vector2> cells = this.shapeSet.rotateShape(this.shapeId, this.getRoundedAngle());
        final Iterator<Vector2> minXIterator = cells.iterator();
        Vector2 minX = null;
        if (minXIterator.hasNext()) {
            minX = minXIterator.next();
            while (minXIterator.hasNext()) {
                final Vector2 next = minXIterator.next();
                if (Float.compare(minX.x, next.x) > 0) {
                    minX = next;
                }
            }
        }
        final float minXValue = minX.x;
        final Iterator<Vector2> maxXIterator = cells.iterator();
        Vector2 maxX = null;
        if (maxXIterator.hasNext()) {
            maxX = maxXIterator.next();
            while (maxXIterator.hasNext()) {
                final Vector2 next = maxXIterator.next();
                if (Float.compare(maxX.x, next.x) < 0) {
                    maxX = next;
                }
            }
        }
        final float sumX = minXValue + maxX.x;
        final Iterator<Vector2> minYIterator = cells.iterator();
        Vector2 minY = null;
        if (minYIterator.hasNext()) {
            minY = minYIterator.next();
            while (minYIterator.hasNext()) {
                final Vector2 next = minYIterator.next();
                if (Float.compare(minY.y, next.y) > 0) {
                    minY = next;
                }
            }
        }
        final float minYValue = minY.y;
        final Iterator<Vector2> maxYIterator = cells.iterator();
        Vector2 maxY = null;
        if (maxYIterator.hasNext()) {
            maxY = maxYIterator.next();
            while (maxYIterator.hasNext()) {
                final Vector2 next = maxYIterator.next();
                if (Float.compare(maxY.y, next.y) < 0) {
                    maxY = next;
                }
            }
        }
        // Written into scratch, so a later getCentroid call overwrites it.
        return this.scratch.set(sumX, maxY.y + minYValue, 0.0f);
    }

    public final Vector3 getCentroid() {
        final Array<Vector2> cells = this.shapeSet.rotateShape(this.shapeId, this.getRoundedAngle());
        // scl(0) clears the reused scratch before summing.
        this.scratch.scl(0.0f);
        for (final Vector2 cell : cells) {
            this.scratch.add(cell.x, cell.y, 0.0f);
        }
        // Mean of the rounded-angle cells. With no cells the factor is infinite and the result is
        // NaN.
        return this.scratch.scl(1.0f / cells.size);
    }

    @Override
    public final void getRenderables(final Array<com.badlogic.gdx.graphics.g3d.Renderable> renderables, final Pool<com.badlogic.gdx.graphics.g3d.Renderable> pool) {
        if (!this.visible) {
            return;
        }
        // Loops over the cells of the current shape, so blocks must already hold that many entries
        // from updateBlocks, or get throws.
        for (int count = this.getCells().size, i = 0; i < count; ++i) {
            final Highlight block = this.blocks.get(i);
            // Only blocks that report isSet are drawn, and their tint is reapplied on every call.
            if (block.isSet()) {
                block.applyTint();
                block.renderable.getRenderables(renderables, pool);
            }
        }
    }
}
