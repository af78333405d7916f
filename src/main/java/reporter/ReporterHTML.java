/*
 * Renders test run results as HTML strings: a home page with totals across suites, suite lists
 * filtered by status, per-suite summary pages and per-test-case step tables. Page builders call
 * calculateTestCaseStats on each TestSuite before reading its totals.
 * getBodyContentForSpecificSuite reads those totals without recomputing them, so it relies on its
 * caller having done that first. Every method builds markup by string concatenation and returns it
 * without writing anything. Link targets on the home page use the two folder prefixes, which must
 * be set through their setters before getHomePage is called.
 */
package reporter;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import testassert.Status;
import testassert.TestCase;
import testassert.TestStep;
import testassert.TestSuite;

import util.DateHelper;

/**
 * Holds the suite map and suite-level counts passed in by the caller; the suite pass and fail
 * counts are shown as given and are not recomputed from the map.
 */
public class ReporterHTML 
{
	/**
	 * Iteration order of this map decides the row numbering and the order of the blocks on every
	 * generated page.
	 */
	private Map<String, TestSuite> suites ;
	private int totalTestsSuites;
	private int totalTestsSuitesPassed;
    private int totalTestsSuitesFailed;
    private String environment;
    private String passedTR = "";
    private String failedTR = "";
    /**
     * HTML bgcolor values for failed rows and for passed or status-neutral rows.
     */
    private String failColor = "#ffb7b7";
    private String passColor = "#99ff99";
    /**
     * Preformatted text printed as given in the Date rows; it is never parsed here.
     */
    private String dateReportGenerated;
    // Folder prefix for links to the per-suite pages
    private String suitesralitiveFolderPath;
    // Folder prefix for links to the test case pages
    private String testCasesRalitiveFolderPath;

    /**
     * The environment shown on the home page comes from whichever suite the key set yields first,
     * so mixed environments across suites show only one of them. An empty map gives an empty
     * environment string.
     */
    public ReporterHTML( Map<String, TestSuite> suites, int totalTestsSuites,int totalTestsSuitesPassed,int totalTestsSuitesFailed, String dateReportGenerated) 
	{
		this.suites = suites;
		this.totalTestsSuites = totalTestsSuites;
		this.totalTestsSuitesPassed = totalTestsSuitesPassed;
		this.totalTestsSuitesFailed = totalTestsSuitesFailed;
		Set<String> s = suites.keySet();
		String key = s.isEmpty() ? null : s.iterator().next();
		environment = key == null ? "" : suites.get(key).getEnvironment();
		this.dateReportGenerated = dateReportGenerated;
	}

    public String getSuitesralitiveFolderPath() 
    {
		return suitesralitiveFolderPath;
	}

	public String getTestCasesRalitiveFolderPath() 
	{
		return testCasesRalitiveFolderPath;
	}

	public void setTestCasesRalitiveFolderPath(String testCasesRalitiveFolderPath) 
	{
		this.testCasesRalitiveFolderPath = testCasesRalitiveFolderPath;
	}

	public void setSuitesralitiveFolderPath(String suitesralitiveFolderPath) 
	{
		this.suitesralitiveFolderPath = suitesralitiveFolderPath;
	}

