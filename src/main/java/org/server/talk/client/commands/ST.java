/*
 * Executor for the st command, usable only by players. With one argument it prints help or sends a
 * ping request through the plugin's shared Connection. Any other argument count prints a hint to
 * use help.
 */
package org.server.talk.client.commands;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.server.talk.client.ServerTalk;

public class ST implements CommandExecutor
{
	ServerTalk plugin;
	
	public ST(ServerTalk plugin)
	{
		this.plugin = plugin;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandlabel, String[] args)
	{
		if (!(sender instanceof Player))
		{
			sender.sendMessage("You have to execute this command ingame!");
			// Returning false makes the server show the command's usage message to the console
			// sender.
			return false;
		}
		
		Player player = (Player) sender;

		// Zero arguments, or two or more, fall through to the hint in the else branch.
		if (args.length == 1)
		{
			if (args[0].equalsIgnoreCase("help"))
			{
				player.sendMessage(ChatColor.GOLD + "----------- " + ChatColor.GREEN+"ServerTalk" + ChatColor.GOLD + " -----------");
				player.sendMessage(ChatColor.RED +"/st" + ChatColor.LIGHT_PURPLE + " Main Cmd.");
				player.sendMessage(ChatColor.RED +"/st ping" + ChatColor.LIGHT_PURPLE + " Ping host server.");
				player.sendMessage(ChatColor.GOLD + "-- " + ChatColor.GREEN+"http://dev.bukkit.org/bukkit-mods/server-talk/" + ChatColor.GOLD + " --");
				return true;
			}
			else if (args[0].equalsIgnoreCase("ping"))
			{
				ping(player);
				return true;
			}
			else
			{
				// An unrecognised single argument also returns false, so the usage message is
				// shown.
				return false;
			}
		}
		else
		{
			mess("The main cmd is: " + ChatColor.GREEN+"/st help", player);
			return true;
		}
	}
	
	public void mess(String mess, Player player)
	{
		player.sendMessage(ChatColor.RED + "[ServerTalk [CL] " + ChatColor.YELLOW + mess);
	}
	
	public void ping(Player p)
	{
		// The ping is sent only while connected, as :p: followed by the player's name. When not
		// connected, nothing is sent and the player gets no reply here.
		if (plugin.con.connected) plugin.con.getOut().println(":p:" + p.getName());
	}
}
