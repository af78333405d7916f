/*
 * Tests the results reporting path against one shared CSV fixture: each test gets a fresh
 * temporary folder and CSV, then drives Main, Reporter, ReporterHTML, FileHelper.readCSV or the
 * TestSuite and TestCase model over it. The fixture holds two suites: Login, which fails through
 * TC02, and Search, which passes, giving the expected totals of four test cases, three passed.
 */
package reporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import main.Main;
import testassert.Status;
import testassert.TestStep;
import testassert.TestSuite;
import util.DateHelper;
import util.FileHelper;

public class ReporterTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private File run;
	private String csv;

	@Before
	public void writeCSV() throws Exception
	{
		run = tmp.newFolder("run");
		File results = new File(run, "results");
		results.mkdir();
		csv = new File(results, "results.csv").getAbsolutePath();
		// Rows are deliberately interleaved, with a Search row between the two TC01 rows, so
		// grouping by suite and test case ID cannot rely on rows being adjacent or sorted by time.
		FileHelper.createFile(csv, "DateAndTime,Env,Suite,TestCaseID,TestCaseName,TestStep,AttachmentLink,AttachmentDisplayName,Status\n"
				+ "07-Jul-2017 11:42:43,QA,Login,TC01,Valid login,Open login page,,,PASSED\n"
				+ "07-Jul-2017 11:44:10,QA,Search,TC03,Search by name,Search for a product,,,PASSED\n"
				+ "07-Jul-2017 11:42:50,QA,Login,TC01,Valid login,Submit credentials,shots/tc01.png,Screenshot,PASSED\n"
				+ "07-Jul-2017 11:43:05,QA,Login,TC02,Wrong password,Submit wrong password,shots/tc02.png,Screenshot,FAILED\n"
				+ "07-Jul-2017 11:43:10,QA,Login,TC02,Wrong password,Read the error,,,PASSED\n"
				+ "07-Jul-2017 11:44:20,QA,Search,TC03,Search by name,Open the first result,,,PASSED\n"
				+ "07-Jul-2017 11:44:00,QA,Search,TC04,Search empty,Search for nothing,,,PASSED\n");
	}

	private String read(String relativePath) throws Exception
	{
		return new String(Files.readAllBytes(new File(run, relativePath).toPath()));
	}

	/**
	 * Builds the HTML helper from a Reporter's suites and suite totals; the final text argument
	 * only needs to be some string for these tests.
	 */
	private ReporterHTML reporterHTML() throws Exception
	{
		Reporter r = new Reporter(csv);
		return new ReporterHTML(r.getSuites(), r.getTotalTestsSuites(), r.getTotalTestsSuitesPassed(), r.getTotalTestsSuitesFailed(), "now");
	}

	@Test
	public void mainWritesTheReportTree() throws Exception
	{
		// The CSV sits in run/results, and the report tree is expected in run, the folder above
		// results.
		Main.main(new String[] {csv});
		String home = read("Report.html");
		assertTrue(home.contains("Total tests suites</th><td>2</td>"));
		assertTrue(home.contains("PassedSuitesOnly.html'>1</a>"));
		assertTrue(home.contains("FailedSuitesOnly.html'>1</a>"));
		assertTrue(home.contains("allTestCasesFromallSuites.html'>4</a>"));
		assertTrue(home.contains("allFailedTestCasesFromallSuites.html'>1</a>"));
		// Three of the four test cases pass (TC01, TC03, TC04), so 3 out of 4 gives 75.
		assertTrue(home.contains("Passed Test Case percentage</th><td>75</td>"));
		assertTrue(home.contains("Overall test status</th><td>Failed</td>"));
		for(String page : Arrays.asList("PassedSuitesOnly", "FailedSuitesOnly", "Login", "Search", "TestCases/Login", "TestCases/LoginPassedOnly",
				"TestCases/SearchFailedOnly", "TestCases/allTestCasesFromallSuites", "TestCases/allPassedTestCasesFromallSuites"))
			assertTrue(page, new File(run, "HTMLPages/Suites/" + page + ".html").isFile());
		assertTrue(read("HTMLPages/Suites/FailedSuitesOnly.html").contains("<a href='TestCases/Login.html'>Login</a>"));
		assertFalse(read("HTMLPages/Suites/FailedSuitesOnly.html").contains("Search"));
		assertTrue(read("HTMLPages/Suites/Login.html").contains("LoginFailedOnly.html'>1</a>"));
		String failedTestCases = read("HTMLPages/Suites/TestCases/allFailedTestCasesFromallSuites.html");
		assertTrue(failedTestCases.contains("id='TC02'"));
		assertFalse(failedTestCases.contains("id='TC01'"));
	}

	@Test
	public void getHTMLPrintsThePassedAndTheFailedSuites() throws Exception
	{
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Output is captured from System.out, and the finally block restores the original stream
		// so a throw cannot leave later tests printing into the buffer.
		System.setOut(new PrintStream(printed));
		try {
			new Reporter(csv).getHTML();
		} finally {
			System.setOut(out);
		}
		String console = printed.toString();
		// Each slice runs from one heading to the next, so the headings must print in this order,
		// or indexOf returns -1 or an inverted range and substring throws.
		String passed = console.substring(console.indexOf("Passed Test Suites"), console.indexOf("Failed Test Suites"));
		String failed = console.substring(console.indexOf("Failed Test Suites"), console.indexOf("Test Case Summary"));
		assertTrue(passed.contains("<td>Search</td><td>07-Jul-2017 11:44:00</td><td>07-Jul-2017 11:44:20</td><td>20</td><td>PASSED</td>"));
		assertFalse(passed.contains("Login"));
		// Login runs from TC01's first step at 11:42:43 to TC02's last at 11:43:10, a 27 second
		// span.
		assertTrue(failed.contains("<td>Login</td><td>07-Jul-2017 11:42:43</td><td>07-Jul-2017 11:43:10</td><td>27</td><td>FAILED</td>"));
		assertFalse(failed.contains("Search"));
	}

	@Test
	public void reporterHTMLBuildsThePagesOnCall() throws Exception
	{
		ReporterHTML reporterHTML = reporterHTML();
		String allSuites = reporterHTML.getAllSuites();
		assertTrue(allSuites.contains("Total Test cases covered by suites</th><td>4</td>"));
		assertTrue(allSuites.contains("'TestCases/Login.html'>Login</a>") && allSuites.contains("'TestCases/Search.html'>Search</a>"));
		String failedSummaries = reporterHTML.getAllSuitesSummaryPagesWithStatus(Status.FAILED);
		assertTrue(failedSummaries.contains("<h2>Login</h2>"));
		assertFalse(failedSummaries.contains("<h2>Search</h2>"));
		String stats = reporterHTML.getStatsForSpecificSuite();
		assertTrue(stats.contains("Suite name</th><td>Login</td>") && stats.contains("Suite name</th><td>Search</td>"));
		// Each suite holds exactly two test cases.
		assertTrue(stats.contains("Total tests</th><td>2</td>"));
	}

	@Test
	public void readCSVGroupsStepsIntoTestCasesAndSuites() throws Exception
	{
		Map<String,TestSuite> suites = FileHelper.readCSV(csv);
		// Suites are expected back in name order, and test case IDs sort through the TreeMap in
		// TestSuite.
		assertEquals(Arrays.asList("Login", "Search"), new ArrayList<String>(suites.keySet()));
		assertEquals("QA", suites.get("Search").getEnvironment());
		assertEquals(Arrays.asList("TC03", "TC04"), new ArrayList<String>(suites.get("Search").getTestcases().keySet()));
		ArrayList<TestStep> steps = suites.get("Login").getTestcase("TC01").getTestSteps();
		// Both TC01 rows land in one test case, kept in CSV order despite the TC03 row between
		// them.
		assertEquals(2, steps.size());
		assertEquals("Open login page", steps.get(0).getDescription());
		assertEquals("Submit credentials", steps.get(1).getDescription());
	}

	@Test
	public void oneFailedStepFailsTheTestCaseAndItsSuite() throws Exception
	{
		Map<String,TestSuite> suites = FileHelper.readCSV(csv);
		TestSuite login = suites.get("Login");
		// TC02 has a FAILED step followed by a PASSED one, and the single failure is enough to
		// fail it.
		assertEquals(Status.FAILED, login.getTestcase("TC02").getStatus());
		assertEquals(Status.PASSED, login.getTestcase("TC01").getStatus());
		assertEquals(Status.FAILED, login.getStatus());
		assertEquals(Status.PASSED, suites.get("Search").getStatus());
		// The passed and failed totals are only set by this call, so before it the getters would
		// return 0.
		login.calculateTestCaseStats();
		assertEquals(1, login.getTotalTestCasesPassed());
		assertEquals(1, login.getTotalTestCasesFailed());
	}

	@Test
	public void suiteStartEndAndDurationComeFromItsTestCases() throws Exception
	{
		// TC04 starts first and TC03 ends last
		TestSuite search = FileHelper.readCSV(csv).get("Search");
		// TC04 starts at 11:44:00, ten seconds before TC03's 11:44:10, and TC03 ends at 11:44:20,
		// after TC04's only step at 11:44:00.
		assertEquals("07-Jul-2017 11:44:00", search.getExecutionStartTime());
		assertEquals("07-Jul-2017 11:44:20", search.getExecutionEndTime());
		// 11:44:20 minus 11:44:00 is 20 seconds, which is 20000 milliseconds.
		assertEquals(20000, DateHelper.dateDifferencemillisSeconds(search.getExecutionEndTime(), search.getExecutionStartTime()));
	}

	@Test
	public void emptyAttachmentGivesNbspAndNoLink() throws Exception
	{
		String rows = reporterHTML().getTableBodyForTestCase(FileHelper.readCSV(csv).get("Login").getTestcase("TC01"));
		// A row with empty attachment fields renders &nbsp; in the attachment cell instead of a
		// link.
		assertTrue(rows.contains("<td>Open login page </td><td>&nbsp;</td>"));
		assertTrue(rows.contains("<td><a href='shots/tc01.png'>Screenshot</a></td>"));
		// Splitting on the link prefix yields one more piece than there are links, so this asserts
		// that only the second step produced a link.
		assertEquals(1, rows.split("<a href").length - 1);
	}

	@Test
	public void statusWithoutTestCasesGivesTheNoTestCasesPage() throws Exception
	{
		String page = reporterHTML().getTestCasesPageForSuiteWithStatus(FileHelper.readCSV(csv).get("Search"), Status.FAILED);
		// Search has no failed test cases, so asking for FAILED returns the fixed no-test-cases
		// page instead of a table.
		assertEquals("<html><p><h3>No test cases FAILED for suite Search.</h3></p></html>", page);
	}
}
