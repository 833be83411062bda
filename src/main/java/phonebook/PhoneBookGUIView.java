package phonebook;

import javax.swing.JOptionPane;

/**
 * The program's view: asks each question and shows each text in a Swing dialog. The screens,
 * their texts and their order stay in PhoneBookView.changeView.
 */
public class PhoneBookGUIView extends PhoneBookView {

	public PhoneBookGUIView(PhoneBookController phonebookcontroller) {
		super(phonebookcontroller);
	}

	public static PhoneBookView doView(PhoneBookController phonebookcontroller) {
		return new PhoneBookGUIView(phonebookcontroller);
	}

	/**
	 * Waits for the typed answer; cancel or closing the dialog leaves no answer (null).
	 */
	protected void getUserInput(String question) {
		String typed = JOptionPane.showInputDialog(question);
		this.answer = (typed == null) ? null : typed.trim();
	}

	protected void out(String string) {
		JOptionPane.showMessageDialog(null, string);
	}
}
