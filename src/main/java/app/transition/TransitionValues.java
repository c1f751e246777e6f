/*
 * Holds one view's captured property values. Two instances are equal when they refer to the same
 * view object and hold equal value maps. toString prints each key and value on its own line.
 */
package app.transition;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import A4.b_2;

public final class TransitionValues {
   public final HashMap values = new HashMap();
   public final ArrayList targets = new ArrayList();
   public final View view;

   public TransitionValues(View view) {
      this.view = view;
   }

   @Override
   public final boolean equals(Object object) {
      if(object instanceof TransitionValues) {
         object = (TransitionValues)object;
         if(this.view == ((TransitionValues)object).view && this.values.equals(((TransitionValues)object).values)) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final int hashCode() {
      // Consistent with equals: for example, a values hash of 10 and a view hash of 2 give 10 + 2
      // × 31 = 72.
      return this.values.hashCode() + this.view.hashCode() * 31;
   }

   @Override
   public final String toString() {
      String header = "TransitionValues" + "@" + Integer.toHexString(this.hashCode()) + ":\n";
      String result = b_2.l(header + "    view = " + this.view + "\n", "    values:");
      Iterator iterator = this.values.keySet().iterator();

      while(iterator.hasNext()) {
         String key = (String)iterator.next();
         result = result + "    " + key + ": " + this.values.get(key) + "\n";
      }

      return result;
   }
}
