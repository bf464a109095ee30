// Stand-in for the Bukkit API's FileConfiguration: a plug-in's config.yml, read by standin.Config.
package org.bukkit.configuration.file;

public abstract class FileConfiguration {
	public abstract FileConfigurationOptions options();

	public abstract String getString(String path);

	public abstract boolean getBoolean(String path);
}
