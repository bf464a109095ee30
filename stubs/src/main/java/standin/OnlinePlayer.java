// Stand-in for a player on the server: chat runs a command that begins with /, else fires the chat event and,
// when no listener cancelled it, sends "<NAME> text" to everyone.
package standin;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class OnlinePlayer extends Sender implements Player {
	private final UUID uniqueId = UUID.randomUUID();

	public OnlinePlayer(String name, boolean op, Collection<String> permissions) {
		super(name, name, op, permissions);
	}

	@Override
	public UUID getUniqueId() {
		return uniqueId;
	}

	@Override
	public String getDisplayName() {
		return getName();
	}

	@Override
	public boolean isOnline() {
		return Server.current.players.containsValue(this);
	}

	@Override
	public void chat(String msg) {
		if (msg.startsWith("/")) {
			Server.current.dispatch(this, msg.substring(1));
			return;
		}
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(this, msg);
		Server.current.fire(event);
		if (!event.isCancelled()) {
			Bukkit.broadcastMessage("<" + getDisplayName() + "> " + msg);
		}
	}
}
