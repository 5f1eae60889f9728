package app.assets;

import kotlin.jvm.internal.Intrinsics;

import com.badlogic.gdx.assets.AssetManager;

/**
 * An Asset provider wraps the AssetManager
 * to simply return the asset behind a descriptor.
 * Loading is not managed by this class.
 */
public final class AssetProvider<Type> implements Provider<Type> {
    private final AssetManager manager;
    private final com.badlogic.gdx.assets.AssetDescriptor<Type> descriptor;

    public AssetProvider(AssetManager manager, com.badlogic.gdx.assets.AssetDescriptor<Type> assetDescriptor) {
        Intrinsics.checkNotNullParameter(manager, "manager");
        Intrinsics.checkNotNullParameter(assetDescriptor, "assetDescriptor");

        this.manager = manager;
        this.descriptor = assetDescriptor;
    }

    /**
     * Does not start loading; the manager must already hold the asset, so check isLoaded before
     * calling this.
     */
    @Override
    public final Type get() {
        return this.manager.get(this.descriptor);
    }

    @Override
    public final boolean isLoaded() {
        return this.manager.isLoaded(this.descriptor.fileName, this.descriptor.type);
    }
}
