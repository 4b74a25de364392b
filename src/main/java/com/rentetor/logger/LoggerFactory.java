/*
 * Holds one Logger instance in a static field for shared use.
 */
package com.rentetor.logger;

public class LoggerFactory {

	public static final Logger logger = new Logger();
}
