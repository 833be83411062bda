/*
 * Keeps name-to-number pairs in a Hashtable, loaded from phoneBook.txt when constructed and
 * written back by saveAll, along with an int state and the last search result. Adding takes two
 * calls in order: setName stores the name, then addAnEntry files the number under it.
 */
package phonebook;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Hashtable;

import mvc.interfaces.IModel;
import mvc.interfaces.IView;

import org.aspectj.internal.lang.annotation.ajcITD;

import phonebook.aspects.MUSDCoordinatorAspect;

public class PhoneBookModel implements IModel {
	private int state = 4;
	private String searchResult = null;
	private Hashtable<String, String> phoneBook = null;
	private final static String RECORD_FILE = "phoneBook.txt";
	private final static String RECORD_SEPARATOR = "_|_";

	public void setState(int aState) {
		this.state = aState;
	}

	public void addAnEntry(String phoneNumber) {
		// Uses the name from the last setName call; with no name set, or a null number, Hashtable
		// throws NullPointerException.
		this.phoneBook.put(this.name, phoneNumber);
	}

	private String name;

	public void setName(String name) {
		this.name = name;
	}

	public void searchPhoneNumber(String personsName) {
		// An unknown name leaves searchResult null, which the view reports as not found.
		this.searchResult = this.phoneBook.get(personsName);
	}


	public String getSearchResult() {
		return this.searchResult;
	}

	public int getState() {
		return this.state;
	}

	public PhoneBookModel() {
		this.phoneBook = new Hashtable<String, String>();
		this.readRecords();
	}
	
	public void saveAll() {
		this.writeRecords();
	}

	private void readRecords() {
		try {
			File recordFile = new File(PhoneBookModel.RECORD_FILE);
			// createNewFile returns true only when the file did not exist, so there is nothing to
			// load.
			if (recordFile.createNewFile()) {
				return;
			}

			BufferedReader in = new BufferedReader(new FileReader(recordFile));
			String record = in.readLine();

			// Reading stops at the first empty line as well as at end of file, so records after a
			// blank line are not loaded.
			while (record != null && record.length() != 0) {
				int separatorIndex = record.indexOf(PhoneBookModel.RECORD_SEPARATOR);
				if (separatorIndex == -1) {
					record = in.readLine();
					continue;
				}

				String name = record.substring(0, separatorIndex);
				// Example: "Ann_|_555" has the separator at index 3, so the name is "Ann" and the
				// number starts at index 3+3=6, giving "555". Only the first separator splits the
				// line.
				String number = record.substring(separatorIndex
						+ PhoneBookModel.RECORD_SEPARATOR.length());
				// If a name appears twice, the later line wins.
				this.phoneBook.put(name, number);
				record = in.readLine();
			}
			in.close();
		} catch (Exception e) {
			// Any error is printed and construction goes on with whatever was loaded.
			e.printStackTrace();
		}
	}

	private void writeRecords() {
		try {
			// Opening the file truncates it, so the whole table is rewritten, in the Hashtable's
			// key order.
			FileOutputStream out = new FileOutputStream(PhoneBookModel.RECORD_FILE);
			PrintStream printStream = new PrintStream(out);
			Enumeration<String> keys = this.phoneBook.keys();
			while (keys.hasMoreElements()) {
				String name = keys.nextElement();
				String number = this.phoneBook.get(name);
				String newRecord = name + PhoneBookModel.RECORD_SEPARATOR + number;
				printStream.println(newRecord);
			}
			printStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@ajcITD(targetType = "mvc.interfaces.IModel", name = "WrapperstateHasChanged", modifiers = 1)
	public void WrapperstateHasChanged(IView view, Integer integer) {
		MUSDCoordinatorAspect.ajc$interMethod$phonebook_aspects_MUSDCoordinatorAspect$mvc_interfaces_IModel$WrapperstateHasChanged(this,
				view, integer);
	}
}
