/*
 * Bundles a VersionedId header, an optional ResourceCounts owner and a set of ResourceHolder
 * entries, written and read in that order. Equality and hashing use only the header, so envelopes
 * differing only in owner or entries are equal.
 */
import io.netty.buffer.ByteBuf;

import java.util.Set;
import java.util.stream.Collectors;

import org.jetbrains.annotations.Nullable;

import reactor.core.publisher.Mono;

public record Envelope(VersionedId header, @Nullable ResourceCounts owner, Set<ResourceHolder> entries) {
    public Envelope(VersionedId header, @Nullable ResourceCounts owner, Set<ResourceHolder> entries) {
        this.header = header;
        this.owner = owner;
        // Set.copyOf yields an unmodifiable copy and throws NullPointerException on a null set or
        // element.
        this.entries = Set.copyOf(entries);
    }

    public Mono<ResourceCounts> getOwnerMono() {
        // Empty Mono when owner is null.
        return Mono.justOrEmpty(owner);
    }

    public void write(ByteBuf buf) {
        header.write(buf);
        ByteCodecs.writeNullable(buf, owner, ResourceCounts::write);
        ByteCodecs.writeEach(entries.iterator(), buf, ResourceHolder::write);
    }

    public static Envelope read(ByteBuf buf) {
        return new Envelope(
                VersionedId.read(buf),
                ByteCodecs.readNullable(buf, ResourceCounts::read),
                ByteCodecs.readCollection(buf, ResourceHolder::read, Collectors.toSet())
        );
    }

    @Override
    public int hashCode() {
        return header.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Envelope other && other.header.equals(header);
    }
}
