/*
 * Passes touches outside a dialog's content to the dialog itself. A touch inside the content
 * rectangle is left to normal handling; any other touch is copied, possibly rewritten, and given
 * to Dialog.onTouchEvent. The content offset and touch slop are read once in the constructor.
 */
package ui.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class OutsideTouchListener implements View.OnTouchListener {

    public final Dialog dialog;
    public final int contentLeft, contentTop;
    public final int touchSlop;

    public OutsideTouchListener(Dialog dialog, Rect content) {
        this.dialog = dialog;
        contentLeft = content.left;
        contentTop = content.top;

        ViewConfiguration viewconfiguration = ViewConfiguration.get(dialog.getContext());
        touchSlop = viewconfiguration.getScaledWindowTouchSlop();
    }

    @Override public final boolean onTouch(View view, MotionEvent event) {
        // Follow the content view's geometry, should be matching with the size of its' content
        View contentView = view.findViewById(android.R.id.content);
        // Rebuilt on each touch from the content view's current bounds, shifted by the stored
        // offset. For example, offset left 16, view left 0 and width 300 cover x from 16 to 316.
        RectF contentArea = new RectF(
                contentLeft + contentView.getLeft(),
                contentTop + contentView.getTop(),
                contentLeft + contentView.getLeft() + contentView.getWidth(),
                contentTop + contentView.getTop() + contentView.getHeight()
        );

        if (contentArea.contains(event.getX(), event.getY())) {
            return false;
        }

        MotionEvent copyEvent = MotionEvent.obtain(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            copyEvent.setAction(MotionEvent.ACTION_OUTSIDE);
        }

        // Before Android P, the copy becomes a DOWN placed one pixel past the touch slop, above
        // and to the left of the origin. This replaces even the OUTSIDE action set just above.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            copyEvent.setAction(MotionEvent.ACTION_DOWN);
            copyEvent.setLocation(-touchSlop - 1, -touchSlop - 1);
        }

        view.performClick();
        return dialog.onTouchEvent(copyEvent);
    }
}