	/**
	 * Sums test case counts over all suites after having each suite recompute its stats, then
	 * builds the summary table and one linked row per suite. If a folder prefix was never set, the
	 * links start with the text "null", because Java string concatenation renders a null reference
	 * that way.
	 */
	public String getHomePage() throws ParseException 
	{
		int totalTestCasesCoveredBySuites = 0 ;
		int totalTestCasesPassed = 0;
		int totalTestCasesFailed = 0;
		
		for(String suiteKey :suites.keySet())
		{
			TestSuite ts = suites.get(suiteKey);
			ts.calculateTestCaseStats();
			totalTestCasesCoveredBySuites += ts.getTotalTestCases();
			totalTestCasesPassed += ts.getTotalTestCasesPassed();
			totalTestCasesFailed += ts.getTotalTestCasesFailed();
		}
		// Float division avoids integer truncation: 7 passed of 9 gives 77.77, which is rounded to
		// 78 below. With no test cases at all, 0/0 yields NaN and Math.round prints 0.
		float passPercentage = ((float)totalTestCasesPassed/totalTestCasesCoveredBySuites)*100;
		String html = "<html>\n" +
				"    <head>\n" +
				"        <title>Test Suites Execution Summary</title>\n" +
				"    </head>\n" +
				"    <body>\n" +
				"        <p>\n" +
				"            <b>Test Suite Execution Summary</b>\n" +
				"        </p>\n" +
				"        <table border='1'>\n" +
				"            <tr>\n" +
				"                <th>Date</th><td>"+ dateReportGenerated + "</td>\n" +
				"            </tr>\n" +
				"            <tr>\n" +
				"                <th>Environment</th><td>"+environment+"</td>\n" +
				"            </tr>\n" +
				"            <tr>\n" +
				"                <th>Total tests suites</th><td>"+ totalTestsSuites +"</td>\n" +
				"            </tr>\n" +
				"            <tr>\n" +
				"                <th><a href='"+suitesralitiveFolderPath+"PassedSuitesOnly.html'>Total tests suites Passed</a></th><td><a href='"+suitesralitiveFolderPath+"PassedSuitesOnly.html'>"+totalTestsSuitesPassed+"</a></td>\n" +
				"            </tr>\n" +
				"            <tr>\n" +
				"                <th><a href='"+suitesralitiveFolderPath+"FailedSuitesOnly.html'>Total tests suites Failed</a></th><td><a href='"+suitesralitiveFolderPath+"FailedSuitesOnly.html'>"+totalTestsSuitesFailed+"</a></td>\n" +
				"            </tr>\n" +
				"            <tr>\n" +
				"                <th>Passed tests suites percentage</th><td>"+ Math.round(((float)totalTestsSuitesPassed/totalTestsSuites)*100.0) +"</td>\n" +
			  	"            </tr>\n" +
			  	"            <tr>\n" +
				"                <th><a href='"+testCasesRalitiveFolderPath+"allTestCasesFromallSuites.html'>Total Test cases covered by suites</a></th><td><a href='"+testCasesRalitiveFolderPath+"allTestCasesFromallSuites.html'>"+totalTestCasesCoveredBySuites+"</a></td>\n" +
				"            </tr>\n" +
			  	"            <tr>\n" +
				"                <th><a href='"+testCasesRalitiveFolderPath+"allPassedTestCasesFromallSuites.html'>Total Test cases Passed</a></th><td><a href='"+testCasesRalitiveFolderPath+"allPassedTestCasesFromallSuites.html'>"+totalTestCasesPassed+"</a></td>\n" +
				"            </tr>\n" +
			  	"            <tr>\n" +
				"                <th><a href='"+testCasesRalitiveFolderPath+"allFailedTestCasesFromallSuites.html'>Total Test Cases Failed</a></th><td><a href='"+testCasesRalitiveFolderPath+"allFailedTestCasesFromallSuites.html'>"+totalTestCasesFailed+"</a></td>\n" +
				"            </tr>\n" +
			  	"            <tr>\n" +
				"                <th>Passed Test Case percentage</th><td>"+Math.round(passPercentage)+"</td>\n" +
			  	"            </tr>\n";
		// The overall status follows the failed-suite count passed to the constructor, not the
		// per-suite statuses in the map.
		if(totalTestsSuitesFailed > 0)
			html += "            <tr bgcolor='"+failColor+"'>\n" +
				"                <th>Overall test status</th><td>Failed</td>"+
			  	"            </tr>\n";
		else
			html += "            <tr bgcolor='"+passColor+"'>\n" +
			"                <th>Overall test status</th><td>Passed</td>"+
		  	"            </tr>\n";
		html += "        </table>\n" +
				"        <p>\n" +
				"            <b>Test Suites</b>\n" +
				"        </p>\n" +
				"        <table border='1'>\n" +
				"            <tr>\n" +
				"                <th>Row</th><th>Suite name</th><th>Number of Test Cases</th><th>Execution start</th><th>Execution end</th><th>Duration(S)</th><th>Status</th>\n" +
				"            </tr>";
		String tr = "";
		int i=0;
		for (String suiteKey : suites.keySet())
		{
			TestSuite ts = suites.get(suiteKey);
			String suiteName = ts.getName();
			String executionStartTime = ts.getExecutionStartTime();
			String executionEndTime = ts.getExecutionEndTime();
			// Integer division truncates to whole seconds: a difference of 2999 ms shows as 2.
			long differenceInSenconds = DateHelper.dateDifferencemillisSeconds(executionEndTime, executionStartTime)/1000;
			Status suiteStatus = suites.get(suiteKey).getStatus();
			// Row numbers start at 1 and follow the map's iteration order.
			i++;
			// Any status other than FAILED, including null, gets the pass colour.
			if(suiteStatus==Status.FAILED)
				tr += "<tr bgcolor='"+failColor+"'>";
			else
				tr += "<tr bgcolor='"+passColor+"'>";
			
			// Each cell links to the suite's own page, named after the suite with a .html suffix
			// under the suites prefix.
			tr += "<td><a href='"+suitesralitiveFolderPath+suiteName+".html'>"+i+"</a></td><td><a href='"+suitesralitiveFolderPath+suiteName+".html'>"+suiteName+"</a></td><td><a href='"+suitesralitiveFolderPath+suiteName+".html'>"+ts.getTestcases().size()+"</a></td>" +
					"<td><a href='"+suitesralitiveFolderPath+suiteName+".html'>"+executionStartTime+"</a></td>" +
					"<td><a href='"+suitesralitiveFolderPath+suiteName+".html'>"+executionEndTime+"</a></td>" +
					"<td><a href='"+suitesralitiveFolderPath+suiteName+".html'>"+differenceInSenconds+ "</a></td>" +
					"<td><a href='"+suitesralitiveFolderPath+suiteName+".html'>"+suiteStatus+"</a></td></tr>";		
		}
		html += tr+
				"        </table>\n" +
				"    </body>\n" +
				"</html>";
		return html;
	}

