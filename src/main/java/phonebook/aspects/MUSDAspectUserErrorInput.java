/*
 * Watches for a PhoneBookView passing user input to a PhoneBookController. When that input is
 * empty, it expects the controller to follow with setState(6) on the environment's PhoneBookModel.
 * The userHasInput call becomes event 4 and the setState call becomes event 5, and both are fed to
 * changeCutState. changeActiveMUSDCutState binds the view, the controller and the input on event
 * 4, and moves the cut to (1,2,0) only when evaluateCondition finds the input null or empty. A
 * matching event 5 then moves the cut to (1,3,1), and getActiveMUSDCutState lists the events
 * pending at the cut reached so far.
 */
package phonebook.aspects;

import java.util.ArrayList;

import musd.runtime.lib.MUSDAspect;
import musd.runtime.lib.MUSDMethod;
import musd.runtime.lib.MUSDMethodSet;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

import phonebook.MUSDEnv;
import phonebook.PhoneBookController;
import phonebook.PhoneBookModel;
import phonebook.PhoneBookView;

@Aspect
public class MUSDAspectUserErrorInput extends MUSDAspect {

	/**
	 * Lifeline slots for view, controller and model come first, then variable slots: slot 0 holds
	 * the user input and slot 1 the expected setState argument.
	 */
	static final int PhoneBookView_INST_phoneBookView = 0;
	static final int PhoneBookController_INST_phoneBookController = 1;
	static final int PhoneBookModel_INST_phoneBookModel = 2;
	static final int String_arg_symbolic_input = 0;
	static final int Integer_arg_exact_s0 = 1;

 	/**
 	 * Two variable slots, one for the input and one for the expected state.
 	 */
 	MUSDAspectUserErrorInput() {
 		addMinimalEvent(4);
 		numberOfLifeLines = 3;
 		numberOfInstances = 3;
 		numberOfVariables = 2;
 	}

	/**
	 * Binds only calls made from inside a PhoneBookView to userHasInput on a PhoneBookController
	 * with a String argument.
	 */
	@Pointcut(value = "(call(void phonebook.PhoneBookController.userHasInput(..)) && (target(phoneBookController) && (this(phoneBookView) && args(symbolic_input))))", argNames = "phoneBookView,phoneBookController,symbolic_input")
	void PhoneBookView_PhoneBookController_userHasInput(PhoneBookView phoneBookView, PhoneBookController phoneBookController, String symbolic_input){}

	@After(value = "PhoneBookView_PhoneBookController_userHasInput(phoneBookView,phoneBookController,symbolic_input)", argNames = "phoneBookView,phoneBookController,symbolic_input")
	public void ajc$after$phonebook_aspects_MUSDAspectUserErrorInput$1$ec78b4b7(PhoneBookView phoneBookView, PhoneBookController phoneBookController, String symbolic_input){
		ArrayList args = getArgsList(symbolic_input); 
		// Event 4 runs from view to controller, the order case 4 relies on when it binds the
		// source to the view slot and the target to the controller slot.
		changeCutState(4, phoneBookView, phoneBookController, args);
	}
 
	/**
	 * Only an Integer setState argument binds; the value is later compared with the fixed expected
	 * state.
	 */
	@Pointcut(value = "(call(void phonebook.PhoneBookModel.setState(..)) && (target(phoneBookModel) && (this(phoneBookController) && args(exact_s0))))", argNames = "phoneBookController,phoneBookModel,exact_s0")
	void PhoneBookController_PhoneBookModel_setState(PhoneBookController phoneBookController, PhoneBookModel phoneBookModel, Integer exact_s0){}

	@After(value = "PhoneBookController_PhoneBookModel_setState(phoneBookController,phoneBookModel,exact_s0)", argNames = "phoneBookController,phoneBookModel,exact_s0")
	public void ajc$after$phonebook_aspects_MUSDAspectUserErrorInput$2$84e72037(PhoneBookController phoneBookController, PhoneBookModel phoneBookModel, Integer exact_s0){
		ArrayList args = getArgsList(exact_s0); 
		// Event 5 has the controller as source and the model as target.
		changeCutState(5, phoneBookController, phoneBookModel, args);
	}
 
