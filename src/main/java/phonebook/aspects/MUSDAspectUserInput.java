/*
 * Watches calls among a phone-book view, controller and model, and tracks whether they follow one
 * scripted sequence that begins when the view passes user input to the controller. Each piece of
 * @After advice maps an intercepted call to a numeric event id and hands it, with caller, callee
 * and argument list, to the inherited changeCutState. The same ids are the cases of
 * changeActiveMUSDCutState, which moves a three-number cut held on an ActiveMUSDAspect, using
 * evaluateCondition to branch on the input text and the model's state. getActiveMUSDCutState reads
 * the same cut and sorts fifteen modelled calls into sets, naming the one call accepted next.
 * Bound instances and private variables live on the ActiveMUSDAspect, and the aspect itself is a
 * static singleton.
 */
package phonebook.aspects;

import java.util.ArrayList;

import musd.runtime.lib.MUSDAspect;
import musd.runtime.lib.MUSDAspect.ActiveMUSDAspect;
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
public class MUSDAspectUserInput extends MUSDAspect {
	
	MUSDAspectUserInput() {
		super();
		// Minimal event: PhoneBookController.userHasInput() called from the view
		this.addMinimalEvent(4);
		
		// These counts match the constants below: three instance indexes, 0 to 2, and eleven
		// variable indexes, VALUE_0 through VALUE_10.
		numberOfLifeLines = 3;
		numberOfInstances = 3;
		numberOfVariables = 11;
	}
	
	// Constants
	final static int VIEW_INSTANCE = 0;
	/**
	 * Indexes passed to setLineInstance and getLineInstance. The view and controller are bound by
	 * the first userHasInput event, and the model is bound anew on every event.
	 */
	final static int CONTROLLER_INSTANCE = 1;
	final static int MODEL_INSTANCE = 2;
	
	/**
	 * Private-variable indexes. INPUT holds the user's text. The VALUE_* slots are refilled with
	 * fixed integers on every event and compared with setState arguments.
	 */
	final static int VALUE_0 = 0;
	final static int INPUT = 1;
	final static int VALUE_2 = 2;
	final static int VALUE_3 = 3;
	final static int VALUE_4 = 4;
	final static int VALUE_5 = 5;
	final static int VALUE_6 = 6;
	final static int VALUE_7 = 7;
	final static int VALUE_8 = 8;
	final static int VALUE_9 = 9;
	final static int VALUE_10 = 10;
	
	/**
	 * this() binds the calling controller and target() binds the model being called. The advice
	 * only sees saveAll calls made from inside a PhoneBookController.
	 */
	@Pointcut(value = "(call(void phonebook.PhoneBookModel.saveAll(..)) && (target(phoneBookModel) && this(phoneBookController)))", 
			argNames = "phoneBookController,phoneBookModel")
	void PhoneBookController_PhoneBookModel_saveAll(PhoneBookController phoneBookController, PhoneBookModel phoneBookModel){}
	
	@After(value = "PhoneBookController_PhoneBookModel_saveAll(phoneBookController,phoneBookModel)", 
			argNames = "phoneBookController,phoneBookModel")
	public void ajc$after$phonebook_aspects_MUSDAspectUserInput$1$ec48bf55(PhoneBookController phoneBookController, PhoneBookModel phoneBookModel){
		// Event id 0 is what changeActiveMUSDCutState and getActiveMUSDCutState use for saveAll.
		// args stays null because saveAll passes no value to compare.
		changeCutState(0, phoneBookController, phoneBookModel, null);
	}
	
	/**
	 * args(symbolic_input) limits the match to single-argument calls whose argument is a String,
	 * and binds that argument.
	 */
	@Pointcut(value = "(call(void phonebook.PhoneBookModel.addAnEntry(..)) && (target(phoneBookModel) && (this(phoneBookController) && args(symbolic_input))))", 
			argNames = "phoneBookController,phoneBookModel,symbolic_input")
	void PhoneBookController_PhoneBookModel_addAnEntry(PhoneBookController phoneBookController, PhoneBookModel phoneBookModel, String symbolic_input){}
	
	@After(value = "PhoneBookController_PhoneBookModel_addAnEntry(phoneBookController,phoneBookModel,symbolic_input)", 
			argNames = "phoneBookController,phoneBookModel,symbolic_input")
	public void ajc$after$phonebook_aspects_MUSDAspectUserInput$2$825fa5a2(PhoneBookController phoneBookController, PhoneBookModel phoneBookModel, String symbolic_input){
		// The name becomes element 0 of the list, which the cut checks read as args.get(0).
		changeCutState(2, phoneBookController, phoneBookModel, getArgsList(symbolic_input));
	}
	
	@Pointcut(value = "(call(void phonebook.PhoneBookModel.searchPhoneNumber(..)) && (target(phoneBookModel) && (this(phoneBookController) && args(symbolic_input))))", 
			argNames = "phoneBookController,phoneBookModel,symbolic_input")
	void PhoneBookController_PhoneBookModel_searchPhoneNumber(PhoneBookController phoneBookController, PhoneBookModel phoneBookModel, String symbolic_input){}
	
