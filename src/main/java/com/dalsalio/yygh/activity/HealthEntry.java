/*
 * Plain holder for one health item's name, url and content, tied to the HealthActivity that
 * created it; the fields can be changed after construction.
 */
package com.dalsalio.yygh.activity;

final class HealthEntry {

    final HealthActivity activity;
    String content;
    String name;
    String url;

    public HealthEntry(HealthActivity activity, String name, String url, String content) {
        this.activity = activity;
        this.name = name;
        this.url = url;
        this.content = content;
    }
}
