/*
 * A single compile-time constant switch, DEBUG, set to false.
 */
package com.hello.guoguo;

public final class AppConfig {
	
	public final static boolean DEBUG = false;

}
