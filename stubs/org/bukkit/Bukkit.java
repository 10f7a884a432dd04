// Bukkit API stand-in: the console server.
package org.bukkit;

import java.io.*;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Bukkit
{
	public static Map<String, Player> players = new ConcurrentHashMap<>();
	static PluginManager manager = new PluginManager();

	public static Player getPlayer(String name)
	{
		return players.get(name);
	}

	public static PluginManager getPluginManager()
	{
		return manager;
	}

	public static PluginManager getScheduler()
	{
		// Hands back the PluginManager, whose runTask runs a task at once, where Bukkit returns a
		// BukkitScheduler that runs it on a later tick.
		return manager;
	}

	public static void broadcast(String message, String permission)
	{
		for (Player player : players.values())
		{
			if (player.hasPermission(permission)) player.sendMessage(message);
		}
	}

	public static void main(String[] args) throws Exception
	{
		Map<String, Object> yml = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getConstructor().newInstance();
		plugin.name = (String) yml.get("name");
		((Map<String, Map<String, String>>) yml.get("commands")).forEach((name, command) -> plugin.commands.put(name, new Command(command.get("usage"))));
		plugin.enabled = true;
		plugin.onEnable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.equals("stop");) synchronized (manager)
		{
			String[] words = line.split(" ");
			String text = line.replaceFirst("^\\w+: ", "");
			CommandSender sender = text.equals(line) ? System.out::println : players.get(line.split(":")[0]);
			if (words[0].equals("join"))
			{
				players.put(words[1], new Player(words[1], List.of(words).subList(2, words.length)));
			}
			else if (text.startsWith("/"))
			{
				words = text.substring(1).split(" ");
				Command command = plugin.getCommand(words[0]);
				if (plugin.enabled && command != null) command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
			}
			else if (sender instanceof Player player)
			{
				AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
				// Fired on the console-reading thread inside the manager lock, where Bukkit fires
				// player chat off the main thread.
				if (plugin.enabled) manager.callEvent(event);
				if (!event.cancelled) players.values().forEach(each -> each.sendMessage("<" + player.getName() + "> " + text));
			}
		}
		manager.disablePlugin(plugin);
		System.exit(0);
	}
}
