package me.quanovo.chatji;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.logging.Logger;

/**
 * Asks the update server for the latest version of a resource. The system property chatji.update-url
 * replaces the address that the resource id is appended to.
 */
public class UpdateCheck {
	public double latestVersion;

	public UpdateCheck(int resource){
		String url = System.getProperty("chatji.update-url", "https://api.spigotmc.org/legacy/update.php?resource=") + resource;
		try(InputStream in = new URL(url).openStream()){
			latestVersion = Double.parseDouble(new String(in.readAllBytes(), StandardCharsets.UTF_8).trim());
		}catch(IOException | NumberFormatException e){
			// Left at 0, so the plug-in enables as up to date
			Logger.getLogger("Minecraft").warning("[Chatji] Could not check for updates: " + e);
		}
	}
}
