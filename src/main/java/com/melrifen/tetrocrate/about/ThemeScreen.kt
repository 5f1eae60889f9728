/*
 * Builds a theme picker screen on a scene2d stage: a back header above a vertically scrolling
 * table with one row per theme, each row a 3×3 tile preview, a title label and a check image.
 * Clicks bubble from the theme table's ThemeSelectListener to the root table's BackClickListener.
 * A theme click applies and saves the theme and leaves with depth 2. A click anywhere else, or
 * Escape/Back/Menu, leaves with depth 1. onShow fades the stage in, marks the saved theme with the
 * check and scrolls to it. Every exit first runs a 0.5 s fade-out.
 */
package com.melrifen.tetrocrate.about

import app.scene.extensions.ActionsKt
import app.scene.extensions.ActorsKt
import app.scene.ScrollContainer
import app.scene.StackContainer
import app.scene.Layout
import app.scene.SkinRegistry
import com.melrifen.tetrocrate.Theme
import com.melrifen.tetrocrate.Theme.ThemeDef
import com.melrifen.tetrocrate.Util
import com.melrifen.tetrocrate.app.MainGame
import com.melrifen.tetrocrate.ui.TintedDrawable
import com.melrifen.tetrocrate.ui.createDrawable
import com.melrifen.tetrocrate.ui.LabelCellKt.createBackButton
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Input.Keys
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.math.Interpolation
import com.badlogic.gdx.math.Vector2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.Touchable
import com.badlogic.gdx.scenes.scene2d.actions.Actions
import com.badlogic.gdx.scenes.scene2d.ui.Cell
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane
import com.badlogic.gdx.scenes.scene2d.ui.Table
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable
import com.badlogic.gdx.utils.Align
import com.badlogic.gdx.utils.Array
import java.util.Locale

/**
 * The secondary no-argument constructor passes 180; size sets the minimum width and height of each
 * preview and is also passed to the scroll pane's overscroll setup.
 */
