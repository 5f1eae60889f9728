/*
 * Stores a libGDX Color as one fixed-width int packed by Color.rgba8888 and rebuilds it with
 * rgba8888ToColor. Each channel is quantised to 8 bits on the way. For example, a channel of 0.5
 * is stored as 127 and reads back as about 0.498.
 */
package com.melrifen.tetrocrate.app;

import kotlin.jvm.internal.Intrinsics;

import com.badlogic.gdx.graphics.Color;
import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;

/**
 * Stores a color as a single packed int
 */
@SuppressWarnings({"rawtypes", "unused"})
public final class ColorSerializer extends Serializer {
    ColorSerializer() {
    }

    @Override
    public final Object read(Kryo kryo, Input input, Class type) {
        Intrinsics.checkNotNullParameter(kryo, "kryo");
        Intrinsics.checkNotNullParameter(input, "input");
        Intrinsics.checkNotNullParameter(type, "type");
        // A new Color is made on every read, so a decoded instance is never shared.
        Color color = new Color();
        // A plain four-byte readInt, matching the non-varint writeInt in write.
        Color.rgba8888ToColor(color, input.readInt());
        return color;
    }

    @Override
    public final void write(Kryo kryo, Output output, Object color) {
        Intrinsics.checkNotNullParameter(kryo, "kryo");
        Intrinsics.checkNotNullParameter(output, "output");
        Intrinsics.checkNotNullParameter(color, "color");
        output.writeInt(Color.rgba8888((Color) color));
    }
}