	@After(value = "PhoneBookController_PhoneBookModel_searchPhoneNumber(phoneBookController,phoneBookModel,symbolic_input)", 
			argNames = "phoneBookController,phoneBookModel,symbolic_input")
	public void ajc$after$phonebook_aspects_MUSDAspectUserInput$3$5f858ff9(PhoneBookController phoneBookController, PhoneBookModel phoneBookModel, String symbolic_input){
		// Event 3 is accepted only from cut (1,20,18), and only when the searched text matches the
		// stored INPUT.
		changeCutState(3, phoneBookController, phoneBookModel, getArgsList(symbolic_input));
	}
	
	/**
	 * The caller here must be a PhoneBookView and the callee a PhoneBookController. This is the
	 * only pointcut whose caller is not the controller.
	 */
	@Pointcut(value = "(call(void phonebook.PhoneBookController.userHasInput(..)) && (target(phoneBookController) && (this(phoneBookView) && args(symbolic_input))))", 
			argNames = "phoneBookView,phoneBookController,symbolic_input")
	void PhoneBookView_PhoneBookController_userHasInput(PhoneBookView phoneBookView, PhoneBookController phoneBookController, String symbolic_input){}
	
	@After(value = "PhoneBookView_PhoneBookController_userHasInput(phoneBookView,phoneBookController,symbolic_input)", 
			argNames = "phoneBookView,phoneBookController,symbolic_input")
	public void ajc$after$phonebook_aspects_MUSDAspectUserInput$4$ec78b4b7(PhoneBookView phoneBookView, PhoneBookController phoneBookController, String symbolic_input){
		// Event 4 is the minimal event registered in the constructor.
		// The view is the source here, unlike the other events, where the controller is.
		changeCutState(4, phoneBookView, phoneBookController, getArgsList(symbolic_input));
	}
	
	/**
	 * The bound Integer is the state value that case 5 of changeActiveMUSDCutState compares with
	 * the VALUE_* slots.
	 */
	@Pointcut(value = "(call(void phonebook.PhoneBookModel.setState(..)) && (target(phoneBookModel) && (this(phoneBookController) && args(exact_sA18))))", 
			argNames = "phoneBookController,phoneBookModel,exact_sA18")
	void PhoneBookController_PhoneBookModel_setState(PhoneBookController phoneBookController, PhoneBookModel phoneBookModel, Integer exact_sA18){}
	
	@After(value = "PhoneBookController_PhoneBookModel_setState(phoneBookController,phoneBookModel,exact_sA18)", 
			argNames = "phoneBookController,phoneBookModel,exact_sA18")
	public void ajc$after$phonebook_aspects_MUSDAspectUserInput$5$e7a7cdbf(PhoneBookController phoneBookController, PhoneBookModel phoneBookModel, Integer exact_sA18){
		// setState maps to event 5, which is the only event that can be accepted from many
		// different cuts.
		changeCutState(5, phoneBookController, phoneBookModel, getArgsList(exact_sA18));
	}
	
	@Pointcut(value = "(call(void phonebook.PhoneBookModel.setName(..)) && (target(phoneBookModel) && (this(phoneBookController) && args(symbolic_input))))", 
			argNames = "phoneBookController,phoneBookModel,symbolic_input")
	void PhoneBookController_PhoneBookModel_setName(PhoneBookController phoneBookController, PhoneBookModel phoneBookModel, String symbolic_input){}
	
	@After(value = "PhoneBookController_PhoneBookModel_setName(phoneBookController,phoneBookModel,symbolic_input)", 
			argNames = "phoneBookController,phoneBookModel,symbolic_input")
	public void ajc$after$phonebook_aspects_MUSDAspectUserInput$6$fbf4117b(PhoneBookController phoneBookController, PhoneBookModel phoneBookModel, String symbolic_input){
		// setName maps to event 7, accepted only from cut (1,14,12) when the name matches the
		// stored INPUT.
		changeCutState(7, phoneBookController, phoneBookModel, getArgsList(symbolic_input));
	}
	
