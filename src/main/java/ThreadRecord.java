/*
 * Holds a single thread ObjectId, written and read symmetrically through ByteCodecs.
 */
import io.netty.buffer.ByteBuf;

import org.bson.types.ObjectId;

public record ThreadRecord(ObjectId threadId) {
    public void write(ByteBuf buf) {
        ByteCodecs.writeObjectId(threadId, buf);
    }

    public static ThreadRecord read(ByteBuf buf) {
        return new ThreadRecord(ByteCodecs.readObjectId(buf));
    }
}
