package com.melrifen.tetrocrate.ui

import app.scene.SkinRegistry
import com.badlogic.gdx.graphics.Texture
import com.badlogic.gdx.graphics.g2d.BitmapFont
import com.badlogic.gdx.graphics.g2d.Sprite
import com.badlogic.gdx.graphics.g2d.TextureRegion
import com.badlogic.gdx.scenes.scene2d.utils.Drawable

/**
 * A sprite of the skin's region at the region's own size.
 */
fun createSprite(name: String): Sprite {
    val region = SkinRegistry.getSkin().getRegion(name)
    return createSprite(name, region.regionWidth.toFloat(), region.regionHeight.toFloat())
}

/**
 * A sprite of the given width; the height keeps the region's aspect ratio.
 */
fun createSprite(name: String, width: Float): Sprite {
    val region = SkinRegistry.getSkin().getRegion(name)
    return createSprite(name, width, width * region.regionHeight / region.regionWidth)
}

/**
 * A sprite of the skin's region sized width x height, with its origin at the centre so that
 * setScale and setRotation keep it centred.
 */
fun createSprite(name: String, width: Float, height: Float): Sprite {
    val sprite = Sprite(SkinRegistry.getSkin().getRegion(name))
    sprite.setSize(width, height)
    sprite.setOriginCenter()
    return sprite
}

/**
 * Like createSprite, but from the inner part of the region, without its one-pixel border.
 */
fun createInsetSprite(name: String, width: Float, height: Float): Sprite {
    // A new region is made so the inset leaves the atlas's own region unchanged.
    val region = TextureRegion(SkinRegistry.getSkin().getRegion(name))
    region.setRegion(region.regionX + 1, region.regionY + 1,
            region.regionWidth - 2, region.regionHeight - 2)
    val sprite = Sprite(region)
    sprite.setSize(width, height)
    sprite.setOriginCenter()
    return sprite
}

fun createDrawable(name: String): Drawable = SkinRegistry.getSkin().getDrawable(name)

fun setFontFilter(font: BitmapFont, filter: Texture.TextureFilter) {
    for (region in font.regions) {
        region.texture.setFilter(filter, filter)
    }
}

/**
 * A font of its own data, read again from the same file and drawn from the same regions, so
 * that scaling the copy leaves the original as it was.
 */
fun copyFont(font: BitmapFont): BitmapFont =
        BitmapFont(BitmapFont.BitmapFontData(font.data.fontFile, font.data.flipped), font.regions,
                font.usesIntegerPositions())

/**
 * Sets the font's scale and returns the same font.
 */
fun scaleFont(font: BitmapFont, scale: Float): BitmapFont {
    font.data.setScale(scale)
    return font
}
