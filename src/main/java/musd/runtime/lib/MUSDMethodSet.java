package musd.runtime.lib;

import java.util.Collections;
import java.util.LinkedHashSet;

/**
 * The calls that the running scenario copies enable or forbid, in the order they were added.
 */
public class MUSDMethodSet extends LinkedHashSet<MUSDMethod> {

	public void add(MUSDMethod... methods) {
		Collections.addAll(this, methods);
	}
}
