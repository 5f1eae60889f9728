package com.melrifen.tetrocrate.tutorial;

import app.scene.g;
import app.scene.h;
import app.scene.i;
import app.scene.k;
import app.scene.l;

import com.melrifen.tetrocrate.about.GameScreen;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * Two tables take turns as the active bubble, so outgoing and incoming text can animate at the
 * same time.
 */
public final class SpeechBubble {
    private CharSequence text;
    public BubbleTable activeBubble = new BubbleTable();
    public BubbleTable idleBubble = new BubbleTable();

    public final void placeAt(GameScreen game, float x, float y) {
        float offset;

        // a y of 100 or more places the bubble beside the next shape
        if (y >= 100.0F) {
            y = game.getNextPosition().b + 0.5F;
            x = game.getNextPosition().a;
            // The bubble is shifted left by half its e_() plus 32. For example, an e_() of 200
            // gives an offset of 132.
            offset = activeBubble.e_() / 2.0F + 32.0F;
        } else {
            offset = 0.0F;
        }

        game.ui.placeActorAtHalfDepth(x, y, activeBubble);
        activeBubble.b(activeBubble.x - offset);
    }

    public final void show(GameScreen game, float x, float y, CharSequence newText, int style) {
        game.ui.addActor(activeBubble);
        game.ui.addActor(idleBubble);

        // With no previous text, the active bubble is made transparent at once so nothing shows
        // before the first swap.
        if (text == null || text.length() == 0) {
            c.a.a_2.a(activeBubble, Actions.a(0.0F));
        }

        // swap bubbles so the old text fades out while the new one animates in
        if (text != newText) {
            // This is a reference comparison. Passing the same object again does nothing, but an
            // equal string in a different object restarts the animation.
            text = newText;

            activeBubble.e();
            idleBubble.e();
            BubbleTable bubbleToHide = activeBubble;
            activeBubble = idleBubble;
            idleBubble = bubbleToHide;

            activeBubble.labelText.a(text);
            activeBubble.labelShadow.a(text);
            placeAt(game, x, y);

            c.a.a_2.a(activeBubble, Actions.a(1.0F));

            switch (style) {
                case 0: {
                    // The bubble is moved off by the viewport's b and then, after 0.5 seconds,
                    // moved back over one second.
                    Actor moved = c.a.a_2.a(activeBubble, Actions.b(-game.ui.viewport.b, 0.0F));
                    c.a.a_2.a(moved, Actions.a(0.5F, (Action) Actions.b(game.ui.viewport.b, 0.0F, 1.0F, Interpolation.h)));
                    break;
                }
                case 1: {
                    Actor moved = c.a.a_2.a(activeBubble, Actions.b(game.ui.viewport.b, 0.0F));
                    c.a.a_2.a(moved, Actions.a(0.5F, (Action) Actions.b(-game.ui.viewport.b, 0.0F, 1.0F, Interpolation.h)));
                    break;
                }
                default: {
                    Actor faded = c.a.a_2.a(activeBubble, Actions.a(0.0F));
                    c.a.a_2.a(faded, Actions.a(0.5F, (Action) Actions.b(1.0F, 1.0F, Interpolation.e)));
                    break;
                }
            }

            idleBubble.e(0);
            c.a.a_2.a(idleBubble, Actions.a(0.5F, Interpolation.e));
            activeBubble.e(Integer.MAX_VALUE);
        }
    }

    /**
     * A shadow label sits in an inner table with the text label stacked above it. Both always
     * receive the same text.
     */
    public static final class BubbleTable extends Table implements h {
        public Label labelShadow;
        public Label labelText;

        public BubbleTable() {
            g stack = new g();
            b(stack);
            k<Actor> stackContainer = (k) stack;
            i textTable = new i(l.a());
            stackContainer.b(textTable);
            textTable.cellDefaults.a(10).i(-32.0F);
            k tableContainer = (k) textTable;

            Label shadowLabel = new Label("", l.a(), "shadow-label");
            tableContainer.b(shadowLabel);
            shadowLabel.a(1);
            labelShadow = shadowLabel;

            Label textLabel = new Label("", l.a(), "tutorial-label");
            stackContainer.b(textLabel);
            textLabel.a(1);
            labelText = textLabel;
        }

        @Override
        public final <T extends Actor> T a(T actor) {
            return h.a_2.b(this, actor);
        }

        @Override
        public final Object b(Actor actor) {
            return h.a_2.a(this, actor);
        }
    }
}
