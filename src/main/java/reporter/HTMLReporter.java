/*
 * Renders a map of TestSuite objects as HTML strings: a statistics table, a summary table of every
 * suite, pages listing only passed or only failed suites, and per-suite test-case tables.
 * getFullPage joins the statistics table with the summary table. Building the summary table also
 * fills the passedTR and failedTR buffers that the passed-only and failed-only pages read, so
 * getSuiteSummaryPageTable or getFullPage must run before those pages hold rows. Rows follow the
 * map's key iteration order, and durations appear in whole seconds.
 */
package reporter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Set;

import testassert.Status;
import testassert.TestCase;
import testassert.TestSuite;

import util.DateHelper;

public class HTMLReporter {
	/**
	 * Rows for passed suites are appended by each getSuiteSummaryPageTable call and never cleared,
	 * so a second call repeats every row here and in failedTR.
	 */
	private String passedTR = "";
	private String failedTR = "";
	private final String failColor = "#ffb7b7";
	private final String passColor = "#99ff99";
	/**
	 * The summary, passed-only and failed-only tables all share this header, so they keep the same
	 * six columns.
	 */
	private final String suiteTableHeader = "<tr>\n" + 
			"<th>Row</th><th>Suite name</th><th>Execution start</th><th>Execution end</th><th>Duration(S)</th><th>Status</th>\n" + 
			"</tr>";
	private final Map<String,TestSuite> suites;

	public HTMLReporter(Map<String,TestSuite>suites) {
		this.suites=suites;
	}

	/**
	 * The percentage is passed divided by total as a float, times 100, then rounded: 3 of 4 gives
	 * 75, and 2 of 3 gives 67. With zero suites, 0/0 is NaN and Math.round returns 0. The status
	 * row reads Failed when at least one suite failed, otherwise Passed, including when there are
	 * no suites.
	 */
	public  String getStatsPageTable(int totalTestsSuites, int totalTestsSuitesPassed, int totalTestsSuitesFailed,String environment) {
		String table = "<table border='1'>\n" + 
				"                <tr>\n" + 
				"                    <th>Date</th><td>"+new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss").format( new Date()) +"</td>\n" + 
				"                </tr>\n" + 
				"                <tr>\n" + 
				"                    <th>Environment</th><td>"+environment+"</td>\n" + 
				"                </tr>\n" + 
				"                <tr>\n" + 
				"                    <th>Total tests suites</th><td>"+totalTestsSuites+"</td>\n" + 
				"                </tr>\n" + 
				"                 <tr>\n" + 
				"                    <th>Total tests suites Passed</th><td>"+totalTestsSuitesPassed+"</td>\n" + 
				"                </tr>\n" + 
				"                 <tr>\n" + 
				"                    <th>Total tests suites Failed</th><td>"+totalTestsSuitesFailed+"</td>" +
				"                </tr>\n" + 
				"                 <tr>\n" + 
				"                    <th>Passed percentage</th><td>"+Math.round(((float)totalTestsSuitesPassed/totalTestsSuites)*100.0)+"</td>" +
				"                </tr>\n";
		if(totalTestsSuitesFailed>0)
		{
			table+="                 <tr bgcolor='"+failColor+"'>\n" + 
					"                    <th>Overall test status</th><td>Failed</td>" + 
					"                </tr>\n";
		}else
		{
			table+="                 <tr bgcolor='"+passColor+"'>\n" + 
					"                    <th>Overall test status</th><td>Passed</td>" + 
					"                </tr>\n";
		}
		table+="</table>";

		return table;
	}

