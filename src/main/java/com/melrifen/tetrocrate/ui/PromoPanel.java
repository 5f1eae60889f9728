package com.melrifen.tetrocrate.ui;

import com.melrifen.tetrocrate.Theme;
import com.melrifen.tetrocrate.app.MainGame;
import com.melrifen.tetrocrate.app.AppData;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Value;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Full-screen panel listing configured apps on a half-transparent black backdrop, with content at
 * most 900 wide.
 */
public final class PromoPanel extends Table implements c.d.h {
    public final float alpha;
    public final Table content;

    /**
     * With an empty app list, only the exit button is shown.
     */
    private PromoPanel(float alpha) {
        super(c.d.l.a());
        this.alpha = alpha;
        fillParent = true;
        a(Convert.tintedDrawable("solid", new Color(0.0F, 0.0F, 0.0F, 0.5F)));
        align = 1;
        Cell cell = t();
        cell.maxWidth = new Value.Fixed(900.0F);
        cell.g().b();
        touchable = Touchable.enabled;
        // a click anywhere on the dimmed background closes the panel
        a((EventListener) new ClickListener() {
            @Override
            public final void clicked(InputEvent event, float x, float y) {
                PromoPanel.this.d();
            }
        });
        c.d.i layout = new c.d.i(c.d.l.a());
        b(layout);
        layout.a(Convert.tintedDrawable("shadow-fill", Theme.getColorTheme().getPanelColor()));
        // Negative padding pulls the panel's edges outward, extending further at the bottom (56)
        // than at the other sides (16).
        layout.t().b(3).e().a(-16.0F, -16.0F, -56.0F, -16.0F);
        c.d.d iconButton = new c.d.d(c.d.l.a(), "exit");
        ((c.d.k) layout).b(iconButton);
        iconButton.s().h(24.0F);
        for (AppData appData : MainGame.Companion.getConfig().getApps()) {
            String name = appData.name;
            String imageName = appData.imageName;
            String description = appData.description;
            String url = appData.url;
            layout.t().f().b();
            c.d.a_2 entry = new c.d.a_2(c.d.l.a(), "transparent");
            ((c.d.k) layout).b(entry);
            Table container = entry;
            // Setting bit 8 and clearing bit 16 aligns the entry's content to the left, whatever
            // right alignment the style set.
            container.align |= 8;
            container.align &= ~0x10;
            ((Cell) ((c.d.k) container).b(new Image(c.d.l.a().d(imageName)))).h(24.0F);
            c.d.i texts = new c.d.i(c.d.l.a());
            ((c.d.k) container).b(texts);
            texts.cellDefaults.d();
            ((c.d.k) texts).a((Actor) new Label((CharSequence) name, c.d.l.a(), "promo"));
            texts.t();
            ((c.d.k) texts).a((Actor) new Label((CharSequence) description, c.d.l.a(), "promo-description"));
            ((Actor) container).a((EventListener) new PromoClickListener(imageName, name, description, url));
        }
        iconButton.e(999);
        this.content = (Table) layout;
    }

    /**
     * Both arguments are ignored, so alpha is always 0.6, including through the no-argument
     * constructor.
     */
    public PromoPanel(float f, int i) {
        this(0.6F);
    }

    @Override
    public final <T extends Actor> T a(T actor) {
        return c.d.h.a_2.b(this, actor);
    }

    @Override
    public final Object b(Actor actor) {
        return c.d.h.a_2.a(this, actor);
    }

    public PromoPanel() {
        this(0.0F, 1);
    }
}
