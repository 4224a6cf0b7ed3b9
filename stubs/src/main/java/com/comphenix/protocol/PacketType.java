// Stand-in for ProtocolLib (not served): the packet types that a client sends, by name.
package com.comphenix.protocol;

import java.util.List;

public final class PacketType {
    private final String name;

    private PacketType(String name) {
        this.name = name;
    }

    public String name() {
        return name;
    }

    /**
     * Lists only five client packet types in this stub, whereas ProtocolLib's values() covers
     * every registered packet type.
     */
    public static Iterable<PacketType> values() {
        return List.of(Play.Client.ARM_ANIMATION, Play.Client.BLOCK_PLACE, Play.Client.CUSTOM_PAYLOAD,
                Play.Client.POSITION, Play.Client.WINDOW_CLICK);
    }

    @Override
    public String toString() {
        return name;
    }

    /** The play state's packets. */
    public static final class Play {
        private Play() {
        }

        /** Packets sent by the client. */
        public static final class Client {
            public static final PacketType ARM_ANIMATION = new PacketType("ARM_ANIMATION");
            public static final PacketType BLOCK_PLACE = new PacketType("BLOCK_PLACE");
            public static final PacketType CUSTOM_PAYLOAD = new PacketType("CUSTOM_PAYLOAD");
            public static final PacketType POSITION = new PacketType("POSITION");
            public static final PacketType WINDOW_CLICK = new PacketType("WINDOW_CLICK");

            private Client() {
            }
        }
    }
}
