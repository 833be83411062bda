/*
 * Each test rewrites the records file, swaps System.in for a queue of scripted answers and
 * System.out for a byte buffer, wires a fresh model, controller and view into MUSDEnv, and runs
 * the controller until the program ends. The assertions then read the printed text and the saved
 * records file.
 */
package phonebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;

import org.junit.Test;

/**
 * Each job of the phone book, run through the program as PhoneBookApp joins it, with the console
 * PhoneBookView answering from the given lines. phoneBook.txt lies in the working directory.
 */
public class PhoneBookJobsTest {

	private static final String MENU = "Please enter your choice of action:";
	private static final String ERROR = "You've entered an invalid choice.";
	private static final Path RECORDS = Paths.get("phoneBook.txt");

	/**
	 * Starts the program on the given records and answers; returns what it printed.
	 */
	private static String run(String records, String... answers) throws Exception {
		// Overwritten on every run, so each test starts from exactly the records it passes,
		// written in the working directory.
		Files.write(RECORDS, records.getBytes());
		LinkedList<String> lines = new LinkedList<String>(Arrays.asList(answers));
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Hand out one line a read, so that the lines left unanswered stay here.
		System.setIn(new InputStream() {
			public int read() {
				throw new UnsupportedOperationException();
			}

			public int read(byte[] buffer, int offset, int length) {
				if (lines.isEmpty()) {
					return -1;
				}
				byte[] line = (lines.removeFirst() + "\n").getBytes();
				System.arraycopy(line, 0, buffer, offset, line.length);
				return line.length;
			}
		});
		// Autoflush keeps every printed line in the buffer even if start throws.
		System.setOut(new PrintStream(printed, true));
		try {
			PhoneBookModel pbm = new PhoneBookModel();
			PhoneBookController pbc = new PhoneBookController(pbm);
			PhoneBookView pbv = new PhoneBookView(pbc);
			// The view and model are registered with MUSDEnv before start, so the run has its
			// lifeline instances.
			MUSDEnv.setView(pbv);
			MUSDEnv.setModel(pbm);
			// Runs the whole session; the finally block restores the real console streams even
			// when it throws.
			pbc.start();
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		// A leftover answer means the program ended before reading all of its script.
		assertTrue("unanswered: " + lines, lines.isEmpty());
		// Normalises the platform line separator so expected texts can use \n everywhere.
		return printed.toString().replace(System.lineSeparator(), "\n");
	}

	private static HashSet<String> records() throws Exception {
		// A set, so the checks ignore the order in which entries were saved.
		return new HashSet<String>(Files.readAllLines(RECORDS));
	}

	@Test
	public void startShowsTheMenuAndLoadsTheRecords() throws Exception {
		// The middle line lacks the _|_ separator, yet Bob after it is still found.
		String printed = run("Ann_|_555\nno separator\nBob_|_777\n", "search", "Bob", "quit");
		assertTrue(printed.startsWith(MENU));
		assertTrue(printed.contains("The phone number is: 777\n"));
	}

	@Test
	public void addedEntryBringsBackTheMenuAndCanBeFound() throws Exception {
		// The menu follows the number prompt directly, with nothing printed between them.
		String printed = run("", "add", "Cy", "123", "search", "Cy", "quit");
		assertTrue(printed.contains("Please enter the phone number\n" + MENU));
		assertTrue(printed.contains("The phone number is: 123\n"));
	}

	@Test
	public void searchForAnUnknownNameIsNotFound() throws Exception {
		String printed = run("Ann_|_555\n", "search", "Zed", "quit");
		assertTrue(printed.contains("Person's phone number not found."));
	}

	@Test
	public void emptyOrUnknownAnswersAreInvalidChoices() throws Exception {
		// empty at the menu, unknown word at the menu, unknown word at the result screen
		String printed = run("Ann_|_555\n", "", "start", "xyz", "start", "search", "Ann", "xyz", "quit");
		// The limit -1 keeps trailing empty pieces, so pieces minus one counts every occurrence:
		// "aXbX".split("X", -1) gives three pieces, two matches.
		assertEquals(3, printed.split(ERROR, -1).length - 1);
	}

	@Test
	public void startAgainBringsBackTheMenu() throws Exception {
		// Menus: one at start, one after "start" follows the invalid "", one after "start" at the
		// result screen, three in all.
		String printed = run("", "", "start", "search", "Zed", "start", "quit");
		assertEquals(3, printed.split(MENU, -1).length - 1);
	}

	@Test
	public void quitSavesEveryEntryAndEnds() throws Exception {
		String printed = run("Ann_|_555\n", "add", "Bob", "777", "quit");
		assertTrue(printed.endsWith("Thanks for using the application.\n"));
		assertEquals(new HashSet<String>(Arrays.asList("Ann_|_555", "Bob_|_777")), records());
		// The second run loads a line without a separator and saves only Ann, so that line is gone
		// from the file.
		run("Ann_|_555\nno separator\n", "", "quit");
		assertEquals(new HashSet<String>(Arrays.asList("Ann_|_555")), records());
	}
}
