/*
 * Encodes a single parent ObjectId and decodes it with the matching ByteCodecs reader.
 */
import io.netty.buffer.ByteBuf;

import org.bson.types.ObjectId;

public record ParentRef(ObjectId parentId) {
    public void write(ByteBuf buf) {
        ByteCodecs.writeObjectId(parentId, buf);
    }

    public static ParentRef read(ByteBuf buf) {
        return new ParentRef(ByteCodecs.readObjectId(buf));
    }
}
