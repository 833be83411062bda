/*
 * Integer message IDs from 0 to 8 that the coordinator compares with a chosen method's messageID
 * to pick a wrapper; each name joins the source type, the target type and the method.
 */
package phonebook.aspects;

public class MUSDMethods {

	public static final int PhoneBookController_PhoneBookModel_saveAll = 0;
	public static final int IView_IView_changeView = 1;
	public static final int PhoneBookController_PhoneBookModel_addAnEntry = 2;
	public static final int PhoneBookController_PhoneBookModel_searchPhoneNumber = 3;
	public static final int PhoneBookView_PhoneBookController_userHasInput = 4;
	public static final int PhoneBookController_PhoneBookModel_setState = 5;
	public static final int IController_IModel_setState = 6;
	public static final int PhoneBookController_PhoneBookModel_setName = 7;
	public static final int IModel_IView_stateHasChanged = 8;
	

}
