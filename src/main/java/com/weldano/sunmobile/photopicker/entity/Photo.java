/*
 * Holds one image's id and path. Equality and hashing go only by path, so two Photos with the same
 * path and different ids count as duplicates in sets and lists.
 */
package com.weldano.sunmobile.photopicker.entity;

/**
 * 相册中的一张图片
 */
public class Photo {

    private final int id;
    private final String path;

    public Photo(int id, String path) {
        this.id = id;
        this.path = path;
    }

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        // A photo whose path is null equals no other object, not even itself.
        return o instanceof Photo && path != null && path.equals(((Photo) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
