/*
 * Runs the stub Bukkit server as a child process on the test classpath. A loopback ServerSocket's
 * port goes into the plugin config, so the plugin connects back to the test as its hub. Tests feed
 * console lines, then check the process's log file and the lines sent over that socket.
 */
package org.server.talk.client;

import static org.junit.Assert.*;

import java.io.*;
import java.net.*;
import java.nio.file.*;

import org.junit.*;
import org.junit.rules.Timeout;

public class ServerTalkTest
{
	@Rule
	public Timeout timeout = Timeout.seconds(20);
	Process server;
	PrintWriter console, toPlugin;
	BufferedReader fromPlugin;
	Path config = Path.of("target/plugins/ServerTalk/config.yml"), log = Path.of("target/server.log");

	@After
	public void stop()
	{
		server.destroy();
	}

	void start(String settings, boolean hubUp) throws IOException
	{
		// Port 0 takes any free port, so each run gets its own hub port.
		ServerSocket hub = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		Files.createDirectories(config.getParent());
		Files.writeString(config, "host: 127.0.0.1\nport: " + hub.getLocalPort() + "\n" + settings);
		// Closed before launch, so nothing listens on the configured port.
		if (!hubUp) hub.close();
		// Working directory target makes the plugin read target/plugins/ServerTalk/config.yml, and
		// all output lands in the log that waitFor polls.
		server = new ProcessBuilder("java", "-Dfile.encoding=UTF-8", "-cp", System.getProperty("java.class.path"), "org.bukkit.Bukkit")
			.directory(new File("target")).redirectErrorStream(true).redirectOutput(log.toFile()).start();
		console = new PrintWriter(server.getOutputStream(), true);
		if (!hubUp) return;
		Socket socket = hub.accept();
		fromPlugin = new BufferedReader(new InputStreamReader(socket.getInputStream()));
		toPlugin = new PrintWriter(socket.getOutputStream(), true);
		// The first line the plugin sends is expected to be its version.
		assertEquals("v:1.0", fromPlugin.readLine());
	}

	String waitFor(String text) throws Exception
	{
		while (!Files.readString(log).contains(text)) Thread.sleep(50);
		return Files.readString(log);
	}

	@Test
	public void enableAndDisable() throws Exception
	{
		start("", true);
		waitFor("Version 1.0 is enabled.");
		assertTrue(Files.readString(config).contains("transmitChat: true"));
		console.println("stop");
		assertEquals("stop", fromPlugin.readLine());
	}

	@Test
	public void outdatedConfig() throws Exception
	{
		start("version: 1\ntransmitChat: false\n", true);
		waitFor("The config has been reset");
		assertTrue(Files.readString(config).matches("(?s)version: 2.*transmitChat: true.*"));
	}

	@Test
	public void chatOut() throws Exception
	{
		start("AllowChatCancel: true\n", true);
		// Only Bob holds st.chat.*, so only his line should reach the hub, and AllowChatCancel
		// should keep it out of the local chat.
		console.println("join Ann\njoin Bob st.chat.*\nAnn: hey\nBob: hello\nAnn: bye");
		assertEquals("c:Bobttt:ttt: hello", fromPlugin.readLine());
		String out = waitFor("<Ann> bye");
		assertTrue(out.contains("<Ann> hey") && !out.contains("<Bob> hello"));
	}

	@Test
	public void hubLinesIn() throws Exception
	{
		start("", true);
		console.println("join Ann\njoin Bob st.receive.*\nAnn: ready");
		waitFor("<Ann> ready");
		// A bare line should reach only st.receive.* holders, n: lines only the named online
		// player, and k: should kick that player.
		toPlugin.println("hi all\nn:Zedttt:tttnobody\nk:Zed\nn:Annttt:tttpsst\nk:Ann");
		String out = waitFor("Ann was kicked: [Server Chat] Too many messages.");
		assertTrue(out.contains("[Bob] §6[Global Chat]§fhi all") && !out.contains("[Ann] §6[Global"));
		assertTrue(out.contains("[Ann] §6[Server Chat]HOST]§cpsst") && !out.contains("nobody"));
	}

	@Test
	public void hubStop() throws Exception
	{
		start("", true);
		toPlugin.println("stop");
		assertTrue(waitFor("Disabling plugin due to no conection.").contains("being cut!"));
	}

	@Test
	public void stCommand() throws Exception
	{
		start("", true);
		// The unprefixed /st help runs as the console, which should be refused.
		console.println("join Bob\nBob: /st help\nBob: /st ping\nBob: /st\nBob: /st what\n/st help");
		assertEquals(":p:Bob", fromPlugin.readLine());
		String out = waitFor("You have to execute this command ingame!");
		assertTrue(out.contains("§c/st ping§d Ping host server.") && out.contains("cmd is: §a/st help") && out.contains("[Bob] /st [help|ping]"));
	}

	@Test
	public void unreachableHub() throws Exception
	{
		start("", false);
		waitFor("Disabling plugin due to no conection.");
		console.println("join Bob st.chat.*\nBob: /st ping\nBob: hi");
		assertFalse(waitFor("<Bob> hi").contains("Exception"));
	}
}
