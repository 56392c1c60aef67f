/*
 * Checks the flag helpers on a test enum whose members each own one bit, covering union,
 * intersection, membership and decoding a mask back to its members.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.util.Set;

import org.junit.jupiter.api.Test;

class BitFlagsTest {
    enum Flag implements BitFlags {
        /**
         * Each constant holds one distinct bit, so a mask like 0b101 decodes to exactly A and C.
         */
        A(0b01), B(0b10), C(0b100);

        private final long bits;

        Flag(long bits) {
            this.bits = bits;
        }

        @Override
        public long getBits() {
            return bits;
        }
    }

    @Test
    void flagsCombineAndSplit() {
        assertEquals(0b11, Flag.A.union(0b10));
        assertEquals(0b01, Flag.A.intersect(0b11));
        assertEquals(0, Flag.A.intersect(0b10));
        assertTrue(Flag.B.contains(0b11));
        assertFalse(Flag.C.contains(0b11));
        assertEquals(0b101, BitFlags.unionOf(Flag.A, Flag.C));
        assertEquals(BitFlags.EMPTY, BitFlags.unionOf());
        assertEquals(Set.of(Flag.A, Flag.C), Set.copyOf(BitFlags.fromBits(0b101, Flag.class)));
    }
}
