/*
 * Top-level bean pairing a Segment with an Experience; both fields stay null until their setters
 * run, because the no-argument constructor sets nothing.
 */
package com.gw.ptf.mcg.parser.pojos.jsonobjects;

public class PersonalizationServiceResponse {
    private Segment segment;
    private Experience experience;

    public PersonalizationServiceResponse() {
    }

    public Segment getSegment() {
        return segment;
    }

    public void setSegment(Segment segment) {
        this.segment = segment;
    }

    public Experience getExperience() {
        return experience;
    }

    public void setExperience(Experience experience) {
        this.experience = experience;
    }
}
