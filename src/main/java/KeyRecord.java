/*
 * Holds one ObjectId, encoded and decoded symmetrically through the ByteCodecs ObjectId helpers.
 */
import io.netty.buffer.ByteBuf;

import org.bson.types.ObjectId;

public record KeyRecord(ObjectId key) {
    public void write(ByteBuf buf) {
        ByteCodecs.writeObjectId(key, buf);
    }

    public static KeyRecord read(ByteBuf buf) {
        return new KeyRecord(ByteCodecs.readObjectId(buf));
    }
}
