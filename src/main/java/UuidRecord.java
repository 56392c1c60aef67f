/*
 * Encodes one UUID through ByteCodecs.writeUuid and decodes it with readUuid.
 */
import io.netty.buffer.ByteBuf;

import java.util.UUID;

public record UuidRecord(UUID uuid) {
    public void write(ByteBuf buf) {
        ByteCodecs.writeUuid(uuid, buf);
    }

    public static UuidRecord read(ByteBuf buf) {
        return new UuidRecord(ByteCodecs.readUuid(buf));
    }
}
