/*
 * Carries one tag ObjectId, written and read by the ByteCodecs ObjectId helpers.
 */
import io.netty.buffer.ByteBuf;

import org.bson.types.ObjectId;

public record TagRecord(ObjectId tagId) {
    public void write(ByteBuf buf) {
        ByteCodecs.writeObjectId(tagId, buf);
    }

    public static TagRecord read(ByteBuf buf) {
        return new TagRecord(ByteCodecs.readObjectId(buf));
    }
}
