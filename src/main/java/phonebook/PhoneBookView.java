package phonebook;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import mvc.interfaces.IView;

import org.aspectj.runtime.internal.Conversions;

import phonebook.aspects.MUSDAspectSetState;
import phonebook.aspects.MUSDAspectUserErrorInput;
import phonebook.aspects.MUSDAspectUserInput;
import phonebook.aspects.MUSDCoordinatorAspect;

/**
 * The view is responsible for getting user information such as
 * name and phone number. Likewise, the view is responsible
 * for communicating the result of telephone lookup operations
 * back to the user. The view is a state machine in this implementation
 * because it is aware of its state. The controller and the model
 * do not know about the view's state but rather notify the
 * view of their state and the view determines whether this
 * state change is significant enough for the view to maintain
 * it. In this case, the view must maintain all states communicated
 * to it except the state IDLE where if the users chooses, can
 * exit the program.
 *
 */
public class PhoneBookView implements IView {

	protected PhoneBookController phonebookcontroller;

	private static final String ADD_NAME_Q 			= "Please enter the exact person name";
	private static final String ADD_NUMBER_Q 		= "Please enter the phone number";
	private static final String SEARCH_Q 			= "Please enter the exact person name.";
	private static final String IDLE_Q 				= "Please enter your choice of action:\n" +
													  "\"add\" to add a phone entry \n" +
													  "\"search\" to search for a phone number \n" +
													  "\"quit\" to exit.";
	private static final String SEARCH_RESULT 		= "The phone number is: ";
	private static final String SEARCH_RESULT_Q 	= "Enter \"start\" to do more with the application.\n" +
													  "Enter \"quit\" to exit.";
	private static final String SEARCH_NOT_FOUND_Q 	= "Person's phone number not found.\n" +
													  "Enter \"start\" to do more with the application.\n" +
													  "Enter \"quit\" to exit.";
	private static final String ERROR_Q   	 		= "You've entered an invalid choice.\n" +
													  "Enter \"start\" to do more with the application.\n" +
													  "Enter \"quit\" to exit.";
	private static final String EXIT   	 			= "Thanks for using the application.";
	
	/**
	 * Last trimmed line read by getUserInput; sendUserInput forwards it to the controller.
	 */
	protected String answer;

	/**
	 * One reader for every question, so lines typed or piped ahead stay buffered for the next one.
	 */
	private BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
	

	/**
	 * The view constructor takes a controller as a parameter to indicate that the view
	 * must have a controller at its disposal to communicate with the model.
	 */
	public PhoneBookView(PhoneBookController phonebookcontroller) {
		
		this.phonebookcontroller = phonebookcontroller;
		
	}

	/**
	 * This method implemented for IView and allows
	 * the view to be notified from the model of state changes.
	 */
	public void stateHasChanged(int newState) {

		// Order matters: changeView reads the answer that sendUserInput then forwards. For state 7
		// or unknown states nothing is read, so the previous answer is sent again.
		this.changeView(newState);
		this.sendUserInput();
	}


	/**
	 * Based on the model's state update the view and inform the user.
	 * States: 1 add name, 2 add number, 3 search, 4 idle,
	 * 5 search result, 6 invalid choice, 7 quit.
	 */
	public void changeView(int newState) {
		try {
			try {
				// Any state outside 1 to 7 prints nothing and only runs the after advice.
				if (newState == 4) {

					this.getUserInput(PhoneBookView.IDLE_Q);

				} else if (newState == 1) {

					this.getUserInput(PhoneBookView.ADD_NAME_Q);

				} else if (newState == 2) {

					this.getUserInput(PhoneBookView.ADD_NUMBER_Q);

				} else if (newState == 3) {

					this.getUserInput(PhoneBookView.SEARCH_Q);

				} else if (newState == 5) {

					String result = this.phonebookcontroller.getModel().getSearchResult();
					// A null or empty result is reported as not found.
					if (result != null && result.length() != 0) {
						this.getUserInput(PhoneBookView.SEARCH_RESULT + result + "\n"
								+ PhoneBookView.SEARCH_RESULT_Q);
					} else {
						this.getUserInput(PhoneBookView.SEARCH_NOT_FOUND_Q);
					}

				} else if (newState == 6) {

					this.getUserInput(PhoneBookView.ERROR_Q);

				} else if (newState == 7) {

					// Quit prints the farewell and reads no input.
					this.out(PhoneBookView.EXIT);

				}
			} finally {
				// Both finally blocks make the after advice run even if reading input throws;
				// SetState advice runs before coordinator advice.
				MUSDAspectSetState.aspectOf()
						.ajc$after$phonebook_aspects_MUSDAspectSetState$2$5adbef4(this,
								(Integer) Conversions.intObject(newState));
			}
		} finally {
			MUSDCoordinatorAspect.aspectOf().ajc$after$phonebook_aspects_MUSDCoordinatorAspect$1$96aa1d4f();
		}
	}

	/**
	 *  Gets input from the user using a BufferedReader.
	 */
	protected void getUserInput(String question) {
		this.out(question);
		try {
			String line = in.readLine();
			// At end of input no answer can come any more, so the program ends.
			if (line == null) {
				System.exit(0);
			}
			this.answer = line.trim();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends information from the user to the controller
	 * through the handle it has to the controller.
	 */
	private void sendUserInput() {
		// The answer is read once so the controller and each after advice receive the same value.
		PhoneBookController controller = this.phonebookcontroller;
		String userAnswer = this.answer;
		try {
			try {
				try {
					controller.userHasInput(userAnswer);
				} finally {
					// Advice order is UserInput, then UserErrorInput, then coordinator, each
					// running even if an earlier step throws.
					MUSDAspectUserInput.aspectOf()
							.ajc$after$phonebook_aspects_MUSDAspectUserInput$4$ec78b4b7(this, controller, userAnswer);
				}
			} finally {
				MUSDAspectUserErrorInput.aspectOf()
						.ajc$after$phonebook_aspects_MUSDAspectUserErrorInput$1$ec78b4b7(this, controller, userAnswer);
			}
		} finally {
			MUSDCoordinatorAspect.aspectOf().ajc$after$phonebook_aspects_MUSDCoordinatorAspect$1$96aa1d4f();
		}
	}

	/**
	* Prints out information.
	*/
	protected void out(String string) {
		System.out.println(string);
	}
}
