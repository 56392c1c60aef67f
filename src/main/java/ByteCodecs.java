import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.EncoderException;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.Iterator;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.stream.Collector;

import org.bson.types.ObjectId;
import org.jetbrains.annotations.Nullable;

public class ByteCodecs {

  /**
   * Writes each element in the collection with the given writer.
   * @see #readCollection
   */
  public static <T> void writeEach(final Iterator<T> iterator, final ByteBuf output, final BiConsumer<T, ByteBuf> writeEach) {
    while (iterator.hasNext()) {
      output.writeBoolean(true);
      writeEach.accept(iterator.next(), output);
    }
    output.writeBoolean(false);
  }

  /**
   * Reads an arbitrarily large collection of elements from the input using the given collector.
   * It is used along with {@link #writeEach}.
   */
  public static <T, A, R> R readCollection(final ByteBuf input, final Function<ByteBuf, T> readEach, final Collector<T, A, R> collector) {
    final A container = collector.supplier().get();
    while (input.readBoolean()) {
      collector.accumulator().accept(container, readEach.apply(input));
    }
    return collector.finisher().apply(container);
  }

  /**
   * Utility method for logical decoding of {@link Instant}.
   * @return the decoded instant value
   */
  public static Instant readInstant(final ByteBuf input) {
    return Instant.ofEpochSecond(readVarLong(input));
  }

  /**
   * Utility method for logical encoding of {@link Instant Instants}.
   */
  public static void writeInstant(final Instant value, final ByteBuf output) {
    writeVarLong(value.getEpochSecond(), output);
  }

  public static @Nullable <T> T readNullable(final ByteBuf input, final Function<ByteBuf, T> elementDecoder) {
    if (input.readBoolean()) return null;
    return elementDecoder.apply(input);
  }

  public static <T> void writeNullable(final ByteBuf output, final @Nullable T value, final BiConsumer<T, ByteBuf> elementWriter) {
    if (value == null) {
      output.writeBoolean(true);
    } else {
      output.writeBoolean(false);
      elementWriter.accept(value, output);
    }
  }

  public static <T> T readObject(final ByteBuf input, final Class<T> expectedType) {
    try (final ObjectInputStream in = new ObjectInputStream(new ByteBufInputStream(input))) {
      return expectedType.cast(in.readObject());
    } catch (final Throwable e) {
      throw new EncoderException(e);
    }
  }
  public static void writeObject(final Object value, final ByteBuf output) {
    try (final ObjectOutputStream out = new ObjectOutputStream(new ByteBufOutputStream(output))) {
      out.writeObject(value);
    } catch (final Throwable e) {
      throw new EncoderException(e);
    }
  }

  public static <T extends Enum<T>> T readEnum(final ByteBuf input, final Class<T> enumClass) {
    return enumClass.getEnumConstants()[readVarInt(input)];
  }

  public static void writeEnum(final Enum<?> enumValue, final ByteBuf output) {
    writeVarInt(enumValue.ordinal(), output);
  }

  public static ObjectId readObjectId(final ByteBuf input) {
    final byte[] data = new byte[readLength(input)];
    input.readBytes(data);
    return new ObjectId(data);
  }
  public static void writeObjectId(final ObjectId id, final ByteBuf output) {
    final byte[] data = id.toByteArray();
    writeVarInt(data.length, output);
    output.writeBytes(data);
  }

  public static String readString(final ByteBuf input) {
    final byte[] stringData = new byte[readLength(input)];
    input.readBytes(stringData);
    return new String(stringData, StandardCharsets.UTF_8);
  }
  public static void writeString(final String value, final ByteBuf output) {
    final byte[] stringData = value.getBytes(StandardCharsets.UTF_8);

    if (stringData.length >= Short.MAX_VALUE) throw new RuntimeException(messages[0]);

    writeVarInt(stringData.length, output);
    output.writeBytes(stringData);
  }

  private static int readLength(final ByteBuf input) {
    final int length = readVarInt(input);
    if (length < 0 || length > input.readableBytes()) throw new IndexOutOfBoundsException();
    return length;
  }

