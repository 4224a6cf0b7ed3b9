/*
 * A rank with a name, a display name, a priority that hasRank compares, and a way to reach the
 * default rank.
 */
package io.github.ralvatix.layer.api.v7.rank;

public interface IXameRank
{
    String getName();
    String getDisplayName();
    int getPriority();
    IXameRank getDefaultRank();

}
