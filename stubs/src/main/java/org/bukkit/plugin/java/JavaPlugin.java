// Stand-in for the Bukkit API's JavaPlugin: a plug-in's main class, with the description and config.yml that
// standin.Server gives it.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

import standin.Config;
import standin.Server;

public abstract class JavaPlugin implements Plugin {
	private final PluginDescriptionFile description = Server.current.description;
	private final Config config = new Config(new File(Server.current.folder, "plugins/" + description.getName() + "/config.yml"),
			getClass().getClassLoader().getResourceAsStream("config.yml"));

	public FileConfiguration getConfig() {
		return config;
	}

	public void saveConfig() {
		// A failed write throws UncheckedIOException; Bukkit's saveConfig logs it instead.
		config.save();
	}

	public final PluginDescriptionFile getDescription() {
		return description;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
