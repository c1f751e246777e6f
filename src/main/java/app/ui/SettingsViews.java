/*
 * Holds the settings screen's views as final fields, set once in the constructor. Each parameter
 * is stored in the field of the same name. The class registers no listeners, looks nothing up and
 * keeps no state beyond these references.
 */
package app.ui;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

public final class SettingsViews {
   /**
    * caption is the 9th constructor argument and caption2 the 27th.
    */
   public final TextView caption;
   public final TextView caption2;
   /**
    * buttonA to buttonD arrive as constructor arguments 8, 11, 25 and 29.
    */
   public final Button buttonA;
   public final Button buttonB;
   public final Button buttonC;
   public final Button buttonD;
   /**
    * Thirteen check boxes, checkA to checkM, interleaved with other views in the constructor
    * rather than passed together.
    */
   public final CheckBox checkA;
   public final CheckBox checkB;
   public final CheckBox checkC;
   public final CheckBox checkD;
   public final CheckBox checkE;
   public final CheckBox checkF;
   public final CheckBox checkG;
   public final CheckBox checkH;
   public final CheckBox checkI;
   public final CheckBox checkJ;
   public final CheckBox checkK;
   public final CheckBox checkL;
   public final CheckBox checkM;


   /**
    * label is argument 6, and label2 to label4 are arguments 31 to 33, just before seekBar.
    */
   public final TextView label;
   public final TextView label2;
   public final TextView label3;
   public final TextView label4;
   public final TextView title;

   /**
    * radioOn and radioOff follow title as arguments 3 and 4. radioA to radioD are arguments 15 to
    * 18, and radioE, radioF and radioG come later.
    */
   public final RadioButton radioOn;
   public final RadioButton radioOff;
   public final RadioButton radioA;
   public final RadioButton radioB;
   public final RadioButton radioC;
   public final RadioButton radioD;
   public final RadioButton radioE;
   public final RadioButton radioF;
   public final RadioButton radioG;

   /**
    * groupA is argument 30 and groupB argument 36. Which buttons each group contains is not set
    * here.
    */
   public final RadioGroup groupA;
   public final RadioGroup groupB;

   /**
    * inputA is argument 19 and inputB argument 22.
    */
   public final EditText inputA;
   public final EditText  inputB;

   public final Toolbar toolbar;
   public final SeekBar seekBar;
   public final ScrollView scrollView;
   public final LinearLayout container;

   /**
    * Callers must pass arguments in this parameter order, not in the field order above. Because
    * many parameters share a type, such as the CheckBox ones, a swapped pair still compiles and
    * binds the wrong view.
    */
   public SettingsViews(ScrollView scrollView, TextView title, RadioButton radioOn, RadioButton radioOff, CheckBox checkA, TextView label, CheckBox checkB, Button buttonA, TextView caption, CheckBox checkC, Button buttonB, LinearLayout container, CheckBox checkD, CheckBox checkE, RadioButton radioA, RadioButton radioB, RadioButton radioC, RadioButton radioD, EditText inputA, CheckBox checkF, CheckBox checkG, EditText inputB, CheckBox checkH, CheckBox checkI, Button buttonC, CheckBox checkJ, TextView caption2, CheckBox checkK, Button buttonD, RadioGroup groupA, TextView label2, TextView label3, TextView label4, SeekBar seekBar, RadioButton radioE, RadioGroup groupB, RadioButton radioF, RadioButton radioG, CheckBox checkL, Toolbar toolbar, CheckBox checkM) {
      this.scrollView = scrollView;
      this.title = title;
      this.radioOn = radioOn;
      this.radioOff = radioOff;
      this.checkA = checkA;
      this.label = label;
      this.checkB = checkB;
      this.buttonA = buttonA;
      this.caption = caption;
      this.checkC = checkC;
      this.buttonB = buttonB;
      this.container = container;
      this.checkD = checkD;
      this.checkE = checkE;
      this.radioA = radioA;
      this.radioB = radioB;
      this.radioC = radioC;
      this.radioD = radioD;
      this.inputA = inputA;
      this.checkF = checkF;
      this.checkG = checkG;
      this.inputB = inputB;
      this.checkH = checkH;
      this.checkI = checkI;
      this.buttonC = buttonC;
      this.checkJ = checkJ;
      this.caption2 = caption2;
      this.checkK = checkK;
      this.buttonD = buttonD;
      this.groupA = groupA;
      this.label2 = label2;
      this.label3 = label3;
      this.label4 = label4;
      this.seekBar = seekBar;
      this.radioE = radioE;
      this.groupB = groupB;
      this.radioF = radioF;
      this.radioG = radioG;
      this.checkL = checkL;
      this.toolbar = toolbar;
      this.checkM = checkM;
   }
}
