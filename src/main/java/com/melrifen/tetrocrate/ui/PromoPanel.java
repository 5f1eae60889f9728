/*
 * Shows a full-screen half-dark panel listing the platform's promoted apps. The constructor puts
 * one row, at most 900 wide, in the centre, holding a layout with an exit button and then one
 * transparent button per app with its image, name and description. Clicking an entry opens its url
 * through PromoClickListener, and clicking the dimmed background removes the panel. Both public
 * constructors end in the private one with a duration of 0.6.
 */
package com.melrifen.tetrocrate.ui;

import com.melrifen.tetrocrate.Theme;
import com.melrifen.tetrocrate.app.MainGame;
import com.melrifen.tetrocrate.app.CrossPromo.AppData;
import app.scene.ButtonContainer;
import app.scene.CellContainer;
import app.scene.IconButton;
import app.scene.Layout;
import app.scene.SkinRegistry;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Value;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

public final class PromoPanel extends Table implements CellContainer {
    public final float duration;
    public final Table content;

    private PromoPanel(float duration) {
        super(SkinRegistry.getSkin());
        this.duration = duration;
        setFillParent(true);
        // Half-transparent black over the whole stage dims the screen behind the panel.
        setBackground(TintedDrawableKt.createTintedDrawable(SkinRegistry.getSkin(), "solid", new Color(0.0F, 0.0F, 0.0F, 0.5F)));
        align(Align.center);
        Cell cell = row();
        // The content grows with the stage width but stops at 900; on a stage 1200 wide it stays
        // 900 and is centred.
        cell.maxWidth(new Value.Fixed(900.0F));
        cell.expandX().fill();
        setTouchable(Touchable.enabled);
        // a click anywhere on the dimmed background closes the panel
        addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                PromoPanel.this.remove();
            }
        });
        Layout layout = new Layout(SkinRegistry.getSkin());
        addAndStore(layout);
        layout.setBackground(ButtonKt.createTintedNinePatch(SkinRegistry.getSkin(), "shadow-fill", Theme.INSTANCE.getColor().getBg2()));
        // The negative padding pushes the exit button 16 past the top, left and right edges, and
        // the -56 bottom lets the next row start above the button's bottom, so the two overlap.
        layout.row().colspan(3).right().pad(-16.0F, -16.0F, -56.0F, -16.0F);
        IconButton exitButton = new IconButton(SkinRegistry.getSkin(), "exit");
        layout.addAndStore(exitButton);
        exitButton.getImageCell().pad(24.0F);
        // Each app gets its own row; with no apps the panel holds only the exit button.
        for (AppData appData : MainGame.AppAccessors.getPlatform().getApps()) {
            String name = appData.name;
            String imageName = appData.imageName;
            String description = appData.description;
            String url = appData.url;
            layout.row().expand().fill();
            ButtonContainer entry = new ButtonContainer(SkinRegistry.getSkin(), "transparent");
            layout.addAndStore(entry);
            // Setting left and clearing right aligns the entry's content to the left, whatever
            // right alignment the style set.
            entry.align(entry.getAlign() | Align.left);
            entry.align(entry.getAlign() & ~Align.right);
            // The app image gets 24 of padding on all sides and sits to the left of the texts.
            entry.addAndStore(new Image(SkinRegistry.getSkin().getDrawable(imageName))).pad(24.0F);
            Layout texts = new Layout(SkinRegistry.getSkin());
            entry.addAndStore(texts);
            // Left defaults line up the name and description labels on their left edges.
            texts.defaults().left();
            texts.addWidget(new Label(name, SkinRegistry.getSkin(), "promo"));
            texts.row();
            texts.addWidget(new Label(description, SkinRegistry.getSkin(), "promo-description"));
            entry.addListener(new PromoClickListener(imageName, name, description, url));
        }
        // Moving the exit button to the end of the children draws it over the first entry it
        // overlaps and lets it take touches there first.
        exitButton.setZIndex(999);
        this.content = layout;
    }

    /**
     * Both arguments are ignored, so duration is always 0.6, including through the no-argument
     * constructor.
     */
    public PromoPanel(float duration, int defaults) {
        this(0.6F);
    }

    @Override
    public final <T extends Actor> T addWidget(T actor) {
        // Both CellContainer methods hand the work to CellContainerHelpers with this table.
        return CellContainer.CellContainerHelpers.add(this, actor);
    }

    @Override
    public final Cell<?> addAndStore(Actor actor) {
        return CellContainer.CellContainerHelpers.addAndStore(this, actor);
    }

    public PromoPanel() {
        this(0.0F, 1);
    }
}
