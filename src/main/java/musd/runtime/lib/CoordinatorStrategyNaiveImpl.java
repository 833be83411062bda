package musd.runtime.lib;

/**
 * Runs the first executing-enabled call that is no hot violation. A cold violation does not hold
 * a call back: it only ends the scenario copy that it violates.
 */
public class CoordinatorStrategyNaiveImpl implements ICoordinatorStrategy {

	public MUSDMethod chooseMethod(MUSDMethodSet monitoringEnabled, MUSDMethodSet executingEnabled,
			MUSDMethodSet coldViolation, MUSDMethodSet hotViolation) {
		for (MUSDMethod method : executingEnabled) {
			if (!hotViolation.contains(method)) {
				return method;
			}
		}
		return null;
	}
}
