/*
 * Coordinates the phone book's monitored calls as a singleton AspectJ aspect. After any join point
 * matched by MUSDMessage, its advice gathers four method sets from the SetState, UserInput and
 * UserErrorInput aspects, asks the strategy to pick one method, and invokes that method through a
 * wrapper. Each wrapper introduced on PhoneBookController or IModel makes the real model or view
 * call, then runs the other aspects' after advice and finally this aspect's own advice. Each of
 * these runs in a finally block, so they still run when the call throws. The flags fromAfter and
 * inAfter are shared between the advice and afterImpl; they decide whether a nested advice is
 * skipped and whether afterImpl runs another round.
 */
package phonebook.aspects;

import musd.runtime.lib.CoordinatorStrategyNaiveImpl;
import musd.runtime.lib.ICoordinatorStrategy;
import musd.runtime.lib.MUSDMethod;
import musd.runtime.lib.MUSDMethodSet;

import mvc.interfaces.IModel;
import mvc.interfaces.IView;

import org.aspectj.internal.lang.annotation.ajcDeclarePrecedence;
import org.aspectj.internal.lang.annotation.ajcITD;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.runtime.internal.Conversions;

import phonebook.PhoneBookController;
import phonebook.PhoneBookModel;

@SuppressWarnings("unused")
@Aspect
public class MUSDCoordinatorAspect {

	/**
	 * Decides which of the collected methods runs next; afterImpl passes it the four sets filled
	 * by the other aspects and dispatches whatever it returns, doing nothing on null.
	 */
	ICoordinatorStrategy strategy = new CoordinatorStrategyNaiveImpl();
	
	/**
	 * Flipped on each afterImpl call; when it is still true after the dispatch, afterImpl runs one
	 * more round.
	 */
	private boolean inAfter = false;
	/**
	 * True while the advice is inside afterImpl, so a nested advice coming from a dispatched
	 * wrapper returns at once instead of starting another coordination round.
	 */
	private boolean fromAfter = false;
	
	/**
	 * Gives this aspect precedence over every other aspect, so under AspectJ's rules its after
	 * advice runs after theirs at a shared join point; the wrappers follow the same order by
	 * calling it last.
	 */
	@ajcDeclarePrecedence("(phonebook.aspects.MUSDCoordinatorAspect, *)")	void ajc$declare_precedence_1() {}
	
	/**
	 * Body of WrappersaveAll on the controller: it saves the model, then runs the UserInput advice
	 * for this call and last the coordinator advice. The nested finally blocks keep that order and
	 * still run both if saveAll throws, passing the exception on afterwards.
	 */
	@ajcITD(targetType = "phonebook.PhoneBookController", name = "WrappersaveAll", modifiers = 1)
	public static void ajc$interMethod$phonebook_aspects_MUSDCoordinatorAspect$phonebook_PhoneBookController$WrappersaveAll(phonebook.PhoneBookController phonebookPhoneBookController, phonebook.PhoneBookModel phonebookPhoneBookModel) {

		try {
			
			try {
				phonebookPhoneBookModel.saveAll();
			}

			finally {
				MUSDAspectUserInput.aspectOf().ajc$after$phonebook_aspects_MUSDAspectUserInput$1$ec48bf55(phonebookPhoneBookController, phonebookPhoneBookModel);;
			}

			}
	
		finally {
			MUSDCoordinatorAspect.aspectOf().ajc$after$phonebook_aspects_MUSDCoordinatorAspect$1$96aa1d4f();		
		}
			
	}

	/**
	 * Dispatch entry used by afterImpl; it calls the WrappersaveAll member that the annotation
	 * introduces on the controller.
	 */
	@ajcITD(targetType = "phonebook.PhoneBookController", name = "WrappersaveAll", modifiers = 1)
	public static void ajc$interMethodDispatch1$phonebook_aspects_MUSDCoordinatorAspect$phonebook_PhoneBookController$WrappersaveAll(phonebook.PhoneBookController phonebookPhoneBookController, phonebook.PhoneBookModel phonebookPhoneBookModel) {
		phonebookPhoneBookController.WrappersaveAll(phonebookPhoneBookModel);
	}