	public String getSuiteSummaryPageTable() throws ParseException
	{
		int i=0;
		int passedRow=0, failedRow=0;
		String table = "<table border='1'>\n" + suiteTableHeader;
		String tr = "";
		// Row number i counts every suite, while passedRow and failedRow each start at 1 for their
		// own table, so a suite can be row 3 here and row 1 in the failed-only table.
		for(String suiteKey : suites.keySet())
		{
			TestSuite ts = suites.get(suiteKey);
			String suiteName = ts.getName();
			String executionStartTime = ts.getExecutionStartTime();
			String executionEndTime = ts.getExecutionEndTime();
			// The helper's difference is integer-divided by 1000, so 2500 becomes 2 seconds;
			// fractions are dropped, not rounded.
			long differenceInSenconds = DateHelper.dateDifferencemillisSeconds(executionEndTime,executionStartTime)/1000;
			Status suiteStatus = suites.get(suiteKey).getStatus();
			i++;
			// Only FAILED goes to the failed rows; any other status, not just PASSED, is coloured
			// and buffered as passed.
			if(suiteStatus == Status.FAILED)
			{ 
				tr+="<tr bgcolor='"+failColor+"'>";
				failedTR+="<tr bgcolor='"+failColor+"'><td>"+(++failedRow)+"</td><td>"+suiteName+"</td><td>"+executionStartTime+"</td><td>"+executionEndTime+"</td><td>"+differenceInSenconds+"</td><td>"+suiteStatus+"</td></tr>";


			}
			else
			{
				tr+="<tr bgcolor='"+passColor+"'>";
				passedTR+="<tr bgcolor='"+passColor+"'><td>"+(++passedRow)+"</td><td>"+suiteName+"</td><td>"+executionStartTime+"</td><td>"+executionEndTime+"</td><td>"+differenceInSenconds+"</td><td>"+suiteStatus+"</td></tr>";

			}
			// The opening tr tag chosen above carries the row colour; this line adds the six cells
			// and closes the row.
			tr+="<td>"+i+"</td><td>"+suiteName+"</td><td>"+executionStartTime+"</td><td>"+executionEndTime+"</td><td>"+differenceInSenconds+"</td><td>"+suiteStatus+"</td></tr>";

		}
		table+=tr+"</table>\n";
		return table;
	}
	public String getFullPage(int totalTestsSuites, int totalTestsSuitesPassed, int totalTestsSuitesFailed) throws ParseException
	{
		// The environment is taken from the first key in iteration order; an empty map yields an
		// empty environment, so no suite lookup happens on a null key.
		Set<String> s = suites.keySet();
		String key =  s.isEmpty() ? null : s.iterator().next();
		String environment = key == null ? "" : suites.get(key).getEnvironment();
		String html = "<html>\n" + 
				"    <head>\n" + 
				"        <title>Test Suites Execution Summary</title>\n" + 
				"        <meta charset=\"UTF-8\">\n" + 
				"        <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">\n" + 
				"    </head>\n" + 
				"    <body>\n" + 
				"        <div>\n" + 
				"<p><b>Test Suite Execution Summary</b></p>\n" + 
				"        </div>\n" + 
				"<div>"+getStatsPageTable(totalTestsSuites, totalTestsSuitesPassed, totalTestsSuitesFailed,environment) + "</div>" +
				"<div><p><b>Test Suites</b></p></div>" +
				"<div>"+getSuiteSummaryPageTable()+"</div>" +
				"</html>";
		return html;
	}
	
	/**
	 * Uses failedTR as it stands, so the table has only its header until getSuiteSummaryPageTable
	 * has run on this instance.
	 */
	public String getFailedFullPage()
	{
		String html="<html>\n" + 
				"    <head>\n" + 
				"        <title>Test Suite Execution Summary</title>\n" + 
				"        <meta charset=\"UTF-8\">\n" + 
				"        <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">\n" + 
				"    </head>\n" + 
				"    <body>\n" + 
				"        <div>\n" + 
				"<p><b>Failed Test Suites</b></p>\n" + 
				"</div>\n" + 
				"<div><table border='1'>"+suiteTableHeader+failedTR+"</table></div>"+
				"</html>";
		return html;
	}
	
	/**
	 * Like the failed-only page, this reads passedTR as filled by earlier getSuiteSummaryPageTable
	 * calls.
	 */
	public String getPassedFullPage()
	{
		String html="<html>\n" + 
				"    <head>\n" + 
				"        <title>Test Suite Execution Summary</title>\n" + 
				"        <meta charset=\"UTF-8\">\n" + 
				"        <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">\n" + 
				"    </head>\n" + 
				"    <body>\n" + 
				"        <div>\n" + 
				"<p><b>Passed Test Suites</b></p>\n" + 
				"</div>\n" + 
				"<div><table border='1'>"+suiteTableHeader+passedTR+"</table></div>"+
				"</html>";
		return html;
	}
	
	
	
