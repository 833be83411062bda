package musd.runtime.lib;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

/**
 * Runs the copies of one scenario. Each watched call goes to every running copy; a minimal event
 * also starts a new copy. The subclass moves a copy's cut and lists what each cut enables and
 * forbids.
 */
public abstract class MUSDAspect {

	/**
	 * Set by the subclass's constructor: the length of a cut, and the number of lifeline and
	 * private variable slots of a copy.
	 */
	protected int numberOfLifeLines;
	protected int numberOfInstances;
	protected int numberOfVariables;

	private ArrayList<Integer> minimalEvents = new ArrayList<Integer>();
	private ArrayList<ActiveMUSDAspect> activeMUSDs = new ArrayList<ActiveMUSDAspect>();

	protected void addMinimalEvent(int messageID) {
		minimalEvents.add(messageID);
	}

	protected ArrayList getArgsList(Object... values) {
		return new ArrayList<Object>(Arrays.asList(values));
	}

	protected void changeCutState(int messageID, Object source, Object target, ArrayList args) {
		MUSDMethod event = new MUSDMethod(source, target, messageID, args);
		// A copy that the event ends leaves the list, so go through a snapshot of it.
		for (ActiveMUSDAspect activeMUSD : new ArrayList<ActiveMUSDAspect>(activeMUSDs)) {
			activeMUSD.event = event;
			changeActiveMUSDCutState(messageID, source, target, activeMUSD, args);
		}
		if (minimalEvents.contains(messageID)) {
			ActiveMUSDAspect activeMUSD = new ActiveMUSDAspect();
			activeMUSD.event = event;
			activeMUSDs.add(activeMUSD);
			changeActiveMUSDCutState(messageID, source, target, activeMUSD, args);
			// A copy whose cut the event did not move never started.
			if (activeMUSD.isInCut(new int[numberOfLifeLines])) {
				activeMUSDs.remove(activeMUSD);
			}
		}
	}

	public void getCutState(MUSDMethodSet ME, MUSDMethodSet EE, MUSDMethodSet CV, MUSDMethodSet HV) {
		for (ActiveMUSDAspect activeMUSD : activeMUSDs) {
			getActiveMUSDCutState(ME, EE, CV, HV, activeMUSD);
		}
	}

	protected abstract void changeActiveMUSDCutState(int messageID, Object sourceObject,
			Object targetObject, ActiveMUSDAspect activeMUSD, ArrayList args);

	protected abstract void getActiveMUSDCutState(MUSDMethodSet ME, MUSDMethodSet EE,
			MUSDMethodSet CV, MUSDMethodSet HV, ActiveMUSDAspect activeMUSD);

	/**
	 * One running copy of the scenario: its cut, one position per lifeline, all zeros before it
	 * starts; the instances bound to its lifelines; its private variables.
	 */
	public class ActiveMUSDAspect {

		private int[] cut = new int[numberOfLifeLines];
		private Object[] lineInstances = new Object[numberOfInstances];
		private Object[] privateVariables = new Object[numberOfVariables];
		/**
		 * The event last handed to this copy.
		 */
		private MUSDMethod event;

		public void setCut(int... positions) {
			cut = positions.clone();
		}

		public boolean isInCut(int... positions) {
			return Arrays.equals(cut, positions);
		}

		public void setLineInstance(int index, Object instance) {
			lineInstances[index] = instance;
		}

		public Object getLineInstance(int index) {
			return lineInstances[index];
		}

		/**
		 * The same instance; an unbound slot equals null.
		 */
		public boolean instancesEquals(int index, Object instance) {
			return lineInstances[index] == instance;
		}

		public void setPrivateVariable(int index, Object value) {
			privateVariables[index] = value;
		}

		public Object getPrivateVariable(int index) {
			return privateVariables[index];
		}

		public boolean variableEquals(int index, Object value) {
			return Objects.equals(privateVariables[index], value);
		}

		/**
		 * True when the current cut names the last event as a cold or hot violation, or enables
		 * no further call.
		 */
		public boolean checkViolation() {
			MUSDMethodSet ME = new MUSDMethodSet();
			MUSDMethodSet EE = new MUSDMethodSet();
			MUSDMethodSet CV = new MUSDMethodSet();
			MUSDMethodSet HV = new MUSDMethodSet();
			getActiveMUSDCutState(ME, EE, CV, HV, this);
			return CV.contains(event) || HV.contains(event) || (ME.isEmpty() && EE.isEmpty());
		}

		/**
		 * Ends this copy: it gets no more events and reports no cut.
		 */
		public void completion() {
			activeMUSDs.remove(this);
		}
	}
}