	/**
	 * Same pattern as WrappersaveAll, with a String argument passed unchanged to addAnEntry and to
	 * the UserInput advice.
	 */
	@ajcITD(targetType = "phonebook.PhoneBookController", name = "WrapperaddAnEntry", modifiers = 1)
public static void ajc$interMethod$phonebook_aspects_MUSDCoordinatorAspect$phonebook_PhoneBookController$WrapperaddAnEntry(phonebook.PhoneBookController phonebookPhoneBookController, phonebook.PhoneBookModel phonebookPhoneBookModel, java.lang.String symbolic_input) {

		try {
			
			try {
				phonebookPhoneBookModel.addAnEntry(symbolic_input);
			}

			finally {
				MUSDAspectUserInput.aspectOf().ajc$after$phonebook_aspects_MUSDAspectUserInput$2$825fa5a2(phonebookPhoneBookController, phonebookPhoneBookModel, symbolic_input);;
			}

			}
	
		finally {
			MUSDCoordinatorAspect.aspectOf().ajc$after$phonebook_aspects_MUSDCoordinatorAspect$1$96aa1d4f();		
		}
			
	}

	@ajcITD(targetType = "phonebook.PhoneBookController", name = "WrapperaddAnEntry", modifiers = 1)
	public static void ajc$interMethodDispatch1$phonebook_aspects_MUSDCoordinatorAspect$phonebook_PhoneBookController$WrapperaddAnEntry(phonebook.PhoneBookController phonebookPhoneBookController, phonebook.PhoneBookModel phonebookPhoneBookModel, java.lang.String symbolic_input) {
		phonebookPhoneBookController.WrapperaddAnEntry(phonebookPhoneBookModel, symbolic_input);
	}

	/**
	 * Same pattern for searchPhoneNumber; each wrapper fires its own numbered UserInput advice.
	 */
	@ajcITD(targetType = "phonebook.PhoneBookController", name = "WrappersearchPhoneNumber", modifiers = 1)
public static void ajc$interMethod$phonebook_aspects_MUSDCoordinatorAspect$phonebook_PhoneBookController$WrappersearchPhoneNumber(phonebook.PhoneBookController phonebookPhoneBookController, phonebook.PhoneBookModel phonebookPhoneBookModel, java.lang.String symbolic_input) {

		try {
			
			try {
				phonebookPhoneBookModel.searchPhoneNumber(symbolic_input);
			}

			finally {
				MUSDAspectUserInput.aspectOf().ajc$after$phonebook_aspects_MUSDAspectUserInput$3$5f858ff9(phonebookPhoneBookController, phonebookPhoneBookModel, symbolic_input);;
			}

			}
	
		finally {
			MUSDCoordinatorAspect.aspectOf().ajc$after$phonebook_aspects_MUSDCoordinatorAspect$1$96aa1d4f();		
		}
			
	}

	@ajcITD(targetType = "phonebook.PhoneBookController", name = "WrappersearchPhoneNumber", modifiers = 1)
	public static void ajc$interMethodDispatch1$phonebook_aspects_MUSDCoordinatorAspect$phonebook_PhoneBookController$WrappersearchPhoneNumber(phonebook.PhoneBookController phonebookPhoneBookController, phonebook.PhoneBookModel phonebookPhoneBookModel, java.lang.String symbolic_input) {
		phonebookPhoneBookController.WrappersearchPhoneNumber(phonebookPhoneBookModel, symbolic_input);
	}

