package musd.runtime.lib;

import java.util.ArrayList;
import java.util.Objects;

/**
 * One call between two lifeline instances: source calls message messageID on target with args
 * (null for a call without arguments).
 */
public class MUSDMethod {

	public Object sourceInstance;
	public Object targetInstance;
	public int messageID;
	public ArrayList args;

	public MUSDMethod(Object source, Object target, int messageID, ArrayList args) {
		this.sourceInstance = source;
		this.targetInstance = target;
		this.messageID = messageID;
		this.args = args;
	}

	/**
	 * The same call: the same source and target instances, the same id and equal args.
	 */
	public boolean equals(Object other) {
		if (!(other instanceof MUSDMethod)) {
			return false;
		}
		MUSDMethod method = (MUSDMethod) other;
		return sourceInstance == method.sourceInstance && targetInstance == method.targetInstance
				&& messageID == method.messageID && Objects.equals(args, method.args);
	}

	public int hashCode() {
		return Objects.hash(System.identityHashCode(sourceInstance),
				System.identityHashCode(targetInstance), messageID, args);
	}
}
