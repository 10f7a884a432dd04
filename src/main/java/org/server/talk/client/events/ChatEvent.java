/*
 * Forwards chat to the host only when connected, with transmitChat enabled and the player holding
 * st.chat.*. The line sent is c:, then the name, ttt:ttt and the message. AllowChatCancel also
 * suppresses the local message.
 */
package org.server.talk.client.events;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.server.talk.client.ServerTalk;
import org.server.talk.client.logger;

public class ChatEvent implements Listener
{
    ServerTalk plugin;
    
    public ChatEvent(ServerTalk plugin)
    {
        this.plugin = plugin;
    }
    
    @EventHandler(priority = EventPriority.HIGH)
    public void chat(AsyncPlayerChatEvent e)
    {
        if (plugin.con.connected && logger.checkBoolean("transmitChat") && e.getPlayer().hasPermission("st.chat.*"))
        {
        	plugin.con.getOut().println("c:"+e.getPlayer().getName() + "ttt:ttt: " + e.getMessage());
        	if (logger.checkBoolean("AllowChatCancel")) e.setCancelled(true);
        }
    }
}