    /**
     * Moves the cut for one intercepted event. A matching guard either returns, skipping the
     * violation check, or breaks and reaches it. When nothing matches, control falls out of the
     * switch to checkViolation. Every guard except the starting one checks that source and target
     * are the bound controller and model, and that the cut holds the value the event is allowed
     * from.
     */
    protected void changeActiveMUSDCutState(int eventId, Object source, Object target, ActiveMUSDAspect aMUSD, ArrayList args) {
        // The model line is rebound on every event, so evaluateCondition and the model-instance
        // guards always have a model to read from.
        aMUSD.setLineInstance(MODEL_INSTANCE, MUSDEnv.getLifeLineInstance("PhoneBookModel"));
        
        // These fixed values are written before each event so that both variableEquals below and
        // getActiveMUSDCutState read the same numbers.
        aMUSD.setPrivateVariable(VALUE_0, 2);
        aMUSD.setPrivateVariable(VALUE_2, 6);
        aMUSD.setPrivateVariable(VALUE_3, 6);
        aMUSD.setPrivateVariable(VALUE_4, 3);
        aMUSD.setPrivateVariable(VALUE_5, 4);
        aMUSD.setPrivateVariable(VALUE_6, 4);
        aMUSD.setPrivateVariable(VALUE_7, 1);
        aMUSD.setPrivateVariable(VALUE_8, 5);
        aMUSD.setPrivateVariable(VALUE_9, 7);
        aMUSD.setPrivateVariable(VALUE_10, 7);
        
        switch(eventId) {
            case 0:
            	// saveAll is accepted from two points: (1,26,24) moves to (1,27,25), and (1,6,4)
            	// moves to (1,7,5). Each point matches the mmusd_4 expectation in
            	// getActiveMUSDCutState.
            	if (aMUSD.instancesEquals(CONTROLLER_INSTANCE, source) && aMUSD.instancesEquals(MODEL_INSTANCE, target) && aMUSD.isInCut(1, 26, 24)) {
            		aMUSD.setCut(1, 27, 25); return;
            	} else if (aMUSD.instancesEquals(CONTROLLER_INSTANCE, source) && aMUSD.instancesEquals(MODEL_INSTANCE, target) && aMUSD.isInCut(1, 6, 4)) {
            		aMUSD.setCut(1, 7, 5); return;
            	}
            	break;
            case 2:
            	// addAnEntry is accepted only at (1,17,15), and only if its name equals the input
            	// recorded when the run started.
            	if (aMUSD.instancesEquals(CONTROLLER_INSTANCE, source) && aMUSD.instancesEquals(MODEL_INSTANCE, target) && aMUSD.isInCut(1, 17, 15) && aMUSD.variableEquals(INPUT, args.get(0))) {
            		aMUSD.setCut(1, 18, 16); return;
            	}
            	break;
            case 3:
            	if (aMUSD.instancesEquals(CONTROLLER_INSTANCE, source) && aMUSD.instancesEquals(MODEL_INSTANCE, target) && aMUSD.isInCut(1, 20, 18) && aMUSD.variableEquals(INPUT, args.get(0))) {
            		aMUSD.setCut(1, 21, 19); return;
            	}
            	break;
            case 4:
            	// Starts a run only while the view and controller lines are still unbound and the
            	// cut is (0,0,0). An input arriving while a run is in progress matches
            	// nothing here and falls through to the violation check.
            	if (aMUSD.instancesEquals(CONTROLLER_INSTANCE, null) && aMUSD.instancesEquals(VIEW_INSTANCE, null) && aMUSD.isInCut(0, 0, 0)) {
            		// Binding the caller and callee here is what makes later instancesEquals
            		// guards accept only calls between these same two objects.
            		aMUSD.setLineInstance(CONTROLLER_INSTANCE, target);
                    aMUSD.setLineInstance(VIEW_INSTANCE, source);
                    // args.get(0) is the user's text, taken from the list built by the
                    // userHasInput advice.
                    aMUSD.setPrivateVariable(INPUT, args.get(0));

                    // Example: input "add" with model state 4 passes conditions 5, 6 and 7,
                    // reaching (1,4,2). getActiveMUSDCutState then expects mmusd_1, setState with
                    // VALUE_7. If the input is empty, the cut stays at (1,1,0), and the run breaks
                    // out to the violation check.
                    aMUSD.setCut(1, 1, 0);
                    // Condition 5 rejects null or empty input. It is tested first because
                    // conditions 7, 8, 9 and 16 call input.equals and rely on input being
                    // non-null.
                    if (evaluateCondition(5, aMUSD)) {
                        aMUSD.setCut(1, 2, 0);
                        aMUSD.setCut(1, 2, 0);
                        // Condition 6 tests model state 4. Only in that state is the command text
                        // examined; otherwise the state alone picks the branch below.
                        if (evaluateCondition(6, aMUSD)) {
                            aMUSD.setCut(1, 3, 1);
                            aMUSD.setCut(1, 3, 1);
                            // Commands are tried in the order "add", "quit", "search". The first
                            // match fixes the cut and returns, so a later test never overrides an
                            // earlier one.
                            if (evaluateCondition(7, aMUSD)) {
                                aMUSD.setCut(1, 4, 2);
                                return;
                            }
                            if (evaluateCondition(8, aMUSD)) {
                                aMUSD.setCut(1, 6, 4);
                                return;
                            }
                            if (evaluateCondition(9, aMUSD)) {
                                aMUSD.setCut(1, 9, 7);
                                return;
                            }
                            // Condition 10 is true unconditionally, so any other non-empty input
                            // in state 4 ends at (1,11,9), where setState with VALUE_2 is
                            // expected.
                            if (evaluateCondition(10, aMUSD)) {
                                aMUSD.setCut(1, 11, 9);
                                return;
                            }
                            aMUSD.setCut(1, 13, 11);
                            if (evaluateCondition(10, aMUSD)) {
                                aMUSD.setCut(1, 32, 30);
                            }
                            break;
                        }
                        // For states other than 4, states 1, 2 and 3 lead to (1,14,12), (1,17,15)
                        // and (1,20,18). There setName, addAnEntry and searchPhoneNumber are
                        // expected with the same input.
                        if (evaluateCondition(12, aMUSD)) {
                            aMUSD.setCut(1, 14, 12);
                            return;
                        }
                        if (evaluateCondition(13, aMUSD)) {
                            aMUSD.setCut(1, 17, 15);
                            return;
                        }
                        if (evaluateCondition(14, aMUSD)) {
                            aMUSD.setCut(1, 20, 18);
                            return;
                        }
                        // Condition 15 accepts state 5 or 6. The input is then checked for
                        // "start", then "quit", and otherwise the cut moves to (1,29,27).
                        if (evaluateCondition(15, aMUSD)) {
                            aMUSD.setCut(1, 23, 21);
                            aMUSD.setCut(1, 23, 21);
                            if (evaluateCondition(16, aMUSD)) {
                                aMUSD.setCut(1, 24, 22);
                                return;
                            }
                            if (evaluateCondition(8, aMUSD)) {
                                aMUSD.setCut(1, 26, 24);
                                return;
                            }
                            if (evaluateCondition(10, aMUSD)) {
                                aMUSD.setCut(1, 29, 27);
                                return;
                            }
                            aMUSD.setCut(1, 31, 29);
                            if (evaluateCondition(10, aMUSD)) {
                                aMUSD.setCut(1, 32, 30);
                            }
                            break;
                        }
                        // A state matching none of the tested values sends the cut straight to
                        // (1,32,30), after which the outer break reaches checkViolation.
                        aMUSD.setCut(1, 32, 30);
                    }
            	}
            	break;
            case 5:
            	// Each setState block needs a different starting cut and a different expected
            	// value. At most one block applies, and after its cut moves it breaks to
            	// checkViolation rather than returning, unlike events 0, 2, 3 and 7.
            	if (aMUSD.instancesEquals(CONTROLLER_INSTANCE, source) && aMUSD.instancesEquals(MODEL_INSTANCE, target) && aMUSD.isInCut(1, 24, 22) && aMUSD.variableEquals(VALUE_5, args.get(0))) {
            		aMUSD.setCut(1, 25, 23);
                    // Because condition 10 is true, the cut passes through (1,31,29) and ends at
                    // (1,32,30) within this same event.
                    if (evaluateCondition(10, aMUSD)) {
                        aMUSD.setCut(1, 31, 29);
                        aMUSD.setCut(1, 31, 29);
                        if (evaluateCondition(10, aMUSD)) {
                            aMUSD.setCut(1, 32, 30);
                        }
                    }
                    break;
                }
            	if (aMUSD.instancesEquals(CONTROLLER_INSTANCE, source) && aMUSD.instancesEquals(MODEL_INSTANCE, target) && aMUSD.isInCut(1, 29, 27) && aMUSD.variableEquals(VALUE_3, args.get(0))) {
            		aMUSD.setCut(1, 30, 28);
                    if (evaluateCondition(10, aMUSD)) {
                        aMUSD.setCut(1, 31, 29);
                        aMUSD.setCut(1, 31, 29);
                        if (evaluateCondition(10, aMUSD)) {
                            aMUSD.setCut(1, 32, 30);
                        }
                    }
                    break;
                }
            	if (aMUSD.instancesEquals(CONTROLLER_INSTANCE, source) && aMUSD.instancesEquals(MODEL_INSTANCE, target) && aMUSD.isInCut(1, 27, 25) && aMUSD.variableEquals(VALUE_10, args.get(0))) {
            		aMUSD.setCut(1, 28, 26);
                    if (evaluateCondition(10, aMUSD)) {
                        aMUSD.setCut(1, 31, 29);
                        aMUSD.setCut(1, 31, 29);
                        if (evaluateCondition(10, aMUSD)) {
                            aMUSD.setCut(1, 32, 30);
                        }
                    }
                    break;
                }
            	// From (1,15,13) the argument must equal VALUE_0, which is set to 2 above. A match
            	// goes to (1,16,14) and then to (1,32,30).
            	if (aMUSD.instancesEquals(CONTROLLER_INSTANCE, source) && aMUSD.instancesEquals(MODEL_INSTANCE, target) && aMUSD.isInCut(1, 15, 13) && aMUSD.variableEquals(VALUE_0, args.get(0))) {
            		aMUSD.setCut(1, 16, 14);
                    if (evaluateCondition(10, aMUSD)) {
                        aMUSD.setCut(1, 32, 30);
                    }
                    break;
                }
            	if (aMUSD.instancesEquals(CONTROLLER_INSTANCE, source) && aMUSD.instancesEquals(MODEL_INSTANCE, target) && aMUSD.isInCut(1, 18, 16) && aMUSD.variableEquals(VALUE_6, args.get(0))) {
            		aMUSD.setCut(1, 19, 17);
                    if (evaluateCondition(10, aMUSD)) {
                        aMUSD.setCut(1, 32, 30);
                    }
                    break;
                }
                if (aMUSD.instancesEquals(CONTROLLER_INSTANCE, source) && aMUSD.instancesEquals(MODEL_INSTANCE, target) && aMUSD.isInCut(1, 21, 19) && aMUSD.variableEquals(VALUE_8, args.get(0))) {
                	aMUSD.setCut(1, 22, 20);
                    if (evaluateCondition(10, aMUSD)) {
                        aMUSD.setCut(1, 32, 30);
                    }
                    break;
                }
                // Example: at (1,4,2), setState(1) matches VALUE_7, which is set to 1. The cut
                // moves to (1,5,3), then (1,13,11), then (1,32,30), and the violation check
                // follows.
                if (aMUSD.instancesEquals(CONTROLLER_INSTANCE, source) && aMUSD.instancesEquals(MODEL_INSTANCE, target) && aMUSD.isInCut(1, 4, 2) && aMUSD.variableEquals(VALUE_7, args.get(0))) {
                	aMUSD.setCut(1, 5, 3);
                    if (evaluateCondition(10, aMUSD)) {
                        aMUSD.setCut(1, 13, 11);
                        aMUSD.setCut(1, 13, 11);
                        if (evaluateCondition(10, aMUSD)) {
                            aMUSD.setCut(1, 32, 30);
                        }
                    }
                    break;
                }
                if (aMUSD.instancesEquals(CONTROLLER_INSTANCE, source) && aMUSD.instancesEquals(MODEL_INSTANCE, target) && aMUSD.isInCut(1, 9, 7) && aMUSD.variableEquals(VALUE_4, args.get(0))) {
                	aMUSD.setCut(1, 10, 8);
                    if (evaluateCondition(10, aMUSD)) {
                        aMUSD.setCut(1, 13, 11);
                        aMUSD.setCut(1, 13, 11);
                        if (evaluateCondition(10, aMUSD)) {
                            aMUSD.setCut(1, 32, 30);
                        }
                    }
                    break;
                }
            	// The saveAll step from (1,6,4) to (1,7,5) leads here, where setState must carry
            	// VALUE_9, which is 7.
            	if (aMUSD.instancesEquals(CONTROLLER_INSTANCE, source) && aMUSD.instancesEquals(MODEL_INSTANCE, target) && aMUSD.isInCut(1, 7, 5) && aMUSD.variableEquals(VALUE_9, args.get(0))) {
            		aMUSD.setCut(1, 8, 6);
                    if (evaluateCondition(10, aMUSD)) {
                        aMUSD.setCut(1, 13, 11);
                        aMUSD.setCut(1, 13, 11);
                        if (evaluateCondition(10, aMUSD)) {
                            aMUSD.setCut(1, 32, 30);
                        }
                    }
                    break;
                }
                if (aMUSD.instancesEquals(CONTROLLER_INSTANCE, source) && aMUSD.instancesEquals(MODEL_INSTANCE, target) && aMUSD.isInCut(1, 11, 9) && aMUSD.variableEquals(VALUE_2, args.get(0))) {
                	aMUSD.setCut(1, 12, 10);
                    if (evaluateCondition(10, aMUSD)) {
                        aMUSD.setCut(1, 13, 11);
                        aMUSD.setCut(1, 13, 11);
                        if (evaluateCondition(10, aMUSD)) {
                            aMUSD.setCut(1, 32, 30);
                        }
                    }
                }
                break;
            case 7:
            	// setName must carry the text recorded as INPUT at the start, and it advances the
            	// cut from (1,14,12) to (1,15,13).
            	if (aMUSD.instancesEquals(CONTROLLER_INSTANCE, source) && aMUSD.instancesEquals(MODEL_INSTANCE, target) && aMUSD.isInCut(1, 14, 12) && aMUSD.variableEquals(INPUT, args.get(0))) {
            		aMUSD.setCut(1, 15, 13); return;
            	}
            	break;
        }
        // Reached by every break and by any event that matched no guard. completion is called only
        // when checkViolation reports true.
        if (aMUSD.checkViolation()) {
            aMUSD.completion();
        }
    }
	  
