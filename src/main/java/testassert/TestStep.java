/*
 * Holds one step of a test case as one results CSV line describes it, turning the status text into
 * a Status constant; TestCase gathers these in order and reads their status and timestamp.
 */
package testassert;

/**One step of a test case, as read from one line of the test results CSV*/
public class TestStep {

	private String description;
	private String attachmentLink;
	private String attachmentDisplayName;
	private Status status;
	private String timestamp;

	public TestStep(String description, String attachmentLink, String attachmentDisplayName, String status, String timestamp)
	{
		this.description = description;
		this.attachmentLink = attachmentLink;
		this.attachmentDisplayName = attachmentDisplayName;
		// Enum valueOf needs an exact, case-sensitive constant name, so a misspelt or lower-case
		// status throws IllegalArgumentException, and null throws NullPointerException.
		this.status = Status.valueOf(status);
		this.timestamp = timestamp;
	}
	public String getDescription() {
		return description;
	}
	public String getAttachmentLink() {
		return attachmentLink;
	}
	public String getAttachmentDisplayName() {
		return attachmentDisplayName;
	}
	public Status getStatus() {
		return status;
	}
	public String getTimestamp() {
		return timestamp;
	}
}
