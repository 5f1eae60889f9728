package com.melrifen.tetrocrate.ui;

import com.melrifen.tetrocrate.Theme;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Value;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Pools;

/**
 * Row showing an icon, a title and the current choice. Tapping it opens a popup listing the
 * choices, with exactly one choice checked.
 */
public final class SelectBox extends Table {
    private Label selectedLabel;
    private Image arrowImage;
    private Label titleLabel;
    private Table popup;

    public SelectBox(Skin skin, String iconName, String title, String... choices) {
        super(skin);
        this.choiceGroup = new ButtonGroup<>();
        this.popupPosition = new Vector2();
        this.popup = (Table) new HitTable(skin, skin);
        this.popup.setBackground(
                (Drawable) new TintedNinePatchDrawable("shadow-fill-small", Theme.INSTANCE.getColor().getShadow(), skin));
        this.popup.setTouchable(Touchable.enabled);
        ((Actor) this.popup).addListener((EventListener) new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                togglePopup();
            }
        });

        // Exactly one choice stays checked. getSelectedIndex returns -1 only when no button is
        // checked.
        this.choiceGroup.setMaxCheckCount(1);
        this.choiceGroup.setMinCheckCount(1);

        this.setTouchable(Touchable.enabled);
        ((Actor) this).addListener((EventListener) new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                togglePopup();
            }
        });

        final Image iconImage = new Image((Drawable) new TintedDrawable(iconName, Theme.INSTANCE.getColor().getFg(), skin));
        add((Actor) iconImage).minWidth(iconImage.getWidth()).pad(16.0f);

        this.titleLabel = new Label((CharSequence) title, skin, "settings");
        add((Actor) this.titleLabel)
                .expand()
                .pad(16.0f)
                .prefHeight(96.0f)
                .fill();
        for (int i = 0; i < choices.length; i++) {
            final String choice = choices[i];
            final TextButton textButton = new TextButton(choice, skin, "settings-menu");
            textButton.getLabel().setAlignment(16);
            textButton.padRight(new Value.Fixed(64.0f));
            textButton.invalidate();

            this.popup.defaults().prefHeight(96.0f);
            this.popup.row();
            this.popup.add((Actor) textButton).fill();
            textButton.setName(choice);

            // Detach, note the state, uncheck, attach, then re-check, so the group's limits apply.
            // The first button is checked because the group is still below minCheckCount.
            ButtonGroup<Button> group = this.choiceGroup;
            Button button = textButton;
            group.add(button);
        }
        this.popup.addListener((EventListener) new InputListener() {
            @Override
            public boolean keyDown(InputEvent event, int keyCode) {
                boolean result;
                // 131 is Escape, 4 is Back
                if (keyCode != 131 && keyCode != 4) {
                    result = super.keyDown(event, keyCode);
                } else {
                    // Escape and Back close the popup and consume the key. Other keys go to the
                    // default handling.
                    hidePopup();
                    result = true;
                }
                return result;
            }
        });

        // choices must not be empty. With no buttons getSelectedIndex is -1, and indexing with it
        // throws.
        this.selectedLabel = new Label((CharSequence) choices[getSelectedIndex()], skin, "settings");
        this.selectedLabel.setAlignment(16);
        add((Actor) this.selectedLabel)
                .prefHeight(96.0f)
                .minWidth(300.0f)
                .fill()
                .pad(16.0f, 0.0f, 16.0f, 16.0f);
        this.arrowImage = new Image((Drawable) new TintedDrawable("dropdown", Theme.INSTANCE.getColor().getFg(), skin));
        add((Actor) this.arrowImage).minWidth(this.arrowImage.getWidth()).pad(8.0f, 0.0f, 0.0f, 32.0f);
    }

    /**
     * Opens the popup if it is not on a stage, otherwise closes it, so the same tap target does
     * both.
     */
    public final void togglePopup() {
        if (this.popup.getStage() == null) {
            getStage().addActor((Actor) this.popup);
            this.popup.getCells().get(0).width(this.selectedLabel.getWidth() + 64.0f);

            this.popup.pack();
            this.selectedLabel.localToStageCoordinates(this.popupPosition.set(0.0f, 0.0f));
            Vector2 vector2 = this.popupPosition;
            // The popup's top lines up with the label's top, clamped so its bottom stays at or
            // above 0. Example: label y 100, height 40, popup height 300 gives -160, which is
            // clamped to 0.
            this.popup.setPosition(vector2.x, Math.max(0.0f, vector2.y - this.popup.getHeight() + this.selectedLabel.getHeight()));
            getStage().setKeyboardFocus((Actor) this.popup);
        } else {
            hidePopup();
        }
    }

    public final void hidePopup() {
        this.popup.remove();
        Label label = this.selectedLabel;
        ButtonGroup<Button> group = this.choiceGroup;
        // The label shows the checked button's name, which is set to the choice string when the
        // button is created.
        label.setText((CharSequence) (group.getAllChecked().size > 0 ? (Button) group.getAllChecked().get(0) : null)
                .getName());
        getStage().setKeyboardFocus(null);
        // The event is pooled and freed right after dispatch, so listeners must not keep a
        // reference to it.
        ChangeListener.ChangeEvent changeEvent = Pools.obtain(ChangeListener.ChangeEvent.class);
        fire((Event) changeEvent);
        Pools.free(changeEvent);
    }

    public final int getSelectedIndex() {
        ButtonGroup group = this.choiceGroup;
        // Index of the first checked button in insertion order, found by identity comparison.
        return group.getAllChecked().size > 0 ? group.getButtons().indexOf(group.getAllChecked().get(0), true) : -1;
    }

    // Checks only the button at the given position, then closes the popup.
    public final void setSelectedIndex(int index) {
        // index counts down once per button, so only the button at the original position is set to
        // true.
        for (Button button : this.choiceGroup.getButtons()) {
            int next = index - 1;
            button.setChecked(index == 0);
            index = next;
        }
        hidePopup();
    }

    private ButtonGroup<Button> choiceGroup;
    private Vector2 popupPosition;
}
