package phonebook;

/********************************************************************************** 
 * The MUSDEnv facilitates the lifeline interface between the sequence diagram and
 * the java implementation. The MUSDEnv implements key functions that correspond to
 * the lifelines as illustrated below. See the javadoc below for additional detail. 
 * 
 * INSTANCE DIAGRAM                | JAVA IMPLEMENTATION
 * ------------------------------- | -----------------------------
 * boundary :PhoneBookView         | PhoneBookView               
 * boundary :IView                 | IView
 * control :PhoneBookController     | PhoneBookController       
 * entity :PhoneBookModel          | PhoneBookModel   
 * ------------------------------- | -----------------------------
 * 
 * USE THIS AS A GUIDE FOR LOADING APPROPRIATE INSTANCE INTO THE MUSDEnv
 * 
 **********************************************************************************/

public class MUSDEnv {

	/**
	 * Both stay null until PhoneBookApp loads them, so earlier lookups return null.
	 */
	static  PhoneBookView view = null; 
	static  PhoneBookModel model = null;


	static void setView(PhoneBookView v) {
		view = v;
	}

	static void setModel(PhoneBookModel m) {
		model = m;
	}

	/**
	 * The MUSDEnv implements the lifelines defined in the sequence diagram.
	 * 
	 * @param lifelineType Object - type of lifeline whose instance must be returned
	 * @return Object - instance of the lifeline as loaded into the MUSDEnv.
	 * 
	 */

	public static Object getLifeLineInstance(String lifelineType) {
		// Matching is exact and case-sensitive; a null lifelineType throws NullPointerException.
		if (lifelineType.equals("PhoneBookView")) {
			return MUSDEnv.view;
		}

		if (lifelineType.equals("PhoneBookModel")) {
			return MUSDEnv.model;
		}

		// The IView lifeline is served by the same PhoneBookView instance.
		if (lifelineType.equals("IView")) {
			return MUSDEnv.view;
		}


		// Any other name, including PhoneBookController, has no instance here.
		return null;
	}
}
