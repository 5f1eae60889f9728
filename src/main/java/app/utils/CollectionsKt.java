/*
 * Appends each element of any Iterable to a libGDX Array in iteration order, keeping duplicates
 * and nulls; an empty Iterable leaves the array as it was.
 */
package app.utils;

import kotlin.jvm.internal.Intrinsics;

import com.badlogic.gdx.utils.Array;

import java.util.Iterator;

public final class CollectionsKt {
    public static final <Type> void addAll(Array<Type> $receiver, Iterable<? extends Type> elements) {
        Intrinsics.checkNotNullParameter($receiver, "$receiver");
        Intrinsics.checkNotNullParameter(elements, "elements");

        Iterator<? extends Type> iterator = elements.iterator();

        while (iterator.hasNext()) {
            Type element = iterator.next();
            $receiver.add(element);
        }

    }
}
