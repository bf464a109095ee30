/*
 * Runs a Bukkit chat plugin that loads its config on enable, can compare its own version with an
 * update check, and routes seven command families by the typed label to private handlers. Most
 * handlers join the arguments into one message, fill config templates through $-placeholders, and
 * turn %-codes into chat colors before broadcasting. The result goes either to the whole server or
 * only to holders of chatji.adminchat. Mute and admin-chat state lives as player UUID collections
 * on the shared Listeners instance, which silence and adminChat toggle and which onEnable
 * registers as an event listener. The config keys read are Update-check, bcast-prefix,
 * Admin-chat-format, Console-name and ChatClearMsg.
 */
package me.quanovo.chatji;

import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	/**
	 * Holds the mutedPlayers and adminChat UUID collections this class toggles; it is built with a
	 * reference to this plugin and registered for events in onEnable.
	 */
	public final Listeners lis = new Listeners(this);
	/**
	 * Becomes true only in onEnable when the update check reports a higher version, and stays
	 * false when Update-check is off.
	 */
	public boolean updateavail = false;
	/**
	 * Parsed once when the plugin object is created, so the description version must be a plain
	 * decimal such as 1.5, or Double.parseDouble throws and the plugin cannot be constructed.
	 */
	public final double pv = Double.parseDouble(getDescription().getVersion());
	public final Logger logger = Logger.getLogger("Minecraft");

	public void onEnable() {
		// copyDefaults followed by saveConfig writes any keys missing from the config file using
		// the bundled defaults, so the getString lookups below find values.
		getConfig().options().copyDefaults(true);
		saveConfig();
		PluginManager pm = Bukkit.getPluginManager();
		pm.registerEvents(this.lis, this);
		pm.registerEvents(this, this);
		
		// The check runs only when Update-check is true, and its result is only printed and stored
		// in updateavail. Example: pv 1.2 against latestVersion 1.3 sets updateavail and prints
		// the new-version line.
		if(getConfig().getBoolean("Update-check")){
			UpdateCheck uc = new UpdateCheck(62188);
			if(this.pv < uc.latestVersion){
				this.updateavail = true;
				System.out.println("A new version of Chatji is available!");
			} else {
				System.out.println("Chatji is up to date!");
			}
		}
		
		
		PluginDescriptionFile pdfFile = getDescription();
		this.logger.info("[Chatji] " + pdfFile.getName() + " v." + pdfFile.getVersion() + " has been enabled");
	}

	public void onDisable() {
		PluginDescriptionFile pdfFile = getDescription();
		// Writes the in-memory config back to disk on shutdown.
		saveConfig();
		this.logger.info("[Chatji] Saving config...");
		this.logger.info("[Chatji] " + pdfFile.getName() + " v." + pdfFile.getVersion() + " has been disabled");
	}

	/**
	 * Matches the alias the sender typed, ignoring case, rather than the command's registered
	 * name, so each alias has its own test here. Returning true in every case keeps Bukkit from
	 * printing the command's usage text, and an unmatched label does nothing.
	 */
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if ((label.equalsIgnoreCase("cc")) || (label.equalsIgnoreCase("clearchat")) || (label.equalsIgnoreCase("chatclear"))) {
			clearChat(args, sender);
		} else if ((label.equalsIgnoreCase("pbcast")) || (label.equalsIgnoreCase("plainbroadcast"))) {
			pBroadcast(args, sender);
		} else if ((label.equalsIgnoreCase("a")) || (label.equalsIgnoreCase("admin")) || (label.equalsIgnoreCase("adminchat"))) {
			adminChat(args, sender);
		} else if ((label.equalsIgnoreCase("impersonate")) || (label.equalsIgnoreCase("imp"))) {
			impersonate(args, sender);
		} else if (label.equalsIgnoreCase("silence")) {
			silence(args, sender);
		} else if (label.equalsIgnoreCase("chatji")) {
			showInfo(args, sender);
		} else if (label.equalsIgnoreCase("nbc")) {
		      broadcast(args, sender);
		}
		return true;
	}

	/**
	 * Appends each argument plus a trailing space, expands %-codes only in the bcast-prefix
	 * template, and turns each & in the message into the section sign the client reads as a
	 * formatting code. Example: prefix %c[News] with arguments Hi &athere broadcasts a red [News],
	 * a space, then Hi, and a green there with a trailing space.
	 */
	private void broadcast(String[] args, CommandSender sender) {
		if (args.length != 0) {
			String s = "";
			for (int i = 0; i < args.length; i++) {
				s = s + args[i] + " ";
			}
			Bukkit.broadcastMessage(this.getConfig().getString("bcast-prefix")
					.replace("%1", ChatColor.DARK_BLUE + "")
						.replace("%2", ChatColor.DARK_GREEN + "")
						.replace("%3", ChatColor.DARK_AQUA + "")
						.replace("%4", ChatColor.DARK_RED + "")
						.replace("%5", ChatColor.DARK_PURPLE + "")
						.replace("%6", ChatColor.GOLD + "")
						.replace("%7", ChatColor.GRAY + "")
						.replace("%8", ChatColor.DARK_GRAY + "")
						.replace("%9", ChatColor.BLUE + "")
						.replace("%0", ChatColor.BLACK + "")
						.replace("%c", ChatColor.RED + "")
						.replace("%e", ChatColor.YELLOW + "")
						.replace("%a", ChatColor.GREEN + "")
						.replace("%b", ChatColor.AQUA + "")
						.replace("%d", ChatColor.LIGHT_PURPLE + "")
						.replace("%f", ChatColor.WHITE + "")
						.replace("%l", ChatColor.BOLD + "")
						.replace("%r", ChatColor.RESET + "")
						.replace("%k", ChatColor.MAGIC + "")
						.replace("%n", ChatColor.UNDERLINE + "")
						.replace("%o", ChatColor.ITALIC + "")
						.replace("%m", ChatColor.STRIKETHROUGH + "") + " " + s.replace("&", "\u00a7")
					
					);
		}
		else {
			sender.sendMessage("Wrong Usage:");
			sender.sendMessage("/nbc <message>");
		}
	}

	/**
	 * Ignores its arguments and prints a fixed help screen whose version and description come from
	 * the plugin description.
	 */
	private void showInfo(String[] args, CommandSender sender) {
		sender.sendMessage(ChatColor.RED + "===== " + ChatColor.RESET + ChatColor.DARK_GREEN + ChatColor.BOLD + "Chatji " + ChatColor.RESET + ChatColor.RED + "=====");
		sender.sendMessage("");
		sender.sendMessage(ChatColor.RED + "Version: " + ChatColor.RESET + ChatColor.DARK_GREEN + ChatColor.BOLD + getDescription().getVersion());
		sender.sendMessage(ChatColor.RED + "Author: " + ChatColor.RESET + ChatColor.DARK_GREEN + ChatColor.BOLD + "examplecoder");
		sender.sendMessage(ChatColor.RED + "Description: " + ChatColor.RESET + ChatColor.DARK_GREEN + ChatColor.BOLD + getDescription().getDescription());
		sender.sendMessage("");
		sender.sendMessage(ChatColor.RED + "Commands:");
		sender.sendMessage("");
		sender.sendMessage(ChatColor.RED + "/admin " + ChatColor.RESET + ChatColor.DARK_GREEN + ChatColor.BOLD + " Admin chat features");
		sender.sendMessage("");
		sender.sendMessage(ChatColor.RED + "/cc " + ChatColor.RESET + ChatColor.DARK_GREEN + ChatColor.BOLD + " Clear the chat");
		sender.sendMessage("");
		sender.sendMessage(ChatColor.RED + "/silence " + ChatColor.RESET + ChatColor.DARK_GREEN + ChatColor.BOLD + " Silence a player");
		sender.sendMessage("");
		sender.sendMessage(ChatColor.RED + "/imp " + ChatColor.RESET + ChatColor.DARK_GREEN + ChatColor.BOLD + " Impersonate a player");
		sender.sendMessage("");
		sender.sendMessage(ChatColor.RED + "/pbcast " + ChatColor.RESET + ChatColor.DARK_GREEN + ChatColor.BOLD + " Broadcast a message");
		sender.sendMessage("");
		sender.sendMessage(ChatColor.RED + "/nbc " + ChatColor.RESET + ChatColor.DARK_GREEN + ChatColor.BOLD + " Broadcast a message with a prefix");
		sender.sendMessage("");
		sender.sendMessage(ChatColor.RED + "/chatji " + ChatColor.RESET + ChatColor.DARK_GREEN + ChatColor.BOLD + " Show this screen");
		sender.sendMessage("");
	}

	/**
	 * Accepts exactly one player name, and zero or several arguments print usage. A holder of
	 * chatji.hide and the sender themselves are refused. Otherwise the target's UUID is toggled in
	 * lis.mutedPlayers, so running the command twice mutes and then unmutes, and both sides are
	 * told which way it went.
	 */
	private void silence(String[] args, CommandSender sender) {
		if (args.length == 0){
			sender.sendMessage("Wrong usage:");
			sender.sendMessage("/silence <player>");
		}else if(args.length == 1){
			Player target = Bukkit.getPlayer(args[0]);
			if (target == null) {
				sender.sendMessage(ChatColor.DARK_RED + "Player not found!");
				return;
			}
			if(target.hasPermission("chatji.hide")){
				sender.sendMessage(ChatColor.DARK_RED + "This player cannot be silenced!");
			}else{
				if (!target.isOnline()) {
					sender.sendMessage(ChatColor.DARK_RED + "Player not found!");
					return;
				}
				// A console sender is never the same object as a Player, so only a player naming
				// themselves reaches this branch.
				if (target == sender){
					sender.sendMessage("You cannot silence yourself!");
				}else{
					if(!this.lis.mutedPlayers.contains(target.getUniqueId())){
						this.lis.mutedPlayers.add(target.getUniqueId());
						sender.sendMessage(ChatColor.BLUE + target.getDisplayName() + ChatColor.BLUE + " has been silenced!");
						target.sendMessage("");
						target.sendMessage(ChatColor.DARK_RED + "You have been silenced.");
						target.sendMessage("");
					}else{
						this.lis.mutedPlayers.remove(target.getUniqueId());
						sender.sendMessage(ChatColor.BLUE + target.getDisplayName() + ChatColor.BLUE + " has been unsilenced!");
						target.sendMessage("");
						target.sendMessage(ChatColor.DARK_RED + "You have been unsilenced.");
						target.sendMessage("");
					}
				}
			}
		}else{
			sender.sendMessage("Wrong usage:");
			sender.sendMessage("/silence <player>");
		}
	}

	/**
	 * Joins all arguments, the player name included, then removes the first match of the name plus
	 * a space and passes the rest to Player.chat. Text that starts with a slash therefore runs as
	 * a command for the target. Example: /imp Alex hello there makes Alex say hello there.
	 */
	private void impersonate(String[] args, CommandSender sender) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < args.length; i++) {
			if (i > 0) {
				sb.append(" ");
			}
			sb.append(args[i]);
		}

		if (args.length == 0) {
			sender.sendMessage("Wrong usage:");
			sender.sendMessage("/imp <player> <message or command>");
		} else {
			Player target = Bukkit.getPlayer(args[0]);
			if (target == null) {
				sender.sendMessage(ChatColor.DARK_RED + "Player not found!");
			} else if (target.hasPermission("chatji.hide")) {
				sender.sendMessage(ChatColor.DARK_RED + "This user cannot be impersonated!");
				target.sendMessage(ChatColor.BOLD + sender.getName() + " tried to impersonate you!");
			} else {
				// Strip the leading player name so only the message or command is sent
				target.chat(sb.toString().replaceFirst(args[0] + " ", ""));
			}
		}
	}

	/**
	 * Player and console senders differ in two ways. With no arguments a player toggles admin-chat
	 * mode, while the console gets usage text. $name becomes the player's name for a player, but
	 * the Console-name config value for the console.
	 */
	private void adminChat(String[] args, CommandSender sender) {
		if ((sender instanceof Player)) {
			if (args.length != 0) {
				String format = getConfig().getString("Admin-chat-format");
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < args.length; i++) {
					if (i > 0) {
						sb.append(" ");
					}
					sb.append(args[i]);
				}
				// Single quotes are stripped from the format before $message is inserted, so
				// quotes typed in the message survive. The color replacements run after insertion,
				// so %-codes in the message are expanded too. %0 to %9 and %a to %f pick the
				// sixteen colors, while %k, %l, %m, %n, %o and %r pick magic, bold, strikethrough,
				// underline, italic and reset. Bukkit.broadcast then delivers the text only to
				// senders holding chatji.adminchat. Example: format %c[A] $name: $message from
				// Alex with arguments hi all yields a red [A] Alex: hi all.
				Bukkit.broadcast(format.replace("'","").replace("$message", sb.toString())
						.replace("$name", sender.getName())
						.replace("%1", ChatColor.DARK_BLUE + "")
						.replace("%2", ChatColor.DARK_GREEN + "")
						.replace("%3", ChatColor.DARK_AQUA + "")
						.replace("%4", ChatColor.DARK_RED + "")
						.replace("%5", ChatColor.DARK_PURPLE + "")
						.replace("%6", ChatColor.GOLD + "")
						.replace("%7", ChatColor.GRAY + "")
						.replace("%8", ChatColor.DARK_GRAY + "")
						.replace("%9", ChatColor.BLUE + "")
						.replace("%0", ChatColor.BLACK + "")
						.replace("%c", ChatColor.RED + "")
						.replace("%e", ChatColor.YELLOW + "")
						.replace("%a", ChatColor.GREEN + "")
						.replace("%b", ChatColor.AQUA + "")
						.replace("%d", ChatColor.LIGHT_PURPLE + "")
						.replace("%f", ChatColor.WHITE + "")
						.replace("%l", ChatColor.BOLD + "")
						.replace("%r", ChatColor.RESET + "")
						.replace("%k", ChatColor.MAGIC + "")
						.replace("%n", ChatColor.UNDERLINE + "")
						.replace("%o", ChatColor.ITALIC + "")
						.replace("%m", ChatColor.STRIKETHROUGH + ""), "chatji.adminchat");
			} else {
				Player psend = (Player)sender;
				// With no arguments, each call flips the player's UUID in or out of lis.adminChat
				// and reports the new state.
				if (this.lis.adminChat.contains(psend.getUniqueId())) {
					this.lis.adminChat.remove(psend.getUniqueId());
					psend.sendMessage(ChatColor.DARK_RED + "AdminChat toggled " + ChatColor.RED + "OFF");
				} else {
					this.lis.adminChat.add(psend.getUniqueId());
					psend.sendMessage(ChatColor.DARK_RED + "AdminChat toggled " + ChatColor.RED + "ON");
				}
			}
		}
		else
		{
			if (args.length != 0) {
				String format = getConfig().getString("Admin-chat-format");
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < args.length; i++) {
					if (i > 0) {
						sb.append(" ");
					}
					sb.append(args[i]);
				}
				// Only the $name source differs here; the quote stripping, message insertion,
				// color expansion and permission filter all follow the player branch.
				Bukkit.broadcast(format.replace("'","").replace("$message", sb.toString())
						.replace("$name", getConfig().getString("Console-name"))
						.replace("%1", ChatColor.DARK_BLUE + "")
						.replace("%2", ChatColor.DARK_GREEN + "")
						.replace("%3", ChatColor.DARK_AQUA + "")
						.replace("%4", ChatColor.DARK_RED + "")
						.replace("%5", ChatColor.DARK_PURPLE + "")
						.replace("%6", ChatColor.GOLD + "")
						.replace("%7", ChatColor.GRAY + "")
						.replace("%8", ChatColor.DARK_GRAY + "")
						.replace("%9", ChatColor.BLUE + "")
						.replace("%0", ChatColor.BLACK + "")
						.replace("%c", ChatColor.RED + "")
						.replace("%e", ChatColor.YELLOW + "")
						.replace("%a", ChatColor.GREEN + "")
						.replace("%b", ChatColor.AQUA + "")
						.replace("%d", ChatColor.LIGHT_PURPLE + "")
						.replace("%f", ChatColor.WHITE + "")
						.replace("%l", ChatColor.BOLD + "")
						.replace("%r", ChatColor.RESET + "")
						.replace("%k", ChatColor.MAGIC + "")
						.replace("%n", ChatColor.UNDERLINE + "")
						.replace("%o", ChatColor.ITALIC + "")
						.replace("%m", ChatColor.STRIKETHROUGH + ""), "chatji.adminchat");
			} else {
				sender.sendMessage("Wrong usage:");
				sender.sendMessage("/a <message>");
			}
		}
	}

	/**
	 * Joins arguments with single spaces and expands %-codes only, adding no prefix and no &
	 * conversion, then sends the text through Bukkit.broadcastMessage. Example: /pbcast %eHello
	 * %lall shows a yellow Hello followed by a bold all.
	 */
	private void pBroadcast(String[] args, CommandSender sender) {
		if (args.length > 0) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < args.length; i++) {
				if (i > 0) {
					sb.append(" ");
				}
				sb.append(args[i]);
			}
			Bukkit.broadcastMessage(sb.toString()
					.replace("%1", ChatColor.DARK_BLUE + "")
					.replace("%2", ChatColor.DARK_GREEN + "")
					.replace("%3", ChatColor.DARK_AQUA + "")
					.replace("%4", ChatColor.DARK_RED + "")
					.replace("%5", ChatColor.DARK_PURPLE + "")
					.replace("%6", ChatColor.GOLD + "")
					.replace("%7", ChatColor.GRAY + "")
					.replace("%8", ChatColor.DARK_GRAY + "")
					.replace("%9", ChatColor.BLUE + "")
					.replace("%0", ChatColor.BLACK + "")
					.replace("%c", ChatColor.RED + "")
					.replace("%e", ChatColor.YELLOW + "")
					.replace("%a", ChatColor.GREEN + "")
					.replace("%b", ChatColor.AQUA + "")
					.replace("%d", ChatColor.LIGHT_PURPLE + "")
					.replace("%f", ChatColor.WHITE + "")
					.replace("%l", ChatColor.BOLD + "")
					.replace("%r", ChatColor.RESET + "")
					.replace("%k", ChatColor.MAGIC + "")
					.replace("%n", ChatColor.UNDERLINE + "")
					.replace("%o", ChatColor.ITALIC + "")
					.replace("%m", ChatColor.STRIKETHROUGH + ""));
		} else {
			sender.sendMessage("Wrong usage:");
			sender.sendMessage("/pbcast <message>");
		}
	}

	/**
	 * Only the bare command is accepted, and any argument prints usage. Two hundred empty
	 * broadcasts push earlier messages out of view before ChatClearMsg is announced. Its $name
	 * becomes the player's name, or the literal console for any non-player sender.
	 */
	private void clearChat(String[] args, CommandSender sender) {
		if (args.length < 1) {
			if ((sender instanceof Player)) {
				for (int i = 0; i < 200; i++) {
					Bukkit.broadcastMessage("");
				}
				// Quote removal runs last here, so it covers the whole expanded text, the inserted
				// name included, unlike adminChat where only the template is stripped.
				Bukkit.broadcastMessage(getConfig().getString("ChatClearMsg").replace("$name", sender.getName())
						.replace("%1", ChatColor.DARK_BLUE + "")
						.replace("%2", ChatColor.DARK_GREEN + "")
						.replace("%3", ChatColor.DARK_AQUA + "")
						.replace("%4", ChatColor.DARK_RED + "")
						.replace("%5", ChatColor.DARK_PURPLE + "")
						.replace("%6", ChatColor.GOLD + "")
						.replace("%7", ChatColor.GRAY + "")
						.replace("%8", ChatColor.DARK_GRAY + "")
						.replace("%9", ChatColor.BLUE + "")
						.replace("%0", ChatColor.BLACK + "")
						.replace("%c", ChatColor.RED + "")
						.replace("%e", ChatColor.YELLOW + "")
						.replace("%a", ChatColor.GREEN + "")
						.replace("%b", ChatColor.AQUA + "")
						.replace("%d", ChatColor.LIGHT_PURPLE + "")
						.replace("%f", ChatColor.WHITE + "")
						.replace("%l", ChatColor.BOLD + "")
						.replace("%r", ChatColor.RESET + "")
						.replace("%k", ChatColor.MAGIC + "")
						.replace("%n", ChatColor.UNDERLINE + "")
						.replace("%o", ChatColor.ITALIC + "")
						.replace("%m", ChatColor.STRIKETHROUGH + "").replace("'",""));
			} else {
				for (int i = 0; i < 200; i++) {
					Bukkit.broadcastMessage("");
				}
				Bukkit.broadcastMessage(getConfig().getString("ChatClearMsg").replace("$name", "console")
						.replace("%1", ChatColor.DARK_BLUE + "")
						.replace("%2", ChatColor.DARK_GREEN + "")
						.replace("%3", ChatColor.DARK_AQUA + "")
						.replace("%4", ChatColor.DARK_RED + "")
						.replace("%5", ChatColor.DARK_PURPLE + "")
						.replace("%6", ChatColor.GOLD + "")
						.replace("%7", ChatColor.GRAY + "")
						.replace("%8", ChatColor.DARK_GRAY + "")
						.replace("%9", ChatColor.BLUE + "")
						.replace("%0", ChatColor.BLACK + "")
						.replace("%c", ChatColor.RED + "")
						.replace("%e", ChatColor.YELLOW + "")
						.replace("%a", ChatColor.GREEN + "")
						.replace("%b", ChatColor.AQUA + "")
						.replace("%d", ChatColor.LIGHT_PURPLE + "")
						.replace("%f", ChatColor.WHITE + "")
						.replace("%l", ChatColor.BOLD + "")
						.replace("%r", ChatColor.RESET + "")
						.replace("%k", ChatColor.MAGIC + "")
						.replace("%n", ChatColor.UNDERLINE + "")
						.replace("%o", ChatColor.ITALIC + "")
						.replace("%m", ChatColor.STRIKETHROUGH + "").replace("'",""));
			}
		} else {
			sender.sendMessage("Wrong usage:");
			sender.sendMessage("/cc");
		}
	}
}
