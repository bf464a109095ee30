// Stand-in for the Bukkit API's Bukkit: its static calls reach the stand-in server, standin.Server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

import standin.Server;

public final class Bukkit {
	private Bukkit() {
	}

	public static Collection<? extends Player> getOnlinePlayers() {
		return Server.current.players.values();
	}

	public static int broadcastMessage(String message) {
		return Server.current.send(message, null);
	}

	public static int broadcast(String message, String permission) {
		return Server.current.send(message, permission);
	}

	public static Player getPlayer(String name) {
		// Finds only an exact name in any case; Bukkit also matches a prefix.
		return Server.current.players.get(name.toLowerCase());
	}

	public static PluginManager getPluginManager() {
		return Server.current;
	}
}
