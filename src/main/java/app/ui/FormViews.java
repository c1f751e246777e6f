/*
 * Keeps only the label and the input from either of two form layouts. The other views each
 * constructor receives are not stored.
 */
package app.ui;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class FormViews {
   public final TextView label;
   public final EditText input;
   public FormViews(LinearLayout layout, TextView label, RecyclerView list, EditText input) {
      this.label=label;
      this.input=input;
   }
   public FormViews(ScrollView scrollView, Button firstButton, TextView title, EditText input, TextView label, Button secondButton) {
      this.input=input;
      this.label=label;
   }
}
