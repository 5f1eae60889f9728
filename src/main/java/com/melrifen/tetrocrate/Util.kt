/*
 * Shared helpers: a log routine that locates its caller in the stack trace, URL encoding with %20
 * for spaces, and setup of a shared libGDX Json. That Json gets read-only serializers parsing
 * Color and StringBuilder from JSON strings. registerSerializers must run before json is read,
 * otherwise the lateinit access throws.
 */
package com.melrifen.tetrocrate

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.utils.Json
import com.badlogic.gdx.utils.JsonValue
import java.net.URLEncoder

object Util {
    private var initialized = true
    @JvmStatic
    lateinit var json: Json

    fun log(format: String, vararg objects: Any?) {
        if (initialized) {
            val body = String.format(format, *objects)
            if (initialized) {
                val elements = Thread.currentThread().stackTrace
                var ix = 0
                // First skip frames up to Util's own frame, then past every Util frame, so ix
                // lands on the method that called log.
                while (elements[ix].className != Util::class.java.name) {
                    ix++
                }
                while (elements[ix].className == Util::class.java.name) {
                    ix++
                }
                val methodName = elements[ix].methodName
                val className = elements[ix].className
                // Drops everything up to the first dot, so "com.melrifen.X" becomes "melrifen.X".
                val shortClassName = className.substring(className.indexOf(".", 0, false) + 1)
                String.format("%s() %s", methodName, body)
            }
        }
    }

    @JvmStatic
    fun encodeUrl(string: String): String {
        // URLEncoder form-encodes spaces as '+', and a literal '+' becomes %2B. Example: "a b+c"
        // becomes "a%20b%2Bc".
        return URLEncoder.encode(string, "UTF-8").replace("+", "%20")
    }

    @JvmStatic
    fun registerSerializers() {
        json = Json()
        json.setSerializer(Color::class.java, object : Json.ReadOnlySerializer<Color>() {
            override fun read(json: Json, jsonData: JsonValue, type: Class<*>): Color {
                // The JSON value must be a colour string that Color.valueOf parses, such as a hex
                // RGBA value.
                return Color.valueOf(jsonData.asString())
            }
        })
        json.setSerializer(StringBuilder::class.java,
            object : Json.ReadOnlySerializer<StringBuilder>() {
                override fun read(
                    json: Json,
                    jsonData: JsonValue,
                    type: Class<*>
                ): StringBuilder {
                    return StringBuilder(jsonData.asString())
                }
            })
    }
}
