/*
 * Serializes a libGDX Array as a varint element count followed by its elements. Kryo calls
 * setGenerics before read or write. When the declared element type is final, that class is stored
 * and its serializer writes each element without a class tag. Otherwise every element carries its
 * class. The stored class is single-use: read and write clear it, so a later array without
 * generics falls back to class-tagged elements. Writer and reader must see the same generics or
 * the stream misaligns.
 */
package com.melrifen.tetrocrate.app;

import kotlin.jvm.internal.Intrinsics;

import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;

/**
 * Serializer for libGDX arrays; uses the element serializer directly when the element type is final
 */
@SuppressWarnings({"unused", "rawtypes"})
public final class ArraySerializer extends Serializer {
    // Element class from the last setGenerics call, or null when elements must be class-tagged.
    private Class<?> elementClass;

    ArraySerializer() {
        setAcceptsNull(true);
    }

    @Override
    public final Object read(Kryo kryo, Input input, Class type) {
        Intrinsics.checkNotNullParameter(kryo, "kryo");
        Intrinsics.checkNotNullParameter(input, "input");
        Intrinsics.checkNotNullParameter(type, "type");
        // Ordered array with an initial capacity of 16 and an Object component type.
        final Array items = new Array(true, 16, Object.class);
        // Registers the array before its elements are read, so back-references inside the elements
        // resolve to this instance.
        kryo.reference(items);
        final int size = input.readInt(true);
        items.ensureCapacity(size);
        // The loops run i from 0 to end inclusive. For example, size 3 gives end 2 and reads at i
        // = 0, 1, 2. Size 0 gives end -1, and nothing is read.
        final int end = size - 1;
        if (this.elementClass != null) {
            final Class elementClass = this.elementClass;
            final Serializer elementSerializer = kryo.getSerializer(this.elementClass);
            // Cleared before the elements are read, because reading nested objects can call
            // setGenerics again.
            this.elementClass = null;
            if (end < 0) return items;
            for (int i = 0; ; i++) {
                if (elementClass == null) Intrinsics.throwNpe();
                items.add(kryo.readObjectOrNull(input, elementClass, elementSerializer));
                if (i == end) break;
            }
        }
        else if (end >= 0) {
            for (int i = 0; ; i++) {
                items.add(kryo.readClassAndObject(input));
                if (i == end) break;
            }
        }
        return items;
    }

    @Override
    public final void write(Kryo kryo, Output output, Object array) {
        Intrinsics.checkNotNullParameter(kryo, "kryo");
        Intrinsics.checkNotNullParameter(output, "output");
        Intrinsics.checkNotNullParameter(array, "array");
        final Array items = (Array) array;
        final int size = items.size;
        output.writeInt(size, true);
        if (size == 0) {
            // An empty array still clears the single-use class, so it cannot carry over to the
            // next array.
            this.elementClass = null;
            return;
        }
        if (this.elementClass != null) {
            final Serializer elementSerializer = kryo.getSerializer(this.elementClass);
            this.elementClass = null;
            for (Object item : items) {
                kryo.writeObjectOrNull(output, item, elementSerializer);
            }
        }
        else {
            for (Object item : items) {
                kryo.writeClassAndObject(output, item);
            }
        }
    }

    // Stores generics[0] only when Kryo reports it as final, since only a final type lets elements
    // be written without a class tag.
    @Override
    public final void setGenerics(Kryo kryo, Class[] generics) {
        Intrinsics.checkNotNullParameter(kryo, "kryo");
        if (generics == null) this.elementClass = null; // Kryo clears with null, e.g. in readClassAndObject
        else if (kryo.isFinal(generics[0])) this.elementClass = generics[0];
    }
}
