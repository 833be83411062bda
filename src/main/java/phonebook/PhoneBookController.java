/*
 * Holds the phone book model and sets its first state. start puts the model in state 4. Nested
 * finally blocks then call hooks on MUSDAspectUserInput, MUSDAspectUserErrorInput,
 * MUSDAspectSetState and, last, MUSDCoordinatorAspect, so each hook runs even if setState throws.
 * The Wrapper methods carry the ajcITD annotation and hand their arguments, with this controller,
 * to static methods of MUSDCoordinatorAspect.
 */
package phonebook;

import mvc.interfaces.IController;

import org.aspectj.internal.lang.annotation.ajcITD;
import org.aspectj.runtime.internal.Conversions;

import phonebook.aspects.MUSDAspectSetState;
import phonebook.aspects.MUSDAspectUserErrorInput;
import phonebook.aspects.MUSDAspectUserInput;
import phonebook.aspects.MUSDCoordinatorAspect;

public class PhoneBookController implements IController {

	private PhoneBookModel pbmodel;

	/**
	 * Ignores the answer, but the view still calls it, and the view's own hooks run after it
	 * returns.
	 */
	public void userHasInput(String textInput) {

		// DO NOTHING 
	}

	public PhoneBookModel getModel() {
		return this.pbmodel;
	}
	
	public void start() {
		PhoneBookModel model = this.pbmodel;
		// initial state of the model
		int initialState = 4;
		// Finally blocks run innermost first: UserInput, then UserErrorInput, then SetState, and
		// the coordinator hook last; each hook gets the state boxed as an Integer.
		try {
			try {
				try {
					try {
						model.setState(initialState);
					} finally {
						MUSDAspectUserInput.aspectOf()
								.ajc$after$phonebook_aspects_MUSDAspectUserInput$5$e7a7cdbf(this, model,
										(Integer) Conversions.intObject(initialState));
					}
				} finally {
					MUSDAspectUserErrorInput.aspectOf()
							.ajc$after$phonebook_aspects_MUSDAspectUserErrorInput$2$84e72037(this, model,
									(Integer) Conversions.intObject(initialState));
				}
			} finally {
				MUSDAspectSetState.aspectOf()
						.ajc$after$phonebook_aspects_MUSDAspectSetState$1$98fb64c(this, model,
								(Integer) Conversions.intObject(initialState));
			}
		} finally {
			MUSDCoordinatorAspect.aspectOf().ajc$after$phonebook_aspects_MUSDCoordinatorAspect$1$96aa1d4f();
		}
	}

	/**
	 * The model is stored as given; with a null model, start throws NullPointerException at
	 * setState after its finally hooks have run.
	 */
	public PhoneBookController(PhoneBookModel pbm) {
		this.pbmodel = pbm;
	}

	/**
	 * Each Wrapper method passes this controller first and then its own arguments, unchanged, to
	 * the MUSDCoordinatorAspect method named for it.
	 */
	@ajcITD(targetType = "phonebook.PhoneBookController", name = "WrapperaddAnEntry", modifiers = 1)
	public void WrapperaddAnEntry(PhoneBookModel model, String s) {
		MUSDCoordinatorAspect.ajc$interMethod$phonebook_aspects_MUSDCoordinatorAspect$phonebook_PhoneBookController$WrapperaddAnEntry(this,
				model, s);
	}

	@ajcITD(targetType = "phonebook.PhoneBookController", name = "WrappersaveAll", modifiers = 1)
	public void WrappersaveAll(PhoneBookModel model) {
		MUSDCoordinatorAspect.ajc$interMethod$phonebook_aspects_MUSDCoordinatorAspect$phonebook_PhoneBookController$WrappersaveAll(this,
				model);
	}

	@ajcITD(targetType = "phonebook.PhoneBookController", name = "WrappersearchPhoneNumber", modifiers = 1)
	public void WrappersearchPhoneNumber(PhoneBookModel model, String s) {
		MUSDCoordinatorAspect.ajc$interMethod$phonebook_aspects_MUSDCoordinatorAspect$phonebook_PhoneBookController$WrappersearchPhoneNumber(this,
				model, s);
	}

	@ajcITD(targetType = "phonebook.PhoneBookController", name = "WrappersetName", modifiers = 1)
	public void WrappersetName(PhoneBookModel model, String s) {
		MUSDCoordinatorAspect.ajc$interMethod$phonebook_aspects_MUSDCoordinatorAspect$phonebook_PhoneBookController$WrappersetName(this,
				model, s);
	}

	@ajcITD(targetType = "phonebook.PhoneBookController", name = "WrappersetState", modifiers = 1)
	public void WrappersetState(PhoneBookModel model, Integer integer) {
		MUSDCoordinatorAspect.ajc$interMethod$phonebook_aspects_MUSDCoordinatorAspect$phonebook_PhoneBookController$WrappersetState(this,
				model, integer);
	}

}