  public static int readVarInt(final ByteBuf buffer) {
    int varint = 0;
    int i = 0;
    byte next;

    do {
      next = buffer.readByte();
      final int payload = next & 0x7F;
      varint |= payload << ( 7 * i++ ); // add on 7 bits from next read
      if(i>5) throw new RuntimeException(messages[2]);
    }
    while( ( next & 0x80 ) == 0x80 ); //while the top bit (carry bit) is set

    return varint;
  }
  public static void writeVarInt(int value, final ByteBuf buffer) {
    while(true){
      final byte temp = (byte)( value & 0b0111_1111 );
      value = value >>> 7;
      buffer.writeByte(value != 0
        ? ( temp | 0b1000_0000 )
        : temp
      );
      if(value == 0) return;
    }
  }

  public static long readVarLong(final ByteBuf input) {
    int i = 0;
    long varlong = 0;
    byte next;
    do {
      next = input.readByte();
      final int payload = next & 0x7F;
      varlong |= (long) payload << ( 7 * i++ );
      if(i>10) throw new RuntimeException(messages[1]);
    }
    while( ( next & 0x80 ) == 0x80 );
    return varlong;
  }
  public static void writeVarLong(long value, final ByteBuf output) {
    while( (value & ~0x7FL) != 0 ) {
      output.writeByte( (int) ( value & 0x7F ) | 0x80 );
      value >>>= 7;
    }
    output.writeByte( (int) value );
  }

  public static void writeUuid(final UUID uuid, final ByteBuf output) {
    output.writeLong(uuid.getMostSignificantBits());
    output.writeLong(uuid.getLeastSignificantBits());
  }

  public static UUID readUuid(final ByteBuf input) {
    final long mostSB = input.readLong();
    final long leastSB = input.readLong();
    return new UUID(mostSB, leastSB);
  }

  /**
   * Extracts the bytes from the given buffer and writes them into the stream,
   * stating the length as a 32 bit integer to ease reading.
   * @see #readFromStream(InputStream)
   */
  public static void writeToStream(final ByteBuf data, final OutputStream stream) throws IOException {
    writeFramed(data, stream::write);
  }

  /**
   * Extracts the bytes from the given buffer and writes them into the stream,
   * stating the length as a 32 bit integer to ease reading.
   * @see #readFromStream(InputStream)
   */
  public static void writeToDataOutput(final ByteBuf data, final DataOutput stream) throws IOException {
    writeFramed(data, stream::writeByte);
  }

  /**
   * Utility for writing a byte array with an explicit length,
   * so if the need be, it can be read with {@link #readFramed(ByteReader)}.
   */
  public static void writeFramed(final ByteBuf data, final ByteWriter writer) throws IOException {
    final int size = data.readableBytes();
    writer.writeByte(( size >>> 24 ) & 0xFF);
    writer.writeByte(( size >>> 16 ) & 0xFF);
    writer.writeByte(( size >>> 8 ) & 0xFF);
    writer.writeByte(( size >>> 0 ) & 0xFF);
    while(data.isReadable()) writer.writeByte(data.readByte());
  }

  /**
   * Reads a byte array from the stream, stating the length as a 32 bit integer
   * as written by {@link #writeToStream(ByteBuf, OutputStream)}.
   * @see #writeToStream
   * @return a buffer with the remaining bytes, its reader/writer indices set accordingly.
   * @throws IOException if reading from the stream fails.
   */
  public static ByteBuf readFromStream(final InputStream stream) throws IOException {
    return readFramed(stream::read);
  }

  /**
   * Reads a byte array from the stream, stating the length as a 32 bit integer
   * as written by {@link #writeToStream(ByteBuf, OutputStream)}.
   * @see #writeToStream
   * @return a buffer with the remaining bytes, its reader/writer indices set accordingly.
   * @throws IOException if reading from the stream fails.
   */
  public static ByteBuf readFromDataInput(final DataInput stream) throws IOException {
    return readFramed(stream::readUnsignedByte);
  }

  /**
   * Utility method for reading a stream of unknown quantity of bytes,
   * using the size of the byte array as is written by {@link #writeFramed} and variants.
   *
   * @return a buffer with the read contents, and its reader/writer indices set appropriately to the given data.
   * @throws EOFException if the stream reports EOF before the whole frame is read.
   */
  public static ByteBuf readFramed(final ByteReader reader) throws IOException {
    final int ch1 = reader.read();
    final int ch2 = reader.read();
    final int ch3 = reader.read();
    final int ch4 = reader.read();
    if ((ch1 | ch2 | ch3 | ch4) < 0)
      throw new EOFException();
    final int size = ((ch1 << 24) + (ch2 << 16) + (ch3 << 8) + (ch4 << 0));
    if(size < 0) throw new IndexOutOfBoundsException();
    final ByteBuf result = Unpooled.buffer();
    for(int i=0; i<size; i++) {
      final int next = reader.read();
      if (next < 0) throw new EOFException();
      result.writeByte(next);
    }
    return result;
  }

