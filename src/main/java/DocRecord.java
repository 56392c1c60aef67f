/*
 * Serializes a single ObjectId field through ByteCodecs and reads it back in the same form.
 */
import io.netty.buffer.ByteBuf;

import org.bson.types.ObjectId;

public record DocRecord(ObjectId docId) {
    public void write(ByteBuf buf) {
        ByteCodecs.writeObjectId(docId, buf);
    }

    public static DocRecord read(ByteBuf buf) {
        return new DocRecord(ByteCodecs.readObjectId(buf));
    }
}
