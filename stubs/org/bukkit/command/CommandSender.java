// Stand-in for Bukkit's CommandSender.
package org.bukkit.command;

public class CommandSender {
	private final String name;
	public boolean op;
	public CommandSender(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}
	public boolean isOp() {
		return op;
	}
	/**
	 * Prints rather than delivering it.
	 */
	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}
}
