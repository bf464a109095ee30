// Stand-in for the Bukkit API's Player: an online player, played by standin.OnlinePlayer.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
	UUID getUniqueId();

	String getDisplayName();

	boolean isOnline();

	void chat(String msg);
}
