package testassert;

import java.util.ArrayList;

/**A test case and its steps, kept in the order of the test results CSV*/
public class TestCase {

	private String ID;
	private String name;
	private ArrayList<TestStep> testSteps = new ArrayList<TestStep>();

	/**
	 * The first step is added here, so a new test case always has a step for the start and end
	 * time lookups below.
	 */
	public TestCase(String ID, String name, TestStep testStep)
	{
		this.ID = ID;
		this.name = name;
		add(testStep);
	}
	public void add(TestStep testStep)
	{
		testSteps.add(testStep);
	}
	public String getID() {
		return ID;
	}
	public String getName() {
		return name;
	}
	public ArrayList<TestStep> getTestSteps() {
		return testSteps;
	}
	public String getExecutionStartTime()
	{
		// Start and end come from the first and last added steps, not the earliest and latest
		// timestamps, so step order matters.
		return testSteps.get(0).getTimestamp();
	}
	public String getExecutionEndTime()
	{
		return testSteps.get(testSteps.size()-1).getTimestamp();
	}
	/**A test case fails when any of its steps failed*/
	public Status getStatus()
	{
		for(TestStep testStep : testSteps)
		{
			if(testStep.getStatus() == Status.FAILED)
				return Status.FAILED;
		}
		return Status.PASSED;
	}
}
