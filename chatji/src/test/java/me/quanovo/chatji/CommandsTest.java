/*
 * Drives the plug-in's commands through console scripts on a standin.Server and checks what each
 * player and the console receive. Each test passes lines to run, which starts a server in a fresh
 * folder and returns everything printed. It then uses received to keep one recipient's lines with
 * the tag cut off. config writes a config.yml before the run to replace default formats. Expected
 * text is built from ChatColor constants, each printing as a section sign and its code.
 */
package me.quanovo.chatji;

import static org.bukkit.ChatColor.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class CommandsTest extends ServerTestBase {
	/**
	 * Builds an admin chat line in the default format; PluginTest reuses it to check a renamed
	 * console.
	 */
	static String admin(String name, String message) {
		return DARK_RED + "[Admin] " + RED + name + WHITE + ": " + GRAY + message;
	}

	@Test
	void clearChatSendsBlankLinesThenTheMessage() throws Exception {
		// The bare "CC" comes from the console, so the second clear names the console, and "/cc
		// now" has an argument, so it gets the usage.
		List<String> ann = received("Ann", run("join Ann", "chat Ann /clearchat", "CC", "chat Ann /cc now"));
		assertEquals(Collections.nCopies(200, ""), ann.subList(0, 200));
		// Each clear gives 200 blank lines and then its message, so the first message sits at
		// index 200.
		assertEquals(GOLD + "Chat was cleared by " + RED + "Ann", ann.get(200));
		// The console's clear adds 200 more blanks at 201 to 400, so its message lands at 200 + 1
		// + 200 = 401.
		assertEquals(GOLD + "Chat was cleared by " + RED + "console", ann.get(401));
		assertEquals(List.of("Wrong usage:", "/cc"), ann.subList(402, ann.size()));
	}

	@Test
	void plainBroadcastColoursCodes() throws Exception {
		// "%c" becomes RED and "%l" BOLD, and the bare /plainbroadcast has no message, so Ann gets
		// the usage.
		assertEquals(List.of(RED + "hello " + BOLD + "world", "Wrong usage:", "/pbcast <message>"),
				received("Ann", run("join Ann", "pbcast %chello %lworld", "chat Ann /plainbroadcast")));
	}

	@Test
	void adminChatReachesHoldersAndToggles() throws Exception {
		// Only Bob holds chatji.adminchat; the console's bare "adminchat" gets the usage, and
		// Ann's two bare "/a" toggle her on and then off.
		List<String> out = run("join Ann", "join Bob chatji.adminchat", "join Cid", "chat Bob /admin hi all", "a from console",
				"adminchat", "chat Ann /a", "chat Ann /a");
		assertEquals(List.of(admin("Bob", "hi all"), admin("Console", "from console")), received("Bob", out));
		assertEquals(List.of(), received("Cid", out));
		// The console sees every admin line and its own usage, while Ann, who lacks the
		// permission, sees only her toggles.
		assertEquals(List.of(admin("Bob", "hi all"), admin("Console", "from console"), "Wrong usage:", "/a <message>"), received("console", out));
		assertEquals(List.of(DARK_RED + "AdminChat toggled " + RED + "ON", DARK_RED + "AdminChat toggled " + RED + "OFF"),
				received("Ann", out));
	}

	@Test
	void toggledAdminChatReachesHoldersOfThePermission() throws Exception {
		// "%4" and "%a" become DARK_RED and GREEN, and $name and $message become the sender and
		// the text.
		config("Admin-chat-format: '%4$name: %a$message'\n");
		// With Ann toggled on, her plain chat goes only to holders and no "<Ann> secret" line is
		// broadcast.
		List<String> out = run("join Ann", "join Bob chatji.adminchat", "join Cid", "chat Ann /a", "chat Ann secret");
		assertEquals(List.of(DARK_RED + "Ann: " + GREEN + "secret"), received("Bob", out));
		assertEquals(List.of(), received("Cid", out));
		assertEquals(List.of(), received("console", out));
	}

	@Test
	void impersonateMakesTheTargetSpeakOrRunACommand() throws Exception {
		// "bob" in lower case still finds Bob, and a leading / makes him run the command; Hid
		// holds chatji.hide.
		List<String> out = run("join Ann", "join Bob", "join Hid chatji.hide", "imp Bob hello there", "imp bob /pbcast hi",
				"chat Ann /impersonate Hid x", "imp Nobody x", "imp");
		assertEquals(List.of("<Bob> hello there", "hi", DARK_RED + "This user cannot be impersonated!"), received("Ann", out));
		assertEquals(List.of("<Bob> hello there", "hi", BOLD + "Ann tried to impersonate you!"), received("Hid", out));
		assertEquals(List.of("<Bob> hello there", "hi", DARK_RED + "Player not found!", "Wrong usage:", "/imp <player> <message or command>"),
				received("console", out));
	}

	@Test
	void impersonateKeepsTheNameInsideTheMessage() throws Exception {
		assertEquals(List.of("<Bob> tell Bob hi"), received("Bob", run("join Bob", "imp Bob tell Bob hi")));
	}

	/**
	 * Bob's "hi" is never broadcast while he is silenced, and the second /silence, in lower case,
	 * lifts it.
	 */
	@Test
	void silenceTogglesAndKeepsChatFromEveryone() throws Exception {
		List<String> out = run("join Ann", "join Bob", "join Hid chatji.hide", "chat Ann /silence Bob", "chat Bob hi", "chat Ann /silence bob",
				"chat Bob back", "chat Ann /silence Ann", "silence Hid", "silence Nobody", "silence", "silence Ann Bob");
		assertEquals(List.of(BLUE + "Bob" + BLUE + " has been silenced!", BLUE + "Bob" + BLUE + " has been unsilenced!", "<Bob> back",
				"You cannot silence yourself!"), received("Ann", out));
		assertEquals(List.of("", DARK_RED + "You have been silenced.", "", "", AQUA + "You may not send chat messages when you're silenced", "",
				"", DARK_RED + "You have been unsilenced.", "", "<Bob> back"), received("Bob", out));
		// The console's "silence Hid" is refused for chatji.hide, and both no argument and two
		// arguments give the usage.
		assertEquals(List.of("<Bob> back", DARK_RED + "This player cannot be silenced!", DARK_RED + "Player not found!", "Wrong usage:",
				"/silence <player>", "Wrong usage:", "/silence <player>"), received("console", out));
	}

	@Test
	void infoShowsPluginYml() throws Exception {
		List<String> console = received("console", run("chatji"));
		assertEquals(RED + "Version: " + RESET + DARK_GREEN + BOLD + "1.0", console.get(2));
		assertEquals(RED + "Description: " + RESET + DARK_GREEN + BOLD + "Clear chat, broadcasts, admin chat, impersonation and silencing players",
				console.get(4));
	}

	@Test
	void prefixedBroadcastColoursTheMessage() throws Exception {
		// "&4" becomes DARK_RED, and each word is followed by a space, so the line ends in "there
		// ".
		assertEquals(List.of(DARK_RED + "[" + GOLD + "Broadcast" + DARK_RED + "]" + RESET + " hi " + DARK_RED + "there ", "Wrong Usage:", "/nbc <message>"),
				received("Ann", run("join Ann", "nbc hi &4there", "chat Ann /nbc")));
	}

	@Test
	void prefixedBroadcastColoursPercentOne() throws Exception {
		// "%1" becomes DARK_BLUE before the prefix text; with no one joined, only the console
		// receives it.
		config("bcast-prefix: '%1News'\n");
		assertEquals(List.of(DARK_BLUE + "News hi "), received("console", run("nbc hi")));
	}
}