	protected void changeActiveMUSDCutState(int MUSDm, Object sourceObject, 
		Object targetObject, ActiveMUSDAspect activeMUSD, ArrayList args){
		// the model lifeline comes from the environment and the expected state is fixed
		activeMUSD.setLineInstance(PhoneBookModel_INST_phoneBookModel, MUSDEnv.getLifeLineInstance("PhoneBookModel"));
		// This is reset on every event, so case 5 always compares the setState argument against 6:
		// setState(6) can advance the cut, setState(3) cannot.
		activeMUSD.setPrivateVariable(Integer_arg_exact_s0, 6);
		switch(MUSDm){
			case 4:
				if (activeMUSD.instancesEquals(PhoneBookController_INST_phoneBookController, null) 
        			&& activeMUSD.instancesEquals(PhoneBookView_INST_phoneBookView, null)
					&& activeMUSD.isInCut(0,0,0)
  				){ 
					activeMUSD.setLineInstance(PhoneBookController_INST_phoneBookController, targetObject);
					activeMUSD.setLineInstance(PhoneBookView_INST_phoneBookView, sourceObject);
					activeMUSD.setPrivateVariable(String_arg_symbolic_input, args.get(0));
					// The cut first moves to (1,1,0). With input "" or null, condition 1 holds,
					// the cut moves on to (1,2,0) and the method returns. Input "abc" leaves the
					// cut at (1,1,0) and falls through to the violation check.
					activeMUSD.setCut(1,1,0);
					if (evaluateCondition(1,activeMUSD)){ activeMUSD.setCut(1,2,0); return; }
				} break; 
			case 5:
				// Needs the controller bound in case 4 as the caller, the environment's model as
				// the callee and the cut at (1,2,0), so a setState that comes before empty input
				// cannot match.
				if (activeMUSD.instancesEquals(PhoneBookController_INST_phoneBookController, sourceObject) 
        			&& activeMUSD.instancesEquals(PhoneBookModel_INST_phoneBookModel, targetObject)
					&& activeMUSD.isInCut(1,2,0)
      				&& activeMUSD.variableEquals(Integer_arg_exact_s0, args.get(0))
  				){ activeMUSD.setCut(1,3,1); } break; 
		}
		// Every event reaches this check except a case 4 with empty input; completion runs only if
		// checkViolation reports true.
		if (activeMUSD.checkViolation()) activeMUSD.completion();
	} 

	/**
	 * Reads the bound objects and the stored values; only condition 1 is defined, and any other
	 * number yields false.
	 */
	private boolean evaluateCondition(int conditionNumber, ActiveMUSDAspect activeMUSD){
        PhoneBookView phoneBookView = (PhoneBookView) activeMUSD.getLineInstance(PhoneBookView_INST_phoneBookView);
        PhoneBookController phoneBookController = (PhoneBookController) activeMUSD.getLineInstance(PhoneBookController_INST_phoneBookController);
        PhoneBookModel phoneBookModel = (PhoneBookModel) activeMUSD.getLineInstance(PhoneBookModel_INST_phoneBookModel);
        Integer s0 = (Integer) activeMUSD.getPrivateVariable(Integer_arg_exact_s0);
        String input = (String) activeMUSD.getPrivateVariable(String_arg_symbolic_input);
		switch (conditionNumber){
		case 1:
		// the user entered nothing
		if (input == null ||
    	input.length() == 0
    	){ return true; } break;

		}
		return false;
	}

	/**
	 * Builds the two expected events from the current bindings. At (0,0,0), userHasInput goes to
	 * ME and setState to CV; at (1,2,0), setState goes to EE and userHasInput to CV. Other cuts,
	 * such as (1,1,0) or (1,3,1), add nothing.
	 */
	protected void getActiveMUSDCutState(MUSDMethodSet ME, MUSDMethodSet EE, MUSDMethodSet CV, 
			MUSDMethodSet HV, ActiveMUSDAspect activeMUSD){
        PhoneBookView phoneBookView = (PhoneBookView) activeMUSD.getLineInstance(PhoneBookView_INST_phoneBookView);
        PhoneBookController phoneBookController = (PhoneBookController) activeMUSD.getLineInstance(PhoneBookController_INST_phoneBookController);
        PhoneBookModel phoneBookModel = (PhoneBookModel) activeMUSD.getLineInstance(PhoneBookModel_INST_phoneBookModel);
        Integer VAR_exact_s0 = (Integer) activeMUSD.getPrivateVariable(Integer_arg_exact_s0);
        String VAR_symbolic_input = (String) activeMUSD.getPrivateVariable(String_arg_symbolic_input);
		MUSDMethod MUSDm19 = new MUSDMethod(phoneBookView, phoneBookController,4,getArgsList(VAR_symbolic_input) );
		MUSDMethod MUSDm20 = new MUSDMethod(phoneBookController, phoneBookModel,5,getArgsList(VAR_exact_s0) );
		if (activeMUSD.isInCut(0,0,0)){ ME.add(MUSDm19); CV.add(MUSDm20); return;  }
		if (activeMUSD.isInCut(1,2,0)){ EE.add(MUSDm20); CV.add(MUSDm19); return;  }
	}

	/**
	 * Returns the single instance made by the static initializer, or throws NoAspectBoundException
	 * carrying the stored failure if construction failed.
	 */
	public static MUSDAspectUserErrorInput aspectOf() {

		if(ajc$perSingletonInstance == null) {
			throw new NoAspectBoundException("phonebook_aspects_MUSDAspectUserErrorInput",ajc$initFailureCause);
		}
		return ajc$perSingletonInstance;
	}

	private static void ajc$postClinit() {
		ajc$perSingletonInstance = new MUSDAspectUserErrorInput();
	}

	static {
		// Constructor failures are kept for aspectOf to report instead of stopping class loading.
		try {
			ajc$postClinit();
		} catch (Throwable throwable) {
			ajc$initFailureCause = throwable;
		}
	}

	public static MUSDAspectUserErrorInput ajc$perSingletonInstance;
	private static Throwable ajc$initFailureCause;

}
