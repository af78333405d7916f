package testassert;

/**Indicates if a test case is passed successfully or failed*/
public enum Status {
	/**
	 * Declaration order fixes the ordinals: PASSED is 0, FAILED is 1.
	 */
	PASSED,
	FAILED;
}
