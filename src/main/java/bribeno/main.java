/*
 * Rewards players for votes and keeps vote counts in voters.yml, alongside chat commands that
 * report or change those counts. Each vote raises the server total and the voter's own count, both
 * saved at once, then the voter gets items, a console command, experience, money and maybe a
 * random bonus if online; otherwise the vote is only announced. The reward settings come from
 * config.yml, and the economy hook is resolved once at enable. onEnable must run first, since it
 * creates the data file and fills the fields that every handler reads.
 */
package bribeno;

import com.vexsoftware.votifier.model.Vote;
import com.vexsoftware.votifier.model.VotifierEvent;

import java.io.File;
import java.io.IOException;
import java.util.Random;
import java.util.logging.Logger;

import net.gravitydevelopment.updater.Updater;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin implements Listener {
	/**
	 * Points at voters.yml in the data folder, which is created empty if missing. Every write of
	 * vote data goes back to this file.
	 */
	private File vfile;
	/**
	 * Holds the keys totalvotes, milestone and playervotes.<lowercased name>, and is read by both
	 * the vote handler and the commands.
	 */
	FileConfiguration voters;
	/**
	 * Holds the object returned by getConfig() at enable, so loading into it on reload also
	 * refreshes values later read through getConfig().
	 */
	FileConfiguration config;
	File cfile;
	/**
	 * Replaced by the plugin's own logger in onEnable.
	 */
	private Logger log = Logger.getLogger("Minecraft");
	/**
	 * Stays null unless setupEconomy finds a provider, and every money payout first checks for
	 * null.
	 */
	public Economy econ = null;
	/**
	 * Returns false, leaving econ null, when the Vault plugin is absent, no Economy service is
	 * registered, or the registration yields a null provider.
	 */
	private boolean setupEconomy() {
		if (getServer().getPluginManager().getPlugin("Vault") == null) {
			return false;
		}
		RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
		if (rsp == null) {
			return false;
		}
		econ = rsp.getProvider();
		if (econ != null) {
			return true;
		}
		return false;
	}
	@EventHandler
	public void onPlayerJoinEvent(PlayerJoinEvent event) {
		Player p = event.getPlayer();

		// Turns & into the section sign for colour codes, then collapses a doubled sign back to &,
		// so "&aHi && bye" becomes "§aHi & bye". The same conversion is used on every configured
		// message.
		String joinmessage = getConfig().getString("joinmessage").replaceAll("&", "§").replaceAll("§§", "&");
		p.sendMessage(joinmessage);
	}

	@EventHandler
	public void onPlayerVote(VotifierEvent event) {
		// The total is raised and saved before any reward is handed out, so the count stays on
		// disk even if a later step throws.
		int votes = voters.getInt("totalvotes");
		votes++;
		voters.set("totalvotes", votes);
		save();

		String milestonemessage = getConfig().getString("milestonemessage").replaceAll("&", "§").replaceAll("§§", "&");

		Vote vote = event.getVote();
		// Per-player counts are keyed by the lowercased name, matching the lowercase lookup in the
		// votes command.
		String playername = vote.getUsername().toLowerCase();
		// The lookup uses the name as the vote supplied it, and a null result means the voter is
		// not online.
		Player p = Bukkit.getServer().getPlayer(vote.getUsername());

		int amount = voters.getInt("playervotes." + playername);
		amount++;
		voters.set("playervotes." + playername, amount);
		save();

		if (p != null) {
			String broadcastmessage = getConfig().getString("broadcastmessage").replaceAll("&", "§").replaceAll("§§", "&");
			// The broadcast template receives the username as its first argument and the voting
			// service name as its second.
			Bukkit.broadcastMessage(
					String.format(broadcastmessage, vote.getUsername(), vote.getServiceName()));
			p.getInventory().addItem(new ItemStack(getConfig().getInt("itemid1"), getConfig().getInt("itemamount1")));
			p.getInventory().addItem(new ItemStack(getConfig().getInt("itemid2"), getConfig().getInt("itemamount2")));
			p.getInventory().addItem(new ItemStack(getConfig().getInt("itemid3"), getConfig().getInt("itemamount3")));
			p.getInventory().addItem(new ItemStack(getConfig().getInt("itemid4"), getConfig().getInt("itemamount4")));
			p.getInventory().addItem(new ItemStack(getConfig().getInt("itemid5"), getConfig().getInt("itemamount5")));
			p.getInventory().addItem(new ItemStack(getConfig().getInt("itemid6"), getConfig().getInt("itemamount6")));
			// Potion entries also pass a damage value, cast to short, which sets the item's
			// variant.
			p.getInventory().addItem(new ItemStack(getConfig().getInt("potion1"),
					getConfig().getInt("potionamount1"), (short) getConfig().getInt("potionmeta1")));
			p.getInventory().addItem(new ItemStack(getConfig().getInt("potion2"),
					getConfig().getInt("potionamount2"), (short) getConfig().getInt("potionmeta2")));
			p.updateInventory();
			// An empty command setting skips the dispatch. Otherwise the command runs as the
			// console, with the player's name as its format argument.
			if (config.getString("command").isEmpty()) {
				
			}else {
			Bukkit.dispatchCommand(Bukkit.getConsoleSender(),
					String.format(getConfig().getString("command"), p.getName()));
			}
			p.giveExpLevels(getConfig().getInt("explevel"));
			if (econ == null) {
				log.severe("Vault is not installed.");
			} else {
				econ.depositPlayer(p.getName(), getConfig().getInt("money"));
			}
			for (Player pl : Bukkit.getOnlinePlayers()) {
				// The very large volume widens the distance at which each online player hears the
				// sound at the voter's spot.
				pl.playSound(p.getLocation(), Sound.ITEM_PICKUP, 1000000F, 1);
			}
			if (config.getBoolean("lucky-vote")) {
				Random r = new Random();
				// nextInt(11) yields 0 to 10, so the item bonus (1) and the money bonus (10) each
				// have a 1 in 11 chance. The other nine values give nothing extra.
				int random = r.nextInt(11);
				if (random == 1) {
					if (config.getInt("lucky-item-id") != 0) {
						p.getInventory().addItem(new ItemStack(getConfig().getInt("lucky-item-id"),
								getConfig().getInt("lucky-item-amount")));
						String luckyitemmessage = getConfig().getString("lucky-item-message").replaceAll("&", "§")
								.replaceAll("§§", "&");
						p.sendMessage(luckyitemmessage);
					}
				} else if (random == 10) {
					// A money bonus needs a non-zero amount, the vault setting turned on and a
					// working economy, or it is silently skipped.
					if (config.getInt("lucky-money-amount") != 0) {
						if (config.getBoolean("vault") && econ != null) {
							econ.depositPlayer(p.getName(), getConfig().getInt("lucky-money-amount"));
							String luckymoneymessage = getConfig().getString("lucky-money-message").replaceAll("&", "§")
									.replaceAll("§§", "&");
							p.sendMessage(luckymoneymessage);
						}
					}
				}
			}
		} else {
			String offlinemessage = getConfig().getString("offlinemessage").replaceAll("&", "§").replaceAll("§§", "&");
			Bukkit.broadcastMessage(
					String.format(offlinemessage, vote.getUsername(), vote.getServiceName()));
		}
		// Fires only when the total exactly equals the milestone. With a milestone of 100, only
		// the vote that brings the total to 100 triggers it.
		if (voters.getInt("totalvotes") == voters.getInt("milestone")) {
			Bukkit.broadcastMessage(String.format(milestonemessage, voters.getInt("totalvotes")));
			for (Player pl : Bukkit.getOnlinePlayers()) {
				// One firework per online player, spawned at the voter when the voter is online,
				// else at that player's own location.
				Firework firework = pl.getWorld().spawn((p != null ? p : pl).getLocation(), Firework.class);
				FireworkMeta fireworkMeta = firework.getFireworkMeta();

				fireworkMeta
						.addEffect(FireworkEffect.builder().flicker(false).trail(true).with(FireworkEffect.Type.BALL_LARGE)
								.withColor(Color.ORANGE).withFade(Color.WHITE).withTrail().build());
				fireworkMeta.setPower(1);
				firework.setFireworkMeta(fireworkMeta);
			}

		}
	}

	public void onEnable() {
		log = this.getLogger();

		// Registers this class for both the join and the vote events.
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		getLogger().info("the plugin is enabled!");
		config = getConfig();
		saveDefaultConfig();
		cfile = new File(getDataFolder(), "config.yml");
		vfile = new File(getDataFolder(), "voters.yml");
		if (setupEconomy()) {
			log.info("Found Vault! Hooking in for economy!");
		}
		// Creates an empty file so loadConfiguration has something to read on first run.
		if (!vfile.exists()) {
			try {
				vfile.createNewFile();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		voters = YamlConfiguration.loadConfiguration(vfile);
		if (config.getBoolean("Metrics")) {
			try {
				Metrics metrics = new Metrics(this);
				metrics.start();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (config.getBoolean("update-check")){
			// Only checks for a newer build and never downloads one. The outcome is read from
			// getResult right after construction.
			Updater updater = new Updater(this, 68550, this.getFile(), Updater.UpdateType.NO_DOWNLOAD,true);
			if (updater.getResult() == Updater.UpdateResult.UPDATE_AVAILABLE) {
				log.info("------------Update Checker------------");
				log.info("New version of RewardVoting Available");
				log.info("");
				log.info("Plugin type:      " + updater.getLatestType());
				log.info("Plugin version:  " + updater.getLatestName().replace("RewardVoting", "").replace("v", ""));
				log.info("Compatible with:  " + updater.getLatestGameVersion());
				log.info("");
				log.info(" Go to dev.bukkit.org to download it! ");
				log.info("--------------------------------------");

			}
			if (updater.getResult() == Updater.UpdateResult.FAIL_DBO){
				log.info("ERROR: Could not connect to bukkit.org!");
			}
			if (updater.getResult() == Updater.UpdateResult.FAIL_DOWNLOAD){
				log.info("ERROR: Download failed!");
			}
		}
	}

	public void onDisable() {
		getLogger().info("the plugin is disabled!");
	}

	/**
	 * Returns true on every path, so Bukkit never prints the command's usage text.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if (cmd.getName().equalsIgnoreCase("rvreload")) {
			try {
				// Reloads both files from disk into the existing objects, and a load error only
				// prints its stack trace.
				config.load(cfile);
			} catch (IOException | InvalidConfigurationException e) {
				e.printStackTrace();
			}
			try {
				voters.load(vfile);
			} catch (IOException | InvalidConfigurationException e) {
				e.printStackTrace();
			}
			sender.sendMessage(ChatColor.BLACK + "[" + ChatColor.GOLD + "RewardVoting" + ChatColor.BLACK + "] "
					+ ChatColor.RESET + ChatColor.WHITE + ChatColor.BOLD + "Succesfully reloaded the plugin!");
			return true;
		}
		if (cmd.getName().equalsIgnoreCase("rewardvoting")) {
			if (args.length == 0) {
				// Operators also see the Setmilestone argument, which only they may use.
				if (sender.isOp()) {
					sender.sendMessage(ChatColor.GOLD + "[RewardVoting args] ");
					sender.sendMessage(ChatColor.WHITE + "Info, Freediamonds, Milestone, Votes, Totalvotes");
					sender.sendMessage(ChatColor.RED + "Setmilestone");
					return true;
				}
				sender.sendMessage(ChatColor.GOLD + "[RewardVoting args] ");
				sender.sendMessage(ChatColor.WHITE + "Info, Freediamonds, Milestone, Votes, Totalvotes");
				return true;
			}
			if (args[0].equalsIgnoreCase("info")) {
				sender.sendMessage(ChatColor.GOLD + "[RewardVoting Info] ");
				sender.sendMessage(ChatColor.BOLD + "Name: " + ChatColor.RESET + "RewardVoting");
				sender.sendMessage(ChatColor.BOLD + "Author: " + ChatColor.RESET + "PluginMaker");
				sender.sendMessage(ChatColor.BOLD + "Version: " + ChatColor.RESET + "6.0.2");
				sender.sendMessage(ChatColor.BOLD + "Support: " + ChatColor.RESET + "support@mail.example");
				sender.sendMessage(
						ChatColor.BOLD + "Description: " + ChatColor.RESET + "Reward your players for voting!");
				return true;
			} else if (args[0].equalsIgnoreCase("freediamonds")) {
				String freediamonds = getConfig().getString("freediamonds").replaceAll("&", "§").replaceAll("§§", "&");
				sender.sendMessage(freediamonds);
				return true;
			} else if (args[0].equalsIgnoreCase("votes")) {
				// Reads the count under the sender's lowercased name, which gives 0 if that player
				// has never voted.
				Integer votes = voters.getInt("playervotes." + sender.getName().toLowerCase());
				sender.sendMessage(ChatColor.GOLD + "[Player votes]");
				sender.sendMessage("You voted " + ChatColor.GREEN + votes + ChatColor.RESET + " times for the server!");
				return true;
			} else if (args[0].equalsIgnoreCase("milestone")) {
				sender.sendMessage(ChatColor.GOLD + "[Votes milestone]");
				sender.sendMessage("Milestone: " + voters.getInt("milestone") + " votes!");
			} else {
				if (args[0].equalsIgnoreCase("totalvotes")) {
					sender.sendMessage(ChatColor.GOLD + "[Total server votes]");
					sender.sendMessage("There are in total " + ChatColor.GREEN + voters.getInt("totalvotes")
					+ ChatColor.RESET + " votes!");
					return true;
				}
				if (args[0].equalsIgnoreCase("setmilestone")) {
					if (sender.isOp()) {
						Integer amount;
						try {
							// A missing second argument throws an index exception, which is caught
							// here like a non-numeric value and reported as an invalid number.
							amount = Integer.parseInt(args[1]);
						} catch (Exception e) {
							sender.sendMessage(ChatColor.BLACK + "[" + ChatColor.GOLD + "RewardVoting"
									+ ChatColor.BLACK + "] " + ChatColor.RESET + ChatColor.RED
									+ "This is not a valid number!");
							return true;
						}
						// Only the milestone is changed, and votes already counted are not
						// compared against it until the next vote arrives.
						voters.set("milestone", amount);
						vsave();
						sender.sendMessage(ChatColor.BLACK + "[" + ChatColor.GOLD + "RewardVoting" + ChatColor.BLACK
								+ "] " + ChatColor.RESET + ChatColor.WHITE + "Succesfully set the milestone to "
								+ amount + "!");
					} else {
						sender.sendMessage(ChatColor.BLACK + "[" + ChatColor.GOLD + "RewardVoting" + ChatColor.BLACK
								+ "] " + ChatColor.RESET + ChatColor.RED + "You dont have permissions to use this command!");
					}
				} else {
					if (sender.isOp()) {
						sender.sendMessage(ChatColor.GOLD + "[RewardVoting args] ");
						sender.sendMessage(ChatColor.WHITE + "Info, Freediamonds, Milestone, Votes, Totalvotes");
						sender.sendMessage(ChatColor.RED + "Setmilestone");
						return true;
					}
					sender.sendMessage(ChatColor.GOLD + "[RewardVoting args] ");
					sender.sendMessage(ChatColor.WHITE + "Info, Freediamonds, Milestone, Votes, Totalvotes");
					return true;
				}
			}
		}
		if (cmd.getName().equalsIgnoreCase("vote")) {
			String votename = config.getString("votename").replaceAll("&", "§").replaceAll("§§", "&");
			sender.sendMessage(ChatColor.BLACK + "[" + ChatColor.RESET + votename + ChatColor.BLACK + "] "
					+ ChatColor.WHITE + ChatColor.BOLD + "vote links:");
			// Sends each configured vote site as a separate line with colour codes converted.
			for (int i = 0; i < config.getStringList("votesites").size(); i++) {
				String votesites = config.getStringList("votesites").get(i).replaceAll("&", "§").replaceAll("§§", "&");
				sender.sendMessage(votesites);
			}
			return true;
		}
		return true;
	}

	public int getTotalPlayerVotes() {
		// Gives 0 when no vote has been recorded yet.
		return voters.getInt("totalvotes", 0);
	}

	/**
	 * Writes the vote data to voters.yml, printing any failure instead of rethrowing it. It
	 * behaves exactly like save.
	 */
	private void vsave() {
		try {
			voters.save(vfile);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void save() {
		try {
			voters.save(vfile);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
