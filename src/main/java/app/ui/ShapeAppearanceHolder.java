/*
 * Collects the twelve parts of a shape (four corners, four corner sizes and four edges) and copies
 * them into a new j_2 model. The no-argument constructor gives every part a default: a new i for
 * each corner, an a_2 built from 0.0F for each size and an e_2 built from 0 for each edge. The int
 * constructor leaves every part null.
 */
package app.ui;

import W2.i;
import W2.j_2;

public final class ShapeAppearanceHolder {
   public Object bottomEdge;
   public Object bottomLeftCorner;
   public Object bottomLeftCornerSize;
   public Object bottomRightCorner;
   public Object bottomRightCornerSize;
   public Object leftEdge;
   public Object rightEdge;
   public Object topEdge;
   public Object topLeftCorner;
   public Object topLeftCornerSize;
   public Object topRightCorner;
   public Object topRightCornerSize;

   public ShapeAppearanceHolder() {
      this.topLeftCorner = new i();
      this.topRightCorner = new i();
      this.bottomRightCorner = new i();
      this.bottomLeftCorner = new i();
      this.topLeftCornerSize = new W2.a_2(0.0F);
      this.topRightCornerSize = new W2.a_2(0.0F);
      this.bottomRightCornerSize = new W2.a_2(0.0F);
      this.bottomLeftCornerSize = new W2.a_2(0.0F);
      this.topEdge = new W2.e_2(0);
      this.rightEdge = new W2.e_2(0);
      this.bottomEdge = new W2.e_2(0);
      this.leftEdge = new W2.e_2(0);
   }

   // Only inspects the treatment's type; nothing is changed.
   public static void checkCornerTreatment(j2.a_2 treatment) {
      if(treatment instanceof i) {
         ((i)treatment).getClass();
      } else if(treatment instanceof W2.d_2) {
         ((W2.d_2)treatment).getClass();
      }

   }

   /**
    * The fields are typed Object, so a value of the wrong type surfaces only here, as a
    * ClassCastException. Model fields a to d receive the corners, e to h the sizes and i to l the
    * edges. Each group follows the same order: top-left or top, top-right or right, bottom-right
    * or bottom, then bottom-left or left.
    */
   public j_2 buildShapeAppearance() {
      j_2 model = new j_2(0);
      model.a = (j2.a_2)this.topLeftCorner;
      model.b = (j2.a_2)this.topRightCorner;
      model.c = (j2.a_2)this.bottomRightCorner;
      model.d = (j2.a_2)this.bottomLeftCorner;
      model.e = (W2.c_2)this.topLeftCornerSize;
      model.f = (W2.c_2)this.topRightCornerSize;
      model.g = (W2.c_2)this.bottomRightCornerSize;
      model.h = (W2.c_2)this.bottomLeftCornerSize;
      model.i = (W2.e_2)this.topEdge;
      model.j = (W2.e_2)this.rightEdge;
      model.k = (W2.e_2)this.bottomEdge;
      model.l = (W2.e_2)this.leftEdge;
      return model;
   }

   /**
    * Every field stays null, so buildShapeAppearance copies nulls into the model.
    */
   public ShapeAppearanceHolder(int unused) {}
}
