/*
 * Builds the plug-in's one shared menu and animates its border. open places one item per loaded
 * manager, in load order, then opens the menu through the layer. update runs on each animation
 * step: it redraws every border slot as a plain pane, lights one side, and moves animState on, so
 * the lit side cycles bottom, left, top, right. animState is a single field of DEFAULT_INVENTORY,
 * so each player who has the menu open advances the same cycle on each update.
 */
package io.github.lantero.npe.menus;

import io.github.lantero.npe.NoPacketExploit;
import io.github.lantero.npe.features.languages.Language;
import io.github.lantero.npe.managers.ManagerLoader;
import io.github.lantero.npe.managers.base.AbstractManager;
import io.github.ralvatix.layer.api.v7.builders.item.XItem;
import io.github.ralvatix.layer.api.v7.builders.menu.XClickableItem;
import io.github.ralvatix.layer.api.v7.builders.menu.XMenu;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * The plug-in's menu: one item per loaded manager, inside a border whose lit side goes round.
 * The border's switch goes through the switch map in OverviewSwitchMap.
 */
public class Overview extends XMenu {

    public static final Overview DEFAULT_INVENTORY = new Overview();

    /**
     * Five rows of nine give 45 slots, 0 to 44; the border checks and the side loops below depend
     * on this value.
     */
    private static final int ROWS = 5;
    private static final int FIRST_MANAGER_SLOT = 10;

    public enum AnimState {
        BOTTOM,
        LEFT,
        TOP,
        RIGHT
    }

    private AnimState animState = AnimState.BOTTOM;

    private Overview() {
        super(NoPacketExploit.XPlugin, "&cNoPacketExploit", ROWS);
    }

    @Override
    public void open(Player player) {
        // Slot 10 is row 1, column 1, the first slot inside the border; managers then take
        // consecutive slots from there.
        int slot = FIRST_MANAGER_SLOT;
        for (AbstractManager<?> manager : ManagerLoader.LOADED_MANAGERS) {
            set(slot++, XClickableItem.empty(XItem.of(manager.getMaterial())
                    .withName(Language.trs(manager.displayName))
                    .withLore(Language.trs(manager.description))
                    .get()));
        }
        super.open(player);
    }

    /** Lights the border's side of the current state, then moves on to the next side. */
    @Override
    protected void update(Inventory inventory) {
        super.update(inventory);
        // Every border slot is reset to an unlit pane first, so the side lit on the previous step
        // goes dark before the next one lights.
        for (int slot = 0; slot < getSize(); slot++) {
            int row = slot / 9;
            int column = slot % 9;
            if (row == 0 || row == ROWS - 1 || column == 0 || column == 8) {
                inventory.setItem(slot, XItem.of(Material.STAINED_GLASS_PANE).withName(" ").get());
            }
        }
        // Data value 14 tells the lit pane from the plain one; OverviewTest reads this value to
        // count lit slots.
        ItemStack lit = XItem.of(Material.STAINED_GLASS_PANE).withData(14).withName(" ").get();
        // The ordinal goes through OverviewSwitchMap to a case label; a state mapped to no label
        // takes the default branch, so nothing lights and the state stays.
        switch (OverviewSwitchMap.ANIM_STATE[animState.ordinal()]) {
            case 1:
                for (int column = 0; column < 9; column++) {
                    // (ROWS - 1) * 9 = 36, so the bottom row is slots 36 to 44.
                    inventory.setItem((ROWS - 1) * 9 + column, lit);
                }
                animState = AnimState.LEFT;
                break;
            case 2:
                for (int row = 0; row < ROWS; row++) {
                    // Column 0 of each row: slots 0, 9, 18, 27 and 36.
                    inventory.setItem(row * 9, lit);
                }
                animState = AnimState.TOP;
                break;
            case 3:
                for (int column = 0; column < 9; column++) {
                    inventory.setItem(column, lit);
                }
                animState = AnimState.RIGHT;
                break;
            case 4:
                for (int row = 0; row < ROWS; row++) {
                    // Column 8 of each row: slots 8, 17, 26, 35 and 44.
                    inventory.setItem(row * 9 + 8, lit);
                }
                animState = AnimState.BOTTOM;
                break;
            default:
                break;
        }
    }
}
