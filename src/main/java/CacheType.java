/**
 * Lists the three cache kinds that the tests round-trip through the enum codec.
 */
public enum CacheType {
    NONE,
    MEMORY,
    DISK
}
