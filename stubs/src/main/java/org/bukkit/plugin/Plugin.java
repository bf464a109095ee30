// Stand-in for the Bukkit API's Plugin: a plug-in that the server loads.
package org.bukkit.plugin;

public interface Plugin {
}
