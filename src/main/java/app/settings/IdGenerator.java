package app.settings;

/**
 * Hands out identifiers "1", "2", ... in order; reset starts again from "1".
 */
public class IdGenerator {

	private int last = 0;

	public void reset() {
		last = 0;
	}

	public String next() {
		// After Integer.MAX_VALUE calls without reset, the counter wraps to negative numbers.
		last++;
		return Integer.toString(last);
	}
}
