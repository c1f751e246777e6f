/*
 * Holds the views of two dialog layouts, one constructor for each. The fields use common
 * supertypes so that either layout fits them.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

public final class DialogViews {
   public final TextView message;
   public final Button negativeButton;
   public final Button positiveButton;
   /**
    * Typed as ViewGroup so that both a ScrollView root and a LinearLayout root can be stored.
    */
   public final ViewGroup root;
   /**
    * Holds an EditText when set by the first constructor and a ListView when set by the second.
    */
   public final View contentView;
   public final TextView subtitle;
   /**
    * Typed as View because the first constructor stores an EditText here and the second a Toolbar.
    */
   public final View toolbar;
   public final TextView footer;
   public final TextView title;

   /**
    * The two constructors order their parameters differently, and several parameters share a type
    * (TextView, Button), so swapped arguments still compile.
    */
   public DialogViews(ScrollView root, EditText contentView, TextView title, Button positiveButton, Button negativeButton, TextView message, TextView subtitle, EditText toolbar, TextView footer) {
      this.root = root;
      this.contentView= contentView;
      this.title=title;
      this.positiveButton=positiveButton;
      this.negativeButton=negativeButton;
      this.message=message;
      this.subtitle=subtitle;
      this.toolbar=toolbar;
      this.footer=footer;
   }

   public DialogViews(LinearLayout root, TextView title, Button positiveButton, TextView message, Button negativeButton, ListView contentView, TextView subtitle, TextView footer, Toolbar toolbar) {
      this.root = root;
      this.title=title;
      this.positiveButton=positiveButton;
      this.message=message;
      this.negativeButton=negativeButton;
      this.contentView=contentView;
      this.subtitle=subtitle;
      this.footer=footer;
      this.toolbar=toolbar;
   }
}
