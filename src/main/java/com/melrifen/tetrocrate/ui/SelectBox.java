/*
 * Shows a settings row with an icon, a title, the selected choice and a dropdown arrow, and opens
 * a popup list of the choices when tapped. The choice buttons sit in a ButtonGroup that keeps
 * exactly one checked. togglePopup adds the popup to the stage beside the selected label and gives
 * it keyboard focus. hidePopup removes the popup, copies the checked button's name into the label
 * and fires a ChangeEvent from this table. Taps on the row or the popup and the Escape and Back
 * keys all go through these two methods.
 */
package com.melrifen.tetrocrate.ui;

import com.melrifen.tetrocrate.Theme;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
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
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pools;

public final class SelectBox extends Table {
    private Label selectedLabel;
    private Image arrowImage;
    private Label titleLabel;
    private Table popup;

    public SelectBox(Skin skin, String iconName, String title, String... choices) {
        super(skin);
        this.choiceGroup = new ButtonGroup<>();
        this.popupPosition = new Vector2();
        // The popup is a HitTable, so while it is on top of the stage any touch lands on it and
        // its click listener closes it. This includes a tap on a choice, after that button has
        // checked itself.
        this.popup = new HitTable(skin, skin);
        this.popup.setBackground(
                new TintedNinePatchDrawable("shadow-fill-small", Theme.INSTANCE.getColor().getShadow(), skin));
        this.popup.setTouchable(Touchable.enabled);
        this.popup.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                togglePopup();
            }
        });

        // Min and max are set before the buttons are added, so the group checks the first button
        // added and afterwards keeps exactly one checked.
        this.choiceGroup.setMaxCheckCount(1);
        this.choiceGroup.setMinCheckCount(1);

        this.setTouchable(Touchable.enabled);
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                togglePopup();
            }
        });

        final Image iconImage = new Image(new TintedDrawable(iconName, Theme.INSTANCE.getColor().getFg(), skin));
        add(iconImage).minWidth(iconImage.getWidth()).pad(16.0f);

        this.titleLabel = new Label(title, skin, "settings");
        add(this.titleLabel)
                .expand()
                .pad(16.0f)
                .prefHeight(96.0f)
                .fill();
        for (int i = 0; i < choices.length; i++) {
            final String choice = choices[i];
            final TextButton textButton = new TextButton(choice, skin, "settings-menu");
            textButton.getLabel().setAlignment(Align.right);
            textButton.padRight(new Value.Fixed(64.0f));
            textButton.invalidate();

            // Each choice gets its own 96-high row in the popup's single column.
            this.popup.defaults().prefHeight(96.0f);
            this.popup.row();
            this.popup.add(textButton).fill();
            // The choice text doubles as the button name, which hidePopup reads back into the
            // selected label.
            textButton.setName(choice);

            this.choiceGroup.add(textButton);
        }
        this.popup.addListener(new InputListener() {
            @Override
            public boolean keyDown(InputEvent event, int keyCode) {
                boolean result;
                // Escape and Back close the popup. These key events reach it because togglePopup
                // gives it keyboard focus.
                if (keyCode != Input.Keys.ESCAPE && keyCode != Input.Keys.BACK) {
                    result = super.keyDown(event, keyCode);
                } else {
                    hidePopup();
                    result = true;
                }
                return result;
            }
        });

        // getSelectedIndex is 0 here, because the group checked the first choice when it was
        // added, so the label starts with choices[0].
        this.selectedLabel = new Label(choices[getSelectedIndex()], skin, "settings");
        this.selectedLabel.setAlignment(Align.right);
        add(this.selectedLabel)
                .prefHeight(96.0f)
                .minWidth(300.0f)
                .fill()
                .pad(16.0f, 0.0f, 16.0f, 16.0f);
        this.arrowImage = new Image(new TintedDrawable("dropdown", Theme.INSTANCE.getColor().getFg(), skin));
        add(this.arrowImage).minWidth(this.arrowImage.getWidth()).pad(8.0f, 0.0f, 0.0f, 32.0f);
    }

    public final void togglePopup() {
        if (this.popup.getStage() == null) {
            getStage().addActor(this.popup);
            // Cell 0 sets the width of the popup's only column: the selected label's width plus
            // the 64 right padding of each choice button.
            this.popup.getCells().get(0).width(this.selectedLabel.getWidth() + 64.0f);

            this.popup.pack();
            this.selectedLabel.localToStageCoordinates(this.popupPosition.set(0.0f, 0.0f));
            // Aligns the popup's top with the label's top, clamped so it never goes below the
            // stage. E.g. a label at y 500, height 96, with popup height 300 gives y 296, while a
            // label at y 100 gives -104, clamped to 0.
            this.popup.setPosition(this.popupPosition.x, Math.max(0.0f, this.popupPosition.y - this.popup.getHeight() + this.selectedLabel.getHeight()));
            getStage().setKeyboardFocus(this.popup);
        } else {
            hidePopup();
        }
    }

    public final void hidePopup() {
        this.popup.remove();
        // The group keeps one button checked, so the label takes the name, that is the text, of
        // the current choice.
        this.selectedLabel.setText((this.choiceGroup.getAllChecked().size > 0 ? this.choiceGroup.getAllChecked().get(0) : null)
                .getName());
        getStage().setKeyboardFocus(null);
        // The event is fired from this table rather than the popup, so ChangeListeners on the
        // SelectBox learn of the new choice. The pooled event is returned after firing.
        ChangeListener.ChangeEvent changeEvent = Pools.obtain(ChangeListener.ChangeEvent.class);
        fire(changeEvent);
        Pools.free(changeEvent);
    }

    public final int getSelectedIndex() {
        // Gives the position of the checked button among the group's buttons, which follow choice
        // order; it is -1 only if none is checked.
        return this.choiceGroup.getAllChecked().size > 0 ? this.choiceGroup.getButtons().indexOf(this.choiceGroup.getAllChecked().get(0), true) : -1;
    }

    // Checks only the button at the given position, then closes the popup.
    public final void setSelectedIndex(int index) {
        for (Button button : this.choiceGroup.getButtons()) {
            // index counts down on each pass, so only the button reached when it hits 0 is
            // checked; e.g. index 2 checks the third button.
            int next = index - 1;
            button.setChecked(index == 0);
            index = next;
        }
        hidePopup();
    }

    /**
     * Holds the choice buttons in popup order, so their indices are the choice indices.
     */
    private ButtonGroup<Button> choiceGroup;
    /**
     * Reused by togglePopup to convert the label's origin to stage coordinates without allocating.
     */
    private Vector2 popupPosition;
}
