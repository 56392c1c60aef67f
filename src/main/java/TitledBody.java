/*
 * Writes the title string then the body string; read consumes them in that same order.
 */
import io.netty.buffer.ByteBuf;

public record TitledBody(String title, String body) {
    public void write(ByteBuf buf) {
        ByteCodecs.writeString(title, buf);
        ByteCodecs.writeString(body, buf);
    }

    public static TitledBody read(ByteBuf buf) {
        return new TitledBody(
                ByteCodecs.readString(buf),
                ByteCodecs.readString(buf)
        );
    }
}
