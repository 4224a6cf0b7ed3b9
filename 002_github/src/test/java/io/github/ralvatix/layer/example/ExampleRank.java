/*
 * Gives the example's two ranks to the layer's rank interface. Each constant carries a
 * colour-coded display name and a priority (MEMBER 1, VIP 10); getName returns the constant's
 * name, and getDefaultRank returns MEMBER for both.
 */
package io.github.ralvatix.layer.example;

import io.github.ralvatix.layer.api.v7.rank.IXameRank;

/**
 * The example's ranks: new players are members.
 */
public enum ExampleRank implements IXameRank {
    MEMBER("&7Member", 1),
    VIP("&6VIP", 10);

    private final String displayName;
    private final int priority;

    ExampleRank(String displayName, int priority) {
        this.displayName = displayName;
        this.priority = priority;
    }

    @Override
    public String getName() {
        return name();
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public IXameRank getDefaultRank() {
        return MEMBER;
    }
}
