// Stand-in for Votifier's Vote.
package com.vexsoftware.votifier.model;

public class Vote {
	private final String username;
	private final String serviceName;
	public Vote(String username, String serviceName) {
		this.username = username;
		this.serviceName = serviceName;
	}
	public String getUsername() {
		return username;
	}
	public String getServiceName() {
		return serviceName;
	}
}
