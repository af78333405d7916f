/*
 * Builds a Reporter from the optional first argument, then writes its HTML report.
 */
package main;

import reporter.Reporter;

public class Main {

	public static void main(String[] args) throws Exception{
		String rawResults = null;
		if(args != null && args.length != 0)
			rawResults = args[0];
		Reporter r = new Reporter(rawResults);
		r.createHtmlReport();
	}

}
