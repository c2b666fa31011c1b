package com.syvetor.basis.base.activity;

/**
 * What the title bar of a {@link BaseTitleBarActivity} shows; an activity that gives none has no title bar.
 */
public class TitleBarOptions {

    /** Text in the middle of the bar. */
    public CharSequence title;

    /** Whether the back arrow on the left is shown. */
    public boolean showBack = true;
}
