/*
 * Finishes a delayed transition on the scene root's first pre-draw pass, after
 * beginDelayedTransition has captured start values and registered this object. onPreDraw captures
 * end values, resumes the transitions paused for this root, and pairs start and end captures by
 * following the transition's matchOrder. It then stops older animators on views the new transition
 * also covers, and finally creates and runs the new animators. The root's entry in
 * TransitionManager.sPendingTransitions is the shared state. onPreDraw goes on only if it can
 * still remove that entry, while a detach before drawing removes it, resumes the paused
 * transitions and cancels this one.
 */
package app.transition;

import android.animation.Animator;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowId;
import android.widget.FrameLayout;

import C0.b_2;
import p.e_2;
import p.h;
import p.i;

import java.util.ArrayList;
import java.util.Iterator;

public final class PreDrawStarter implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
   /**
    * The clone made in beginDelayedTransition, whose start values are already captured.
    */
   public Transition transition;
   /**
    * Root that both listeners are registered on. It is also the key used in sPendingTransitions
    * and in the running-transitions table.
    */
   public FrameLayout sceneRoot;

   @Override
   public final boolean onPreDraw() {
      final FrameLayout frameLayout = this.sceneRoot;
      // Both listeners are removed first, so the work below runs at most once for each
      // beginDelayedTransition call.
      frameLayout.getViewTreeObserver().removeOnPreDrawListener(this);
      frameLayout.removeOnAttachStateChangeListener(this);
      ArrayList sPendingTransitions = TransitionManager.sPendingTransitions;
      FrameLayout sceneRoot = this.sceneRoot;
      // If the root is no longer pending, for example because onViewDetachedFromWindow already
      // dropped it, nothing is animated. Returning true lets the frame draw in both branches.
      if(!sPendingTransitions.remove(sceneRoot)) {
         return true;
      } else {
         e_2 sceneChangeSetup = TransitionManager.getRunningTransitions();
         ArrayList list = (ArrayList)sceneChangeSetup.getOrDefault(sceneRoot, null);
         ArrayList previousRunning;
         // The list of running transitions for this root is created lazily. previousRunning is
         // taken before the new transition is added, so only the older entries, which
         // beginDelayedTransition paused, get resumed.
         if(list == null){
            list = new ArrayList();
            sceneChangeSetup.put(sceneRoot, list);
            previousRunning = null;
         }else if(list.size() > 0){
            previousRunning = new ArrayList(list);
         }else{
            previousRunning = null;
         }
         Transition transition = this.transition;
         // The new transition joins the root's running list before its end values are captured.
         list.add(transition);
         transition.addListener(new TransitionEndCallback(this, sceneChangeSetup));
         // false marks this as the end capture, taken at pre-draw after layout. The start capture
         // was taken earlier with true.
         transition.captureValues(sceneRoot, false);
         // The transitions paused in beginDelayedTransition are resumed only after the end
         // capture, so the capture still sees them paused.
         if (previousRunning != null) {
            Iterator iterator = previousRunning.iterator();
            while(iterator.hasNext()) {
               ((Transition) iterator.next()).resume(sceneRoot);
            }
         }
         // These are parallel lists: entry k of startValuesList and entry k of endValuesList
         // describe one pairing, with null on a side that has no capture.
         transition.startValuesList = new ArrayList();
         transition.endValuesList = new ArrayList();
         b_2 copy1 = transition.startValues;
         b_2 copy2 = transition.endValues;
         // Tables of still-unmatched views, built from the per-view tables of both captures. Each
         // phase below removes what it pairs, so a view paired by an earlier phase is never paired
         // again.
         i unmatchedStartValues = new e_2((e_2) copy1.m);
         i unmatchedEndValues = new e_2((e_2) copy2.m);
         // Runs the phases in matchOrder sequence. For example, {4, 1} pairs by item id first,
         // then by the same view instance among what is left. A code with no case goes to default
         // and is skipped.
         for (int orderIndex = 0; ; ++orderIndex) {
            if (orderIndex >= transition.matchOrder.length) {
               break;
            }
            int j;
            View startView;
            View endView;
            Object name;
            int matchOrderItem = transition.matchOrder[orderIndex];
            matching:
            switch (matchOrderItem) {
               // Pairs a start view with the end view stored under the same item id. Both views
               // must pass isValidTarget and both must still be unmatched.
               case 4:
                  // match itemIds
                  h itemIdViews = (h) copy1.o;
                  int itemCount = itemIdViews.k();
                  for (j = 0; j < itemCount; ++j) {
                     startView = (View) itemIdViews.l(j);
                     if (startView != null && transition.isValidTarget(startView)) {
                        long itemId = itemIdViews.e(j);
                        endView = (View)((h)copy2.o).d(itemId, null);
                        if (endView != null && transition.isValidTarget(endView)) {
                           TransitionValues startValues = (TransitionValues) unmatchedStartValues.getOrDefault(startView, null);
                           TransitionValues endValues = (TransitionValues)unmatchedEndValues.getOrDefault(endView, null);
                           if (startValues != null && endValues != null) {
                              transition.startValuesList.add(startValues);
                              transition.endValuesList.add(endValues);
                              unmatchedStartValues.remove(startView);
                              unmatchedEndValues.remove(endView);
                           }
                        }
                     }
                  }
                  break;
               // Pairs each remaining start view with its own end capture, walking from the last
               // index down to 0. remove(startView) takes that view's entry out of the unmatched
               // end table.
               case 1:
                  // match instance
                  for (j = unmatchedStartValues.o - 1; j >= 0; --j) {
                     startView = (View) unmatchedStartValues.h(j);
                     if (startView != null && transition.isValidTarget(startView)) {
                        TransitionValues endValues = (TransitionValues) unmatchedEndValues.remove(startView);
                        if (endValues != null && transition.isValidTarget(endValues.view)) {
                           TransitionValues startValues = (TransitionValues) unmatchedStartValues.i(j);
                           transition.startValuesList.add(startValues);
                           transition.endValuesList.add(endValues);
                        }
                     }
                  }
                  break;
               // Pairs the views found under the same integer key in the start and end
               // SparseArrays, walking the keys of the start array.
               case 3:
                  // match id
                  SparseArray sparseArray1 = (SparseArray) copy1.n;
                  SparseArray sparseArray2 = (SparseArray)copy2.n;
                  int idCount = sparseArray1.size();
                  int k = 0;
                  while(true){
                     if(k >= idCount){
                        // break matching leaves the whole switch, so the name phase below does not
                        // run for code 3.
                        break matching;
                     }
                     startView = (View)sparseArray1.valueAt(k);
                     if ((startView != null && transition.isValidTarget(startView))) {
                        endView = (View) sparseArray2.get(sparseArray1.keyAt(k));
                        if (endView != null && transition.isValidTarget(endView)) {
                           TransitionValues startValues = (TransitionValues) unmatchedStartValues.getOrDefault(startView, null);
                           TransitionValues endValues = (TransitionValues)unmatchedEndValues.getOrDefault(endView, null);
                           if (startValues != null && endValues != null) {
                              transition.startValuesList.add(startValues);
                              transition.endValuesList.add(endValues);
                              unmatchedStartValues.remove(startView);
                              unmatchedEndValues.remove(endView);
                           }
                        }
                     }
                     ++k;
                  }
               // Pairs start and end views stored under equal keys in the two name tables, looking
               // each start key up in the end table with getOrDefault.
               case 2:
                  // match name
                  i arrayMap1 = (e_2) copy1.p;
                  int nameCount = arrayMap1.o;
                  for (j = 0; j < nameCount; ++j) {
                     startView = (View) arrayMap1.j(j);
                     if (startView != null && transition.isValidTarget(startView)) {
                        name = arrayMap1.h(j);
                        endView = (View)((e_2)copy2.p).getOrDefault(name, null);
                        if (endView != null && transition.isValidTarget(endView)) {
                           TransitionValues startValues = (TransitionValues) unmatchedStartValues.getOrDefault(startView, null);
                           TransitionValues endValues = (TransitionValues)unmatchedEndValues.getOrDefault(endView, null);
                           if (startValues != null && endValues != null) {
                              transition.startValuesList.add(startValues);
                              transition.endValuesList.add(endValues);
                              unmatchedStartValues.remove(startView);
                              unmatchedEndValues.remove(endView);
                           }
                        }
                     }
                  }
                  break;
               default:
                  break;
            }
         }
         TransitionValues transitionValues;
         // Start captures still unmatched are kept with a null end, but only if isValidTarget
         // accepts their view. For example, with three start views of which two were paired, the
         // third enters as (values, null).
         for(int j = 0; j < unmatchedStartValues.o; ++j) {
            transitionValues = (TransitionValues)unmatchedStartValues.j(j);
            if (transition.isValidTarget(transitionValues.view)) {
               transition.startValuesList.add(transitionValues);
               transition.endValuesList.add(null);
            }
         }
         // Unmatched end captures enter the same way with a null start, which keeps both lists the
         // same length.
         for(int j = 0; j < unmatchedEndValues.o; ++j) {
            transitionValues = (TransitionValues) unmatchedEndValues.j(j);
            if (transition.isValidTarget(transitionValues.view)) {
               transition.endValuesList.add(transitionValues);
               transition.startValuesList.add(null);
            }
         }

         // Walks every running animator from the last entry to the first, looking for older
         // animations on views this transition will also animate.
         i arrayMap = Transition.getRunningAnimators();
         int size = arrayMap.o;
         WindowId windowId = sceneRoot.getWindowId();

         for(int index = size - 1; index >= 0; --index) {
            Animator animator = (Animator) arrayMap.h(index);
            if (animator != null) {
               AnimationInfo oldInfo = (AnimationInfo)arrayMap.getOrDefault(animator, null);
               if (oldInfo != null) {
                  View view = oldInfo.view;
                  // Only animators recorded for the same window as the scene root are considered.
                  if (view != null && windowId.equals(oldInfo.windowId)) {
                     TransitionValues start = transition.getTransitionValues(view, true);
                     TransitionValues endValues = transition.getEndTransitionValues(view, true);
                     // When neither accessor returns values, the end values are looked up by view
                     // directly in transition.endValues.m.
                     if (start == null && endValues == null) {
                        endValues = (TransitionValues)((e_2) transition.endValues.m).getOrDefault(view, null);
                     }

                     if (start != null || endValues != null) {
                        Transition oldChange = oldInfo.transition;
                        // The old animation's captured values are compared with the new end
                        // values. If a transition is required, an animator that is neither running
                        // nor started is removed from the table, and one that is running or
                        // started is cancelled.
                        if(oldChange.isTransitionRequired(oldInfo.values, endValues)) {
                           oldChange.getRunningAnimator();
                           if (!animator.isRunning() && !animator.isStarted()) {
                              arrayMap.remove(animator);
                           } else {
                              animator.cancel();
                           }
                        }
                     }
                  }
               }
            }
         }

         // Animators are built from both captures and the paired lists, and then started.
         transition.createAnimators(sceneRoot, transition.startValues, transition.endValues, transition.startValuesList, transition.endValuesList);
         transition.runAnimators();
         return true;
      }
   }

   /**
    * Runs when the root leaves the window. It unregisters both listeners, drops the root from the
    * pending list, resumes what beginDelayedTransition paused and cancels the new transition.
    */
   @Override
   public final void onViewDetachedFromWindow(View view) {
      final FrameLayout frameLayout = this.sceneRoot;
      frameLayout.getViewTreeObserver().removeOnPreDrawListener(this);
      frameLayout.removeOnAttachStateChangeListener(this);
      ((ArrayList)TransitionManager.sPendingTransitions).remove(frameLayout);
      final ArrayList arrayList = (ArrayList) TransitionManager.getRunningTransitions().getOrDefault(frameLayout, null);
      // This path never added the new transition to the list, so only the older transitions are
      // resumed.
      if (arrayList != null && arrayList.size() > 0)
         for(Iterator iterator = arrayList.iterator(); iterator.hasNext(); ) {
            ((Transition)iterator.next()).resume(frameLayout);
         }

      this.transition.cancel(true);
   }

   @Override
   public final void onViewAttachedToWindow(View v) {
   }
}
