/*
 * Shows tutorial text in one of two bubble tables that swap roles whenever the text changes. The
 * new active bubble gets the text, is positioned and animated in, while the old one is sent behind
 * and faded out over half a second. show adds both bubbles to the stage, compares the new text
 * with the stored one and then calls placeAt, which reads activeBubble and so must run after the
 * swap and the label update.
 */
package com.melrifen.tetrocrate.tutorial;

import app.scene.CellContainer;
import app.scene.Layout;
import app.scene.SkinRegistry;
import app.scene.StackContainer;
import app.scene.extensions.ActionsKt;

import com.melrifen.tetrocrate.about.GameScreen;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

public final class SpeechBubble {
    /**
     * Text of the current bubble; null until the first show.
     */
    private CharSequence text;
    public BubbleTable activeBubble = new BubbleTable();
    public BubbleTable idleBubble = new BubbleTable();

    public final void placeAt(GameScreen game, float x, float y) {
        float offset;

        // a y of 100 or more places the bubble beside the next shape
        if (y >= 100.0F) {
            y = game.getNextPosition().y + 0.5F;
            x = game.getNextPosition().x;
            // The bubble is shifted left by half its preferred width plus 32. For example, a preferred width of 200
            // gives an offset of 132.
            offset = activeBubble.getPrefWidth() / 2.0F + 32.0F;
        } else {
            offset = 0.0F;
        }

        game.stage.placeActorAtHalfDepth(x, y, activeBubble);
        activeBubble.setX(activeBubble.getX() - offset);
    }

    public final void show(GameScreen game, float x, float y, CharSequence newText, int style) {
        game.stage.addActor(activeBubble);
        game.stage.addActor(idleBubble);

        // With no previous text the current bubble is made transparent at once, so after the swap
        // below it has nothing visible to fade out.
        if (text == null || text.length() == 0) {
            ActionsKt.addAction(activeBubble, Actions.alpha(0.0F));
        }

        // swap bubbles so the old text fades out while the new one animates in
        if (text != newText) {
            text = newText;

            // Clearing both bubbles first stops leftover slide or fade actions from an earlier
            // show from running alongside the new ones.
            activeBubble.clearActions();
            idleBubble.clearActions();
            BubbleTable bubbleToHide = activeBubble;
            activeBubble = idleBubble;
            idleBubble = bubbleToHide;

            activeBubble.labelText.setText(text);
            activeBubble.labelShadow.setText(text);
            // Placement runs after the labels are set, since the sentinel branch of placeAt uses
            // the new bubble's preferred width.
            placeAt(game, x, y);

            ActionsKt.addAction(activeBubble, Actions.alpha(1.0F));

            switch (style) {
                case 0: {
                    // The bubble is moved off by the viewport's world width and then, after 0.5 seconds,
                    // moved back over one second.
                    Actor moved = ActionsKt.addAction(activeBubble, Actions.moveBy(-game.stage.getViewport().getWorldWidth(), 0.0F));
                    ActionsKt.addAction(moved, Actions.delay(0.5F, Actions.moveBy(game.stage.getViewport().getWorldWidth(), 0.0F, 1.0F, Interpolation.slowFast)));
                    break;
                }
                // Mirror of case 0: the bubble starts one world width to the right and slides back
                // left.
                case 1: {
                    Actor moved = ActionsKt.addAction(activeBubble, Actions.moveBy(game.stage.getViewport().getWorldWidth(), 0.0F));
                    ActionsKt.addAction(moved, Actions.delay(0.5F, Actions.moveBy(-game.stage.getViewport().getWorldWidth(), 0.0F, 1.0F, Interpolation.slowFast)));
                    break;
                }
                // Any other style keeps the bubble in place and fades it in after the same
                // half-second delay.
                default: {
                    Actor faded = ActionsKt.addAction(activeBubble, Actions.alpha(0.0F));
                    ActionsKt.addAction(faded, Actions.delay(0.5F, Actions.alpha(1.0F, 1.0F, Interpolation.fade)));
                    break;
                }
            }

            // Z-index 0 sends the outgoing bubble behind; scene2d clamps Integer.MAX_VALUE to the
            // last child, putting the new bubble in front.
            idleBubble.setZIndex(0);
            ActionsKt.addAction(idleBubble, Actions.fadeOut(0.5F, Interpolation.fade));
            activeBubble.setZIndex(Integer.MAX_VALUE);
        }
    }

    /**
     * A stack holding a layout with the shadow label, pulled up by 32, and the text label layered
     * over it; both labels are centred and receive the same text from show.
     */
    public static final class BubbleTable extends Table implements CellContainer {
        public Label labelShadow;
        public Label labelText;

        public BubbleTable() {
            StackContainer stack = new StackContainer();
            addAndStore(stack);
            Layout textTable = new Layout(SkinRegistry.getSkin());
            stack.addAndStore(textTable);
            textTable.defaults().align(Align.topLeft).padTop(-32.0F);

            Label shadowLabel = new Label("", SkinRegistry.getSkin(), "shadow-label");
            textTable.addAndStore(shadowLabel);
            shadowLabel.setAlignment(Align.center);
            labelShadow = shadowLabel;

            Label textLabel = new Label("", SkinRegistry.getSkin(), "tutorial-label");
            stack.addAndStore(textLabel);
            textLabel.setAlignment(Align.center);
            labelText = textLabel;
        }

        @Override
        public final <T extends Actor> T addWidget(T actor) {
            // Cell additions go through the CellContainer helpers rather than Table's own add.
            return CellContainer.CellContainerHelpers.add(this, actor);
        }

        @Override
        public final Cell<?> addAndStore(Actor actor) {
            return CellContainer.CellContainerHelpers.addAndStore(this, actor);
        }
    }
}
