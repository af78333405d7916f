package testassert;

import java.text.ParseException;
import java.util.Map;
import java.util.TreeMap;

import util.DateHelper;

/**A test suite and its test cases, keyed and sorted by test case ID*/
public class TestSuite {

	private String name;
	private String environment;
	/**
	 * The TreeMap keeps test cases sorted by ID, so TC03 comes before TC04 whatever the CSV order.
	 * Adding an existing ID replaces that test case.
	 */
	private Map<String,TestCase> testcases = new TreeMap<String,TestCase>();
	private int totalTestCases;
	private int totalTestCasesPassed;
	private int totalTestCasesFailed;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getEnvironment() {
		return environment;
	}
	public void setEnvironment(String environment) {
		this.environment = environment;
	}
	public void addTestCase(String ID, TestCase testCase)
	{
		testcases.put(ID, testCase);
	}
	/**@return	the test case with this ID, or null when the suite has none*/
	public TestCase getTestcase(String ID)
	{
		return testcases.get(ID);
	}
	public Map<String,TestCase> getTestcases() {
		return testcases;
	}
	/**@return	the earliest start time of the test cases*/
	public String getExecutionStartTime() throws ParseException
	{
		String start = null;
		for(TestCase tc : testcases.values())
		{
			// The times are compared as parsed dates, not as strings. With no test cases, start
			// stays null and null is returned.
			if(start == null || DateHelper.dateDifferencemillisSeconds(tc.getExecutionStartTime(), start) < 0)
				start = tc.getExecutionStartTime();
		}
		return start;
	}
	/**@return	the latest end time of the test cases*/
	public String getExecutionEndTime() throws ParseException
	{
		String end = null;
		for(TestCase tc : testcases.values())
		{
			// With no test cases, end stays null and null is returned.
			if(end == null || DateHelper.dateDifferencemillisSeconds(tc.getExecutionEndTime(), end) > 0)
				end = tc.getExecutionEndTime();
		}
		return end;
	}
	/**A suite fails when any of its test cases failed*/
	public Status getStatus()
	{
		for(TestCase tc : testcases.values())
		{
			if(tc.getStatus() == Status.FAILED)
				return Status.FAILED;
		}
		return Status.PASSED;
	}
	/**
	 * The totals stay zero until this runs. If test cases are added later, they keep their old
	 * values.
	 */
	public void calculateTestCaseStats()
	{
		totalTestCases = testcases.size();
		totalTestCasesPassed = 0;
		for(TestCase tc : testcases.values())
		{
			if(tc.getStatus() == Status.PASSED)
				++totalTestCasesPassed;
		}
		// Test case status is only PASSED or FAILED, so failed is the rest. For example, 2 cases
		// with 1 passed gives 1 failed.
		totalTestCasesFailed = totalTestCases-totalTestCasesPassed;
	}
	public int getTotalTestCases() {
		return totalTestCases;
	}
	public int getTotalTestCasesPassed() {
		return totalTestCasesPassed;
	}
	public int getTotalTestCasesFailed() {
		return totalTestCasesFailed;
	}
}
