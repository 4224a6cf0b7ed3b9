/*
 * Checks that four update calls light the bottom row, then the left column, the top row and the
 * right column, and that each call darkens the side lit before. The test relies on the shared
 * DEFAULT_INVENTORY still being at BOTTOM, so no other update may have run on it earlier.
 */
package io.github.lantero.npe.menus;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.Test;

import standin.ConsoleInventory;

class OverviewTest {

    private static int litSlots(Inventory inventory, int... slots) {
        int lit = 0;
        for (int slot : slots) {
            // A slot counts as lit when its pane carries data value 14, the value Overview gives
            // the lit side.
            lit += inventory.getItem(slot).getData().getData() == 14 ? 1 : 0;
        }
        return lit;
    }

    @Test
    void borderLightsBottomLeftTopRightInTurn() {
        Inventory inventory = new ConsoleInventory(null, 45, "overview");

        Overview.DEFAULT_INVENTORY.update(inventory);
        assertEquals(9, litSlots(inventory, 36, 37, 38, 39, 40, 41, 42, 43, 44));
        // Slots 0, 1, 8, 9 and 17 are on the top row or the side columns, none of which the first
        // step lights.
        assertEquals(0, litSlots(inventory, 0, 1, 8, 9, 17));

        Overview.DEFAULT_INVENTORY.update(inventory);
        assertEquals(5, litSlots(inventory, 0, 9, 18, 27, 36));
        assertEquals(0, litSlots(inventory, 37, 44, 8));

        Overview.DEFAULT_INVENTORY.update(inventory);
        assertEquals(9, litSlots(inventory, 0, 1, 2, 3, 4, 5, 6, 7, 8));

        Overview.DEFAULT_INVENTORY.update(inventory);
        assertEquals(5, litSlots(inventory, 8, 17, 26, 35, 44));
        assertEquals(0, litSlots(inventory, 0, 36, 40));
    }
}