	/**
	 * Wraps setState, a call matched by three aspects, so the after advices nest: UserInput first,
	 * then UserErrorInput, then SetState, then the coordinator.
	 */
	@ajcITD(targetType = "phonebook.PhoneBookController", name = "WrappersetState", modifiers = 1)
public static void ajc$interMethod$phonebook_aspects_MUSDCoordinatorAspect$phonebook_PhoneBookController$WrappersetState(phonebook.PhoneBookController phonebookPhoneBookController, phonebook.PhoneBookModel phonebookPhoneBookModel, Integer exact_s0) {
	// Unboxed before any try block, so a null Integer from the chosen method's arguments throws
	// NullPointerException before the model call or any advice runs.
	int symbolic_state = exact_s0.intValue();
		try {
			
			try {
				
				try {
					
					try {
						phonebookPhoneBookModel.setState(symbolic_state);
					}

					finally {
						// The int is boxed again for each advice, since each takes an Integer.
						MUSDAspectUserInput.aspectOf().ajc$after$phonebook_aspects_MUSDAspectUserInput$5$e7a7cdbf(phonebookPhoneBookController, phonebookPhoneBookModel, (Integer) Conversions.intObject(symbolic_state));;
					}

					}

				finally {
					MUSDAspectUserErrorInput.aspectOf().ajc$after$phonebook_aspects_MUSDAspectUserErrorInput$2$84e72037(phonebookPhoneBookController, phonebookPhoneBookModel, (Integer) Conversions.intObject(symbolic_state));;
				}

				}

			finally {
				MUSDAspectSetState.aspectOf().ajc$after$phonebook_aspects_MUSDAspectSetState$1$98fb64c(phonebookPhoneBookController, phonebookPhoneBookModel, (Integer) Conversions.intObject(symbolic_state));;
			}

			}
	
		finally {
			MUSDCoordinatorAspect.aspectOf().ajc$after$phonebook_aspects_MUSDCoordinatorAspect$1$96aa1d4f();		
		}
			
	}

	/**
	 * Receives the Integer taken from the chosen method's arguments; the wrapper it calls unboxes
	 * it.
	 */
	@ajcITD(targetType = "phonebook.PhoneBookController", name = "WrappersetState", modifiers = 1)
	public static void ajc$interMethodDispatch1$phonebook_aspects_MUSDCoordinatorAspect$phonebook_PhoneBookController$WrappersetState(phonebook.PhoneBookController phonebookPhoneBookController, phonebook.PhoneBookModel phonebookPhoneBookModel, Integer symbolic_state) {
		phonebookPhoneBookController.WrappersetState(phonebookPhoneBookModel, symbolic_state);
	}

	@ajcITD(targetType = "phonebook.PhoneBookController", name = "WrappersetName", modifiers = 1)
public static void ajc$interMethod$phonebook_aspects_MUSDCoordinatorAspect$phonebook_PhoneBookController$WrappersetName(phonebook.PhoneBookController phonebookPhoneBookController, phonebook.PhoneBookModel phonebookPhoneBookModel, java.lang.String symbolic_input) {

		try {
			
			try {
				phonebookPhoneBookModel.setName(symbolic_input);
			}

			finally {
				MUSDAspectUserInput.aspectOf().ajc$after$phonebook_aspects_MUSDAspectUserInput$6$fbf4117b(phonebookPhoneBookController, phonebookPhoneBookModel, symbolic_input);;
			}

			}
	
		finally {
			MUSDCoordinatorAspect.aspectOf().ajc$after$phonebook_aspects_MUSDCoordinatorAspect$1$96aa1d4f();		
		}
			
	}

	@ajcITD(targetType = "phonebook.PhoneBookController", name = "WrappersetName", modifiers = 1)
	public static void ajc$interMethodDispatch1$phonebook_aspects_MUSDCoordinatorAspect$phonebook_PhoneBookController$WrappersetName(phonebook.PhoneBookController phonebookPhoneBookController, phonebook.PhoneBookModel phonebookPhoneBookModel, java.lang.String symbolic_input) {
		phonebookPhoneBookController.WrappersetName(phonebookPhoneBookModel, symbolic_input);
	}

	/**
	 * Wraps the view notification: the state is passed to stateHasChanged on the given view,
	 * followed by the SetState advice and then the coordinator advice.
	 */
	@ajcITD(targetType = "mvc.interfaces.IModel", name = "WrapperstateHasChanged", modifiers = 1)
public static void ajc$interMethod$phonebook_aspects_MUSDCoordinatorAspect$mvc_interfaces_IModel$WrapperstateHasChanged(mvc.interfaces.IModel mvcinterfacesIModel, mvc.interfaces.IView mvcinterfacesIView, Integer exact_s0) {
	int symbolic_state = exact_s0.intValue();
		try {
			
			try {
				mvcinterfacesIView.stateHasChanged(symbolic_state);
			}

			finally {
				MUSDAspectSetState.aspectOf().ajc$after$phonebook_aspects_MUSDAspectSetState$3$552d82a4(mvcinterfacesIModel, mvcinterfacesIView, (Integer) Conversions.intObject(symbolic_state));;
			}

			}
	
		finally {
			MUSDCoordinatorAspect.aspectOf().ajc$after$phonebook_aspects_MUSDCoordinatorAspect$1$96aa1d4f();		
		}
			
	}

