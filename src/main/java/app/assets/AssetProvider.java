package app.assets;

import b.c.b.g;

import com.badlogic.gdx.assets.AssetManager;

/**
 * An Asset provider wraps the AssetManager
 * to simply return the asset behind a descriptor.
 * Loading is not managed by this class.
 */
public final class AssetProvider<Type> implements Provider<Type> {
    private final AssetManager manager;
    private final com.badlogic.gdx.assets.a_2<Type> descriptor;

    public AssetProvider(AssetManager manager, com.badlogic.gdx.assets.a_2<Type> assetDescriptor) {
        g.b(manager, "manager");
        g.b(assetDescriptor, "assetDescriptor");

        this.manager = manager;
        this.descriptor = assetDescriptor;
    }

    /**
     * Does not start loading; the manager must already hold the asset, so check isLoaded before
     * calling this.
     */
    @Override
    public final Type get() {
        return this.manager.a(this.descriptor);
    }

    @Override
    public final boolean isLoaded() {
        return this.manager.b(this.descriptor.a, this.descriptor.b);
    }
}
