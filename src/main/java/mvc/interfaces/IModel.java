package mvc.interfaces;

import org.aspectj.internal.lang.annotation.ajcITD;

public interface IModel {

	/**
	 * Set the model state. Note, this implementation
	 * does not include validation for state change.
	 */
	 void setState(int state);
	 int getState() ;

	/**
	 * Implementations forward this to MUSDCoordinatorAspect, as PhoneBookModel does.
	 */
	@ajcITD(targetType = "mvc.interfaces.IModel", name = "WrapperstateHasChanged", modifiers = 1)
	void WrapperstateHasChanged(IView view, Integer integer);
}
