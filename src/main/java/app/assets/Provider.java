package app.assets;

/**
 * Gives implementations the freedom to determine lifecycle and
 * initialization of a value; callers can check whether it is
 * present and get it.
 */
public interface Provider<Type> {
    /**
     * Tells us if the value has been loaded.
     */
    public boolean isLoaded();

    /**
     * Gets the value of its type; call [isLoaded] first.
     *
     * @return Type.
     */
    public Type get();
}
