/*
 * Writes a libGDX IntArray as a varint count followed by each value as a positive-optimized
 * varint. read mirrors write, registering the new array as a Kryo reference before filling it.
 */
package com.melrifen.tetrocrate.app;

import kotlin.jvm.internal.Intrinsics;

import com.badlogic.gdx.utils.IntArray;
import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;

@SuppressWarnings({"unused", "rawtypes"})
public final class IntArraySerializer extends Serializer {
    IntArraySerializer() {
        setAcceptsNull(true);
    }

    @Override
    public final Object read(Kryo kryo, Input input, Class type) {
        Intrinsics.checkNotNullParameter(kryo, "kryo");
        Intrinsics.checkNotNullParameter(input, "input");
        Intrinsics.checkNotNullParameter(type, "type");
        final IntArray array = new IntArray();
        // Registered before the values are read, so back-references inside the stream resolve to
        // this array.
        kryo.reference(array);
        final int size = input.readInt(true);
        array.ensureCapacity(size);
        // Runs size times, and a size of 0 reads nothing.
        for (int i = 0, n = size - 1; i <= n; ++i) {
            // Must match the varint encoding in write. With positive optimization, small
            // non-negative values take one byte and negative values take five bytes.
            array.add(input.readInt(true));
        }
        return array;
    }

    @Override
    public final void write(Kryo kryo, Output output, Object array) {
        Intrinsics.checkNotNullParameter(kryo, "kryo");
        Intrinsics.checkNotNullParameter(output, "output");
        Intrinsics.checkNotNullParameter(array, "array");
        final IntArray items = (IntArray) array;
        final int size = items.size;
        output.writeInt(size, true);
        if (size == 0) {
            return;
        }
        for (int i = 0, n = items.size; i < n; ++i) {
            // The true flag selects the positive-optimized varint that read expects.
            output.writeInt(items.get(i), true);
        }
    }

}
