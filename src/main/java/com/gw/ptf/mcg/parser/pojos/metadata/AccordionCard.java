/*
 * Page content that carries accordion card entries as raw JSON and a datatype string, which
 * getDatatypeAsEnum maps through Datatype.fromString.
 */
package com.gw.ptf.mcg.parser.pojos.metadata;

import com.google.gson.JsonArray;
import com.gw.ptf.mcg.parser.enums.Datatype;

public class AccordionCard extends PageContent {
    public JsonArray accordionCard;
    public String datatype;

    public JsonArray getAccordionCard() {
        return accordionCard;
    }

    public void setAccordionCard(JsonArray accordionCard) {
        this.accordionCard = accordionCard;
    }

    public String getDatatype() {
        // An unset datatype yields the literal text "null", so fromString always receives a
        // non-null string.
        return datatype != null ? datatype : "null";
    }

    public void setDatatype(String datatype) {
        this.datatype = datatype;
    }

    public Datatype getDatatypeAsEnum(){
        return Datatype.fromString(getDatatype());
    }
}
