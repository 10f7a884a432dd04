// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public record Player(String name, List<String> permissions) implements CommandSender
{
	public String getName()
	{
		return name;
	}

	/**
	 * Only names listed at join count, with no Bukkit permission defaults.
	 */
	public boolean hasPermission(String permission)
	{
		return permissions.contains(permission);
	}

	@Override
	public void sendMessage(String message)
	{
		System.out.println("[" + name + "] " + message);
	}

	public void kickPlayer(String reason)
	{
		if (!Thread.holdsLock(Bukkit.getPluginManager())) throw new IllegalStateException();
		Bukkit.players.remove(name);
		System.out.println(name + " was kicked: " + reason);
	}
}
