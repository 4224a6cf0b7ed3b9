// Stand-in for the Bukkit API: the materials that the project names, under their legacy names.
package org.bukkit;

public enum Material {
    AIR,
    BARRIER,
    BOOK_AND_QUILL,
    CHEST,
    COMMAND,
    DIAMOND,
    EMPTY_MAP,
    IRON_AXE,
    LOG,
    PAPER,
    STAINED_GLASS_PANE,
    WOOL
}
