/*
 * Keeps one point's top-left corner and two values. setOrigin sets downValue and currentValue
 * together, setCurrentValue changes only the second, and isMoved compares them. hitTest and the
 * center getters read the owning view's dotSize on every call, so a size change applies right
 * away.
 */
package com.dalsalio.yygh.activity;

/**
 * Position and press state of one point in a NinePointLineView; the square side is view.dotSize.
 */
final class NinePointLineHelper
{

    public NinePointLineHelper(NinePointLineView ninepointlineview)
    {
        view = ninepointlineview;
        downValue = 0;
        currentValue = 0;
        left = 0;
        top = 0;
    }

    public final void setCurrentValue(int i)
    {
        currentValue = i;
    }

    /**
     * Because both values are set to i, isMoved is false until setCurrentValue gives a different
     * value.
     */
    public final void setOrigin(int i, int j, int k)
    {
        downValue = i;
        currentValue = i;
        left = j;
        top = k;
    }

    /**
     * This flag is only stored here; isDragging returns it unchanged.
     */
    public final void setDragging(boolean flag)
    {
        dragging = flag;
    }

    public final boolean isDragging()
    {
        return dragging;
    }

    /**
     * Bounds are exclusive: with left 100 and dotSize 60, only x from 101 to 159 counts as a
     * hit.
     */
    public final boolean hitTest(int i, int j)
    {
        boolean flag = false;
        boolean flag1;
        boolean flag2;
        if (i > left && i < left + view.dotSize)
            flag1 = true;
        else
            flag1 = false;
        if (j > top && j < top + view.dotSize)
            flag2 = true;
        else
            flag2 = false;
        if (flag1 && flag2)
            flag = true;
        return flag;
    }

    public final int getDownValue()
    {
        return downValue;
    }

    public final int getLeft()
    {
        return left;
    }

    public final int getTop()
    {
        return top;
    }

    public final int getCenterX()
    {
        // Integer division: dotSize 61 puts the center at left + 30.
        return left + view.dotSize / 2;
    }

    public final int getCenterY()
    {
        return top + view.dotSize / 2;
    }

    /**
     * Example: setOrigin(4, ...) then setCurrentValue(7) gives true. A later setCurrentValue(4)
     * gives false again.
     */
    public final boolean isMoved()
    {
        boolean flag;
        if (currentValue != downValue)
            flag = true;
        else
            flag = false;
        return flag;
    }

    public final int getCurrentValue()
    {
        return currentValue;
    }

    final NinePointLineView view;
    private int downValue;
    private int currentValue;
    private int left;
    private int top;
    private boolean dragging;
}
