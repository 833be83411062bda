/*
 * Checks the scenario runtime by calling the aspects' ajc$after methods directly and reading what
 * the running copies report through getCutState. The tests cover a copy starting, moving, ending
 * on a violation or on completion, a copy dropped at birth, the coordinator asking again after a
 * dispatch throws, and the naive strategy's choice.
 */
package phonebook.aspects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import musd.runtime.lib.CoordinatorStrategyNaiveImpl;
import musd.runtime.lib.MUSDAspect;
import musd.runtime.lib.MUSDMethod;
import musd.runtime.lib.MUSDMethodSet;
import mvc.interfaces.IView;

import org.junit.Test;

import phonebook.MUSDEnv;
import phonebook.PhoneBookController;
import phonebook.PhoneBookModel;
import phonebook.PhoneBookView;

/**
 * The rules of the scenario runtime that the phone book's jobs rest on.
 */
public class ScenarioRuntimeTest {

	/**
	 * Its model is null; it serves here as the source or target instance of calls.
	 */
	private final PhoneBookController controller = new PhoneBookController(null);

	/**
	 * What the aspect's running copies enable and forbid: ME, EE, CV, HV.
	 */
	private static List<MUSDMethodSet> cutState(MUSDAspect aspect) {
		// The order ME, EE, CV, HV matches getCutState's parameters, so get(1) is the
		// executing-enabled set.
		List<MUSDMethodSet> sets = Arrays.asList(new MUSDMethodSet(), new MUSDMethodSet(),
				new MUSDMethodSet(), new MUSDMethodSet());
		// Unions the sets of every running copy; equal calls merge by MUSDMethod.equals.
		aspect.getCutState(sets.get(0), sets.get(1), sets.get(2), sets.get(3));
		return sets;
	}

	private static MUSDMethodSet setOf(MUSDMethod... methods) {
		MUSDMethodSet set = new MUSDMethodSet();
		set.add(methods);
		return set;
	}

	private static ArrayList<Object> args(Object value) {
		// Args compare element by element, so this list equals the one the aspect builds for the
		// same value.
		return new ArrayList<Object>(Collections.singletonList(value));
	}

	@Test
	public void aCopyStartsOnAMinimalEventAndAViolationEndsIt() {
		MUSDAspectSetState aspect = new MUSDAspectSetState();
		PhoneBookModel model = new PhoneBookModel();
		IView view = (IView) MUSDEnv.getLifeLineInstance("IView");
		// With no copy running, this call starts none, so all four sets stay empty.
		aspect.ajc$after$phonebook_aspects_MUSDAspectSetState$2$5adbef4(view, 4);
		assertTrue(cutState(aspect).stream().allMatch(MUSDMethodSet::isEmpty));

		// Starts a copy that now enables stateHasChanged(4), id 8, from this model to the view.
		aspect.ajc$after$phonebook_aspects_MUSDAspectSetState$1$98fb64c(controller, model, 4);
		MUSDMethodSet stateHasChanged = setOf(new MUSDMethod(model, view, 8, args(4)));
		assertEquals(stateHasChanged, cutState(aspect).get(1));
		// another state's changeView neither moves the copy nor violates it
		aspect.ajc$after$phonebook_aspects_MUSDAspectSetState$2$5adbef4(view, 5);
		assertEquals(stateHasChanged, cutState(aspect).get(1));
		// changeView(4) before stateHasChanged(4) is a cold violation at (0,1,1)
		aspect.ajc$after$phonebook_aspects_MUSDAspectSetState$2$5adbef4(view, 4);
		// The cold violation ends the only copy, so nothing is reported any more.
		assertTrue(cutState(aspect).stream().allMatch(MUSDMethodSet::isEmpty));
	}

	@Test
	public void aFinishedRunOrAFailedConditionEndsACopy() {
		MUSDAspectUserErrorInput aspect = new MUSDAspectUserErrorInput();
		PhoneBookView view = new PhoneBookView(controller);
		PhoneBookModel model = (PhoneBookModel) MUSDEnv.getLifeLineInstance("PhoneBookModel");
		// "add" starts no copy.
		aspect.ajc$after$phonebook_aspects_MUSDAspectUserErrorInput$1$ec78b4b7(view, controller, "add");
		assertTrue(cutState(aspect).stream().allMatch(MUSDMethodSet::isEmpty));

		// An empty answer starts a copy that enables message 5 with argument 6 from controller to
		// model.
		aspect.ajc$after$phonebook_aspects_MUSDAspectUserErrorInput$1$ec78b4b7(view, controller, "");
		assertEquals(setOf(new MUSDMethod(controller, model, 5, args(6))), cutState(aspect).get(1));
		// Making the enabled call ends the copy.
		aspect.ajc$after$phonebook_aspects_MUSDAspectUserErrorInput$2$84e72037(controller, model, 6);
		assertTrue(cutState(aspect).stream().allMatch(MUSDMethodSet::isEmpty));
	}

