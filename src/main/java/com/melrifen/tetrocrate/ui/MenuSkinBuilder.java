/*
 * Builds the single scene2d Skin that the game's menus and screens use, from the shared font and
 * texture atlas held by MainGame's assets. The constructor first prepares the base font and
 * derives four sized fonts from it. It then creates the skin over the atlas and registers each
 * label, button, image button, text button, slider and scroll-pane style under a name. Most
 * colours come from Theme.INSTANCE and are read once, while the constructor runs. Some styles look
 * up styles or drawables that were registered earlier, so the order of registration matters.
 */
package com.melrifen.tetrocrate.ui;

import com.melrifen.tetrocrate.Theme;
import com.melrifen.tetrocrate.app.MainGame;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public final class MenuSkinBuilder {

    /**
     * Shared font taken from the assets; the smaller fonts are copies of it, scaled down.
     */
    private final BitmapFont baseFont;

    private final BitmapFont smallFont;

    private final BitmapFont mediumFont;

    private final BitmapFont tinyFont;

    /**
     * Built from the separate shadow font in the assets, not from baseFont, and enlarged 5.5 times
     * for the shadow label.
     */
    private final BitmapFont largeFont;

    /**
     * Tint for the home, share and restart icons when released; alpha 0.8 dims them a little until
     * pressed.
     */
    private final Color translucentWhite;

    /**
     * White with alpha 0, so any drawable tinted with it draws nothing but keeps its region's size
     * for layout.
     */
    private final Color clearColor;

    /**
     * Assigned only at the end of the constructor, after every style has been registered.
     */
    public final Skin skin;

    public MenuSkinBuilder(){
        BitmapFont font = MainGame.AppAccessors.getAssets().getFont();
        // turn off integer positions on the font and on its cache
        font.setUseIntegerPositions(false);
        // The font's cache has its own setting and lays out cached text apart from the font, so it
        // has to be changed as well.
        font.getCache().setUseIntegerPositions(false);
        // Linear filtering keeps glyphs smooth when the scaled copies below are drawn smaller or
        // larger than their source size.
        TextureUtilsKt.setFontFilter(font, Texture.TextureFilter.Linear);
        this.baseFont = font;
        // Each size is a scaled copy of baseFont, so resizing one doesn't change the others.
        // medium's 0.667 is about two thirds of base size, and tiny's 0.4 is smaller than small's
        // 0.5.
        this.smallFont = TextureUtilsKt.scaleFont(TextureUtilsKt.copyFont(this.baseFont), 0.5F);
        this.mediumFont = TextureUtilsKt.scaleFont(TextureUtilsKt.copyFont(this.baseFont), 0.667F);
        this.tinyFont = TextureUtilsKt.scaleFont(TextureUtilsKt.copyFont(this.baseFont), 0.4F);
        // Unlike the other sizes, this result is not passed through copyFont before scaling.
        this.largeFont = TextureUtilsKt.scaleFont(MainGame.AppAccessors.getAssets().shadowFontHolder.get(), 5.5F);
        this.translucentWhite = new Color(1.0F, 1.0F, 1.0F,  0.8F);
        this.clearColor = new Color(1.0F, 1.0F, 1.0F, 0.0F);
        // Every drawable name looked up below must exist as a region in this atlas; Skin.get fails
        // at run time for an unknown name.
        Skin skin = new Skin(MainGame.AppAccessors.getAssets().atlasHolder.get());


        Label.LabelStyle defaultLabel = new Label.LabelStyle();
        defaultLabel.font = smallFont;
        defaultLabel.fontColor = Color.WHITE;
        // Skin keys its resources by type and then by name, so "default" can be reused for labels,
        // buttons, text buttons, image buttons and scroll panes without clashing.
        skin.add("default", defaultLabel);

        Label.LabelStyle fgLabel = new Label.LabelStyle();
        fgLabel.font = smallFont;
        fgLabel.fontColor = Theme.INSTANCE.getColor().getFg();
        skin.add("fg", fgLabel);

        Label.LabelStyle promoLabel = new Label.LabelStyle();
        promoLabel.font = tinyFont;
        promoLabel.fontColor = Theme.INSTANCE.getColor().getFg();
        skin.add("promo", promoLabel);

        Label.LabelStyle promoDescriptionLabel = new Label.LabelStyle();
        promoDescriptionLabel.font = tinyFont;
        promoDescriptionLabel.fontColor = Theme.INSTANCE.getColor().getInactive();
        skin.add("promo-description", promoDescriptionLabel);

        //BUTTON
        Button.ButtonStyle defaultButton = new Button.ButtonStyle();
        defaultButton.up = skin.get("small", Drawable.class);
        defaultButton.down = skin.get("small-down", Drawable.class);
        skin.add("default", defaultButton);

        Button.ButtonStyle transparentButton = new Button.ButtonStyle();
        transparentButton.up = skin.get("transparent-up", Drawable.class);
        transparentButton.down = skin.get("transparent-down", Drawable.class);
        skin.add("transparent", transparentButton);

        Button.ButtonStyle transparentBigButton = new Button.ButtonStyle();
        // Both states are tinted with clearColor, so this style gives a large hit area with
        // nothing drawn.
        transparentBigButton.up = skin.newDrawable("square-up", clearColor);
        transparentBigButton.down = skin.newDrawable("square-down", clearColor);
        skin.add("transparent-big", transparentBigButton);

        // IMAGE BUTTON
        ImageButton.ImageButtonStyle defaultImage = new ImageButton.ImageButtonStyle();
        // Registered with no drawables so that widgets asking for the default image-button style
        // find one and draw no background.
        skin.add("default", defaultImage);


        //SCROLLPANE
        ScrollPane.ScrollPaneStyle defaultScroll = new ScrollPane.ScrollPaneStyle();
        // Left empty, so scroll panes get no background, scroll bars or knobs unless a widget
        // supplies its own.
        skin.add("default", defaultScroll);


        // For each name, two styles are added: "<name>-mono" with the icon as its tinted
        // background, and "<name>" with the plain icon over the shadow button. The second key
        // matches the atlas region name, which works because the types differ.
        String[] mono = new String[]{"facebook", "twitter", "googleplus", "youtube"};
        for (String buttonName : mono) {
            String key = buttonName + "-mono";
            ImageButton.ImageButtonStyle monoButton = new ImageButton.ImageButtonStyle();
            // Released in the inactive theme colour and pressed in the down colour, so the icon
            // itself shows the press.
            monoButton.up = TintedDrawableKt.createTintedDrawable(skin, buttonName + "-mono", Theme.INSTANCE.getColor().getInactive());
            monoButton.down = TintedDrawableKt.createTintedDrawable(skin, buttonName + "-mono", Theme.INSTANCE.getColor().getDown());
            skin.add(key, monoButton);

            ImageButton.ImageButtonStyle button = new ImageButton.ImageButtonStyle();
            button.imageUp = skin.getDrawable(buttonName);
            button.up = skin.get("shadow-button-up", Drawable.class);
            button.down = skin.get("shadow-button-down", Drawable.class);
            skin.add(buttonName, button);
        }

        //PAUSE IMAGE BUTTON
        ImageButton.ImageButtonStyle pauseStyle = new ImageButton.ImageButtonStyle();
        // Only the icon changes colour when pressed; no up or down background is set, so the
        // button has no frame.
        pauseStyle.imageUp = TintedDrawableKt.createTintedDrawable(skin, "pause", Theme.INSTANCE.getColor().getFg());
        pauseStyle.imageDown = TintedDrawableKt.createTintedDrawable(skin, "pause", Theme.INSTANCE.getColor().getDown());
        skin.add("pause", pauseStyle);

        ImageButton.ImageButtonStyle undoStyle = new ImageButton.ImageButtonStyle();
        undoStyle.imageUp = TintedDrawableKt.createTintedDrawable(skin, "undo", Theme.INSTANCE.getColor().getFg());
        undoStyle.imageDown = TintedDrawableKt.createTintedDrawable(skin, "undo", Theme.INSTANCE.getColor().getDown());
        skin.add("undo", undoStyle);

        //EXIT IMAGE BUTTON
        ImageButton.ImageButtonStyle exitStyle = new ImageButton.ImageButtonStyle();
        exitStyle.imageUp = TintedDrawableKt.createTintedDrawable(skin, "exit", Theme.INSTANCE.getColor().getFg());
        exitStyle.imageDown = TintedDrawableKt.createTintedDrawable(skin, "exit", Theme.INSTANCE.getColor().getDown());
        skin.add("exit", exitStyle);

        //MORE APP IMAGE BUTTON
        ImageButton.ImageButtonStyle moreAppsStyle = new ImageButton.ImageButtonStyle();
        // The icon is set as the background (up and down), not as the image, so it fills the
        // button's bounds.
        moreAppsStyle.up = TintedDrawableKt.createTintedDrawable(skin, "more-apps", Theme.INSTANCE.getColor().getHighlight());
        moreAppsStyle.down = TintedDrawableKt.createTintedDrawable(skin, "more-apps", Theme.INSTANCE.getColor().getActive());
        skin.add("more-apps", moreAppsStyle);

        //Button
        TextButton.TextButtonStyle defaultTextStyle = new TextButton.TextButtonStyle();
        defaultTextStyle.font = smallFont;
        // Tinted nine-patches stretch to fit the text while keeping their corners, which suits
        // buttons with labels of any length.
        defaultTextStyle.up = ButtonKt.createTintedNinePatch(skin, "small", Theme.INSTANCE.getColor().getFg());
        defaultTextStyle.down = ButtonKt.createTintedNinePatch(skin, "small-down", Theme.INSTANCE.getColor().getDown());
        defaultTextStyle.fontColor = Theme.INSTANCE.getColor().getFg();
        defaultTextStyle.downFontColor = Theme.INSTANCE.getColor().getDown();
        skin.add("default", defaultTextStyle);

        TextButton.TextButtonStyle menuTextStyle = new TextButton.TextButtonStyle();
        // Same as "default" except for the larger medium font.
        menuTextStyle.font = mediumFont;
        menuTextStyle.up = ButtonKt.createTintedNinePatch(skin, "small", Theme.INSTANCE.getColor().getFg());
        menuTextStyle.down = ButtonKt.createTintedNinePatch(skin, "small-down", Theme.INSTANCE.getColor().getDown());
        menuTextStyle.fontColor = Theme.INSTANCE.getColor().getFg();
        menuTextStyle.downFontColor = Theme.INSTANCE.getColor().getDown();
        skin.add("menu", menuTextStyle);

        TextButton.TextButtonStyle settingsTextStyle = new TextButton.TextButtonStyle();
        settingsTextStyle.font = smallFont;
        settingsTextStyle.up = ButtonKt.createTintedNinePatch(skin, "transparent-up", Theme.INSTANCE.getColor().getFg());
        settingsTextStyle.down = ButtonKt.createTintedNinePatch(skin, "transparent-down", Theme.INSTANCE.getColor().getDown());
        settingsTextStyle.fontColor = Theme.INSTANCE.getColor().getFg();
        settingsTextStyle.downFontColor = Theme.INSTANCE.getColor().getDown();
        skin.add("settings", settingsTextStyle);
        // SETTINGS MENU TEXTBUTTON
        TextButton.TextButtonStyle settingsMenuBtnStyle = new TextButton.TextButtonStyle();
        settingsMenuBtnStyle.font = smallFont;
        settingsMenuBtnStyle.up = ButtonKt.createTintedNinePatch(skin, "transparent-up", Theme.INSTANCE.getColor().getFg());
        settingsMenuBtnStyle.down = ButtonKt.createTintedNinePatch(skin, "transparent-down", Theme.INSTANCE.getColor().getDown());
        settingsMenuBtnStyle.fontColor = Theme.INSTANCE.getColor().getFg();
        settingsMenuBtnStyle.downFontColor = Theme.INSTANCE.getColor().getDown();
        // Reusing the pressed nine-patch as the checked state makes a selected settings tab look
        // held down. It has to come after down is assigned or it would stay null.
        settingsMenuBtnStyle.checked = settingsMenuBtnStyle.down;
        skin.add("settings-menu", settingsMenuBtnStyle);



        //website
        ImageTextButton.ImageTextButtonStyle website = new ImageTextButton.ImageTextButtonStyle();
        website.font = smallFont;
        website.fontColor = Theme.INSTANCE.getColor().getUrl();
        website.up = skin.get("transparent-up", Drawable.class);
        // The pressed state is tinted with clearColor, so only the link text and logo remain
        // visible while it is held.
        website.down = skin.newDrawable("transparent-down", clearColor);
        website.imageUp = TintedDrawableKt.createTintedDrawable(skin, "logo", Theme.INSTANCE.getColor().getFg());
        skin.add("website", website);

        // SETTINGS LABEL
        Label.LabelStyle settingsText = new Label.LabelStyle();
        settingsText.font = smallFont;
        settingsText.fontColor = Theme.INSTANCE.getColor().getFg();
        // Shares the name "settings" with the text-button style above; lookups by LabelStyle get
        // this one.
        skin.add("settings", settingsText);

        //Rate text
        Label.LabelStyle rateTextStyle = new Label.LabelStyle();
        rateTextStyle.font = tinyFont;
        rateTextStyle.fontColor = Color.WHITE;
        skin.add("rate", rateTextStyle);

        TextButton.TextButtonStyle rateYesButtonStyle = new TextButton.TextButtonStyle();
        rateYesButtonStyle.font = tinyFont;
        rateYesButtonStyle.fontColor = Color.WHITE;
        // Fill regions tinted green give the "yes" choice a solid coloured background.
        rateYesButtonStyle.up =  skin.newDrawable("small-fill", Color.FOREST);
        rateYesButtonStyle.down = skin.newDrawable("small-fill-down", Color.LIME);
        skin.add("rate-yes", rateYesButtonStyle);

        // Copies "rate-yes", so it must stay after that style is added. It keeps the tiny font and
        // replaces only the text colour and the backgrounds.
        TextButton.TextButtonStyle rateNoButtonStyle = new TextButton.TextButtonStyle( skin.get("rate-yes", TextButton.TextButtonStyle.class));
        rateNoButtonStyle.fontColor = Color.LIGHT_GRAY;
        rateNoButtonStyle.up = skin.newDrawable("small", Color.LIGHT_GRAY);
        rateNoButtonStyle.down = skin.get("small-down", Drawable.class);
        skin.add("rate-no", rateNoButtonStyle);

        // Each icon is drawn at 80 % alpha when released and at full brightness from the untinted
        // region when pressed, over the small button frame.
        String[] buttons = new String[]{"home", "share", "restart" };
        for (String buttonName : buttons) {
            ImageButton.ImageButtonStyle button = new ImageButton.ImageButtonStyle();
            button.up = skin.get("small", Drawable.class);
            button.down = skin.get("small-down", Drawable.class);
            button.imageUp = skin.newDrawable(buttonName, translucentWhite);
            button.imageDown = skin.get(buttonName, Drawable.class);
            skin.add(buttonName, button);
        }

        final Label.LabelStyle shadowLabelStyle = new Label.LabelStyle();
        shadowLabelStyle.font = largeFont;
        // Black text in the enlarged shadow font.
        shadowLabelStyle.fontColor = Color.BLACK;
        skin.add("shadow-label", shadowLabelStyle);

        final Label.LabelStyle tutorialLabelStyle = new Label.LabelStyle();
        tutorialLabelStyle.font = mediumFont;
        tutorialLabelStyle.fontColor = Theme.INSTANCE.getColor().getHighlight();
        skin.add("tutorial-label", tutorialLabelStyle);


        final Label.LabelStyle gameLabel = new Label.LabelStyle();
        gameLabel.font = mediumFont;
        gameLabel.fontColor = Theme.INSTANCE.getColor().getFg();
        skin.add("game-label", gameLabel);

        final ImageTextButton.ImageTextButtonStyle backStyle = new ImageTextButton.ImageTextButtonStyle();
        backStyle.font = mediumFont;
        backStyle.fontColor = Theme.INSTANCE.getColor().getFg();
        // A fixed half-grey at 25 % alpha, so the back bar darkens or lightens whatever lies under
        // it rather than using a theme colour. No down background is set, so pressing changes only
        // the icon tint.
        backStyle.up = skin.newDrawable("solid", new Color(0.5F, 0.5F, 0.5F, 0.25F));

        backStyle.imageUp = TintedDrawableKt.createTintedDrawable(skin, "back", Theme.INSTANCE.getColor().getFg());
        backStyle.imageDown = TintedDrawableKt.createTintedDrawable(skin, "back", Theme.INSTANCE.getColor().getDown());
        skin.add("back", backStyle);

        //game-slider
        final Slider.SliderStyle horizontalSlider = new Slider.SliderStyle();
        // newDrawable over an existing drawable gives the track its own instance instead of the
        // shared one.
        horizontalSlider.background = skin.newDrawable(skin.getDrawable("default-slider"));
        horizontalSlider.knob = TintedDrawableKt.createTintedDrawable(skin, "knob", Theme.INSTANCE.getColor().getFg());
        horizontalSlider.knobDown = TintedDrawableKt.createTintedDrawable(skin, "knob-down", Theme.INSTANCE.getColor().getDown());
        // The same slider nine-patch in two tints marks the filled part of the track (active
        // colour) against the rest (inactive colour).
        horizontalSlider.knobBefore = ButtonKt.createTintedNinePatch(skin, "default-slider", Theme.INSTANCE.getColor().getActive());
        horizontalSlider.knobAfter = ButtonKt.createTintedNinePatch(skin, "default-slider", Theme.INSTANCE.getColor().getInactive());
        skin.add("default-horizontal", horizontalSlider);

        // Exposed only once complete; callers read styles from this field by type and name.
        this.skin = skin;
    }
}
