package phonebook;

public class PhoneBookApp {

	public static void main(String[] args) {
		PhoneBookModel pbm = new PhoneBookModel();
		PhoneBookController pbc = new PhoneBookController(pbm);
		
		PhoneBookView pbv = PhoneBookGUIView.doView(pbc);
		// set the MUSDEnv to reflect actual instances of the lifelines
		MUSDEnv.setView(pbv);
		MUSDEnv.setModel(pbm);
		// Runs only after the environment is filled, so lookups during the run see these
		// instances.
		pbc.start();
	}

}
