// Bukkit API stand-in.
package org.bukkit.configuration.file;

import java.util.HashMap;
import java.util.Map;

public class FileConfiguration
{
	public Map<String, Object> defaults, values = new HashMap<>();
	public boolean copyDefaults;

	public FileConfiguration options()
	{
		return this;
	}

	public void copyDefaults(boolean copyDefaults)
	{
		this.copyDefaults = copyDefaults;
	}

	public int getInt(String key)
	{
		return get(key) instanceof Number number ? number.intValue() : 0;
	}

	public boolean getBoolean(String key)
	{
		return Boolean.TRUE.equals(get(key));
	}

	public String getString(String key)
	{
		return (String) get(key);
	}

	/**
	 * Keys are flat, so a dotted key does not reach into nested sections as in Bukkit.
	 */
	Object get(String key)
	{
		return values.getOrDefault(key, defaults.get(key));
	}
}
