/*
 * Holds two Attribute values, template and lob, as a plain bean with a no-argument constructor and
 * a getter and setter for each.
 */
package com.gw.ptf.mcg.parser.pojos.jsonobjects;

public class Attributes {
    private Attribute template;
    private Attribute lob;

    public Attributes() {
    }

    public Attribute getTemplate() {
        return template;
    }

    public void setTemplate(Attribute template) {
        this.template = template;
    }

    public Attribute getLob() {
        return lob;
    }

    public void setLob(Attribute lob) {
        this.lob = lob;
    }
}
