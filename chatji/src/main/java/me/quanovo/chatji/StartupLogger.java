/*
 * Logs plugin enable and disable lines to the "Minecraft" logger, taking the name and version from
 * the plugin's description. The static plugin reference must be set through the constructor before
 * enabled is called.
 */
package me.quanovo.chatji;

import java.util.logging.Logger;

import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Just a simple class to log enable and disable messages
 */
public class StartupLogger {
	public static Main plugin;
	public StartupLogger(Main instance){
		plugin = instance;
	}
	public final Logger logger = Logger.getLogger("Minecraft");
	/**
	 * true logs three lines (enabled, metrics, updates); false logs two (saving config, disabled).
	 */
	public void enabled(boolean enabled){
		if(enabled){
			PluginDescriptionFile pdfFile = plugin.getDescription();
			logger.info("[Chatji] " + pdfFile.getName() +" v."+pdfFile.getVersion() + " has been enabled");
			logger.info("[Chatji] Setting up metrics...");
			logger.info("[Chatji] Checking for updates...");
		}else{
			PluginDescriptionFile pdfFile = plugin.getDescription();
			logger.info("[Chatji] Saving config...");
			logger.info("[Chatji] " + pdfFile.getName() +" v."+pdfFile.getVersion() + " has been disabled");
		}
	}
}