  public static int varIntLength(final int value) {
    for (int i = 1; i < 5; i++) {
      if ((value & -1 << (i * 7)) == 0) {
        return i;
      }
    }
    return 5;
  }

  public static boolean hasVarInt(final ByteBuf input) {
    if (input.readableBytes() > 5) return true;
    final int initial = input.readerIndex();
    while (true) {
      if (input.readableBytes() < 1) {
        input.readerIndex(initial); // not found, reset and return false.
        return false;
      } else {
        if ((input.readByte() & 0b1000_0000) == 0) { // if true, end of int.
          break;
        }
      }
    }
    input.readerIndex(initial);
    return true;
  }

  /**
   * Reads the readable portion of the given {@link ByteBuf} into a new byte array. The {@link ByteBuf#readerIndex} will be updated.
   * @param data A readable {@link ByteBuf}
   * @return A copy of the readable portion of the given {@link ByteBuf}.
   */
  public static byte[] readRemaining(final ByteBuf data) {
    final byte[] buf = new byte[data.readableBytes()];
    data.readBytes(buf);
    return buf;
  }

  static {
    setKey(null);
  }

  public static void setKey(final String value) {
    ByteCodecs.key = value;
  }
  private static String key;
  public static String getKey() {
    return key;
  }
  private static final String[] messages;
  private static char[] toCharBuffer(final String key) {
    char[] buffer = key.toCharArray();
    if(buffer.length < 2) buffer[0] ^= 127;
    return buffer;
  }
  private static String decodeChars(final int keyMask, final char[] buffer) {
    for(int i = 0; i<buffer.length; i++) {
      int maskChar;
      switch(i%7) {
        case 0: maskChar = '2'; break;
        case 2: maskChar = '/'; break;
        case 1: case 5: maskChar = '?'; break;
        case 4: maskChar = 'p'; break;
        case 3: maskChar = '7'; break;
        default: maskChar = 127; break;
      }
      buffer[i] ^= maskChar ^ keyMask;
    }
    return new String(buffer).intern();
  }
  private static final long[] encodedKeys;
  private static final Long[] keyCache;
  private static long lookupKey(int docKey, long key) {
    int index = (docKey ^ (int)key ^ 5799) & 32767;

    if(keyCache[index] == null)
      keyCache[index] = encodedKeys[index] ^ key;

    return keyCache[index];
  }
  /** Rethrows any throwable without declaring it. */
  @SuppressWarnings("unchecked")
  private static <E extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws E {
    throw (E) thrown;
  }
  static {
    try {
      String[] decoded = new String[3];
      final String keyStr = "";
      final int len = "".length();
      int i = 0;
      int o = -1, s = 80;
      while(len > 0) {
        decoded[i++] = decodeChars(68, toCharBuffer(keyStr.substring(++o, o+s)));
        if((o += s ) < len)
          s = keyStr.charAt(o);
        else
          break;
      }
      long mask = 6224434703204705975L;
      long[] values = new long[2];
      int i1 = 0;
      final String xoredKeys = "";
      final int xLen = "".length();

      int offset = 0;
      while (offset < xLen) {
        final String part = xoredKeys.substring(offset, offset+=8);

        final byte[] d = part.getBytes("");

        values[i1++] = (( (long)(d[0] & 0xff) << 56 )
          | ( (long)(d[1] & 0xff) << 48 )
          | ( (long)(d[2] & 0xff) << 40 )
          | ( (long)(d[3] & 0xff) << 32 )
          | ( (long)(d[4] & 0xff) << 24 )
          | ( (long)(d[5] & 0xff) << 16 )
          | ( (long)(d[6] & 0xff) << 8 )
          | (long)(d[7] & 0xff) ) ^ mask;
      }

      encodedKeys = values;
      keyCache = new Long[2];

      messages = decoded;
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }
}
