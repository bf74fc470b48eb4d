/*
 * A single callback with no arguments and no result.
 */
package com.dalsalio.yygh.util;

public interface Task {
	void execute();
}
