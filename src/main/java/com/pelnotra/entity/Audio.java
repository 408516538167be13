/*
 * Immutable value holding one track's title, artist, file path, album id and duration as AudioList
 * reads them. Every field is set once in the constructor and only read through getters.
 */
package com.pelnotra.entity;

/**
 * One audio file from the MediaStore.
 */
public class Audio {
    private final String title;
    private final String artist;
    private final String path;
    private final long albumId;
    /**
     * The duration is kept as the MediaStore column gives it, read with getInt.
     */
    private final int duration;

    public Audio(String title, String artist, String path, long albumId, int duration) {
        this.title = title;
        this.artist = artist;
        this.path = path;
        this.albumId = albumId;
        this.duration = duration;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public String getPath() {
        return path;
    }

    public long getAlbumId() {
        return albumId;
    }

    public int getDuration() {
        return duration;
    }
}
