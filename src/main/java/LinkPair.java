/*
 * Writes two ObjectIds, fromId then toId; read takes them in that order, so reordering either side
 * swaps the fields.
 */
import io.netty.buffer.ByteBuf;

import org.bson.types.ObjectId;

public record LinkPair(ObjectId fromId, ObjectId toId) {
    public void write(ByteBuf buf) {
        ByteCodecs.writeObjectId(fromId, buf);
        ByteCodecs.writeObjectId(toId, buf);
    }

    public static LinkPair read(ByteBuf buf) {
        return new LinkPair(
                ByteCodecs.readObjectId(buf),
                ByteCodecs.readObjectId(buf)
        );
    }
}
