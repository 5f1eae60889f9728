package com.melrifen.tetrocrate.ui;

import com.melrifen.tetrocrate.Theme;
import com.melrifen.tetrocrate.app.MainGame;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * Builds the one Skin used by the menus and the game HUD, registering every style under the name
 * that widgets look up. Skin.get throws when a name is missing, so each atlas region named below
 * must exist or construction fails.
 */
public final class MenuSkinBuilder {

    private final BitmapFont baseFont;

    private final BitmapFont smallFont;

    private final BitmapFont mediumFont;

    private final BitmapFont tinyFont;

    private final BitmapFont largeFont;

    private final Color translucentWhite;

    private final Color clearColor;

    public final Skin skin;

    /**
     * Fonts and the atlas are taken from MainGame's assets, so they must be loaded before this
     * runs. Theme colours are read once, here.
     */
    public MenuSkinBuilder(){
        BitmapFont font = MainGame.AppAccessors.getAssets().getFont();
        // turn off integer positions on the font and on its cache
        font.setUseIntegerPositions(false);
        font.getCache().setUseIntegerPositions(false);
        // The flags and the filter are set on baseFont before the scaled fonts below are taken
        // from it.
        TextureUtilsKt.setFontFilter(font, Texture.TextureFilter.Linear);
        this.baseFont = font;
        // Scales are relative to baseFont: 0.5 is half size, 0.667 about two thirds and 0.4 the
        // smallest.
        this.smallFont = TextureUtilsKt.scaleFont(TextureUtilsKt.copyFont(this.baseFont), 0.5F);
        this.mediumFont = TextureUtilsKt.scaleFont(TextureUtilsKt.copyFont(this.baseFont), 0.667F);
        this.tinyFont = TextureUtilsKt.scaleFont(TextureUtilsKt.copyFont(this.baseFont), 0.4F);
        // Unlike the fonts above, this scales the shadow font from the assets itself, not the
        // result of copyFont.
        this.largeFont = TextureUtilsKt.scaleFont((BitmapFont) MainGame.AppAccessors.getAssets().shadowFontHolder.get(), 5.5F);
        this.translucentWhite = new Color(1.0F, 1.0F, 1.0F,  0.8F);
        this.clearColor = new Color(1.0F, 1.0F, 1.0F, 0.0F);
        Skin skinAux = new Skin((TextureAtlas) MainGame.AppAccessors.getAssets().atlasHolder.get());


        Label.LabelStyle defaultLabel = new Label.LabelStyle();
        defaultLabel.font = smallFont;
        defaultLabel.fontColor = Color.WHITE;
        // Skin keeps names separately per style type, so "default" can be reused for labels,
        // buttons, scroll panes and text buttons without a clash.
        skinAux.add("default", defaultLabel);

        Label.LabelStyle fgLabel = new Label.LabelStyle();
        fgLabel.font = smallFont;
        fgLabel.fontColor = Theme.INSTANCE.getColor().getFg();
        skinAux.add("fg", fgLabel);

        Label.LabelStyle promoLabel = new Label.LabelStyle();
        promoLabel.font = tinyFont;
        promoLabel.fontColor = Theme.INSTANCE.getColor().getFg();
        skinAux.add("promo", promoLabel);

        Label.LabelStyle promoDescriptionLabel = new Label.LabelStyle();
        promoDescriptionLabel.font = tinyFont;
        promoDescriptionLabel.fontColor = Theme.INSTANCE.getColor().getInactive();
        skinAux.add("promo-description", promoDescriptionLabel);

        //BUTTON
        Button.ButtonStyle defaultButton = new Button.ButtonStyle();
        defaultButton.up = skinAux.get("small", Drawable.class);
        defaultButton.down = skinAux.get("small-down", Drawable.class);
        skinAux.add("default", defaultButton);

        Button.ButtonStyle transparentButton = new Button.ButtonStyle();
        transparentButton.up = skinAux.get("transparent-up", Drawable.class);
        transparentButton.down = skinAux.get("transparent-down", Drawable.class);
        skinAux.add("transparent", transparentButton);

        Button.ButtonStyle transparentBigButton = new Button.ButtonStyle();
        // Tinting with clearColor (alpha 0) makes the drawable invisible, while it still gives the
        // button the region's size.
        transparentBigButton.up = skinAux.newDrawable("square-up", clearColor);
        transparentBigButton.down = skinAux.newDrawable("square-down", clearColor);
        skinAux.add("transparent-big", transparentBigButton);

        // IMAGE BUTTON
        ImageButton.ImageButtonStyle defaultImage = new ImageButton.ImageButtonStyle();
        // Empty styles are still registered, so widgets built from the skin without a style name
        // find a "default" style.
        skinAux.add("default", defaultImage);


        //SCROLLPANE
        ScrollPane.ScrollPaneStyle defaultScroll = new ScrollPane.ScrollPaneStyle();
        skinAux.add("default", defaultScroll);


        // Each name gets two styles: "<name>-mono", a tinted icon used as the background, and
        // "<name>", the full icon on a shadow button.
        String[] mono = new String[]{"facebook", "twitter", "googleplus", "youtube"};
        for (String buttonName : mono) {
            String key = buttonName + "-mono";
            ImageButton.ImageButtonStyle monoButton = new ImageButton.ImageButtonStyle();
            monoButton.up = (Drawable) TintedDrawableKt.createTintedDrawable(skinAux, buttonName + "-mono", Theme.INSTANCE.getColor().getInactive());
            monoButton.down = (Drawable) TintedDrawableKt.createTintedDrawable(skinAux, buttonName + "-mono", Theme.INSTANCE.getColor().getDown());
            skinAux.add(key, monoButton);

            ImageButton.ImageButtonStyle button = new ImageButton.ImageButtonStyle();
            button.imageUp = skinAux.getDrawable(buttonName);
            button.up = skinAux.get("shadow-button-up", Drawable.class);
            button.down = skinAux.get("shadow-button-down", Drawable.class);
            skinAux.add(buttonName, button);
        }

        //PAUSE IMAGE BUTTON
        ImageButton.ImageButtonStyle pauseStyle = new ImageButton.ImageButtonStyle();
        pauseStyle.imageUp = (Drawable) TintedDrawableKt.createTintedDrawable(skinAux, "pause", Theme.INSTANCE.getColor().getFg());
        pauseStyle.imageDown = (Drawable) TintedDrawableKt.createTintedDrawable(skinAux, "pause", Theme.INSTANCE.getColor().getDown());
        skinAux.add("pause", pauseStyle);

        ImageButton.ImageButtonStyle undoStyle = new ImageButton.ImageButtonStyle();
        undoStyle.imageUp = (Drawable) TintedDrawableKt.createTintedDrawable(skinAux, "undo", Theme.INSTANCE.getColor().getFg());
        undoStyle.imageDown = (Drawable) TintedDrawableKt.createTintedDrawable(skinAux, "undo", Theme.INSTANCE.getColor().getDown());
        skinAux.add("undo", undoStyle);

        //EXIT IMAGE BUTTON
        ImageButton.ImageButtonStyle exitStyle = new ImageButton.ImageButtonStyle();
        exitStyle.imageUp = (Drawable) TintedDrawableKt.createTintedDrawable(skinAux, "exit", Theme.INSTANCE.getColor().getFg());
        exitStyle.imageDown = (Drawable) TintedDrawableKt.createTintedDrawable(skinAux, "exit", Theme.INSTANCE.getColor().getDown());
        skinAux.add("exit", exitStyle);

        //MORE APP IMAGE BUTTON
        ImageButton.ImageButtonStyle moreAppsStyle = new ImageButton.ImageButtonStyle();
        // Unlike pause, undo and exit, the icon here is set as the background (up and down), not
        // as the image.
        moreAppsStyle.up = (Drawable) TintedDrawableKt.createTintedDrawable(skinAux, "more-apps", Theme.INSTANCE.getColor().getHighlight());
        moreAppsStyle.down = (Drawable) TintedDrawableKt.createTintedDrawable(skinAux, "more-apps", Theme.INSTANCE.getColor().getActive());
        skinAux.add("more-apps", moreAppsStyle);

        //Button
        TextButton.TextButtonStyle defaultTextStyle = new TextButton.TextButtonStyle();
        defaultTextStyle.font = smallFont;
        defaultTextStyle.up = (Drawable) ButtonKt.createButton(skinAux, "small", Theme.INSTANCE.getColor().getFg());
        defaultTextStyle.down = (Drawable) ButtonKt.createButton(skinAux, "small-down", Theme.INSTANCE.getColor().getDown());
        defaultTextStyle.fontColor = Theme.INSTANCE.getColor().getFg();
        defaultTextStyle.downFontColor = Theme.INSTANCE.getColor().getDown();
        skinAux.add("default", defaultTextStyle);

        TextButton.TextButtonStyle menuTextStyle = new TextButton.TextButtonStyle();
        menuTextStyle.font = mediumFont;
        menuTextStyle.up = (Drawable) ButtonKt.createButton(skinAux, "small", Theme.INSTANCE.getColor().getFg());
        menuTextStyle.down = (Drawable) ButtonKt.createButton(skinAux, "small-down", Theme.INSTANCE.getColor().getDown());
        menuTextStyle.fontColor = Theme.INSTANCE.getColor().getFg();
        menuTextStyle.downFontColor = Theme.INSTANCE.getColor().getDown();
        skinAux.add("menu", menuTextStyle);

        TextButton.TextButtonStyle settingsTextStyle = new TextButton.TextButtonStyle();
        settingsTextStyle.font = smallFont;
        settingsTextStyle.up = (Drawable) ButtonKt.createButton(skinAux, "transparent-up", Theme.INSTANCE.getColor().getFg());
        settingsTextStyle.down = (Drawable) ButtonKt.createButton(skinAux, "transparent-down", Theme.INSTANCE.getColor().getDown());
        settingsTextStyle.fontColor = Theme.INSTANCE.getColor().getFg();
        settingsTextStyle.downFontColor = Theme.INSTANCE.getColor().getDown();
        skinAux.add("settings", settingsTextStyle);
        // SETTINGS MENU TEXTBUTTON
        TextButton.TextButtonStyle settingsMenuBtnStyle = new TextButton.TextButtonStyle();
        settingsMenuBtnStyle.font = smallFont;
        settingsMenuBtnStyle.up = (Drawable) ButtonKt.createButton(skinAux, "transparent-up", Theme.INSTANCE.getColor().getFg());
        settingsMenuBtnStyle.down = (Drawable) ButtonKt.createButton(skinAux, "transparent-down", Theme.INSTANCE.getColor().getDown());
        settingsMenuBtnStyle.fontColor = Theme.INSTANCE.getColor().getFg();
        settingsMenuBtnStyle.downFontColor = Theme.INSTANCE.getColor().getDown();
        // A checked settings-menu button draws exactly like a pressed one.
        settingsMenuBtnStyle.checked = settingsMenuBtnStyle.down;
        skinAux.add("settings-menu", settingsMenuBtnStyle);



        //website
        ImageTextButton.ImageTextButtonStyle website = new ImageTextButton.ImageTextButtonStyle();
        website.font = smallFont;
        website.fontColor = Theme.INSTANCE.getColor().getUrl();
        website.up = skinAux.get("transparent-up", Drawable.class);
        // While pressed, this button shows no background at all.
        website.down = skinAux.newDrawable("transparent-down", clearColor);
        website.imageUp = (Drawable) TintedDrawableKt.createTintedDrawable(skinAux, "logo", Theme.INSTANCE.getColor().getFg());
        skinAux.add("website", website);

        // SETTINGS LABEL
        Label.LabelStyle settingsText = new Label.LabelStyle();
        settingsText.font = smallFont;
        settingsText.fontColor = Theme.INSTANCE.getColor().getFg();
        skinAux.add("settings", settingsText);

        //Rate text
        Label.LabelStyle rate_text_style = new Label.LabelStyle();
        rate_text_style.font = tinyFont;
        rate_text_style.fontColor = Color.WHITE;
        skinAux.add("rate", rate_text_style);

        TextButton.TextButtonStyle rate_yes_button_style = new TextButton.TextButtonStyle();
        rate_yes_button_style.font = tinyFont;
        rate_yes_button_style.fontColor = Color.WHITE;
        rate_yes_button_style.up =  skinAux.newDrawable("small-fill", Color.FOREST);
        rate_yes_button_style.down = skinAux.newDrawable("small-fill-down", Color.LIME);
        skinAux.add("rate-yes", rate_yes_button_style);

        // This must come after "rate-yes" is added, because its style is copied from it. The font
        // comes from that copy. Only the colour and the backgrounds change.
        TextButton.TextButtonStyle rate_no_button_style = new TextButton.TextButtonStyle( skinAux.get("rate-yes", TextButton.TextButtonStyle.class));
        rate_no_button_style.fontColor = Color.LIGHT_GRAY;
        rate_no_button_style.up = skinAux.newDrawable("small", Color.LIGHT_GRAY);
        rate_no_button_style.down = skinAux.get("small-down", Drawable.class);
        skinAux.add("rate-no", rate_no_button_style);

        String[] buttons = new String[]{"home", "share", "restart" };
        for (String buttonName : buttons) {
            ImageButton.ImageButtonStyle button = new ImageButton.ImageButtonStyle();
            button.up = skinAux.get("small", Drawable.class);
            button.down = skinAux.get("small-down", Drawable.class);
            // In the up state the icon is drawn at 80% opacity. When pressed it is drawn untinted.
            button.imageUp = skinAux.newDrawable(buttonName, translucentWhite);
            button.imageDown = skinAux.get(buttonName, Drawable.class);
            skinAux.add(buttonName, button);
        }

        final Label.LabelStyle shadowLabelStyle = new Label.LabelStyle();
        shadowLabelStyle.font = largeFont;
        shadowLabelStyle.fontColor = Color.BLACK;
        skinAux.add("shadow-label", shadowLabelStyle);

        final Label.LabelStyle tutorialLabelStyle = new Label.LabelStyle();
        tutorialLabelStyle.font = mediumFont;
        tutorialLabelStyle.fontColor = Theme.INSTANCE.getColor().getHighlight();
        skinAux.add("tutorial-label", tutorialLabelStyle);


        final Label.LabelStyle gameLabel = new Label.LabelStyle();
        gameLabel.font = mediumFont;
        gameLabel.fontColor = Theme.INSTANCE.getColor().getFg();
        skinAux.add("game-label", gameLabel);

        final ImageTextButton.ImageTextButtonStyle gameStyle = new ImageTextButton.ImageTextButtonStyle();
        gameStyle.font = mediumFont;
        gameStyle.fontColor = Theme.INSTANCE.getColor().getFg();
        // A grey background at 25% alpha. No down drawable is set, so a press changes only the
        // icon.
        gameStyle.up = skinAux.newDrawable("solid", new Color(0.5F, 0.5F, 0.5F, 0.25F));

        gameStyle.imageUp = (Drawable) TintedDrawableKt.createTintedDrawable(skinAux, "back", Theme.INSTANCE.getColor().getFg());
        gameStyle.imageDown = (Drawable) TintedDrawableKt.createTintedDrawable(skinAux, "back", Theme.INSTANCE.getColor().getDown());
        skinAux.add("back", gameStyle);

        //game-slider
        final Slider.SliderStyle horizontalSlider = new Slider.SliderStyle();
        horizontalSlider.background = skinAux.newDrawable(skinAux.getDrawable("default-slider"));
        horizontalSlider.knob = (Drawable) TintedDrawableKt.createTintedDrawable(skinAux, "knob", Theme.INSTANCE.getColor().getFg());
        horizontalSlider.knobDown = (Drawable) TintedDrawableKt.createTintedDrawable(skinAux, "knob-down", Theme.INSTANCE.getColor().getDown());
        // Accent colours the part of the track before the knob, and secondary the part after it.
        horizontalSlider.knobBefore = (Drawable) ButtonKt.createButton(skinAux, "default-slider", Theme.INSTANCE.getColor().getActive());
        horizontalSlider.knobAfter = (Drawable) ButtonKt.createButton(skinAux, "default-slider", Theme.INSTANCE.getColor().getInactive());
        skinAux.add("default-horizontal", horizontalSlider);

        this.skin = skinAux;
    }
}
