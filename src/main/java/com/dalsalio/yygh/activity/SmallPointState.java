/*
 * Holds one point of the body map: the point view it belongs to, a position that starts at (0, 0)
 * until setPosition is called, and a checked flag that starts false.
 */
package com.dalsalio.yygh.activity;

/**
 * Stores state information for a small point on the body map.
 */
final class SmallPointState {

    final SmallPointView view;
    private int x, y;
    private boolean checked;

    public SmallPointState(SmallPointView view) {
        this.view = view;
        x = 0;
        y = 0;
    }

    public final void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
    }

    public final boolean isChecked() {
        return checked;
    }

    public final int getX() {
        return x;
    }

    public final int getY() {
        return y;
    }
}
