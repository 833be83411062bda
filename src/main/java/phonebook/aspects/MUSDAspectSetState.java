/*
 * Watches a three-party exchange between an IView, an IController and an IModel, and moves a
 * shared three-number cut forward as each expected call is seen. Three pointcut and advice pairs
 * turn a controller's setState call into event 6, a view's changeView execution into event 1 and a
 * model's stateHasChanged call into event 8. Each event goes to changeCutState with its source,
 * its target and its Integer argument. changeActiveMUSDCutState binds the objects and the value on
 * event 6, then requires the same ones on events 8 and 1, taking the cut from (0,0,0) through
 * (0,1,1) and (1,1,2) to (2,1,2). getActiveMUSDCutState reports which events are due at the
 * current cut.
 */
package phonebook.aspects;

import java.util.ArrayList;

import musd.runtime.lib.MUSDAspect;
import musd.runtime.lib.MUSDMethod;
import musd.runtime.lib.MUSDMethodSet;

import mvc.interfaces.IController;
import mvc.interfaces.IModel;
import mvc.interfaces.IView;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

import phonebook.MUSDEnv;

@Aspect
public class MUSDAspectSetState extends MUSDAspect {

	/**
	 * Slot indices into the active instance's lifeline bindings, one slot each for view,
	 * controller and model; the last constant indexes the single private variable slot, which
	 * holds the state value.
	 */
	static final int IView_INST_phoneBookView = 0;
	static final int IController_INST_phoneBookController = 1;
	static final int IModel_INST_phoneBookModel = 2;
	static final int Integer_arg_symbolic_state = 0;

 	/**
 	 * The sizes match the constants above: three lifeline slots, three instances and one variable.
 	 */
 	MUSDAspectSetState() {
 		addMinimalEvent(6);
 		numberOfLifeLines = 3;
 		numberOfInstances = 3;
 		numberOfVariables = 1;
 	}

	/**
	 * Matches only calls made from inside an IController object to setState on an IModel with an
	 * Integer argument, and binds the caller, the callee and the value.
	 */
	@Pointcut(value = "(call(void mvc.interfaces.IModel.setState(..)) && (target(iModel) && (this(iController) && args(symbolic_state))))", argNames = "iController,iModel,symbolic_state")
	void IController_IModel_setState(IController iController, IModel iModel, Integer symbolic_state){}

	/**
	 * Runs after the setState call ends and reports it as event 6, with the controller as source
	 * and the model as target; the cases read the value as the first element of args.
	 */
	@After(value = "IController_IModel_setState(iController,iModel,symbolic_state)", argNames = "iController,iModel,symbolic_state")
	public void ajc$after$phonebook_aspects_MUSDAspectSetState$1$98fb64c(IController iController, IModel iModel, Integer symbolic_state){
		ArrayList args = getArgsList(symbolic_state); 
		changeCutState(6, iController, iModel, args);
	}
 
	/**
	 * Uses execution rather than call, so the view is the only object bound, and the changeView
	 * argument must be an Integer.
	 */
	@Pointcut(value = "(execution(void mvc.interfaces.IView.changeView(..)) && (target(iView) && args(symbolic_state)))", argNames = "iView,symbolic_state")
	void IView_IView_changeView(IView iView, Integer symbolic_state){}

	@After(value = "IView_IView_changeView(iView,symbolic_state)", argNames = "iView,symbolic_state")
	public void ajc$after$phonebook_aspects_MUSDAspectSetState$2$5adbef4(IView iView, Integer symbolic_state){
		ArrayList args = getArgsList(symbolic_state); 
		// The view is passed as both source and target because case 1 checks both against the view
		// lifeline.
		changeCutState(1, iView, iView, args);
	}
 
	/**
	 * Matches only calls made from inside an IModel to stateHasChanged on an IView.
	 */
	@Pointcut(value = "(call(void mvc.interfaces.IView.stateHasChanged(..)) && (target(iView) && (this(iModel) && args(symbolic_state))))", argNames = "iModel,iView,symbolic_state")
	void IModel_IView_stateHasChanged(IModel iModel, IView iView, Integer symbolic_state){}

	@After(value = "IModel_IView_stateHasChanged(iModel,iView,symbolic_state)", argNames = "iModel,iView,symbolic_state")
	public void ajc$after$phonebook_aspects_MUSDAspectSetState$3$552d82a4(IModel iModel, IView iView, Integer symbolic_state){
		ArrayList args = getArgsList(symbolic_state); 
		// Event 8 runs from model to view, the order case 8 checks.
		changeCutState(8, iModel, iView, args);
	}
 
