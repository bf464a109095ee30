/*
 * Checks the plug-in's life cycle on a standin.Server. On stop it writes config.yml, and a later
 * start reads the edited file. It also checks the lines logged on enable and disable, and the
 * update notice an op gets on joining. The update tests point the chatji.update-url property at
 * local update servers between runs. A server that is unreachable leaves UpdateCheck at 0, which
 * is read as up to date.
 */
package me.quanovo.chatji;

import static org.bukkit.ChatColor.GOLD;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import standin.UpdateServer;

class PluginTest extends ServerTestBase {
	@Test
	void enableWritesDefaultsAndARestartUsesTheEditedFile() throws Exception {
		// A session that only stops still saves config.yml, which must equal the bundled file.
		run("stop");
		Path file = dir.resolve("plugins/Chatji/config.yml");
		String yaml = Files.readString(file);
		assertEquals(new String(getClass().getResourceAsStream("/config.yml").readAllBytes(), StandardCharsets.UTF_8), yaml);
		// The second run reads the edited file, so the console's admin line is named "Server".
		Files.writeString(file, yaml.replace("Console-name: Console", "Console-name: Server"));
		assertEquals(List.of(CommandsTest.admin("Server", "hi")), received("console", run("a hi")));
	}

	@Test
	void startupLoggerLogsNameAndVersion() throws Exception {
		// An empty session enables and disables the plug-in once before StartupLogger is built
		// from Listeners.plugin.
		run();
		List<String> logged = new ArrayList<>();
		Handler handler = new Handler() {
			public void publish(LogRecord record) {
				logged.add(record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		};
		// The handler captures only the two calls below, and it is removed in finally, so the
		// Minecraft logger does not keep it after a failure.
		Logger.getLogger("Minecraft").addHandler(handler);
		try {
			StartupLogger startupLogger = new StartupLogger(Listeners.plugin);
			startupLogger.enabled(true);
			startupLogger.enabled(false);
		} finally {
			Logger.getLogger("Minecraft").removeHandler(handler);
		}
		assertEquals(List.of("[Chatji] Chatji v.1.0 has been enabled", "[Chatji] Setting up metrics...", "[Chatji] Checking for updates...",
				"[Chatji] Saving config...", "[Chatji] Chatji v.1.0 has been disabled"), logged);
	}

	@Test
	void anOpWhoJoinsIsToldWhetherANewerVersionIsServed() throws Exception {
		// Port 0 takes any free port, and "2.0" is newer than plugin.yml's 1.0.
		HttpServer newer = UpdateServer.start(0, "2.0");
		try {
			point(newer);
			// Only Ann, who joined as op, is told; the first line has no recipient tag.
			assertEquals(List.of("A new version of Chatji is available!", "[Ann] " + GOLD + "A new version of Chatji is available!"),
					run("join Ann op", "join Bob"));
		} finally {
			newer.stop(0);
		}
		point(updates);
		assertEquals(List.of("Chatji is up to date!", "[Ann] " + GOLD + "Chatji is up to date!"), run("join Ann op", "join Bob"));
		point(newer);
		// newer has been stopped, so the request fails and the version stays 0, which counts as up
		// to date.
		assertEquals(List.of("Chatji is up to date!", "[Ann] " + GOLD + "Chatji is up to date!"), run("join Ann op"), "unreachable");
	}

	@Test
	void withUpdateCheckOffNothingIsAskedNorTold() throws Exception {
		// With the check off, not even an op's join prints anything.
		config("Update-check: false\n");
		assertEquals(List.of(), run("join Ann op"));
	}
}
