/*
 * Loads test suites from the given path, works out suite pass and fail totals, and writes a tree
 * of HTML pages under the folder returned by FileHelper.makeDirectories. The constructor reads the
 * suites and runs calculateSuiteStats before createHtmlReport uses the totals. createHtmlReport
 * passes the map, totals and timestamp to ReporterHTML and writes a home page, passed-only and
 * failed-only suite pages, per-suite pages and combined test-case pages. getHTML prints
 * HTMLReporter output to standard output instead of writing files.
 */
package reporter;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import testassert.Status;
import testassert.TestSuite;

import util.FileHelper;

public class Reporter {

	private Map<String,TestSuite> suites ;
	private int totalTestsSuites;
	private int totalTestsSuitesPassed;
	private int totalTestsSuitesFailed;
	/**
	 * Captured once in the constructor and handed to ReporterHTML, so it stays the same across
	 * every page of one createHtmlReport call.
	 */
	private String dateReportGenerated;
	private String fullFilePath;

	/**
	 * The path is null when Main gets no arguments; it is passed unchanged to FileHelper.readCSV
	 * and later to makeDirectories.
	 */
	public Reporter(String fullFilePath) throws Exception
	{
		this.fullFilePath = fullFilePath;
		suites = FileHelper.readCSV(fullFilePath);
		calculateSuiteStats();
		dateReportGenerated =  new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss").format( new Date());
	}
	/**
	 * Only PASSED counts as passed; every other status falls into the failed total, so 5 suites
	 * with 3 PASSED give 2 failed.
	 */
	public void calculateSuiteStats()
	{
		totalTestsSuites = suites.size();
		totalTestsSuitesPassed = 0;
		for(String suiteKey : suites.keySet())
		{
			Status suiteStatus = suites.get(suiteKey).getStatus();
			if(suiteStatus == Status.PASSED)
			++totalTestsSuitesPassed;
		}
		totalTestsSuitesFailed = totalTestsSuites-totalTestsSuitesPassed;
	}
	public Map<String, TestSuite> getSuites() {
		return suites;
	}
	/**
	 * Replacing the map does not rerun calculateSuiteStats, so the totals still describe the old
	 * map until that method is called.
	 */
	public void setSuites(Map<String,TestSuite> suites) {
		this.suites = suites;
	}
	public int getTotalTestsSuites() {
		return totalTestsSuites;
	}
	public void setTotalTestsSuites(int totalTestsSuites) {
		this.totalTestsSuites = totalTestsSuites;
	}
	public int getTotalTestsSuitesPassed() {
		return totalTestsSuitesPassed;
	}
	public void setTotalTestsSuitesPassed(int totalTestsSuitesPassed) {
		this.totalTestsSuitesPassed = totalTestsSuitesPassed;
	}
	public int getTotalTestsSuitesFailed() {
		return totalTestsSuitesFailed;
	}
	public void setTotalTestsSuitesFailed(int totalTestsSuitesFailed) {
		this.totalTestsSuitesFailed = totalTestsSuitesFailed;
	}