	protected void changeActiveMUSDCutState(int MUSDm, Object sourceObject, 
		Object targetObject, ActiveMUSDAspect activeMUSD, ArrayList args){
		// the view lifeline is bound from the environment, not from an observed call
		activeMUSD.setLineInstance(IView_INST_phoneBookView, MUSDEnv.getLifeLineInstance("IView"));
		// A case advances only if the event's objects match the bound lifelines and the cut is
		// exactly the expected one. For example, setState(3) from controller C on model M at
		// (0,0,0) binds C, M and 3; stateHasChanged(3) from M to the environment's view then moves
		// the cut to (1,1,2), while stateHasChanged(4) leaves it unchanged.
		switch(MUSDm){
			case 1:
				if (activeMUSD.instancesEquals(IView_INST_phoneBookView, sourceObject) 
        			&& activeMUSD.instancesEquals(IView_INST_phoneBookView, targetObject)
					&& activeMUSD.isInCut(1,1,2)
      				&& activeMUSD.variableEquals(Integer_arg_symbolic_state, args.get(0))
  				){ activeMUSD.setCut(2,1,2); } break; 
			// Event 6 is the only case that binds, so it requires both slots to be empty and the
			// cut to be at the start.
			case 6:
				if (activeMUSD.instancesEquals(IModel_INST_phoneBookModel, null) 
        			&& activeMUSD.instancesEquals(IController_INST_phoneBookController, null)
					&& activeMUSD.isInCut(0,0,0)
  				){ 
					activeMUSD.setLineInstance(IModel_INST_phoneBookModel, targetObject);
					activeMUSD.setLineInstance(IController_INST_phoneBookController, sourceObject);
					activeMUSD.setPrivateVariable(Integer_arg_symbolic_state, args.get(0));
					activeMUSD.setCut(0,1,1);
					// Returning skips the violation check below; case 8 returns the same way,
					// while case 1 and every non-matching event fall through to that check.
					return;
				} break; 
			case 8:
				if (activeMUSD.instancesEquals(IModel_INST_phoneBookModel, sourceObject) 
        			&& activeMUSD.instancesEquals(IView_INST_phoneBookView, targetObject)
					&& activeMUSD.isInCut(0,1,1)
      				&& activeMUSD.variableEquals(Integer_arg_symbolic_state, args.get(0))
  				){ activeMUSD.setCut(1,1,2); return; } break; 
		}
		// Any event that no transition consumed reaches this check, and completion runs only when
		// checkViolation reports true.
		if (activeMUSD.checkViolation()) activeMUSD.completion();
	} 

	private boolean evaluateCondition(int conditionNumber, ActiveMUSDAspect activeMUSD){
        IView phoneBookView = (IView) activeMUSD.getLineInstance(IView_INST_phoneBookView);
        IController phoneBookController = (IController) activeMUSD.getLineInstance(IController_INST_phoneBookController);
        IModel phoneBookModel = (IModel) activeMUSD.getLineInstance(IModel_INST_phoneBookModel);
        Integer state = (Integer) activeMUSD.getPrivateVariable(Integer_arg_symbolic_state);
		return false;
	}

	/**
	 * Rebuilds the three expected events from the current bindings and the stored value. In each
	 * handled cut, the next event goes to ME or EE and the other two go to CV; any other cut,
	 * including the final (2,1,2), adds nothing.
	 */
	protected void getActiveMUSDCutState(MUSDMethodSet ME, MUSDMethodSet EE, MUSDMethodSet CV, 
			MUSDMethodSet HV, ActiveMUSDAspect activeMUSD){
        IView phoneBookView = (IView) activeMUSD.getLineInstance(IView_INST_phoneBookView);
        IController phoneBookController = (IController) activeMUSD.getLineInstance(IController_INST_phoneBookController);
        IModel phoneBookModel = (IModel) activeMUSD.getLineInstance(IModel_INST_phoneBookModel);
        Integer VAR_symbolic_state = (Integer) activeMUSD.getPrivateVariable(Integer_arg_symbolic_state);
		MUSDMethod MUSDm0 = new MUSDMethod(phoneBookView, phoneBookView,1,getArgsList(VAR_symbolic_state) );
		MUSDMethod MUSDm1 = new MUSDMethod(phoneBookController, phoneBookModel,6,getArgsList(VAR_symbolic_state) );
		MUSDMethod MUSDm2 = new MUSDMethod(phoneBookModel, phoneBookView,8,getArgsList(VAR_symbolic_state) );
		if (activeMUSD.isInCut(0,0,0)){ ME.add(MUSDm1); CV.add(MUSDm2,MUSDm0); return; }
		if (activeMUSD.isInCut(0,1,1)){ EE.add(MUSDm2); CV.add(MUSDm1,MUSDm0); return;  }
		if (activeMUSD.isInCut(1,1,2)){ ME.add(MUSDm0); CV.add(MUSDm2,MUSDm1); return;  }
	}

	/**
	 * Returns the single instance made by the static initializer, or throws NoAspectBoundException
	 * carrying the stored failure if construction failed.
	 */
	public static MUSDAspectSetState aspectOf() {

		if(ajc$perSingletonInstance == null) {
			throw new NoAspectBoundException("phonebook_aspects_MUSDAspectSetState",ajc$initFailureCause);
		}
		return ajc$perSingletonInstance;
	}

	private static void ajc$postClinit() {
		ajc$perSingletonInstance = new MUSDAspectSetState();
	}

	static {
		// A failure in the constructor is stored rather than thrown, so class loading still
		// succeeds and the error surfaces through aspectOf.
		try {
			ajc$postClinit();
		} catch (Throwable throwable) {
			ajc$initFailureCause = throwable;
		}
	}

	public static MUSDAspectSetState ajc$perSingletonInstance;
	private static Throwable ajc$initFailureCause;

}
