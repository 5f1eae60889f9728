/*
 * Writes a libGDX FloatArray as a varint count followed by each float as four fixed bytes. read
 * mirrors write, building a new array that is registered as a Kryo reference before its contents
 * are read.
 */
package com.melrifen.tetrocrate.app;

import kotlin.jvm.internal.Intrinsics;

import com.badlogic.gdx.utils.FloatArray;
import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;

@SuppressWarnings({"unused", "rawtypes"})
public final class FloatArraySerializer extends Serializer {
    FloatArraySerializer() {
        setAcceptsNull(true);
    }

    @Override
    public final Object read(Kryo kryo, Input input, Class type) {
        Intrinsics.checkNotNullParameter(kryo, "kryo");
        Intrinsics.checkNotNullParameter(input, "input");
        Intrinsics.checkNotNullParameter(type, "type");
        final FloatArray array = new FloatArray();
        // Registered before the floats are read, so a back-reference to this array resolves to the
        // new instance.
        kryo.reference(array);
        final int size = input.readInt(true);
        array.ensureCapacity(size);
        // Runs size times. For example, size 2 gives n = 1 and reads at i = 0 and 1, and size 0
        // reads nothing.
        for (int i = 0, n = size - 1; i <= n; ++i) {
            array.add(input.readFloat());
        }
        return array;
    }

    @Override
    public final void write(Kryo kryo, Output output, Object array) {
        Intrinsics.checkNotNullParameter(kryo, "kryo");
        Intrinsics.checkNotNullParameter(output, "output");
        Intrinsics.checkNotNullParameter(array, "array");
        final FloatArray items = (FloatArray) array;
        final int size = items.size;
        output.writeInt(size, true);
        if (size == 0) {
            return;
        }
        for (int i = 0, n = items.size; i < n; ++i) {
            // Fixed four-byte floats, which read consumes with readFloat.
            output.writeFloat(items.get(i));
        }
    }
}
