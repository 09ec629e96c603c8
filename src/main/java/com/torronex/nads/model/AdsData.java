/*
 * A configured slot that adds to AdBase its ranking (score and current_priority), a condition,
 * priority entries and impression limits. Equality rests on name, type and adId alone, so two
 * entries for the same placement are equal in lists and hash keys even when their scores differ.
 */
package com.torronex.nads.model;

import com.torronex.ads.model.AdBase;

import java.util.ArrayList;
import java.util.Objects;

/**
 * A configured ad slot with its score, priority and impression limits; equal by name, type and adId.
 */
public class AdsData extends AdBase {
    public double score;
    public int current_priority;
    public String condition;
    public ArrayList<AdMaxImpressions> maxImpressionsList = new ArrayList<>();
    /**
     * Defaults to a limit of 1000 with none used, so a slot never given a limit can still load and
     * show.
     */
    public AdMaxImpressions current_impressions = new AdMaxImpressions();
    public ArrayList<Priority> priorityList = new ArrayList<>();

    public AdsData(String name, String type) {
        this.name = name;
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AdsData)) return false;
        AdsData other = (AdsData) o;
        return Objects.equals(name, other.name) && Objects.equals(type, other.type) && Objects.equals(adId, other.adId);
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals so hash-based collections stay consistent; any of
        // them may be null.
        return Objects.hash(name, type, adId);
    }
}
