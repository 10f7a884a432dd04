// Bukkit API stand-in.
package org.bukkit;

/**
 * Only six of Bukkit's colors are defined here.
 */
public enum ChatColor
{
	GOLD, GREEN, RED, LIGHT_PURPLE, YELLOW, WHITE;

	@Override
	public String toString()
	{
		return "\u00a7" + "6acdef".charAt(ordinal());
	}
}
