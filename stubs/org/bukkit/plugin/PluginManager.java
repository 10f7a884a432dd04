// Bukkit API stand-in.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.event.*;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager
{
	List<Listener> listeners = new ArrayList<>();

	public void registerEvents(Listener listener, JavaPlugin plugin)
	{
		listeners.add(listener);
	}

	public void addPermission(Permission permission)
	{
	}

	public synchronized void disablePlugin(JavaPlugin plugin)
	{
		if (plugin.enabled)
		{
			plugin.enabled = false;
			plugin.onDisable();
		}
	}

	public synchronized void runTask(JavaPlugin plugin, Runnable task)
	{
		// Runs at once under this lock, where Bukkit's scheduler defers the task to the main
		// thread.
		task.run();
	}

	public void callEvent(Object event) throws ReflectiveOperationException
	{
		for (Listener listener : listeners)
		{
			for (Method method : listener.getClass().getMethods())
			{
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0] == event.getClass()) method.invoke(listener, event);
			}
		}
	}
}
