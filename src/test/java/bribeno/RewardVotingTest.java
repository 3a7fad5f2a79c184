/*
 * Runs the plug-in end to end on the stub Server: each test feeds console lines (join, op,
 * testvote, commands) to Server.run, captures everything printed, and checks expected fragments
 * and the files written under plugins/RewardVoting in a temporary folder. Output must be
 * redirected before each Server is built, because building it enables the plug-in, and the
 * logger's console handler binds to System.err when it is created.
 */
package bribeno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Scanner;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RewardVotingTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	@Before
	public void start() throws Exception {
		out.reset();
		System.setOut(new PrintStream(out, true, "UTF-8"));
		System.setErr(System.out);
		server = new Server(folder.getRoot());
	}

	/**
	 * Runs the lines to their end, which also disables the plug-in, then checks each fragment
	 * against all output so far, naming the fragment and the output on failure.
	 */
	private String type(String lines, String... shown) throws Exception {
		server.run(new Scanner(lines));
		String output = out.toString("UTF-8");
		for (String line : shown) {
			assertTrue(line + " in " + output, output.contains(line));
		}
		return output;
	}

	private String read(String file) throws Exception {
		return new String(Files.readAllBytes(new File(folder.getRoot(), "plugins/RewardVoting/" + file).toPath()), "UTF-8");
	}

	private void write(String file, String text) throws Exception {
		Files.write(new File(folder.getRoot(), "plugins/RewardVoting/" + file).toPath(), text.getBytes("UTF-8"));
	}

	@Test
	public void votesCountAndOnlineVotersAreRewarded() throws Exception {
		type("join al\ntestvote al List\ntestvote Bob List", "[broadcast] §aal §fvoted on §6List",
				"al receives item 388 x1", "item 373 x1 damage 8197", "[server] runs give al 264 1", "al gets 5 exp levels",
				"al gets 100.0 money", "§aBob §fvoted on §6List§f offline");
		// Names are stored lower-cased, so Bob is saved as bob.
		assertEquals("totalvotes: 2\nplayervotes: {al: 1, bob: 1}\n", read("voters.yml"));
		main plugin = (main) server.getPluginManager().getPlugin("RewardVoting");
		assertEquals(2, plugin.getTotalPlayerVotes());
		// With the economy removed, 99 more votes by al (one line for each of the 99 NUL chars
		// replaced) must still run without throwing.
		plugin.econ = null;
		type(new String(new char[99]).replace("\0", "testvote al L\n"));
	}

	@Test
	public void joinGreetsCommandsAnswerAndAnOpSetsTheMilestone() throws Exception {
		// An unopped al is refused and x is rejected; once opped, al sets milestone 2, and the two
		// votes reach it with a firework.
		type("join al\nal /rewardvoting setmilestone 1\nrewardvoting setmilestone x\nal /rewardvoting\nal /vote\nop al\n"
				+ "al /rewardvoting setmilestone 2\ntestvote al A\ntestvote Bob A\nal /rewardvoting votes\n"
				+ "rewardvoting milestone\nrewardvoting totalvotes\nrewardvoting info\nrewardvoting freediamonds\nrewardvoting",
				"[al] §6Vote with §a/vote", "You dont have", "not a valid number",
				"Totalvotes\n[al] §0[§r§6MyServer§0] §f§lvote links:\n[al] §ahttp",
				"milestone to 2!", "reached §a2 §6votes!\n[world] firework", "Milestone: 2",
				"You voted §a1", "total §a2", "Version: §r6.0.2", "§bFree diamonds!", "§cSetmilestone");
	}

	@Test
	public void reloadReadsConfigAndEmptyCommandSkipsOnlyIt() throws Exception {
		// Blanks the console command reward; the assertion below checks that it is skipped while
		// exp, money and milestone 1 still come.
		write("config.yml", read("config.yml").replace("give %s 264 1", "''"));
		assertFalse(type("join al\nrewardvoting setmilestone 1\nrvreload\ntestvote al A", "reloaded", "al gets 5 exp",
				"al gets 100.0", "reached §a1").contains("[server] runs"));
	}

	@Test
	public void metricsAndUpdateCheckCallTheirServers() throws Exception {
		LinkedBlockingQueue<String> posts = new LinkedBlockingQueue<>();
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Keeps the first line of each posted body; length -1 answers with no body.
		http.createContext("/", exchange -> {
			posts.add(new Scanner(exchange.getRequestBody()).nextLine());
			exchange.sendResponseHeaders(200, -1);
		});
		http.createContext("/servermods/files", exchange -> {
			exchange.sendResponseHeaders(200, 0);
			exchange.getResponseBody().write("[{name:'v7',releaseType:beta,gameVersion:'1.12'}]".getBytes());
			exchange.close();
		});
		http.start();
		String url = "url: http://127.0.0.1:" + http.getAddress().getPort();
		// Every false in the plug-in config becomes true.
		write("config.yml", read("config.yml").replace("false", "true"));
		folder.newFolder("plugins", "PluginMetrics");
		// Only a url key: the file exists, so Metrics keeps it, and the missing opt-out reads as
		// false.
		write("../PluginMetrics/config.yml", url);
		System.setProperty("updater.host", url.substring(5));
		start();
		type("", "New version of RewardVoting", "beta", "  7", "1.12");
		// The first post is sent as soon as the timer starts; nobody joined, so players=0.
		assertEquals("version=6.0.2&players=0", posts.poll(9, TimeUnit.SECONDS));
		write("../PluginMetrics/config.yml", "opt-out: true\n" + url);
		System.setProperty("updater.host", "http://127.0.0.1:1");
		start();
		type("", "ERROR: Could not connect to bukkit.org!");
		// Opted out, the new Metrics schedules nothing, so no post comes.
		assertNull(posts.poll(1, TimeUnit.SECONDS));
		http.stop(0);
	}
}
