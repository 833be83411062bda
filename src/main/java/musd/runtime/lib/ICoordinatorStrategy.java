package musd.runtime.lib;

/**
 * Chooses the call that the coordinator runs next from what the scenarios enable and forbid.
 */
public interface ICoordinatorStrategy {

	/**
	 * @return the call to run next, or null when there is nothing to run.
	 */
	MUSDMethod chooseMethod(MUSDMethodSet monitoringEnabled, MUSDMethodSet executingEnabled,
			MUSDMethodSet coldViolation, MUSDMethodSet hotViolation);
}
