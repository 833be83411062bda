/*
 * A view takes a new state through changeView and stateHasChanged.
 */
package mvc.interfaces;

public interface IView {

	void changeView(int newState);

	void stateHasChanged(int newState);
}
