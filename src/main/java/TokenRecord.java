/*
 * Encodes one token string through ByteCodecs and reads it back.
 */
import io.netty.buffer.ByteBuf;

public record TokenRecord(String token) {
    public void write(ByteBuf buf) {
        ByteCodecs.writeString(token, buf);
    }

    public static TokenRecord read(ByteBuf buf) {
        return new TokenRecord(ByteCodecs.readString(buf));
    }
}
