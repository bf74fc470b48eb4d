/*
 * Screen class with no members of its own, only BaseActivity's behaviour.
 */
package com.dalsalio.yygh.activity;

public class JzhdDetailActivity extends BaseActivity {
}