	/**
	 * The parameter shadows the suites field, so the totals cover only the given map.
	 * getSuitesWithSpecificStatusOnly relies on this to total just the filtered suites.
	 */
	public String getSummaryForAllSuites(Map<String, TestSuite> suites) throws ParseException
	{
		int totalTestCasesCoveredBySuites = 0 ;
		int totalTestCasesPassed = 0;
		int totalTestCasesFailed = 0;
		
		for(String suiteKey :suites.keySet())
		{
			TestSuite ts = suites.get(suiteKey);
			ts.calculateTestCaseStats();
			totalTestCasesCoveredBySuites += ts.getTotalTestCases();
			totalTestCasesPassed += ts.getTotalTestCasesPassed();
			totalTestCasesFailed += ts.getTotalTestCasesFailed();
		}
		// An empty map yields 0/0, which is NaN, and the rounded percentage prints as 0.
		float passPercentage = ((float)totalTestCasesPassed/totalTestCasesCoveredBySuites)*100;
		String summary =	"<table border='1'>"+
						   "            <tr>\n" +
							"                <th>Total Test cases covered by suites</th><td>"+totalTestCasesCoveredBySuites+"</td>\n" +
							"            </tr>\n" +
						  	"            <tr>\n" +
							"                <th>Total Test cases Passed</th><td>"+totalTestCasesPassed+"</td>\n" +
							"            </tr>\n" +
						  	"            <tr>\n" +
							"                <th>Total Test Cases Failed</th><td>"+totalTestCasesFailed+"</td>\n" +
							"            </tr>\n" +
						  	"            <tr>\n" +
							"                <th>Passed Test Case percentage</th><td>"+Math.round(passPercentage)+"</td>\n" +
						  	"            </tr>\n"+
						  	"</table>";

		return summary;
	}