    /**
     * Returns the truth of one numbered condition for the current run. The condition number
     * selects a case; a number without a case, such as 11, yields false. Conditions 6, 12, 13, 14
     * and 15 read the model's state through the model bound at the start of
     * changeActiveMUSDCutState.
     */
    private boolean evaluateCondition(int conditionNumber, ActiveMUSDAspect aMUSD) {
        PhoneBookView view;
        PhoneBookController controller;
        PhoneBookModel model;
        boolean result = false;
        
        Integer value3;
        Integer value7;
        Integer value2;
        Integer value9;
        String input;
        Integer value0;
        Integer value5;
        Integer value6;
        Integer value8;
        Integer value10;
        Integer value4;

        // The view and controller are those bound by the starting userHasInput event.
        view = (PhoneBookView)aMUSD.getLineInstance(VIEW_INSTANCE);
        controller = (PhoneBookController)aMUSD.getLineInstance(CONTROLLER_INSTANCE);
        model = (PhoneBookModel)aMUSD.getLineInstance(MODEL_INSTANCE);
        
        value3 = (Integer)aMUSD.getPrivateVariable(VALUE_3);
        value7 = (Integer)aMUSD.getPrivateVariable(VALUE_7);
        value2 = (Integer)aMUSD.getPrivateVariable(VALUE_2);
        value9 = (Integer)aMUSD.getPrivateVariable(VALUE_9);
        input = (String)aMUSD.getPrivateVariable(INPUT);
        value0 = (Integer)aMUSD.getPrivateVariable(VALUE_0);
        value5 = (Integer)aMUSD.getPrivateVariable(VALUE_5);
        value6 = (Integer)aMUSD.getPrivateVariable(VALUE_6);
        value8 = (Integer)aMUSD.getPrivateVariable(VALUE_8);
        value10 = (Integer)aMUSD.getPrivateVariable(VALUE_10);
        value4 = (Integer)aMUSD.getPrivateVariable(VALUE_4);


        switch(conditionNumber){
            case 5:
                // The null check runs before length(), so a null input gives false instead of an
                // exception.
                result = ( input != null && input.length() != 0 );
            break;
            case 6:
                result = model.getState()==4;
            break;
            case 7:
                result = input.equals("add");
            break;
            case 8:
                result = input.equals("quit");
            break;
            case 9:
                result = input.equals("search");
            break;
            case 10:
                result = true;
            break;
            case 12:
                result = model.getState()==1;
            break;
            case 13:
                result = model.getState()==2;
            break;
            case 14:
                result = model.getState()==3;
            break;
            case 15:
                // Both states 5 and 6 lead to the same branch in case 4 of
                // changeActiveMUSDCutState.
                result = ( model.getState()==5 || model.getState()==6 );
            break;
            case 16:
                result = input.equals("start");
            break;
        }
        return result;
    }

