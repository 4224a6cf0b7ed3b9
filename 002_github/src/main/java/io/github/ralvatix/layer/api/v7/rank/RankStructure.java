/*
 * Minimal rank shape with a display name and a priority.
 */
package io.github.ralvatix.layer.api.v7.rank;

public interface RankStructure
{
    String getDisplayName();
    int getPriority();
}
