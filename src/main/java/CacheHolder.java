import io.netty.buffer.ByteBuf;

public record CacheHolder(CacheType value) {
    /**
     * Written with writeObject but read with readEnum, so both must encode the enum the same way.
     */
    public void write(ByteBuf buf) {
        ByteCodecs.writeObject(value, buf);
    }

    public static CacheHolder read(ByteBuf buf) {
        return new CacheHolder(ByteCodecs.readEnum(buf, CacheType.class));
    }
}
