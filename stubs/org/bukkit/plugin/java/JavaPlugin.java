// Bukkit API stand-in.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.*;
import java.util.*;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin
{
	public volatile boolean enabled;
	public String name;
	public Map<String, Command> commands = new HashMap<>();
	FileConfiguration config;

	public abstract void onEnable();

	public abstract void onDisable();

	public Server getServer()
	{
		return new Server();
	}

	public Command getCommand(String name)
	{
		return commands.get(name);
	}

	public FileConfiguration getConfig()
	{
		if (config == null) reloadConfig();
		return config;
	}

	public void reloadConfig()
	{
		config = new FileConfiguration();
		config.defaults = new Yaml().load(getClass().getResourceAsStream("/config.yml"));
		try
		{
			config.values = new Yaml().load(Files.readString(file()));
		}
		catch (IOException e)
		{
		}
	}

	public void saveConfig()
	{
		Map<String, Object> map = new LinkedHashMap<>(config.copyDefaults ? config.defaults : Map.of());
		map.putAll(config.values);
		try
		{
			Files.createDirectories(file().getParent());
			Files.writeString(file(), new Yaml().dumpAsMap(map));
		}
		catch (IOException e)
		{
			// A write failure throws here, where Bukkit's saveConfig only logs it.
			throw new UncheckedIOException(e);
		}
	}

	Path file()
	{
		return Path.of("plugins", name, "config.yml");
	}
}
