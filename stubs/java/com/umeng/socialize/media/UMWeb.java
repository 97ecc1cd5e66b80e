package com.umeng.socialize.media;

/**
 * Stand-in for the share service's web link (the service's library is not served here), written
 * from this project's callers: the address, title, thumbnail and description of a shared page.
 */
public class UMWeb {
    private final String mUrl;
    private String mTitle;
    private UMImage mThumb;
    private String mDescription;

    public UMWeb(String url) {
        mUrl = url;
    }

    /**
     * These setters only store; unlike the library's UMWeb, nothing here reads them back.
     */
    public void setTitle(String title) {
        mTitle = title;
    }

    public void setThumb(UMImage thumb) {
        mThumb = thumb;
    }

    public void setDescription(String description) {
        mDescription = description;
    }
}
