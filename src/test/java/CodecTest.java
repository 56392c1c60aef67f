/*
 * Drives the in and finallyFrom helpers of Codec with a string codec and expects the buffer that
 * finallyFrom decodes to be released afterwards.
 */
import static org.junit.jupiter.api.Assertions.*;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import org.junit.jupiter.api.Test;

class CodecTest {
    /** A caller's codec for strings. */
    static class StringCodec implements Codec {
        @Override
        public ByteBuf newBuffer() {
            return Unpooled.buffer();
        }

        @Override
        public <T> void out(T value, ByteBuf buffer) {
            // A non-String value fails this cast with ClassCastException.
            ByteCodecs.writeString((String) value, buffer);
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> T from(ByteBuf buffer) {
            return (T) ByteCodecs.readString(buffer);
        }
    }

    @Test
    void encodesIntoANewBufferAndReleasesItAfterDecoding() {
        Codec codec = new StringCodec();
        ByteBuf buf = codec.in("hello");
        assertEquals("hello", codec.<String>finallyFrom(buf));
        // Zero means the buffer is already released, so it must not be read after finallyFrom.
        assertEquals(0, buf.refCnt());
    }
}
