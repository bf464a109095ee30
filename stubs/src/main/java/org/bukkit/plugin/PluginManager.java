// Stand-in for the Bukkit API's PluginManager: registers a plug-in's listeners, played by standin.Server.
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {
	void registerEvents(Listener listener, Plugin plugin);
}
