/*
 * Relays a child transition's events to another transition, depending on mMode. Mode 1 counts a
 * TransitionSet's running children: it starts the set on the first child start and ends it when
 * the last child ends. Mode 2 runs mTransition's animators once the listened-to transition ends.
 * Mode 0 removes a cancelled child from the set. Modes 1 and 2 remove themselves from the
 * transition after handling its end.
 */
package app.transition;

public final class TransitionListenerWrapper extends TransitionListener {
   public final int mMode;
   public Transition mTransition;

   /**
    * Mode 1 with no target, so mTransition must be assigned before the first callback.
    */
   public TransitionListenerWrapper() {
      this.mMode = 1;

   }

   public TransitionListenerWrapper(Transition transition, int mode) {
      this.mMode = mode;
      this.mTransition = transition;
   }

   @Override
   public void onTransitionEnd(Transition transition) {
      switch(this.mMode) {
         case 1:
            TransitionSet transitionSet = (TransitionSet)this.mTransition;
            // Example: with mNumRunning at 3, the third child end brings it to 0, clears mStarted
            // and ends the set.
            --transitionSet.mNumRunning;
            if(transitionSet.mNumRunning == 0) {
               transitionSet.mStarted = false;
               transitionSet.end();
            }

            transition.removeListener(this);
            return;
         case 2:
            this.mTransition.runAnimators();
            transition.removeListener(this);
            return;
         default:
            return;
      }
   }

   @Override
   public void onTransitionStart(Transition transition) {
      switch(this.mMode) {
         case 0:
         case 2:
         case 3:
         default:
            break;
         case 1:
            TransitionSet transitionSet = (TransitionSet)this.mTransition;
            // mStarted makes the set start only once, however many children report a start.
            if(!transitionSet.mStarted) {
               transitionSet.start();
               transitionSet.mStarted = true;
            }
      }

   }

   @Override
   public void onTransitionCancel(Transition transition) {
      if(this.mMode == 0) {
         ((TransitionSet)this.mTransition).mTransitions.remove(transition);
         // When the last child is cancelled, the set still reports START and then END to its own
         // listeners, with mNotified set between the two.
         if(!((TransitionSet)this.mTransition).hasTransitions()) {
            ((TransitionSet)this.mTransition).notifyListeners(this.mTransition, TransitionEvent.START, false);
            ((TransitionSet)this.mTransition).mNotified = true;
            ((TransitionSet)this.mTransition).notifyListeners(this.mTransition, TransitionEvent.END, false);
         }
      }

   }
}
