// Stand-in host: a player of the console server. It has no permissions, and everything that is
// sent to it is printed with its name.
package standin;

import java.net.InetSocketAddress;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.hover.content.Content;
import net.md_5.bungee.api.chat.hover.content.Text;

import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class ConsolePlayer implements Player {
    private final ConsoleServer server;
    private final String name;
    private InventoryView openInventory;

    public ConsolePlayer(ConsoleServer server, String name) {
        this.server = server;
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        server.print("[" + name + "] " + message);
    }

    @Override
    public void sendMessage(BaseComponent component) {
        server.print("[" + name + "] " + describe(component));
    }

    /** The component's text, then its click and hover values. */
    static String describe(BaseComponent component) {
        StringBuilder text = new StringBuilder(component.toLegacyText());
        if (component.getClickEvent() != null) {
            text.append(" {click ").append(component.getClickEvent().getAction()).append(": ")
                    .append(component.getClickEvent().getValue()).append("}");
        }
        if (component.getHoverEvent() != null) {
            text.append(" {hover:");
            for (Content content : component.getHoverEvent().getContents()) {
                text.append(' ').append(content instanceof Text ? ((Text) content).getValue() : content);
            }
            text.append("}");
        }
        return text.toString();
    }

    @Override
    public boolean hasPermission(String permission) {
        // Always false, so this player fails every permission check; on a real server the player's
        // permissions and operator status decide.
        return false;
    }

    @Override
    public InventoryView openInventory(Inventory inventory) {
        openInventory = new InventoryView() {
            @Override
            public Inventory getTopInventory() {
                return inventory;
            }

            @Override
            public HumanEntity getPlayer() {
                return ConsolePlayer.this;
            }
        };
        String title = inventory instanceof ConsoleInventory ? ((ConsoleInventory) inventory).getTitle() : "";
        server.print(name + " opened " + title);
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            if (inventory.getItem(slot) != null) {
                server.print("  slot " + slot + ": " + inventory.getItem(slot));
            }
        }
        return openInventory;
    }

    @Override
    public InventoryView getOpenInventory() {
        return openInventory;
    }

    @Override
    public void closeInventory() {
        openInventory = null;
    }

    @Override
    public InetSocketAddress getAddress() {
        // A fixed unresolved address; a real player reports the address it connected from.
        return InetSocketAddress.createUnresolved("localhost", 25565);
    }

    @Override
    public void kickPlayer(String message) {
        server.print(name + " was kicked: " + message);
        // Unlike a real server, no PlayerKickEvent is fired before the player leaves.
        server.removePlayer(this);
    }

    @Override
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        // The fade times are ignored; only the stay time is printed.
        server.print("[" + name + "] title: " + title + " / " + subtitle + " for " + stay + " ticks");
    }

    @Override
    public void resetTitle() {
        server.print("[" + name + "] title cleared");
    }

    @Override
    public void sendActionBar(String message) {
        server.print("[" + name + "] action bar: " + message);
    }
}
