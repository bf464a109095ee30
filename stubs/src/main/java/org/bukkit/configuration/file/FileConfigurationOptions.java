// Stand-in for the Bukkit API's FileConfigurationOptions: how a config is saved; standin.Config keeps the choice.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
	public FileConfigurationOptions copyDefaults(boolean value) {
		return this;
	}
}
