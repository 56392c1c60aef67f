/*
 * Holds a single session ObjectId, encoded and decoded with the same ByteCodecs ObjectId helpers.
 */
import io.netty.buffer.ByteBuf;

import org.bson.types.ObjectId;

public record SessionRecord(ObjectId sessionId) {
    public void write(ByteBuf buf) {
        ByteCodecs.writeObjectId(sessionId, buf);
    }

    public static SessionRecord read(ByteBuf buf) {
        return new SessionRecord(
                ByteCodecs.readObjectId(buf)
        );
    }
}
