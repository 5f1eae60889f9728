/*
 * Holds the active visual theme as shared mutable state. getThemes reads theme file names from
 * themes.list, parses each themes/<name> file into a ThemeDef and caches both lists, so only the
 * first call touches the files. applyTheme copies a ThemeDef into the single color object,
 * cubeColor and board. cubeColor stays uninitialized, and throws on read, until applyTheme has
 * run.
 */
package com.melrifen.tetrocrate

import com.badlogic.gdx.Application
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.utils.Array
import com.badlogic.gdx.utils.reflect.ClassReflection

object Theme {

    private val TAG = "Theme"

    fun getThemes(): Array<ThemeDef> {
        if (themeNames == null) {
            themeNames = Util.json.fromJson(
                Array::class.java, Gdx.files.internal("themes.list"),
            ) as Array<String>
        }
        themes ?: run {
            themes = Array()
            themeNames!!
                .map { Util.json.fromJson(ThemeDef::class.java, Gdx.files.internal("themes/$it")) }
                .forEach { themes!!.add(it) }
        }
        return themes!!
    }

    internal var themeNames: Array<String>? = null

    private var themes: Array<ThemeDef>? = null

    val color = ThemeColors()
    var board = BoardTheme()
        private set

    fun applyTheme(def: ThemeDef) {
        // Copy every color field of the theme into the current colors
        val colors = def.color
        // A null field takes a copy of the theme's Color. A field that fails is skipped and the
        // rest are still copied.
        ClassReflection.getDeclaredFields(ThemeColors::class.java).forEach { field ->
            try {
                field.isAccessible = true
                // Existing Color objects are updated in place, so code holding a reference to,
                // say, color.fg sees the new value without reading the field again.
                val current = field.get(color)
                if (current == null) {
                    // A null value in the theme makes the cast throw, so the field keeps its
                    // previous color; this is how optional fields such as highlight carry over
                    // from the last theme.
                    field.set(color, Color(field.get(colors) as Color))
                } else {
                    (current as Color).set((field.get(colors) as Color))
                }
            } catch (e: Exception) {
                if (Gdx.app.getLogLevel() >= Application.LOG_INFO) {
                    e.message ?: e.toString()
                }
            }
        }

        cubeColor = def.cubeColor
        // A theme without a board section falls back to the default tile, spacing and walls.
        board = def.board ?: BoardTheme()
    }

    lateinit var cubeColor: Array<Color>

    class ThemeDef {
        lateinit var name: String
        var title: String? = null
        lateinit var color: ThemeColors
        lateinit var cubeColor: Array<Color>
        internal var board: BoardTheme? = null
    }

    class ThemeColors {
        var shadow: Color? = null
        lateinit var fg: Color
        lateinit var bg: Color
        lateinit var bg2: Color
        lateinit var boardcell1: Color
        var boardcell2: Color? = null
        lateinit var loading: Color
        lateinit var tutorial: Color
        lateinit var gold: Color
        lateinit var bestscore: Color
        lateinit var down: Color
        lateinit var inactive: Color
        lateinit var active: Color
        var highlight: Color? = null
        var vignette: Color? = null
        var url: Color? = null
    }

    class BoardTheme {
        var tile: String = "tile-board"

        var spacing: Float = 1f

        var walls: Float = 1f
    }

}
