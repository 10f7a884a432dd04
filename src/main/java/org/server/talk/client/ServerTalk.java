/*
 * Plugin entry point that starts a Connection on its own thread and registers the chat listener,
 * two permissions and the st command. It also keeps the config current. The Connection is stored
 * in con, which the command and the listener read. The connection thread calls disable when the
 * link fails or ends.
 */
package org.server.talk.client;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.server.talk.client.commands.ST;
import org.server.talk.client.connect.Connection;
import org.server.talk.client.events.ChatEvent;

public class ServerTalk extends JavaPlugin
{
    public logger l;
    public Connection con = null;
    Thread connectionThread = null;
    
    @Override
    public void onEnable()
    {
        l = new logger(Connection.version, this);
        logger.mess("Connecting...", "info");
        // The Connection constructor reads host and port from the config at this point, before the
        // version check below may delete and rebuild the file.
        connectionThread = new Thread(con = new Connection(this));
        connectionThread.start();
        PluginManager pm = getServer().getPluginManager();
        pm.registerEvents(new ChatEvent(this), this);
        pm.addPermission(new Permission("st.chat.*"));
        pm.addPermission(new Permission("st.receive.*"));
        // A value below 2 from checkint("version") causes config.yml to be deleted and rebuilt
        // from the bundled defaults. Otherwise defaults are only merged in for missing keys and
        // saved.
        if (logger.checkint("version") < 2) 
        {
        	remove("config.yml");
        	reloadConfig();
        	getConfig().options().copyDefaults(true);
        	saveConfig();
			logger.mess(ChatColor.RED + "The config has been reset since it was out of date please change the settings in it now!!!", "info");
        }
        else
        {
        	getConfig().options().copyDefaults(true);
        	saveConfig();
        }
        setUpCmd();
        l.enabled(true);
	}
	
	@Override
    public void onDisable()
    {
        // Sends stop to the host. getOut is still null if the connection thread never opened its
        // stream.
        if (con.getOut() != null) con.getOut().println("stop");
    }
	
	/**
	 * The path is resolved against the working directory. A missing file and any exception are
	 * ignored.
	 */
	public static void remove(String file)
	{
		try
		{
			File afile = new File ("./plugins/ServerTalk/" + file);
			if (afile.exists()) afile.delete();
		}
		catch (Exception e)
		{
		}
	}
	
	public void setUpCmd()
	{
		getCommand("st").setExecutor(new ST(this));
	}
	
    public void disable()
    {
		logger.mess("Disabling plugin due to no conection.", "warning");
        Bukkit.getPluginManager().disablePlugin(this);
    }
}
