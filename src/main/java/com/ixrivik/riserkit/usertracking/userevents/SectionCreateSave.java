/*
 * Records a save that carries tag and photo counts fixed at construction, so each save builds its
 * own instance. Equality, hashing and the text form use only those two counts; the constant key
 * never affects them.
 */
package com.ixrivik.riserkit.usertracking.userevents;

import com.google.gson.annotations.Expose;

import java.util.Map;

import org.json.JSONObject;

public final class SectionCreateSave implements UserEvent {

    @Expose
    private final int number_tags;

    @Expose
    private final int number_photos;

    /**
     * This is an instance field, not static like the singletons' keys, so every object carries its
     * own copy of the constant.
     */
    @Expose
    private final String identifier = "section_create_save";

    public SectionCreateSave(int number_tags, int number_photos) {
        this.number_tags = number_tags;
        this.number_photos = number_photos;
    }

    @Override
    public String getIdentifier() {
        return this.identifier;
    }

    @Override
    public Map<String, Object> getAttributes() {
        return UserEvent.super.getAttributes();
    }

    @Override
    public JSONObject getJsonAttributes() {
        return UserEvent.super.getJsonAttributes();
    }

    @Override
    public int hashCode() {
        int tagsHash = Integer.hashCode(this.number_tags);
        int photosHash = Integer.hashCode(this.number_photos);
        // Combines the counts as 31 × tags + photos, so 2 tags and 3 photos give 65. Large counts
        // wrap in int arithmetic, and equal counts always give equal hashes, as equals requires.
        return (31 * tagsHash) + photosHash;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SectionCreateSave)) {
            return false;
        } else {
            SectionCreateSave que = (SectionCreateSave)other;
            if (this.number_tags != que.number_tags) {
                return false;
            } else {
                return this.number_photos == que.number_photos;
            }
        }
    }

    @Override
    public String toString() {
        return "SectionCreateSave(number_tags=" + this.number_tags + ", number_photos=" + this.number_photos + ")";
    }
}
