/*
 * Maps a Kotlin class to the Java class used for boxed values: each of the eight primitive types
 * is matched by its Java name and swapped for its wrapper, so the primitive int becomes
 * java.lang.Integer, while any other class is returned as it is.
 */
package app.util

import kotlin.reflect.KClass

/**
 * Returns the boxed java class for this classifier
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> KClass<T>.toBoxedClass(): Class<T> = when {
    java.isPrimitive -> when (java.name) {
        "boolean" -> Boolean::class.javaObjectType
        "byte" -> Byte::class.javaObjectType
        "short" -> Short::class.javaObjectType
        "int" -> Int::class.javaObjectType
        "long" -> Long::class.javaObjectType
        "float" -> Float::class.javaObjectType
        "double" -> Double::class.javaObjectType
        "char" -> Char::class.javaObjectType
        else -> java
    } as Class<T>
    else -> java
}