	@ajcITD(targetType = "mvc.interfaces.IModel", name = "WrapperstateHasChanged", modifiers = 1)
	public static void ajc$interMethodDispatch1$phonebook_aspects_MUSDCoordinatorAspect$mvc_interfaces_IModel$WrapperstateHasChanged(mvc.interfaces.IModel mvcinterfacesIModel, mvc.interfaces.IView mvcinterfacesIView, Integer symbolic_state) {
		mvcinterfacesIModel.WrapperstateHasChanged(mvcinterfacesIView, symbolic_state);
	}

	
	/**
	 * Matches calls to the listed controller, model and view methods and the execution of
	 * IView.changeView; an after advice bound to it runs whether the join point returns or throws.
	 */
	@Pointcut(value = "(call(void phonebook.PhoneBookController.userHasInput(..)) || "
			  +"(call(void phonebook.PhoneBookModel.saveAll(..)) || "
			  +"(execution(void mvc.interfaces.IView.changeView(..)) || "
			  +"(call(void mvc.interfaces.IView.stateHasChanged(..)) || "
			  +"(call(void phonebook.PhoneBookModel.setState(..)) || "
			  +"(call(void phonebook.PhoneBookModel.addAnEntry(..)) || "
			  +"(call(void phonebook.PhoneBookModel.setName(..)) || "
			  +"(call(void mvc.interfaces.IModel.setState(..)) || "
			  +"call(void phonebook.PhoneBookModel.searchPhoneNumber(..))))))))))", argNames = "")
	void ajc$pointcut$$MUSDMessage$603() {}

	
		/**
		 * Entry point of each coordination round. The wrappers themselves end by calling this
		 * advice, so the guard keeps a dispatched call from starting its own round while afterImpl
		 * is active. The finally clears the guard even if afterImpl throws.
		 */
		@After (value = "MUSDMessage()", argNames = "")
	public void ajc$after$phonebook_aspects_MUSDCoordinatorAspect$1$96aa1d4f() {
			/* Since it is possible that an advice in an aspect overshadows an existing advice triggering the 'after'-method
			 * Let's use 'fromAfter' and 'inAfter' to ensure that 'afterImpl()' is not triggered multiple times
			 * */
			if(!fromAfter) {
				fromAfter = true;
				try {
					afterImpl();
				} finally {
					fromAfter = false;
				}
			}
	}
	
