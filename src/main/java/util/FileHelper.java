package util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.Scanner;
import java.util.TreeMap;

import testassert.TestCase;
import testassert.TestStep;
import testassert.TestSuite;

public class FileHelper {
	/**This method is used to read the CSV file containing test results. The CSV will be in a standard format
	 * with the below columns and in exact order
	 * DateAndTime,Env,Suite,TestCaseID,TestCaseName,TestStep,AttachmentLink,AttachmentDisplayName,Status
	 * @param fullFilePath	full path of the test results CSV file
	 * @return	@see TestSuite
	 * @throws	FileNotFoundException
	 */
	public static Map<String,TestSuite> readCSV(String fullFilePath) throws FileNotFoundException

	{
		//TreeMap keeps the suites sorted by suite name
		Map<String,TestSuite> suites = new TreeMap <String,TestSuite>();
		try(Scanner scanner = new Scanner(new File(fullFilePath))) {
			// An empty file makes this throw NoSuchElementException.
			scanner.nextLine(); //Skip the header

			while(scanner.hasNextLine())
			{
				// Plain split with no quoting: a comma inside a field shifts the columns, and
				// trailing empty fields are dropped, so a row with an empty Status has eight
				// columns and is skipped.
				String[] currentCSVLine = scanner.nextLine().split(",");
				if(currentCSVLine.length < 9)
					continue; //Skip blank lines and rows without all nine columns
				/*
				 * Below variables are for readability reason
				 * Number Details
				 * [0] DateAndTime
				 * [1] Env
				 * [2] Suite
				 * [3] TestCaseID
				 * [4]	TestCaseName
				 * [5] TestStep
				 * [6]	AttachmentLink
				 * [7]	AttachmentDisplayName
				 * [8]	Status
				 * */
				String timeStamp= currentCSVLine[0];
				String environment = currentCSVLine[1];
				String suiteName= currentCSVLine[2];
				String TC_ID = currentCSVLine[3];
				String TC_Name= currentCSVLine[4];
				String stepDescription = currentCSVLine[5];
				String attachmentLink = currentCSVLine[6];
				String attachmentDisplayName= currentCSVLine[7];
				String status = currentCSVLine[8];

				// Rows group by the Suite column, whether or not they are adjacent.
				TestSuite testSuite = suites.get(suiteName);
				if(testSuite==null)
				{
					testSuite = new TestSuite();
					testSuite.setName(suiteName);
					// Environment comes only from the suite's first row; later rows' Env is
					// ignored.
					testSuite.setEnvironment(environment);
					suites.put(suiteName, testSuite);
					//If the suite itself is new, entire flow is new
					TestStep testStep= new TestStep(stepDescription, attachmentLink, attachmentDisplayName,status,timeStamp);
					TestCase tc = new TestCase(TC_ID, TC_Name, testStep);
					testSuite.addTestCase(TC_ID, tc);
				}
				else
				{
					//if suite is already available check if test case is new
					TestCase tc = testSuite.getTestcase(TC_ID);
					TestStep testStep= new TestStep(stepDescription, attachmentLink, attachmentDisplayName,status,timeStamp);
					// Rows sharing a test case id collect their steps in file order; the name
					// stays from the first row.
					if(tc==null)
					{
						//Create the new testcase
						tc = new TestCase(TC_ID, TC_Name, testStep);
						testSuite.addTestCase(TC_ID, tc);
					}
					else
					{
						//TC already exists, so just add the step
						tc.add(testStep);
					}
				}
			}
		}
		return suites;
	}


	/**
	 *
	 *
	 Method will create HTML folder and its sub-directories
	 *
	 * @param SuiteResults
	 */
	public String makeDirectories(String SuiteResults)
	{
		String fileSeperator = File.separator;
		File resultsFile = new File(SuiteResults).getAbsoluteFile();
		String containingFolderFullPath = resultsFile.getParent();
		// Goes one level above the CSV's own folder: /r/run/results.csv gives /r.
		String containingFolder = containingFolderFullPath.substring(0,containingFolderFullPath.lastIndexOf(fileSeperator));
		File file = new File (containingFolder+ fileSeperator + "HTMLPages"+ fileSeperator + "Suites"+fileSeperator + "TestCases");
		// Also creates any missing parent folders.
		file.mkdirs();

		return containingFolder;
	}



	public static void createFile(String fullFilePath, String content) throws IOException
	{
		// Creates or overwrites the file, encoding with the platform default charset.
		Files.write( Paths.get(fullFilePath), content.getBytes());
	}
}
