/*
 * Pairs a UUID with a name and codes both on a Netty buffer.
 */
import io.netty.buffer.ByteBuf;

import java.util.UUID;

/**
 * Written as the uuid then the name; ordered by name.
 */
public record UuidName(UUID uuid, String name) implements Comparable<UuidName> {
    public void write(ByteBuf buf) {
        ByteCodecs.writeUuid(uuid, buf);
        ByteCodecs.writeString(name, buf);
    }

    public static UuidName read(ByteBuf buf) {
        return new UuidName(
                ByteCodecs.readUuid(buf),
                ByteCodecs.readString(buf)
        );
    }

    @Override
    public int compareTo(UuidName other) {
        // Two values with the same name but different UUIDs compare as zero, though record equals
        // still tells them apart.
        return name.compareTo(other.name);
    }
}