	/**
	 * Fills the given sets for the run's current cut. At (0,0,0) only the userHasInput call goes
	 * into ME. At each waiting cut, the one call that changeActiveMUSDCutState accepts from that
	 * cut goes into EE. Each of the other fourteen modelled calls goes into CV. Only the first
	 * matching cut is handled. Cuts not listed, such as (1,1,0) or (1,32,30), leave every set
	 * unchanged.
	 */
	protected void getActiveMUSDCutState(MUSDMethodSet ME, MUSDMethodSet EE, MUSDMethodSet CV, MUSDMethodSet HV, ActiveMUSDAspect aMUSD) {
        PhoneBookView view;
        PhoneBookController controller;
        PhoneBookModel model;
        MUSDMethod mmusd_1;
        MUSDMethod mmusd_2;
        MUSDMethod mmusd_3;
        MUSDMethod mmusd_4;
        MUSDMethod mmusd_5;
        MUSDMethod mmusd_6;
        MUSDMethod mmusd_7;
        MUSDMethod mmusd_8;
        MUSDMethod mmusd_9;
        MUSDMethod mmusd_10;
        MUSDMethod mmusd_11;
        MUSDMethod mmusd_12;
        MUSDMethod mmusd_13;
        MUSDMethod mmusd_14;
        MUSDMethod mmusd_15;

		// Private variables
		Integer value3;
        Integer value7;
        Integer value2;
        Integer value9;
        String input;
        Integer value0;
        Integer value5;
        Integer value6;
        Integer value8;
        Integer value10;
        Integer value4;

        view = (PhoneBookView)aMUSD.getLineInstance(VIEW_INSTANCE);
        controller = (PhoneBookController)aMUSD.getLineInstance(CONTROLLER_INSTANCE);
        model = (PhoneBookModel)aMUSD.getLineInstance(MODEL_INSTANCE);
        
        value3 = (Integer)aMUSD.getPrivateVariable(VALUE_3);
        value7 = (Integer)aMUSD.getPrivateVariable(VALUE_7);
        value2 = (Integer)aMUSD.getPrivateVariable(VALUE_2);
        value9 = (Integer)aMUSD.getPrivateVariable(VALUE_9);
        input = (String)aMUSD.getPrivateVariable(INPUT);
        value0 = (Integer)aMUSD.getPrivateVariable(VALUE_0);
        value5 = (Integer)aMUSD.getPrivateVariable(VALUE_5);
        value6 = (Integer)aMUSD.getPrivateVariable(VALUE_6);
        value8 = (Integer)aMUSD.getPrivateVariable(VALUE_8);
        value10 = (Integer)aMUSD.getPrivateVariable(VALUE_10);
        value4 = (Integer)aMUSD.getPrivateVariable(VALUE_4);


        // Each MUSDMethod pairs a caller, a callee, the event id used by changeActiveMUSDCutState
        // and the argument expected. The ten setState expectations differ only in which VALUE_*
        // slot supplies their argument.
        mmusd_3 = new MUSDMethod(view, controller, 4, getArgsList(input));
        mmusd_4 = new MUSDMethod(controller, model, 0, null);
        mmusd_6 = new MUSDMethod(controller, model, 7, getArgsList(input));
        mmusd_8 = new MUSDMethod(controller, model, 5, getArgsList(value5));
        mmusd_10 = new MUSDMethod(controller, model, 5, getArgsList(value3));
        mmusd_11 = new MUSDMethod(controller, model, 5, getArgsList(value10));
        mmusd_13 = new MUSDMethod(controller, model, 5, getArgsList(value0));
        mmusd_14 = new MUSDMethod(controller, model, 5, getArgsList(value6));
        mmusd_15 = new MUSDMethod(controller, model, 5, getArgsList(value8));
        mmusd_1 = new MUSDMethod(controller, model, 5, getArgsList(value7));
        mmusd_2 = new MUSDMethod(controller, model, 5, getArgsList(value4));
        mmusd_9 = new MUSDMethod(controller, model, 5, getArgsList(value9));
        mmusd_7 = new MUSDMethod(controller, model, 5, getArgsList(value2));
        mmusd_5 = new MUSDMethod(controller, model, 3, getArgsList(input));
        mmusd_12 = new MUSDMethod(controller, model, 2, getArgsList(input));

        // Before a run has started, the only call listed as ME is the userHasInput from the bound
        // view, event 4.
        if (aMUSD.isInCut(0, 0, 0)) {
            ME.add(mmusd_3);
            CV.add(mmusd_11, mmusd_14, mmusd_12,
                    mmusd_13, mmusd_2, mmusd_4,
                    mmusd_6, mmusd_8);
            CV.add(mmusd_7, mmusd_1, mmusd_5,
                    mmusd_10, mmusd_9, mmusd_15);
            return;
        }
        // Matches the "add" branch: setState with VALUE_7 is the only call listed as EE here.
        if (aMUSD.isInCut(1, 4, 2)) {
            EE.add(mmusd_1);
            CV.add(mmusd_11, mmusd_14, mmusd_12,
                    mmusd_13, mmusd_2, mmusd_4,
                    mmusd_6, mmusd_8);
            CV.add(mmusd_7, mmusd_3, mmusd_5,
                    mmusd_10, mmusd_9, mmusd_15);
            return;
        }
        // Both (1,6,4) and (1,26,24) list saveAll, mmusd_4, as EE, mirroring the two saveAll
        // guards in case 0.
        if (aMUSD.isInCut(1, 6, 4)) {
            EE.add(mmusd_4);
            CV.add(mmusd_11, mmusd_14, mmusd_12,
                    mmusd_13, mmusd_2, mmusd_6, mmusd_8,
                    mmusd_7);
            CV.add(mmusd_1, mmusd_3, mmusd_5,
                    mmusd_10, mmusd_9, mmusd_15);
            return;
        }
        if (aMUSD.isInCut(1, 7, 5)) {
            EE.add(mmusd_9);
            CV.add(mmusd_11, mmusd_14, mmusd_12,
                    mmusd_13, mmusd_2, mmusd_4, mmusd_6,
                    mmusd_8);
            CV.add(mmusd_7, mmusd_1, mmusd_3, mmusd_5,
                    mmusd_10, mmusd_15);
            return;
        }
        if (aMUSD.isInCut(1, 9, 7)) {
            EE.add(mmusd_2);
            CV.add(mmusd_11, mmusd_14, mmusd_12,
                    mmusd_13, mmusd_4, mmusd_6, mmusd_8,
                    mmusd_7);
            CV.add(mmusd_1, mmusd_3, mmusd_5,
                    mmusd_10, mmusd_9, mmusd_15);
            return;
        }
        if (aMUSD.isInCut(1, 11, 9)) {
            EE.add(mmusd_7);
            CV.add(mmusd_11, mmusd_14, mmusd_12,
                    mmusd_13, mmusd_2, mmusd_4, mmusd_6,
                    mmusd_8);
            CV.add(mmusd_1, mmusd_3, mmusd_5,
                    mmusd_10, mmusd_9, mmusd_15);
            return;
        }
        if (aMUSD.isInCut(1, 14, 12)) {
            EE.add(mmusd_6);
            CV.add(mmusd_11, mmusd_14, mmusd_12,
                    mmusd_13, mmusd_2, mmusd_4, mmusd_8,
                    mmusd_7);
            CV.add(mmusd_1, mmusd_3, mmusd_5,
                    mmusd_10, mmusd_9, mmusd_15);
            return;
        }
        if (aMUSD.isInCut(1, 15, 13)) {
            EE.add(mmusd_13);
            CV.add(mmusd_11, mmusd_14, mmusd_12,
                    mmusd_2, mmusd_4, mmusd_6, mmusd_8,
                    mmusd_7);
            CV.add(mmusd_1, mmusd_3, mmusd_5,
                    mmusd_10, mmusd_9, mmusd_15);
            return;
        }
        // At (1,17,15), addAnEntry with the stored input is listed as EE, matching the guard in
        // case 2.
        if (aMUSD.isInCut(1, 17, 15)) {
            EE.add(mmusd_12);
            CV.add(mmusd_11, mmusd_14, mmusd_13,
                    mmusd_2, mmusd_4, mmusd_6, mmusd_8,
                    mmusd_7);
            CV.add(mmusd_1, mmusd_3, mmusd_5,
                    mmusd_10, mmusd_9, mmusd_15);
            return;
        }
        if (aMUSD.isInCut(1, 18, 16)) {
            EE.add(mmusd_14);
            CV.add(mmusd_11, mmusd_12, mmusd_13,
                    mmusd_2, mmusd_4, mmusd_6, mmusd_8,
                    mmusd_7);
            CV.add(mmusd_1, mmusd_3, mmusd_5,
                    mmusd_10, mmusd_9, mmusd_15);
            return;
        }
        if (aMUSD.isInCut(1, 20, 18)) {
            EE.add(mmusd_5);
            CV.add(mmusd_11, mmusd_14, mmusd_12,
                    mmusd_13, mmusd_2, mmusd_4, mmusd_6,
                    mmusd_8);
            CV.add(mmusd_7, mmusd_1, mmusd_3,
                    mmusd_10, mmusd_9, mmusd_15);
            return;
        }
        if (aMUSD.isInCut(1, 21, 19)) {
            EE.add(mmusd_15);
            CV.add(mmusd_11, mmusd_14, mmusd_12,
                    mmusd_13, mmusd_2, mmusd_4, mmusd_6,
                    mmusd_8);
            CV.add(mmusd_7, mmusd_1, mmusd_3, mmusd_5,
                    mmusd_10, mmusd_9);
            return;
        }
        if (aMUSD.isInCut(1, 24, 22)) {
            EE.add(mmusd_8);
            CV.add(mmusd_11, mmusd_14, mmusd_12,
                    mmusd_13, mmusd_2, mmusd_4, mmusd_6,
                    mmusd_7);
            CV.add(mmusd_1, mmusd_3, mmusd_5,
                    mmusd_10, mmusd_9, mmusd_15);
            return;
        }
        if (aMUSD.isInCut(1, 26, 24)) {
            EE.add(mmusd_4);
            CV.add(mmusd_11, mmusd_14, mmusd_12,
                    mmusd_13, mmusd_2, mmusd_6, mmusd_8,
                    mmusd_7);
            CV.add(mmusd_1, mmusd_3, mmusd_5,
                    mmusd_10, mmusd_9, mmusd_15);
            return;
        }
        // After saveAll from (1,26,24), setState with VALUE_10 is the only call listed as EE.
        if (aMUSD.isInCut(1, 27, 25)) {
            EE.add(mmusd_11);
            CV.add(mmusd_14, mmusd_12, mmusd_13,
                    mmusd_2, mmusd_4, mmusd_6, mmusd_8,
                    mmusd_7);
            CV.add(mmusd_1, mmusd_3, mmusd_5,
                    mmusd_10, mmusd_9, mmusd_15);
            return;
        }
        if (aMUSD.isInCut(1, 29, 27)) {
            EE.add(mmusd_10);
            CV.add(mmusd_11, mmusd_14, mmusd_12,
                    mmusd_13, mmusd_2, mmusd_4, mmusd_6,
                    mmusd_8);
            CV.add(mmusd_7, mmusd_1, mmusd_3, mmusd_5,
                    mmusd_9, mmusd_15);
            return;
        }
    }
	
    /**
     * Returns the single instance built during static initialization. If the constructor failed,
     * it throws NoAspectBoundException carrying the recorded cause instead of returning null.
     */
    public static MUSDAspectUserInput aspectOf() {

        if(ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("phonebook_aspects_MUSDAspectUserInput",ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    /**
     * Reports whether static initialization produced an instance, without throwing.
     */
    public static boolean hasAspect() {

        if(ajc$perSingletonInstance != null) {
            return true;
        }else{
            return false;
        }
    }

    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new MUSDAspectUserInput();
    }

    static {
        // The Throwable is kept instead of rethrown, so loading the class still succeeds and
        // aspectOf reports the failure later.
        try {
            ajc$postClinit();
        } catch (Throwable throwable) {
            ajc$initFailureCause = throwable;
        }
    }

    /**
     * Stays null when construction failed; aspectOf and hasAspect both test it.
     */
    public static MUSDAspectUserInput ajc$perSingletonInstance;
    private static Throwable ajc$initFailureCause;

}
