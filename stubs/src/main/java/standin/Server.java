// Stand-in for a Minecraft server that runs one Bukkit plug-in from its console; not a rebuild of one.
// It reads plugin.yml from the class path, creates the plug-in's main class and enables it, then reads lines:
// "join NAME [op] [PERMISSION ...]", "chat NAME TEXT", "stop" (or the end of input), or a console command.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server implements PluginManager {
	public static Server current;
	public final File folder;
	public final PluginDescriptionFile description;
	public final Map<String, OnlinePlayer> players = new LinkedHashMap<>();
	private final Map<String, Object> yaml;
	private final Map<String, Command> commands = new HashMap<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final Sender console = new Sender("CONSOLE", "console", true, List.of());
	private JavaPlugin plugin;

	public Server(File folder) {
		current = this;
		this.folder = folder;
		yaml = new Yaml().load(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
		description = new PluginDescriptionFile(yaml);
		((Map<?, ?>) yaml.get("commands")).forEach((name, value) -> {
			Command command = new Command() {
			};
			commands.put(name.toString().toLowerCase(), command);
			if (value instanceof Map<?, ?> settings && settings.get("aliases") instanceof List<?> aliases) {
				aliases.forEach(alias -> commands.put(alias.toString().toLowerCase(), command));
			}
		});
	}

	public static void main(String[] args) throws Exception {
		new Server(new File(".")).run(new InputStreamReader(System.in));
	}

	public void run(Reader input) throws ReflectiveOperationException, IOException {
		plugin = (JavaPlugin) Class.forName((String) yaml.get("main")).getConstructor().newInstance();
		plugin.onEnable();
		BufferedReader in = new BufferedReader(input);
		for (String line; (line = in.readLine()) != null && !line.equals("stop");) {
			String[] words = line.split(" ");
			if (words[0].equals("join") && words.length > 1) {
				List<String> rest = Arrays.asList(words).subList(2, words.length);
				OnlinePlayer player = new OnlinePlayer(words[1], rest.contains("op"), rest);
				players.put(words[1].toLowerCase(), player);
				// No join message is broadcast, unlike a real server.
				fire(new PlayerJoinEvent(player));
			} else if (words[0].equals("chat") && words.length > 2 && Bukkit.getPlayer(words[1]) != null) {
				Bukkit.getPlayer(words[1]).chat(line.split(" ", 3)[2]);
			} else {
				// A line naming no known command is dropped without a reply; a real server answers
				// with an unknown-command message.
				dispatch(console, line);
			}
		}
		plugin.onDisable();
	}

	void dispatch(CommandSender sender, String line) {
		String[] words = line.split(" ");
		Command command = commands.get(words[0].toLowerCase());
		if (command != null) {
			// The result is ignored; a real server shows plugin.yml's usage when onCommand returns
			// false.
			plugin.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	void fire(Object event) {
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					try {
						// Handlers run in registration order, with none of Bukkit's priority
						// ordering.
						method.invoke(listener, event);
					} catch (ReflectiveOperationException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
	}

	public int send(String message, String permission) {
		int received = 1;
		for (OnlinePlayer player : players.values()) {
			if (permission == null || player.hasPermission(permission)) {
				player.sendMessage(message);
				received++;
			}
		}
		console.sendMessage(message);
		return received;
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(listener);
	}
}
