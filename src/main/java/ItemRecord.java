/*
 * Serializes an ObjectId followed by a name string; read consumes them in that same order.
 */
import io.netty.buffer.ByteBuf;

import org.bson.types.ObjectId;

public record ItemRecord(ObjectId itemId, String itemName) {
    public void write(ByteBuf buf) {
        ByteCodecs.writeObjectId(itemId, buf);
        ByteCodecs.writeString(itemName, buf);
    }

    public static ItemRecord read(ByteBuf buf) {
        return new ItemRecord(
                ByteCodecs.readObjectId(buf),
                ByteCodecs.readString(buf)
        );
    }
}
