// Stand-in for Vault's Economy: a balance per player.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

public class Economy {
	private final Map<String, Double> balances = new HashMap<>();
	/**
	 * Returns nothing here; Vault's returns an EconomyResponse.
	 */
	public void depositPlayer(String player, double amount) {
		double balance = balances.merge(player, amount, Double::sum);
		System.out.println(player + " gets " + amount + " money, balance " + balance);
	}
}
