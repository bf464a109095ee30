// Stand-in for the Bukkit API's Command: a command of plugin.yml; the plug-in calls none of its members.
package org.bukkit.command;

public abstract class Command {
}