	@Test
	public void aCopyWhoseCutTheMinimalEventDoesNotMoveIsDropped() {
		// Equality compares instances by identity, so null source and target match each other.
		MUSDMethod waiting = new MUSDMethod(null, null, 1, null);
		var aspect = new MUSDAspect() {
			{
				addMinimalEvent(1);
				// Set in the initializer, after the base field initializers, so each copy made
				// later gets a cut of length one.
				numberOfLifeLines = 1;
			}

			void event(String arg) {
				changeCutState(1, null, null, getArgsList(arg));
			}

			protected void changeActiveMUSDCutState(int messageID, Object sourceObject,
					Object targetObject, ActiveMUSDAspect activeMUSD, ArrayList args) {
				// Only "go" moves the cut from 0 to 1.
				if (activeMUSD.isInCut(0) && "go".equals(args.get(0))) {
					activeMUSD.setCut(1);
				}
			}

			protected void getActiveMUSDCutState(MUSDMethodSet ME, MUSDMethodSet EE,
					MUSDMethodSet CV, MUSDMethodSet HV, ActiveMUSDAspect activeMUSD) {
				ME.add(waiting);
			}
		};
		// "stay" leaves the new copy's cut at {0}, equal to an all-zero cut, so it is removed and
		// reports nothing.
		aspect.event("stay");
		assertTrue(cutState(aspect).get(0).isEmpty());
		// "go" moves the cut to {1}, so the copy stays and reports the waiting call.
		aspect.event("go");
		assertEquals(setOf(waiting), cutState(aspect).get(0));
	}

	@Test
	public void aDispatchThatThrowsLeavesTheCoordinatorAtWork() {
		MUSDCoordinatorAspect coordinator = new MUSDCoordinatorAspect();
		// A one-element array lets the lambda count how often it is asked.
		int[] asked = { 0 };
		// first a number for addAnEntry, whose String cast throws, then nothing to run
		coordinator.strategy = (ME, EE, CV, HV) -> asked[0]++ == 0 ? new MUSDMethod(controller, null,
				MUSDMethods.PhoneBookController_PhoneBookModel_addAnEntry, args(1)) : null;
		try {
			// The first dispatch must throw the ClassCastException; reaching fail means it did
			// not.
			coordinator.ajc$after$phonebook_aspects_MUSDCoordinatorAspect$1$96aa1d4f();
			fail();
		} catch (ClassCastException expected) {
		}
		// The coordinator asks again, gets null and returns, so the count ends at two.
		coordinator.ajc$after$phonebook_aspects_MUSDCoordinatorAspect$1$96aa1d4f();
		assertEquals(2, asked[0]);
	}

	@Test
	public void theNaiveChoiceSkipsHotViolationsAndGivesNullOnNothingToRun() {
		CoordinatorStrategyNaiveImpl strategy = new CoordinatorStrategyNaiveImpl();
		MUSDMethod first = new MUSDMethod(controller, this, 5, args(1));
		MUSDMethod second = new MUSDMethod(controller, this, 5, args(2));
		MUSDMethodSet enabled = setOf(first, second);
		// the same call as first, made anew
		MUSDMethodSet violated = setOf(new MUSDMethod(controller, this, 5, args(1)));
		MUSDMethodSet none = new MUSDMethodSet();
		// A cold violation holds nothing back: first is chosen, the set's own object rather than
		// the equal one.
		assertSame(first, strategy.chooseMethod(none, enabled, violated, none));
		// The hot violation matches first by value although it is a new object, so second is
		// chosen.
		assertSame(second, strategy.chooseMethod(none, enabled, none, violated));
		// Only executing-enabled calls are candidates, so monitoring-enabled alone yields null.
		assertNull(strategy.chooseMethod(enabled, none, none, none));
	}
}
