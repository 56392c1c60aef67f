/*
 * Serializes a user ObjectId followed by a nickname string, and reads both back in that order.
 */
import io.netty.buffer.ByteBuf;

import org.bson.types.ObjectId;

public record UserRecord(ObjectId userId, String nickname) {
    public void write(ByteBuf buf) {
        ByteCodecs.writeObjectId(userId, buf);
        ByteCodecs.writeString(nickname, buf);
    }

    public static UserRecord read(ByteBuf buf) {
        return new UserRecord(
                ByteCodecs.readObjectId(buf),
                ByteCodecs.readString(buf)
        );
    }
}