	/**
	 * Appends, for each suite, a statistics table followed by its test-case table, all into one
	 * string. The percentage follows the rule in getStatsPageTable, so a suite with no test cases
	 * shows 0 and Passed.
	 */
	public String getStatsForSpecificSuite() throws ParseException
	{

		String table = "";
		for(String key : suites.keySet())
		{
			TestSuite currentSuite = suites.get(key);
			// The three totals are read only after calculateTestCaseStats has run on this suite.
			currentSuite.calculateTestCaseStats();
			int totalTests = currentSuite.getTotalTestCases();
			int totalTestsPassed = currentSuite.getTotalTestCasesPassed();
			int totalTestsFailed = currentSuite.getTotalTestCasesFailed();
			String environment = currentSuite.getEnvironment();
			// The date is formatted again for each suite, so suites rendered across a second
			// boundary can show different times.
			table+="<table border='1'>\n" + 
					"                <tr>\n" + 
					"                    <th>Date</th><td>"+new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss").format( new Date()) +"</td>\n" + 
					"                </tr>\n" + 
					"                <tr>\n" + 
					"                    <th>Environment</th><td>"+environment+"</td>\n" + 
					"                </tr>\n" + 
					"                <tr>\n" + 
					"                    <th>Suite name</th><td>"+currentSuite.getName()+"</td>\n" + 
					"                </tr>\n" + 
					"                <tr>\n" + 
					"                    <th>Total tests</th><td>"+totalTests+"</td>\n" + 
					"                </tr>\n" + 
					"                 <tr>\n" + 
					"                    <th>Total tests Passed</th><td>"+totalTestsPassed+"</td>\n" + 
					"                </tr>\n" + 
					"                 <tr>\n" + 
					"                    <th>Total tests Failed</th><td>"+totalTestsFailed+"</td>" +
					"                </tr>\n" + 
					"                 <tr>\n" + 
					"                    <th>Passed percentage</th><td>"+Math.round(((float)totalTestsPassed/totalTests)*100.0)+"</td>" +
					"                </tr>\n";
			// Status here depends only on the failed count, so a suite whose test cases are
			// neither passed nor failed still shows Passed.
			if(totalTestsFailed>0)
			{
				table+="                 <tr bgcolor='"+failColor+"'>\n" + 
						"                    <th>Overall test status</th><td>Failed</td>" + 
						"                </tr>\n";
			}else
			{
				table+="                 <tr bgcolor='"+passColor+"'>\n" + 
						"                    <th>Overall test status</th><td>Passed</td>" + 
						"                </tr>\n";
			}
			table+="</table>";
			table += getBodyForSpecificSuite(currentSuite);
		}
		return table;
	}
	/**
	 * Lists every test case in the suite map's order, with duration as end minus start
	 * integer-divided by 1000. The block ends with a thick rule that sets it apart from the next
	 * suite's block when getStatsForSpecificSuite joins them.
	 */
	public String getBodyForSpecificSuite(TestSuite currentSuite) throws ParseException
	{
		String body = "<p>\n" + 
				"\t\t<b>Test Case Summary</b>\n" + 
				"</p>";
		String tableHeader = "<tr><th>ID</th><th>Test Case Name</th><th>Start Time</th><th>End Time</th><th>Duration</th><th>Status</th></tr>";
		String tr="";
		Map<String,TestCase> testcases = currentSuite.getTestcases();
		for(String key : testcases.keySet())
		{
			TestCase tc = testcases.get(key);
			tr+="<tr><td>"+tc.getID()+"</td><td>"+tc.getName()+"</td><td>"+tc.getExecutionStartTime()+"</td><td>"+tc.getExecutionEndTime()+"</td><td>"+
					DateHelper.dateDifferencemillisSeconds(tc.getExecutionEndTime(),tc.getExecutionStartTime())/1000+"</td><td>"+
					tc.getStatus()+"</td></tr>";
		}
		body+="<table border='1'>"+tableHeader+tr+"</table>\n<br/><hr style=\"height:3px;border:none;color:#333;background-color:#333;\"><br>";
		
		return body;
	}
}
