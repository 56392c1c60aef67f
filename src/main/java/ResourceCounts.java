/*
 * Carries a map of names to counts and turns it into bytes and back on a Netty buffer.
 */
import io.netty.buffer.ByteBuf;

import java.util.Map;
import java.util.stream.Collectors;

/**
 * Each entry is written as its name then its count, through writeEach and readCollection.
 */
public record ResourceCounts(Map<String, Integer> counts) {
    public void write(ByteBuf buf) {
        // The map's iteration order sets the byte order, so two equal maps may write different
        // bytes.
        ByteCodecs.writeEach(counts.entrySet().iterator(), buf, (entry, out) -> {
            ByteCodecs.writeString(entry.getKey(), out);
            ByteCodecs.writeVarInt(entry.getValue(), out);
        });
    }

    public static ResourceCounts read(ByteBuf buf) {
        // A repeated name in the bytes makes Collectors.toMap throw IllegalStateException rather
        // than keep one of the counts.
        return new ResourceCounts(ByteCodecs.readCollection(
                buf,
                in -> Map.entry(ByteCodecs.readString(in), ByteCodecs.readVarInt(in)),
                Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue)
        ));
    }
}
