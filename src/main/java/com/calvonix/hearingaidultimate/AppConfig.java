/*
 * A mutable static, so tests reassign it before starting the check.
 */
package com.calvonix.hearingaidultimate;

/**
 * Where the update check goes. The default points at the update server on this machine.
 */
public class AppConfig {
	public static String updateUrl = "http://localhost:8089/update";
}
