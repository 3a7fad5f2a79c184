// Stand-in for Bukkit's FireworkEffect and its builder.
package org.bukkit;

public class FireworkEffect {
	public enum Type {
		BALL_LARGE
	}
	/**
	 * Nothing is recorded; Bukkit's builder() returns a separate Builder.
	 */
	public static FireworkEffect builder() {
		return new FireworkEffect();
	}
	public FireworkEffect flicker(boolean flicker) {
		return this;
	}
	public FireworkEffect trail(boolean trail) {
		return this;
	}
	public FireworkEffect with(Type type) {
		return this;
	}
	public FireworkEffect withColor(Color color) {
		return this;
	}
	public FireworkEffect withFade(Color color) {
		return this;
	}
	public FireworkEffect withTrail() {
		return this;
	}
	public FireworkEffect build() {
		return this;
	}
}