class ThemeScreen private constructor(size: Float)
    : GameMode() {
    @Transient
    private var stage: Stage = object : Stage() {
        // Returns true only for the three exit keys, so other keys stay unconsumed; since super is
        // not called, no key is dispatched to the stage's actors.
        override fun keyDown(keyCode: Int): Boolean {
            when (keyCode) {
                Keys.ESCAPE, Keys.BACK, Keys.MENU -> goBack()
                else -> return false
            }
            return true
        }
    }

    // Tile preview layout: negative entries are empty cells, 2 and -2 start a new row.
    @Transient
    private var columnOrder = intArrayOf(
            0, 1, -1, 2, 3, 4,
            -2, 5, 6)
    /**
     * Holds one image per theme in the order of Theme.getThemes(), and onShow turns an image's
     * index into a scroll position.
     */
    @Transient
    var themeImages = Array<Image>()
    /**
     * Only the selected theme's image keeps this drawable; every other image gets a null drawable,
     * which shows nothing.
     */
    @Transient
    var checkDrawable: TextureRegionDrawable = createDrawable("check") as TextureRegionDrawable
    /**
     * Reused for every theme's preview background colour while init runs.
     */
    private val tmpColor = Color()
    /**
     * Assigned in init; resize pads this cell, so init must run before any resize.
     */
    @Transient
    lateinit var scrollContent: Cell<*>
    @Transient
    lateinit var scroll: ScrollPane
    @Transient
    private var contentTable: Table
    private var viewportSize: Vector2

    constructor() : this(180f)

    override fun getName() = "themes"

    override fun resize(width: Int, height: Int) {
        stage.viewport = MainGame.createViewport()

        // Caps the content at 1080 world units wide, e.g. worldWidth 1480 gives 200 on each side,
        // and any width of 1080 or less gives 0.
        val pad = kotlin.math.max((stage.viewport.worldWidth - 1080f) / 2, 0f)
        scrollContent.padLeft(pad).padRight(pad)
        Util.log("stage %.0f x %.0f, pad: %.0f ",
                stage.viewport.worldWidth, stage.viewport.worldHeight, pad)

        // The stage is made the input processor again on every resize.
        Gdx.input.inputProcessor = stage
    }

    override fun setSize(width: Float, height: Float) {
        super.setSize(width, height)
        // Turns the screen size into stage units; the y argument is flipped because unproject
        // counts y from the top of the screen.
        stage.viewport.unproject(viewportSize.set(width, Gdx.graphics.height - height))

        viewportSize.y += if (viewportSize.y == 0f) 0f else 16f
        Util.log("%.0f x %.0f (stage %.0f x %.0f)", width, height,
                viewportSize.x, viewportSize.y)

        // The root table takes this converted height, which is 16 units larger unless it is zero.
        contentTable.setHeight(viewportSize.y)
    }

    override fun onShow() {
        ActionsKt.addAction(ActionsKt.addAction(stage, Actions.alpha(0f)),
                Actions.fadeIn(0.5f))

        for ((index, image) in themeImages.withIndex()) {
            val themeDef = image.userObject as ThemeDef
            if (themeDef.name == MainGame.pref.getTheme()) {
                // The first layout lets the scroll pane know its full height before the percentage
                // is set, and the second applies the new position; e.g. with 10 themes and the
                // saved one at index 4, scrollPercentY becomes 0.4.
                scroll.layout()
                image.setDrawable(checkDrawable)
                scroll.scrollPercentY = index / themeImages.size.toFloat()
                scroll.layout()
            } else
                image.setDrawable(null)
        }
    }

    /**
     * act runs first so the fade and scale actions advance before the frame is drawn.
     */
    override fun render(delta: Float) {
        stage.act(delta)
        stage.draw()
    }

    fun goBack(depth: Int = 1) {
        // The screen changes only after the 0.5 s fade-out ends; depth 1 is a plain exit and theme
        // selection passes 2.
        ActionsKt.addAction(stage, ActionsKt.then(Actions.fadeOut(0.5f),
                Actions.run {
                    MainGame.app.pushScreen(parent, depth)
                }))
    }

    /**
     * It goes back only when no inner listener has handled the click; ThemeSelectListener handles
     * every click inside the theme table, so only clicks outside it reach here.
     */
    class BackClickListener(val actor: Actor, val screen: ThemeScreen,
                            val size: Float,
                            val whiteDrawable: TextureRegionDrawable,
                            val tileDrawable: TextureRegionDrawable) : ClickListener() {
        override fun clicked(event: InputEvent, x: Float, y: Float) {
            if (!event.isHandled)
                screen.goBack()
        }
    }

    class ThemeSelectListener(val actor: Actor, val screen: ThemeScreen,
                              val size: Float,
                              val whiteDrawable: TextureRegionDrawable,
                              val tileDrawable: TextureRegionDrawable) : ClickListener() {
        /**
         * The click target is a preview or label whose userObject is the row's Image, and that
         * image's userObject is the ThemeDef. Check images are not touchable, so they are never
         * targets. A click on the bare table finds no ThemeDef but is still handled.
         */
        override fun clicked(event: InputEvent, x: Float, y: Float) {
            event.handle()
            val target = event.target.userObject
            val themeDef = (target as? Image)?.userObject
            if (themeDef is ThemeDef) {
                val image = target as Image
                for (themeImage in screen.themeImages)
                    themeImage.setDrawable(null)
                image.setDrawable(screen.checkDrawable)

                // Clearing first restarts the pop-in from 0.01 to full scale around the centre,
                // and it plays while the 0.5 s fade-out started below runs.
                image.clearActions()
                image.setOrigin(image.width / 2, image.height / 2)
                ActionsKt.addAction(ActionsKt.addAction(image, Actions.scaleTo(0.01f, 0.01f)),
                        Actions.scaleTo(1f, 1f, 0.5f, Interpolation.swingOut))

                // The theme is applied before it is saved, and the tracked value is read back from
                // the saved preference.
                Theme.applyTheme(themeDef)
                MainGame.pref.setTheme(themeDef.name)
                MainGame.tracker.trackEvent("Theme", "Set", MainGame.pref.getTheme())

                screen.goBack(2)
            }
        }
    }

    init {
        val tileDrawable = createDrawable("tile") as TextureRegionDrawable

        // Inner part of the white region, without its one-pixel border.
        val whiteRegion = SkinRegistry.getSkin().getRegion("white")
        // Insets the copy by one pixel on each side, e.g. a 10×10 region becomes 8×8 starting one
        // pixel in.
        val region = TextureRegion(whiteRegion)
        region.setRegion(region.regionX + 1, region.regionY + 1,
                region.regionWidth - 2, region.regionHeight - 2)
        val whiteDrawable = TextureRegionDrawable(region)


        val rootTable = Layout(SkinRegistry.getSkin())
        rootTable.reset()
        rootTable.setFillParent(true)
        // Touchable so that clicks on empty areas reach BackClickListener.
        rootTable.touchable = Touchable.enabled
        rootTable.addListener(BackClickListener(rootTable, this, size, whiteDrawable, tileDrawable))

        rootTable.row().expandX().fill()
        createBackButton(rootTable, "THEMES")
                .addListener(object : ClickListener() {
                    override fun clicked(event: InputEvent?, x: Float, y: Float) {
                        // This listener does not check whether the event was already handled.
                        goBack(1)
                    }
                })

        rootTable.row()
        // The stack draws the scroll table and then the shadow, so the shadow lies over the top
        // edge of the list.
        val group = StackContainer()
        rootTable.addAndStore(group)
        val scrollTable = Layout(SkinRegistry.getSkin())
        group.addAndStore(scrollTable)
        val scrollPane = ScrollContainer(SkinRegistry.getSkin(), "default")
        scrollContent = scrollTable.addAndStore(scrollPane)
        scrollPane.setupOverscroll(size, size, 10 * size)
        scrollPane.setScrollX(0f)
        // Only vertical scrolling is allowed.
        scrollPane.setScrollingDisabled(true, false)

        val themeTable = Layout(SkinRegistry.getSkin())
        scrollPane.addAndStore(themeTable)
        // The background uses the theme colour in effect when the screen is built.
        themeTable.background = TintedDrawable(whiteDrawable, Theme.color.loading)
        themeTable.row().expandX()
        for (themeDef in Theme.getThemes()) {
            var preview: Table
            var label: Label
            // Each image starts with the check; onShow clears all but the saved theme's.
            val image = Image()
            image.drawable = checkDrawable
            image.userObject = themeDef
            image.touchable = Touchable.disabled

            themeTable.row()
            preview = Table()
            // Traces to three rows: [0, 1, empty], [2, 3, 4], [empty, 5, 6], each number picking a
            // cube colour of the theme.
            for (index in columnOrder) {
                if (index == 2 || index == -2)
                    preview.row()
                if (index >= 0) {
                    val drawable = tileDrawable.tint(themeDef.cubeColor.get(index))
                    preview.add(Image(drawable)).actor
                            .apply { touchable = Touchable.disabled }
                } else
                    preview.add(null as Actor?)
            }
            // Moves each channel a quarter of the way from background to foreground, e.g. bg r 0.2
            // and fg r 1.0 give 0.4; clamp keeps channels in 0..1.
            val color = tmpColor.set(themeDef.color.bg)
            val endColor = themeDef.color.fg
            val blend = 0.25f
            color.r += (endColor.r - color.r) * blend
            color.g += (endColor.g - color.g) * blend
            color.b += (endColor.b - color.b) * blend
            color.a += (endColor.a - color.a) * blend
            color.clamp()
            preview.background = whiteDrawable.tint(tmpColor)
            // Links the preview to its row's image so ThemeSelectListener can find the ThemeDef.
            preview.userObject = image
            preview.touchable = Touchable.enabled
            themeTable.add(preview).minWidth(size).minHeight(size)

            // Copies the default style so each label gets its own theme colours without changing
            // the shared style.
            val labelStyle = Label.LabelStyle(themeTable.skin.get("default", Label.LabelStyle::class.java)).apply {
                background = whiteDrawable.tint(themeDef.color.bg)
                fontColor = themeDef.color.fg
            }
            // The title must not be null, or `!!` throws while the screen is built.
            label = Label("   " + themeDef.title!!.uppercase(Locale.getDefault()), labelStyle)
            label.setFontScale(0.4f)
            label.userObject = image

            // The very large preferred width makes the label take all free width in the row.
            themeTable.add(label).align(Align.left).prefWidth(9999f).fill()
            // The negative padding pulls the check image back over the right end of the label.
            themeTable.add(image)
                    .padLeft(-checkDrawable.minWidth * 2)

            themeImages.add(image)
        }
        // A single listener on the table serves every row.
        themeTable.addListener(ThemeSelectListener(themeTable, this, size, whiteDrawable, tileDrawable))

        scroll = scrollPane

        val shadow = Image(SkinRegistry.getSkin().getDrawable("shadow-top"))
        group.addAndStore(shadow)
        shadow.height = 24f
        shadow.touchable = Touchable.disabled
        contentTable = rootTable
        ActorsKt.addActor(stage, contentTable)

        // setSize uses this vector, so it has to be set before the screen is first sized.
        viewportSize = Vector2()

    }
}
