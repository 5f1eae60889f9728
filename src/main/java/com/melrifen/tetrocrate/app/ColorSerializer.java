package com.melrifen.tetrocrate.app;

import b.c.b.g;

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

    // Reads a fixed-width four-byte int, matching write exactly. Changing either side breaks
    // stored colors.
    @Override
    public final Object read(Kryo kryo, Input input, Class type) {
        g.b(kryo, "kryo");
        g.b(input, "input");
        g.b(type, "type");
        Color color = new Color();
        Color.a(color, input.readInt());
        return color;
    }

    @Override
    public final void write(Kryo kryo, Output output, Object color) {
        g.b(kryo, "kryo");
        g.b(output, "output");
        g.b(color, "color");
        // Fixed width, so every color costs four bytes whatever its value.
        output.writeInt(Color.c((Color) color));
    }
}
