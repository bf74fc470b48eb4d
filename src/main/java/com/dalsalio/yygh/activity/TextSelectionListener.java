/*
 * Declares callbacks for text being selected and cleared, each receiving one string.
 */
package com.dalsalio.yygh.activity;

public interface TextSelectionListener {

    void onTextSelected(final String selectedText);

    void onTextCleared(final String url);
}
