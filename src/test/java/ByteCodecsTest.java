/*
 * Round-trips each ByteCodecs codec through a Netty heap buffer and checks its refusals: overlong
 * numbers, oversize strings, negative lengths, wrong object types and cut-off stream frames.
 * Values share one buffer, so every read must consume exactly its own bytes for the next to line
 * up.
 */
import static org.junit.jupiter.api.Assertions.*;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.EncoderException;

import java.io.*;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.bson.types.ObjectId;
import org.junit.jupiter.api.Test;

class ByteCodecsTest {
    @Test
    void varIntsAndVarLongsRoundTripAndRefuseOverlongEncodings() {
        ByteBuf buf = Unpooled.buffer();
        for (int v : new int[] {0, 127, 128, 300_000, Integer.MAX_VALUE, -1}) {
            ByteCodecs.writeVarInt(v, buf);
            // The buffer is drained after each value, so readableBytes is exactly this value's
            // encoded size.
            assertEquals(ByteCodecs.varIntLength(v), buf.readableBytes());
            assertTrue(ByteCodecs.hasVarInt(buf));
            assertEquals(v, ByteCodecs.readVarInt(buf));
        }
        for (long v : new long[] {0, 1L << 40, Long.MAX_VALUE, -1L}) {
            ByteCodecs.writeVarLong(v, buf);
            assertEquals(v, ByteCodecs.readVarLong(buf));
        }
        // A lone byte with its high bit set promises a further byte that is absent, so hasVarInt
        // reports false.
        assertFalse(ByteCodecs.hasVarInt(Unpooled.wrappedBuffer(new byte[] {(byte) 0x80})));
        byte[] overlong = new byte[11];
        java.util.Arrays.fill(overlong, (byte) 0x80);
        // Runs of high-bit bytes must throw rather than loop or overflow; six bytes are enough for
        // the int reader, and all eleven go to the long reader.
        assertThrows(RuntimeException.class, () -> ByteCodecs.readVarInt(Unpooled.wrappedBuffer(overlong, 0, 6)));
        assertThrows(RuntimeException.class, () -> ByteCodecs.readVarLong(Unpooled.wrappedBuffer(overlong)));
    }

    @Test
    void stringsRoundTripAsUtf8AndRefuseTooLongOnes() {
        ByteBuf buf = Unpooled.buffer();
        ByteCodecs.writeString("héllo ✓", buf);
        assertEquals("héllo ✓", ByteCodecs.readString(buf));
        // Short.MAX_VALUE characters are more than writeString accepts, so it throws before
        // writing.
        assertThrows(RuntimeException.class, () -> ByteCodecs.writeString("a".repeat(Short.MAX_VALUE), buf));
        // A negative length prefix makes readString throw IndexOutOfBoundsException.
        ByteCodecs.writeVarInt(-1, buf);
        assertThrows(IndexOutOfBoundsException.class, () -> ByteCodecs.readString(buf));
    }

    @Test
    void fixedValuesRoundTrip() {
        ByteBuf buf = Unpooled.buffer();
        UUID uuid = UUID.randomUUID();
        ObjectId id = new ObjectId();
        Instant now = Instant.now();
        ByteCodecs.writeUuid(uuid, buf);
        ByteCodecs.writeObjectId(id, buf);
        ByteCodecs.writeEnum(CacheType.DISK, buf);
        ByteCodecs.writeInstant(now, buf);
        assertEquals(uuid, ByteCodecs.readUuid(buf));
        assertEquals(id, ByteCodecs.readObjectId(buf));
        assertEquals(CacheType.DISK, ByteCodecs.readEnum(buf, CacheType.class));
        // Instants keep whole seconds only, so the expected value drops the nanoseconds of now.
        assertEquals(Instant.ofEpochSecond(now.getEpochSecond()), ByteCodecs.readInstant(buf));
        ByteCodecs.writeVarInt(-1, buf);
        assertThrows(IndexOutOfBoundsException.class, () -> ByteCodecs.readObjectId(buf));
    }

    @Test
    void nullablesAndCollectionsRoundTrip() {
        ByteBuf buf = Unpooled.buffer();
        ByteCodecs.writeNullable(buf, null, ByteCodecs::writeString);
        ByteCodecs.writeNullable(buf, "x", ByteCodecs::writeString);
        ByteCodecs.writeEach(List.<String>of().iterator(), buf, ByteCodecs::writeString);
        ByteCodecs.writeEach(List.of("a", "b").iterator(), buf, ByteCodecs::writeString);
        assertNull(ByteCodecs.readNullable(buf, ByteCodecs::readString));
        assertEquals("x", ByteCodecs.readNullable(buf, ByteCodecs::readString));
        // Reads follow the write order exactly: null, x, the empty list, then a and b.
        assertEquals(List.of(), ByteCodecs.readCollection(buf, ByteCodecs::readString, Collectors.toList()));
        assertEquals(List.of("a", "b"), ByteCodecs.readCollection(buf, ByteCodecs::readString, Collectors.toList()));
        // Nothing left over shows each prefix and body was consumed exactly.
        assertFalse(buf.isReadable());
    }

    @Test
    void serialisedObjectsRoundTripAndCheckTheirType() {
        ByteBuf buf = Unpooled.buffer();
        ArrayList<String> list = new ArrayList<>(List.of("a", "b"));
        ByteCodecs.writeObject(list, buf);
        // This trailing int checks that readObject stops at the object's end.
        buf.writeInt(42);
        assertEquals(list, ByteCodecs.readObject(buf, ArrayList.class));
        assertEquals(42, buf.readInt());

        ByteCodecs.writeObject("text", buf);
        // A stored String read as Integer must throw EncoderException rather than return a wrongly
        // typed value.
        assertThrows(EncoderException.class, () -> ByteCodecs.readObject(buf, Integer.class));
    }

    @Test
    void framesRoundTripThroughStreamsAndDataStreams() throws IOException {
        for (int size : new int[] {10, 200}) {
            byte[] data = new byte[size];
            // Past 127 the casts wrap to negative bytes, so high-bit values are framed too.
            for (int i = 0; i < size; i++) data[i] = (byte) i;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ByteCodecs.writeToStream(Unpooled.wrappedBuffer(data), out);
            // Both frames sit back to back in one stream, so the first read must leave the second
            // intact.
            ByteCodecs.writeToDataOutput(Unpooled.wrappedBuffer(data), new DataOutputStream(out));
            ByteArrayInputStream in = new ByteArrayInputStream(out.toByteArray());
            assertArrayEquals(data, ByteCodecs.readRemaining(ByteCodecs.readFromStream(in)));
            assertArrayEquals(data, ByteCodecs.readRemaining(ByteCodecs.readFromDataInput(new DataInputStream(in))));
        }
        // Two bytes are too few for the frame's length header, so reading ends in EOFException.
        assertThrows(EOFException.class, () -> ByteCodecs.readFromStream(new ByteArrayInputStream(new byte[] {0, 0})));
        // The header asks for ten bytes but only two follow, so a short payload also ends in
        // EOFException.
        assertThrows(EOFException.class, () -> ByteCodecs.readFromStream(new ByteArrayInputStream(new byte[] {0, 0, 0, 10, 1, 2})));
    }
}
