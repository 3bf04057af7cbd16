/*
 * Immutable track pairing a title with a file path; toString returns the title, which is what an
 * ArrayAdapter row shows.
 */
package com.peltebex.afng19s71.entity;

public class Music {
    private final String name;
    private final String path;

    public Music(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return name;
    }
}
