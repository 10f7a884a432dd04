/*
 * Static helpers for logging, broadcasting to st.receive.* holders and reading config values. The
 * constructor stores the plugin in a static field that checkBoolean and checkint read, so an
 * instance must exist before either of them is called.
 */
package org.server.talk.client;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;

public class logger
{
	static ServerTalk plugin;
	String version;

	public logger(String version, ServerTalk plugin)
	{
		this.version = version;
		logger.plugin = plugin;
	}

	public static void mess(String text, String level)
	{
		// Any level word other than "error" or "warning" is logged at INFO.
		Logger.getLogger("ServerTalk").log(level.equals("error") ? Level.SEVERE : level.equals("warning") ? Level.WARNING : Level.INFO, "[ServerTalk] " + text);
	}

	public static void messageAll(String text)
	{
		Bukkit.broadcast(text, "st.receive.*");
	}

	public static boolean checkBoolean(String key)
	{
		return plugin.getConfig().getBoolean(key);
	}

	public static int checkint(String key)
	{
		return plugin.getConfig().getInt(key);
	}

	public void enabled(boolean enabled)
	{
		mess("Version " + version + (enabled ? " is enabled." : " is disabled."), "info");
	}
}
