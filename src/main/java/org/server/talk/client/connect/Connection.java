/*
 * Runnable that owns the TCP link to the host. run connects, announces the version, then reads
 * lines until the stream ends or the host sends stop, passing each line to handle. It then closes
 * everything and disables the plugin. Other threads write through getOut and check connected.
 * handle routes lines by prefix: k: kicks a player on the main thread, n: messages one player, and
 * anything else is broadcast as global chat.
 */
package org.server.talk.client.connect;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.server.talk.client.ServerTalk;
import org.server.talk.client.logger;

public class Connection implements Runnable
{	
	Socket socket = null;
    PrintWriter out = null;
    BufferedReader in = null;
    String fromServer;
    String fromUser;
    public boolean connected = false;
	public static final String version = "1.0";
    String colour;
    ServerTalk plugin;
    String host;
    int port;
    
    public Connection(ServerTalk plugin)
    {
        connected = false;
        this.plugin = plugin;
        host = plugin.getConfig().getString("host");
        port = plugin.getConfig().getInt("port");
    }
    
	@Override
	public void run() 
	{			
		// Setting up the connection
		try 
		{
			socket = new Socket();
			// The 2000 ms timeout bounds the connect. A timeout arrives as an IOException, which
			// disables the plugin.
			socket.connect(new InetSocketAddress(host, port), 2000);
			// With auto-flush on, each println is sent immediately, so single-line writes from
			// other classes need no flush.
			out = new PrintWriter(socket.getOutputStream(), true);
			in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
			out.println("v:"+version);
			// connected becomes true only after out exists, so callers that check it first can use
			// getOut.
			connected = true;
			logger.mess("Connected!!!", "info");
		}
		catch (UnknownHostException e)
		{
			System.err.println("Don't know about host: "+"Server Talk");
			return;
		}
		catch  (IOException e)
		{
			logger.mess("Failed to connect!!!", "error");
			plugin.disable();
			return;
		}

		// Reading and handling data from server
		try
		{
			while ((fromServer = in.readLine()) != null)
			{
				if (fromServer.equals("stop") )
				{
					logger.mess("Connection to the server is being cut!", "error");					
					break;
				}
				handle(fromServer);
			}
		}
		catch (Exception e)
		{		
		}
		// Cutting the connection
		stop();
	}	
	
	
	public PrintWriter getOut()
	{
		return out;
	}
	
	private void stop()
	{
		System.out.println("disconnecting");
		out.close();
		try
		{
			in.close();
			socket.close();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		plugin.disable();
	}
	
	
	@SuppressWarnings("deprecation")
	private void handle(String fromServer)
	{
		/* This part handles message kicker. */
        if (fromServer.startsWith("k:"))
        {
            String[] input = fromServer.split("k:");
			// The kick is scheduled onto the server thread instead of running on this reader
			// thread. A name with no online player causes a NullPointerException, which is
			// ignored.
			Bukkit.getScheduler().runTask(plugin, () ->
			{
            try 
             {     
                 System.out.print(input[1]);
                 Bukkit.getPlayer(input[1]).kickPlayer("[Server Chat] Too many messages.");         
             }
             catch (NullPointerException e)
             {
            }
			});
        }  
		/* This part handles PM sending requests. */
         else if (fromServer.startsWith("n:"))
         {
             // The limit of 2 keeps any later n: text inside the body. The body is then split on
             // ttt:ttt into the target name and the message.
             String[] input = fromServer.split("n:", 2);
             String input2[] = input[1].split("ttt:ttt");
             try 
             {                
                 Player p = Bukkit.getPlayer(input2[0]);      
                 p.sendMessage(ChatColor.GOLD +"[Server Chat]HOST]" + ChatColor.RED +input2[1]);             
             }
             catch (NullPointerException e)
             {
            }
        }
		/* This part broadcasts global chat messages. */
		else
		{
			logger.messageAll(ChatColor.GOLD+"[Global Chat]" + ChatColor.WHITE + fromServer);
		}
	}
}
