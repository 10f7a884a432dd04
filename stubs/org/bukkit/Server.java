// Bukkit API stand-in.
package org.bukkit;

import org.bukkit.plugin.PluginManager;

/**
 * A class here, unlike Bukkit's Server, which is an interface.
 */
public class Server
{
	public PluginManager getPluginManager()
	{
		return Bukkit.getPluginManager();
	}
}
