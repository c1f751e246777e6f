/*
 * Starts delayed transitions on a scene root. beginDelayedTransition captures start values and
 * hands a cloned transition to a PreDrawStarter, which finishes the work on the root's next
 * pre-draw. sPendingTransitions stops a root from getting a second delayed transition while one is
 * still waiting. getRunningTransitions gives each thread its own table of running transitions,
 * keyed by root.
 */
package app.transition;

import android.widget.FrameLayout;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import p.e_2;

public abstract class TransitionManager {

   /**
    * Used when beginDelayedTransition receives null: ModeTransition(2), then a fade, then
    * ModeTransition(1), with mPlayTogether set to false.
    */
   public static final TransitionSet sDefaultTransition;
   public static final ThreadLocal sRunningTransitions;
   public static final ArrayList sPendingTransitions;
   static {
      final TransitionSet transitionSet = new TransitionSet();
      transitionSet.mTransitions = new ArrayList();
      transitionSet.mStarted = false;
      transitionSet.mCurrentOrdering = 0;
      transitionSet.mPlayTogether = false;
      transitionSet.addTransition(new ModeTransition(2));
      transitionSet.addTransition(new FadeTransition());
      transitionSet.addTransition(new ModeTransition(1));
      sDefaultTransition = transitionSet;
      sRunningTransitions = new ThreadLocal();
      sPendingTransitions = new ArrayList();
   }

   public static void beginDelayedTransition(final FrameLayout frameLayout, Transition transition) {
      ArrayList sPendingTransitions = TransitionManager.sPendingTransitions;
      // A root that is already waiting for its pre-draw, or is not yet laid out, gets no new
      // transition and the call returns without effect.
      if ((sPendingTransitions.contains(frameLayout)) || frameLayout.isLaidOut()==false) {
         return;
      }
      sPendingTransitions.add(frameLayout);
      if (transition == null) {
         transition = TransitionManager.sDefaultTransition;
      }
      // From here on, the clone is what gets captured and handed on, not the passed or default
      // object.
      transition = transition.clone();
      final ArrayList arrayList = (ArrayList)getRunningTransitions().getOrDefault(frameLayout, null);
      // Running transitions on this root are paused before the new start values are captured.
      if (arrayList != null && arrayList.size() > 0) {
         for (Iterator iterator = arrayList.iterator(); iterator.hasNext(); ) {
            ((Transition)iterator.next()).pause(frameLayout);
         }
      }
      // true marks the start capture. PreDrawStarter later captures end values with false.
      transition.captureValues(frameLayout, true);
      // Any value already stored under this tag is rejected.
      if (frameLayout.getTag(2131362532) != null) {
         throw new ClassCastException();
      }
      frameLayout.setTag(2131362532, null);
      final PreDrawStarter preDrawStarter = new PreDrawStarter();
      preDrawStarter.transition = transition;
      preDrawStarter.sceneRoot = frameLayout;
      // The starter is registered for detach as well as pre-draw, so a root removed before drawing
      // still resumes its paused transitions.
      frameLayout.addOnAttachStateChangeListener(preDrawStarter);
      frameLayout.getViewTreeObserver().addOnPreDrawListener(preDrawStarter);
   }


   /**
    * The table is held through a WeakReference inside a ThreadLocal. Once it has been collected,
    * the next call installs a new empty table, so entries can vanish between calls.
    */
   public static e_2 getRunningTransitions() {
      ThreadLocal threadLocal= sRunningTransitions;
      Reference reference = (WeakReference) threadLocal.get();
      if (reference != null) {
         e_2 existing = (e_2) reference.get();
         if (existing != null) {
            return existing;
         }
      }
      final e_2 arrayMap = new e_2();
      threadLocal.set(new WeakReference(arrayMap));
      return arrayMap;
   }
}
