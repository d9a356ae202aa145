package unnamed;

/**
 * Names the parameter of MainConnectionListener's public constructor, which MainActivity calls
 * with null. It carries nothing.
 */
public final class MainConnectionListenerAccess {
}