	/**
	 * A null status lists every suite; otherwise only suites whose status is the same enum
	 * constant. Rows are built first and the summary is placed above them, so the totals describe
	 * exactly the listed suites. Links here use the fixed TestCases/ folder rather than either
	 * prefix field.
	 */
	public String getSuitesWithSpecificStatusOnly(Status status) throws ParseException 
	{		
		
		String html = "<html>\n" +
				"    <head>\n" +
				"        <title>"+(status==null?"Passed and Failed":status)+" Test Suites Execution Summary</title>\n" +
				"    </head>\n" +
				"    <body>\n" +
				"        <p>\n" +
				"            <b>"+(status==null?"Passed and Failed":status)+" Test Suites</b>\n" +
				"        </p>\n";

		String tr = "";
		int i=0;
		/*
		 * We will create a collection of test suites containing Passed/Failed Only
		 * We do this to be able calculate the totals for Passed/Failed test suites and print these 
		 * totals above the test suites table
		 */
		Map<String, TestSuite> validSuites = new TreeMap<String, TestSuite>();
		for (String suiteKey : suites.keySet())
		{
			TestSuite ts = suites.get(suiteKey);
			String suiteName = ts.getName();
			String executionStartTime = ts.getExecutionStartTime();
			String executionEndTime = ts.getExecutionEndTime();
			long differenceInSenconds = DateHelper.dateDifferencemillisSeconds(executionEndTime, executionStartTime)/1000;
			Status suiteStatus = suites.get(suiteKey).getStatus();
			// Stats must be fresh before getTotalTestCases is read for the row below.
			ts.calculateTestCaseStats();
			
			// only suites with the requested status are listed (all suites when status is null)
			if(suiteStatus==status || status==null )
			{
				i++;
				validSuites.put(suiteKey, ts);
				if(suiteStatus==Status.FAILED)
					tr += "            <tr bgcolor='"+failColor+"'>\n";
				else
					tr += "            <tr bgcolor='"+passColor+"'>\n";
				tr += "<td><a href='TestCases/"+suiteName+".html'>"+i+"</a></td>"
				+"<td><a href='TestCases/"+suiteName+".html'>"+suiteName+"</a></td>"
				+"<td><a href='TestCases/"+suiteName+".html'>"+ts.getTotalTestCases()+"</a></td>"
				+"<td><a href='TestCases/"+suiteName+".html'>"+executionStartTime+"</a></td>"
				+"<td><a href='TestCases/"+suiteName+".html'>"+executionEndTime+"</a></td>"
				+"<td><a href='TestCases/"+suiteName+".html'>"+differenceInSenconds+ "</a></td>"
				+"<td><a href='TestCases/"+suiteName+".html'>"+ts.getStatus()+"</a></td>"
				+"\n</tr>\n";		
			}		
		}
		// If no suite matched, the summary shows zero counts and a percentage of 0.
		String summary = getSummaryForAllSuites(validSuites);
		html += summary+
				"<p><b>Test Suites</b></p>"+
				"        <table border='1'>\n" +
				"            <tr>\n" +
				"                <th>Row</th><th>Suite name</th><th>Number of test cases</th><th>Execution start</th><th>Execution end</th><th>Duration(S)</th><th>Status</th>\n" +
				"            </tr>";
		html += tr+"</table></body></html>";
		return html;
	}

	/**
	 * Same page as the filtered variants, with the filter turned off.
	 */
	public String getAllSuites() throws ParseException
	{
		return getSuitesWithSpecificStatusOnly(null);
	}

	public String getPassedSuitesOnly() throws ParseException
	{
		return getSuitesWithSpecificStatusOnly(Status.PASSED);

	}

	public String getFailedSuitesOnly() throws ParseException
	{
		return getSuitesWithSpecificStatusOnly(Status.FAILED);

	}

