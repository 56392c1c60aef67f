import io.netty.buffer.ByteBuf;

public interface Codec {
  ByteBuf newBuffer();

  /** Encodes the given {@code value} into an owned {@link ByteBuf}. */
  default <T> ByteBuf in(final T value) {
    final ByteBuf output = newBuffer();
    out(value, output);
    return output;
  }

  /**
   * Encodes the given {@code value} into {@code buffer}.
   * this should be paired with {@link #from(ByteBuf)}.
   */
  <T> void out(T value, ByteBuf buffer);

  /**
   * Decodes a {@code T} using data from {@code buffer}.
   */
  <T> T from(ByteBuf buffer);

  /**
   * Decodes a {@code T} using data from {@code buffer}, then release it.
   */
  default <T> T finallyFrom(final ByteBuf buffer) {
    try {
      return from(buffer);
    } finally {
      buffer.release();
    }
  }
}