	/**
	 * Runs one coordination round. Example with the strategy returning null: the first call flips
	 * inAfter from false to true, sees it true at the end and recurses; the recursive call flips
	 * it back to false and stops. A nested advice that does reach afterImpl also flips the flag,
	 * which changes whether the outer call recurses.
	 */
	void afterImpl() {
		
		if(inAfter) {
			inAfter = false;
		}
		else {
			inAfter = true;
		}
				
		// Fresh empty sets are made on each round; the three aspects add to them in turn, so the
		// strategy sees their combined state.
		MUSDMethodSet monitoringEnabled = new MUSDMethodSet();
		MUSDMethodSet executingEnabled = new MUSDMethodSet();
		MUSDMethodSet coldViolation = new MUSDMethodSet();
		MUSDMethodSet hotViolation = new MUSDMethodSet();
		
		MUSDAspectSetState.aspectOf().getCutState(monitoringEnabled,executingEnabled,coldViolation,hotViolation);
		MUSDAspectUserInput.aspectOf().getCutState(monitoringEnabled,executingEnabled,coldViolation,hotViolation);
		MUSDAspectUserErrorInput.aspectOf().getCutState(monitoringEnabled,executingEnabled,coldViolation,hotViolation);
		MUSDMethod method = strategy.chooseMethod(monitoringEnabled,executingEnabled,coldViolation,hotViolation);
		
		// Null means nothing runs this round; the inAfter check below still applies.
		if(method != null) {			
			// Only six message IDs have a case, so a chosen method with ID 1, 4 or 6 passes
			// through the switch without a call. Source, target and first argument are cast to the
			// types each wrapper expects.
			switch(method.messageID) {
				
				case MUSDMethods.PhoneBookController_PhoneBookModel_saveAll:
					ajc$interMethodDispatch1$phonebook_aspects_MUSDCoordinatorAspect$phonebook_PhoneBookController$WrappersaveAll((phonebook.PhoneBookController)method.sourceInstance, (phonebook.PhoneBookModel)method.targetInstance);break;
				case MUSDMethods.PhoneBookController_PhoneBookModel_addAnEntry:
					ajc$interMethodDispatch1$phonebook_aspects_MUSDCoordinatorAspect$phonebook_PhoneBookController$WrapperaddAnEntry((phonebook.PhoneBookController)method.sourceInstance, (phonebook.PhoneBookModel)method.targetInstance, (java.lang.String)method.args.get(0));break;
				case MUSDMethods.PhoneBookController_PhoneBookModel_searchPhoneNumber:
					ajc$interMethodDispatch1$phonebook_aspects_MUSDCoordinatorAspect$phonebook_PhoneBookController$WrappersearchPhoneNumber((phonebook.PhoneBookController)method.sourceInstance, (phonebook.PhoneBookModel)method.targetInstance, (java.lang.String)method.args.get(0));break;
				case MUSDMethods.PhoneBookController_PhoneBookModel_setState:
					ajc$interMethodDispatch1$phonebook_aspects_MUSDCoordinatorAspect$phonebook_PhoneBookController$WrappersetState((phonebook.PhoneBookController)method.sourceInstance, (phonebook.PhoneBookModel)method.targetInstance, (java.lang.Integer)method.args.get(0));break;
				case MUSDMethods.PhoneBookController_PhoneBookModel_setName:
					ajc$interMethodDispatch1$phonebook_aspects_MUSDCoordinatorAspect$phonebook_PhoneBookController$WrappersetName((phonebook.PhoneBookController)method.sourceInstance, (phonebook.PhoneBookModel)method.targetInstance, (java.lang.String)method.args.get(0));break;
				case MUSDMethods.IModel_IView_stateHasChanged:
					ajc$interMethodDispatch1$phonebook_aspects_MUSDCoordinatorAspect$mvc_interfaces_IModel$WrapperstateHasChanged((mvc.interfaces.IModel)method.sourceInstance, (mvc.interfaces.IView)method.targetInstance, (java.lang.Integer)method.args.get(0));break;
			}
			
		}

		/*During the existence of the call to monitor, another one to 'after' can take place.
		 *Thus we always call recursively till inAfter == false;
		 * */		
		if(inAfter) {						
			fromAfter=false; /*ensures that a possible 'after' advice will execute till its end*/
			afterImpl();
		
		}			
	}

	/**
	 * Returns the single instance created in the static initializer, or throws
	 * NoAspectBoundException carrying the stored cause if creating it failed.
	 */
	public static MUSDCoordinatorAspect aspectOf() {
		if(ajc$perSingletonInstance == null) {
			throw new org.aspectj.lang.NoAspectBoundException("phonebook_aspects_MUSDCoordinatorAspect",ajc$initFailureCause);
		}
		return ajc$perSingletonInstance;
	}

	/**
	 * Reports whether the static initializer managed to create the instance.
	 */
	public static boolean hasAspect() {
		if(ajc$perSingletonInstance == null) {
			return false;
		}
		else {
			return true;
		}
	}

	private static Throwable ajc$initFailureCause;

	public static MUSDCoordinatorAspect ajc$perSingletonInstance;

	
	private static void ajc$postClinit() {
		ajc$perSingletonInstance = new MUSDCoordinatorAspect();
	}

	static {
		// Any Throwable from creating the instance is kept rather than rethrown, so class loading
		// succeeds and aspectOf reports the failure later.
		try {
			ajc$postClinit();
		}

		catch(Throwable throwable) {
			ajc$initFailureCause = throwable;
		}

	}

}