	/**
	 * Concatenates, for each suite, a stats table followed by its test case table, with no html or
	 * body wrapper around the result. The local environment shadows the field so each block shows
	 * its own suite's value.
	 */
	public String getStatsForSpecificSuite() throws ParseException 
	{
		String table = "";
		for(String key : suites.keySet())
		{
			TestSuite currentSuite = suites.get(key);
			currentSuite.calculateTestCaseStats();
			int totalTests = currentSuite.getTotalTestCases();
			int totalTestsPassed = currentSuite.getTotalTestCasesPassed();
			int totalTestsFailed = currentSuite.getTotalTestCasesFailed();
			String environment = currentSuite.getEnvironment();
			
			table += "<table border='1'>\n" + 
					"                <tr>\n" + 
					"                    <th>Date</th><td>"+dateReportGenerated+"</td>\n" + 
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
					"                    <th>Total tests Failed</th><td>"+totalTestsFailed+"</td>"+ 
					"                </tr>\n" + 
					"                 <tr>\n" + 
					"                    <th>Passed percentage</th><td>"+Math.round(((float)totalTestsPassed/totalTests)*100.0)+"</td>"+ 
					"                </tr>\n";
			// Here the overall status is decided by this suite's failed test case count, not by
			// its stored status.
			if(totalTestsFailed > 0)
				table += "                 <tr bgcolor='"+failColor+"'>\n" + 
						"                    <th>Overall test status</th><td>Failed</td>"+
						"                </tr>\n";
			else
				table += "                 <tr bgcolor='"+passColor+"'>\n" + 
						"                    <th>Overall test status</th><td>Passed</td>"+
						"                </tr>\n";
			table += "</table>";
			// Append the test case summary table of this suite
			table += getBodyForSpecificSuite(currentSuite);
		}
		return table;
	}
	/**
	 * Builds the summary page of one suite followed by its test case summary table
	 */
	public String getBodyContentForSpecificSuite(TestSuite currentSuite) throws ParseException
	{
		// These getters are read without calling calculateTestCaseStats, so the counts are
		// whatever the last calculation left.
		int totalTests = currentSuite.getTotalTestCases();
		int totalTestsPassed = currentSuite.getTotalTestCasesPassed();
		int totalTestsFailed = currentSuite.getTotalTestCasesFailed();
		String environment = currentSuite.getEnvironment();
		
		String suiteName = currentSuite.getName();
		String bodyContent = "<h2>"+suiteName+"</h2><table border='1'>\n" + 
				"                <tr>\n" + 
				"                    <th>Date</th><td>"+dateReportGenerated+"</td>\n" + 
				"                </tr>\n" + 
				"                <tr>\n" + 
				"                    <th>Environment</th><td>"+environment+"</td>\n" + 
				"                </tr>\n" + 
				"                <tr>\n" + 
				"                    <th>Suite name</th><td>"+suiteName+"</td>\n" + 
				"                </tr>\n" + 
				"                <tr>\n" + 
				"                    <th><a href='TestCases/"+currentSuite.getName()+".html'>Total tests</a></th><td><a href='TestCases/"+currentSuite.getName()+".html'>"+totalTests+"</a></td>\n" + 
				"                </tr>\n" + 
				"                 <tr>\n" + 
				"                    <th><a href='TestCases/"+currentSuite.getName()+"PassedOnly.html'>Total tests Passed</a></th><td><a href='TestCases/"+currentSuite.getName()+"PassedOnly.html'>"+totalTestsPassed+"</a></td>\n" + 
				"                </tr>\n" + 
				"                 <tr>\n" + 
				"                    <th><a href='TestCases/"+currentSuite.getName()+"FailedOnly.html'>Total tests Failed</a></th><td><a href='TestCases/"+currentSuite.getName()+"FailedOnly.html'>"+totalTestsFailed+"</a></td>"+ 
				"                </tr>\n" + 
				"                 <tr>\n" + 
				"                    <th>Passed percentage</th><td>"+Math.round(((float)totalTestsPassed/totalTests)*100.0)+"</td>"+ 
				"                </tr>\n";
		if(totalTestsFailed > 0)
			bodyContent += "                 <tr bgcolor='"+failColor+"'>\n" + 
					"                    <th>Overall test status</th><td>Failed</td>"+
					"                </tr>\n";
		else
			bodyContent += "                 <tr bgcolor='"+passColor+"'>\n" + 
					"                    <th>Overall test status</th><td>Passed</td>"+
					"                </tr>\n";
		bodyContent += "</table>";
		// Append the test case summary table of this suite
		bodyContent += getBodyForSpecificSuite(currentSuite);
		// Wrapped in its own html element even when the caller concatenates several of these into
		// one page.
		return "<html>"+bodyContent+"</html>";
	}
	/**
	 * Concatenates the summary pages of all suites whose overall status equals st
	 * (all suites when st is null)
	 */
	public String getAllSuitesSummaryPagesWithStatus(Status st) throws ParseException 
	{
		// Each suite's stats are recomputed before getBodyContentForSpecificSuite reads them.
		String html = "<html>";
		for(String key : suites.keySet())
		{
			TestSuite currentSuite = suites.get(key);
			currentSuite.calculateTestCaseStats();
			// A null status keeps every suite; otherwise the suite's status must be the same enum
			// constant.
			if(st==null)
				html += getBodyContentForSpecificSuite(currentSuite);
			else
				if(st==currentSuite.getStatus())
					html += getBodyContentForSpecificSuite(currentSuite);
		}
		// The result nests each suite's html block inside this outer html element.
		return html+"</html>";
	}

