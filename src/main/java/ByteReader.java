import java.io.IOException;

/**
 * Source of single bytes for reading framed data.
 * @see ByteCodecs#readFramed
 */
public interface ByteReader {
  /**
   * Reads the next byte from the stream.
   */
  int read() throws IOException;
}
