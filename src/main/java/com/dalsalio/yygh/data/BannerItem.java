package com.dalsalio.yygh.data;

/**
 * One home-page advertisement from the system config list: configKey is its title,
 * configVal the image URL and href the page it links to.
 */
public final class BannerItem {
    private String key;
    private String value;
    private String link;

    public void setKey(String value) {
        this.key = value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setLink(String value) {
        this.link = value;
    }

    public String getTitle() {
        return this.key;
    }

    public String getImageUrl() {
        return this.value;
    }

    public String getUrl() {
        return this.link;
    }
}
