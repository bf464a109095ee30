package me.quanovo.chatji;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

import standin.Server;
import standin.UpdateServer;

/**
 * Runs the stand-in server's start on console lines, in a fresh server folder for each test, with the update
 * check pointed at a local update server that serves plugin.yml's version.
 */
abstract class ServerTestBase {
	static HttpServer updates;
	@TempDir
	Path dir;

	@BeforeAll
	static void startUpdates() throws IOException {
		updates = UpdateServer.start(0, "1.0");
	}

	@AfterAll
	static void stopUpdates() {
		updates.stop(0);
	}

	@BeforeEach
	void pointUpdateCheckHere() {
		point(updates);
	}

	static void point(HttpServer updateServer) {
		System.setProperty("chatji.update-url", "http://127.0.0.1:" + updateServer.getAddress().getPort() + "/legacy/update.php?resource=");
	}

	void config(String yaml) throws IOException {
		Files.createDirectories(dir.resolve("plugins/Chatji"));
		Files.writeString(dir.resolve("plugins/Chatji/config.yml"), yaml);
	}

	/** Everything printed: "[NAME] message" for what a player or the console receives. */
	List<String> run(String... lines) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
		try {
			new Server(dir.toFile()).run(new StringReader(String.join("\n", lines)));
		} finally {
			System.setOut(out);
		}
		return printed.toString(StandardCharsets.UTF_8).lines().toList();
	}

	static List<String> received(String name, List<String> printed) {
		return printed.stream().filter(line -> line.startsWith("[" + name + "] ")).map(line -> line.substring(name.length() + 3)).toList();
	}
}