	// Builds the test case summary table of a suite
	public String getBodyForSpecificSuite(TestSuite currentSuite) throws ParseException 
	{
		// Produces a heading and a table with one row per test case in the map's iteration order.
		String body ="<p>\n"+
		"		<b>Test Case Summary</b>\n"+
				"</p>";
		String tableHeader = "<tr><th>ID</th><th>Test Case Name</th><th>Start Time</th><th>End Time</th><th>Duration</th><th>Status</th></tr>";
		String tr = "";
		Map<String, TestCase> testcases = currentSuite.getTestcases();

		for(String key : testcases.keySet())
		{
			TestCase tc = testcases.get(key);
			if(tc.getStatus()==Status.FAILED)
				tr += "<tr bgcolor='"+failColor+"'>";
			else
				tr += "<tr bgcolor='"+passColor+"'>";
			
			// The fragment after # matches the id attribute that getTableBodyForTestCase puts on
			// the first cell of each test case, so every link jumps to that test case's steps.
			tr += "<td><a href='TestCases/"+currentSuite.getName()+".html#"+tc.getID()+"'>"+tc.getID()+"</a></td>" +
			"<td><a href='TestCases/"+currentSuite.getName()+".html#"+tc.getID()+"'>"+tc.getName()+"</a></td><td><a href='TestCases/"+currentSuite.getName()+".html#"+tc.getID()+"'>"+tc.getExecutionStartTime()+"</a></td><td><a href='TestCases/"+currentSuite.getName()+".html#"+tc.getID()+"'>"+tc.getExecutionEndTime()+"</a></td>" +
			"<td><a href='TestCases/"+currentSuite.getName()+".html#"+tc.getID()+"'>"+DateHelper.dateDifferencemillisSeconds(tc.getExecutionEndTime(), tc.getExecutionStartTime())/1000+ "</a></td>" +
			"<td><a href='TestCases/"+currentSuite.getName()+".html#"+tc.getID()+"'>"+tc.getStatus()+"</a></td></tr>";
		}
		return body+"<table border='1'>"+tableHeader+tr+"</table>";
	}
	/**
	 * return the suite summary page with passed or failed Test cases only..
	 * returns an html for the test cases only for a specific suite
	 */
	public String getTestCasesPageForSuiteWithStatus(TestSuite currentSuite, Status st) 
	{
		// The header is rebuilt on every matching test case, but the text is the same each time,
		// so it is produced once in effect; a non-empty html then marks that at least one test
		// case matched.
		String suiteName = currentSuite.getName();
		Map<String, TestCase> testCases = currentSuite.getTestcases();
		String html = "";
		String testcaseDescription;
		String alltablesRows="";
		for(String key : testCases.keySet())
		{
			TestCase tc = testCases.get(key);
			// A null status keeps every test case.
			if(st==null || tc.getStatus()==st)
			{
				// build the html header and title of the page
				html = "<html>\n" + 
						"    <head>";
				// Any non-null status other than PASSED gets the "Failed" wording.
				if (st==null)
					testcaseDescription = "Test Case Execution Report (Passed and Failed Test cases) for suite "+suiteName;
				else if(st==Status.PASSED)
					testcaseDescription = "Test Case Execution Report (Passed Test cases only) for suite "+suiteName;
				else
					testcaseDescription = "Test Case Execution Report (Failed Test cases only) for suite "+suiteName;
				
				html +="<title>"+testcaseDescription+"</title>" + 
						"</head>\n" +
						"    <body>\n" +
						"        <p>\n" +
						"            <b>"+testcaseDescription+"</b>\n" +
						"        </p>\n"; 
				// Step rows of every matching test case go into a single table, separated by a
				// spacer row spanning all six columns.
				alltablesRows += getTableBodyForTestCase(tc);

				alltablesRows+="<tr><td colspan='6' bgcolor='FFD78B'>&nbsp;</td></tr>";
			}
			else
				continue;
		}
		// Reached when the suite has no test cases or none with the requested status; the message
		// prints st in its string form.
		if(html.isEmpty())
		{
			// No test case of this suite has the requested status
			return "<html><p><h3>No test cases "+st+" for suite "+suiteName+".</h3></p></html>";
		}
		else
			html+= "<table border=\"1\">"+alltablesRows+"</table>";
		
		// The closing body and html tags are appended only on the non-empty path, since the early
		// return builds its own complete page.
		return html + "</body></html>";
	}
	/**
	 * returns the table rows of one test case
	 */
	public String getTableBodyForTestCase(TestCase tc)
	{
		// Starts with a header row; an empty step list returns just this row.
		String tableBody = 
				"<tr>\n" + 
				"                <th>Test ID</th> <th>Test name</th> <th>Step description</th> <th>attachment</th><th>Timestamp</th><th>Status</th>\n" + 
				"            </tr>"; 
		ArrayList<TestStep> testSteps = tc.getTestSteps();
		/*
		 * Create the table body
		 */
		int numberOfSteps = testSteps.size();
		String tcName = tc.getName();
		String tcID = tc.getID();
		
		for(int i=0; i< numberOfSteps;i++)
		{
			TestStep ts = testSteps.get(i);
			String stepDescription = ts.getDescription();
			String attachmentLink = ts.getAttachmentLink();
			String attachmentDisplayName = ts.getAttachmentDisplayName();
			// A blank display name becomes a non-breaking space so the cell still renders with a
			// border.
			if(attachmentDisplayName.trim().length()==0)
				attachmentDisplayName = "&nbsp;";
			String timeStamp = ts.getTimestamp();
			Status stepStatus = ts.getStatus();
			// A blank link gives a plain cell; otherwise the display name becomes a link to the
			// attachment.
			String linkTd = (attachmentLink.trim().length()==0?"<td>"+attachmentDisplayName+"</td>":"<td><a href='"+attachmentLink+"'>"+attachmentDisplayName+"</a></td>");
			
			// Only failed steps get a background colour; the other step rows are left uncoloured.
			String tr = (stepStatus==Status.FAILED?"<tr bgcolor='"+failColor+"'>":"<tr>");
			
			// The first step row carries the ID and name cells, each spanning numberOfSteps rows.
			// For three steps, rowspan='3' covers all three rows, and the next two rows hold only
			// step cells. The id attribute is the anchor target for links from the suite's test
			// case table.
			if(i==0)
				tableBody += tr+("<td rowspan='"+numberOfSteps+"' id='"+tcID+"'>"+tcID+"</td>")+("<td rowspan='"+numberOfSteps+"'>"+tcName+"</td>")+"<td>"+stepDescription+" </td>"+linkTd+"<td>"+timeStamp+"</td><td>"+stepStatus+"</td></tr>";
			else
				tableBody += tr+"<td>"+stepDescription+" </td>"+linkTd+"<td>"+timeStamp+"</td><td>"+stepStatus+"</td></tr>";
		}
		return tableBody;
	}

}
