import java.util.Collection;
import java.util.EnumSet;
import java.util.Set;
import java.util.stream.Stream;

/**
 * Provides a means of storing large bitfields using enums.
 * 
 */
public interface BitFlags {
  long getBits();

  default long union(final long v) { return v | getBits(); }
  default long intersect(final long v) { return v & getBits(); }

  default boolean contains(final long v) {
    return (v & getBits()) == getBits();
  }

  /** Utility method to get a union of the specified flags. */
  static long unionOf(final BitFlags... flags) {
    return unionOf(Stream.of(flags));
  }

  /** Utility method to get a union of the specified flags. */
  static long unionOf(final Stream<? extends BitFlags> flags) {
    return flags.mapToLong(BitFlags::getBits).reduce((l,r) -> l | r).orElse(EMPTY);
  }

  static <T extends Enum<T> & BitFlags> Collection<T> fromBits(final long v, final Class<T> cls) {
    final Set<T> out = EnumSet.noneOf(cls);

    for (final T flag : EnumSet.allOf(cls)) {
      if (flag.contains(v)) out.add(flag);
    }

    return out;
  }

  /** No bits set. Good as an initial value for {@link #unionOf}. */
  long EMPTY = 0L;

  /** All 64 bits set. */
  long FLAG_KEY = initFlagKey();

  private static long initFlagKey() {
    return 0x0000000000000000L ^ 0xB643BBB285806562L ^ 0x49BC444D7A7F9A9DL;
  }
}
