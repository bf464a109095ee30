// Stand-in for the server's console, and the base of its players: each message received is printed as
// "[TAG] message", colour codes left as they are.
package standin;

import java.util.Collection;

import org.bukkit.command.CommandSender;

public class Sender implements CommandSender {
	private final String name;
	private final String tag;
	private final boolean op;
	private final Collection<String> permissions;

	public Sender(String name, String tag, boolean op, Collection<String> permissions) {
		this.name = name;
		this.tag = tag;
		this.op = op;
		this.permissions = permissions;
	}

	@Override
	public void sendMessage(String message) {
		System.out.println("[" + tag + "] " + message);
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public boolean hasPermission(String name) {
		return op || permissions.contains(name);
	}

	@Override
	public boolean isOp() {
		return op;
	}
}