	/**
	 * Prints each page for inspection and always returns an empty string. getFullPage runs first,
	 * which fills the passed and failed rows printed by the next two pages.
	 */
	public String getHTML() throws ParseException
	{
		HTMLReporter htmlr = new HTMLReporter(suites);
		System.out.println(htmlr.getFullPage(totalTestsSuites, totalTestsSuitesPassed, totalTestsSuitesFailed));
		System.out.println("\n*******************PASSED**********************\n");
		System.out.println(htmlr.getPassedFullPage());
		System.out.println("\n*****************************************\n");
		System.out.println(htmlr.getFailedFullPage());
		System.out.println("\n*****************************************\n"+"ggegegegegegegeeg");
		System.out.println(htmlr.getStatsForSpecificSuite());
		System.out.println("ggegegegegegegeeg");
		return "";
	}
	public void createHtmlReport() throws ParseException, IOException {
		
		ReporterHTML reporterHTML = new ReporterHTML(suites,totalTestsSuites, totalTestsSuitesPassed, totalTestsSuitesFailed ,dateReportGenerated);
		String fileSeperator = File.separator;
		FileHelper fileHelper = new FileHelper();
		// Every absolute output path below is built from this folder.
		String outputFolder = fileHelper.makeDirectories(fullFilePath)+fileSeperator;
		
		// These relative paths, given to ReporterHTML, match the absolute HTMLPages, Suites and
		// TestCases folders built below.
		String suitesRalitiveFolderPath = "HTMLPages"+fileSeperator+"Suites"+fileSeperator;
		String testCasesRalitiveFolderPath = suitesRalitiveFolderPath + "TestCases"+fileSeperator;
		
		reporterHTML.setSuitesralitiveFolderPath(suitesRalitiveFolderPath);
		reporterHTML.setTestCasesRalitiveFolderPath(testCasesRalitiveFolderPath);
		
		//set paths
		String htmlPagesfolder = outputFolder+fileSeperator+"HTMLPages"+fileSeperator;
		String testSuitesFolder = htmlPagesfolder + "Suites"+fileSeperator;
		String testCasesFolder = testSuitesFolder + "TestCases"+fileSeperator;
		String homePage = outputFolder+"Report.html";
		String passedSuitesOnly = testSuitesFolder+"PassedSuitesOnly.html";
		String failedSuitesOnly = testSuitesFolder+"FailedSuitesOnly.html";
		
		//main table page, and passed/failed only suites
		FileHelper.createFile(homePage, reporterHTML.getHomePage());
		FileHelper.createFile(passedSuitesOnly, reporterHTML.getPassedSuitesOnly());
		FileHelper.createFile(failedSuitesOnly, reporterHTML.getFailedSuitesOnly());
		
		
		String allFailedTestCasesFromAllSuites="";
		String allPassedTestCasesFromAllSuites="";
		String allTestCasesFromAllSuites="";
		String hr ="<hr style=\"height:10px;border:none;color:#333;background-color:#333;\">";
		//testcases from all suites
		for(String s: suites.keySet())
		{
			String allTestCasesTemp = reporterHTML.getTestCasesPageForSuiteWithStatus(suites.get(s),null);
			FileHelper.createFile(testCasesFolder+s+".html", allTestCasesTemp);
			
			String passedTemp = reporterHTML.getTestCasesPageForSuiteWithStatus(suites.get(s), Status.PASSED);
			FileHelper.createFile(testCasesFolder+s+"PassedOnly.html", passedTemp);
			
			String failedTemp = reporterHTML.getTestCasesPageForSuiteWithStatus(suites.get(s), Status.FAILED);
			FileHelper.createFile(testCasesFolder+s+"FailedOnly.html", failedTemp);
			
			//page for this particular test suite
			FileHelper.createFile(testSuitesFolder+s+".html",reporterHTML.getBodyContentForSpecificSuite(suites.get(s)));
			
			// Each suite's page is added with a rule between line breaks so suites stay apart; the
			// three combined pages are written only after the loop.
			allTestCasesFromAllSuites+=allTestCasesTemp+"<br/>"+hr+"<br/>";
			allFailedTestCasesFromAllSuites+=failedTemp+"<br/>"+hr+"<br/>";
			allPassedTestCasesFromAllSuites+=passedTemp+"<br/>"+hr+"<br/>";
		}
		FileHelper.createFile(testCasesFolder+"allTestCasesFromallSuites.html", "<html>"+allTestCasesFromAllSuites+"</html>");
		FileHelper.createFile(testCasesFolder+"allFailedTestCasesFromallSuites.html", "<html>"+allFailedTestCasesFromAllSuites+"</html>");
		FileHelper.createFile(testCasesFolder+"allPassedTestCasesFromallSuites.html", "<html>"+allPassedTestCasesFromAllSuites+"</html>");
	}
}
