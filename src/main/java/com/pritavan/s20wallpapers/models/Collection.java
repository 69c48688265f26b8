package com.pritavan.s20wallpapers.models;

/**
 * One wallpaper collection of "s20/collections": its key, e.g. collection_07, and its thumbnail.
 */
public class Collection {
    public String name;
    public String thumbnail;

    public Collection(String name, String thumbnail) {
        this.name = name;
        this.thumbnail = thumbnail;
    }
}
