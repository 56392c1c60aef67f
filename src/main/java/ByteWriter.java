import java.io.IOException;

/**
 * Sink of single bytes for writing framed data.
 * @see ByteCodecs#writeFramed
 */
public interface ByteWriter {
  /**
   * Writes the next byte on the stream.
   */
  void writeByte(int v) throws IOException;
}
