package com.brimemex.foundation;

/** Stand-in for the host application's Foundation logging API: err writes lines to standard error. */
public class NSLog {

	public static final Logger err = new Logger();

	public static class Logger {
		public void appendln(Object line) {
			System.err.println(line);
		}
	}
}
