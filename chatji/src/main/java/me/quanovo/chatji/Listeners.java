/*
 * Sends chat from players on the admin-chat list only to online players holding
 * "chatji.adminchat", blocks chat from players on the muted list, and tells operators on join
 * whether an update is available. Both chat handlers only read the two UUID lists; this class
 * never adds to them. The plugin reference is static and is set by the constructor, so an instance
 * must be built before any event reaches these handlers.
 */
package me.quanovo.chatji;

import java.util.ArrayList;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Listener and Event Class
 */
public class Listeners implements Listener {
	/**
	 * Shared by every instance, so each new Listeners replaces the reference for all of them.
	 */
	public static Main plugin;

	public Listeners(Main instance){
		plugin = instance;
	}
	//Players with admin chat toggled on, and silenced players
	public ArrayList<UUID> adminChat = new ArrayList<>();
	/**
	 * Lookups use contains, which scans the list; a duplicate UUID does not change any check here.
	 */
	public ArrayList<UUID> mutedPlayers = new ArrayList<>();
	
	//AsyncPlayerChat Event for Grabbing Player Messages
	@EventHandler
	public void adminChatStuff(AsyncPlayerChatEvent event){
		Player subject = event.getPlayer();
		if(adminChat.contains(subject.getUniqueId())){
			// Cancelling keeps the message out of public chat; the sender sees it only if they
			// also hold the permission.
			event.setCancelled(true);
			for(Player player : Bukkit.getOnlinePlayers()){
				if(player.hasPermission("chatji.adminchat")){
					// The message and name are inserted before the code replacements, so %-codes
					// typed in chat are converted too; apostrophes are stripped from the format
					// alone.
					player.sendMessage(plugin.getConfig().getString("Admin-chat-format").replace("'","").replace("$message", event.getMessage()).replace("$name", subject.getName())			
							.replace("%1"+"", ChatColor.DARK_BLUE+"").replace("%2"+"", ChatColor.DARK_GREEN+"").replace("%3"+"", ChatColor.DARK_AQUA+"").replace("%4"+"", ChatColor.DARK_RED+"")
							.replace("%5"+"", ChatColor.DARK_PURPLE+"").replace("%6"+"", ChatColor.GOLD+"").replace("%7"+"", ChatColor.GRAY+"").replace("%8"+"", ChatColor.DARK_GRAY+"")
							.replace("%9"+"", ChatColor.BLUE+"").replace("%0"+"", ChatColor.BLACK+"").replace("%c"+"", ChatColor.RED+"").replace("%e"+"", ChatColor.YELLOW+"")
							.replace("%a"+"", ChatColor.GREEN+"").replace("%b"+"", ChatColor.AQUA+"").replace("%d"+"", ChatColor.LIGHT_PURPLE+"").replace("%f"+"", ChatColor.WHITE+"")
							.replace("%l"+"", ChatColor.BOLD+"").replace("%r"+"", ChatColor.RESET+"").replace("%k"+"", ChatColor.MAGIC+"").replace("%n"+"", ChatColor.UNDERLINE+"").replace("%o"+"", ChatColor.ITALIC+"").replace("%m"+"", ChatColor.STRIKETHROUGH+""));
				}
			}
		}
	}
	
	//Player Cannot Send Messages When Silenced
	@EventHandler
	public void silencedNoChat(AsyncPlayerChatEvent event){
		if(mutedPlayers.contains(event.getPlayer().getUniqueId())){
			event.setCancelled(true);
			// The blank lines before and after set the warning apart from other chat.
			event.getPlayer().sendMessage("");
			event.getPlayer().sendMessage(ChatColor.AQUA+"You may not send chat messages when you're silenced");
			event.getPlayer().sendMessage("");
		}
	}
	
	@EventHandler
	public void updateCheck(PlayerJoinEvent event){
		// With "Update-check" false, or for any player who is not an operator, nothing is sent.
		if(plugin.getConfig().getBoolean("Update-check")){
			if(event.getPlayer().isOp()){
				// This flag is read from the plugin on every join, so a later change to it shows
				// up at the next join.
				if(plugin.updateavail){
					event.getPlayer().sendMessage(ChatColor.GOLD+"A new version of Chatji is available!");
				}else{
					event.getPlayer().sendMessage(ChatColor.GOLD+"Chatji is up to date!");
				}
			}
		}
	}
}
