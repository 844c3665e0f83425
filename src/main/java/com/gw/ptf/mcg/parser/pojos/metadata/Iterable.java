/*
 * Models repeated page content whose template sits in contentRepeat. For accordion components,
 * parseComponentContent splits that template into two parts. A copied header object becomes a
 * button card in accordionCard, and the nested content array goes into contentRepeatContent. Both
 * parts get "0" appended to element ids. contentRepeat must be set before parsing, and the
 * accordion getters rely on that parse having run.
 */
package com.gw.ptf.mcg.parser.pojos.metadata;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.gw.ptf.mcg.parser.enums.Datatype;
import com.gw.ptf.mcg.parser.enums.MetadataJsonKeys;

public class Iterable extends PageContent {

    public JsonObject contentRepeat;
    public JsonArray contentAfter;
    public JsonArray contentRepeatContent;
    public String datatype;
    /**
     * Set once per instance by the field initializer; used as the key at each nested content
     * level.
     */
    String contentKey = MetadataJsonKeys.CONTENT_KEY.getKey();
    public JsonArray accordionCard;


    public void parseComponentContent(){
        // A non-accordion component or a missing contentRepeat leaves accordionCard and
        // contentRepeatContent unset.
        if(contentRepeat != null && isComponentAccordion(component)){
            parseComponentAccordionContent();
        }
    }

    private void parseComponentAccordionContent(){
        // The card is built from a deep copy, so removing content from it leaves the original
        // contentRepeat intact for parseAccordionContent.
        parseAccordionCard();
        parseAccordionContent();
    }

    public JsonArray getAccordionCard() {
        // Requires accordionCard to have been set first, either by parsing or by the setter.
        return accordionCard.getAsJsonArray();
    }

    public void setAccordionCard(JsonArray accordionCard) {
        this.accordionCard = accordionCard;
    }

    /**
     * Replaces any earlier card list with a single-element array.
     */
    public void setAccordionCardComponents(JsonObject accordionCardComponent){
        var accordionCardValues = new JsonArray();
        accordionCardValues.add(accordionCardComponent);
        setAccordionCard(accordionCardValues);
    }

    private void parseAccordionCard(){
        // Expects an object with an id under the content key; the copy keeps the header props but
        // drops its nested content.
        var accordionComponentContent = contentRepeat.get(contentKey).deepCopy().getAsJsonObject();
        accordionComponentContent.remove(contentKey);
        accordionComponentContent.addProperty("datatype", Datatype.BUTTON.valueInMetadata);
        // For example, id "card" becomes "card0".
        var idWithIndex = accordionComponentContent.get("id").getAsString().concat("0");
        accordionComponentContent.addProperty("id", idWithIndex);
        setAccordionCardComponents(accordionComponentContent);
    }

    private void parseAccordionContent(){
        // Reads two content levels deep in the original object, not a copy, so the id changes
        // below also alter contentRepeat itself.
        var contentRepeatContent = contentRepeat.get(contentKey).getAsJsonObject().get(contentKey).getAsJsonArray();
        setIndexToAccordionComponents(contentRepeatContent);
        setContentRepeatContent(contentRepeatContent);
    }

    // Appends the index "0" to the ids of the nested elements of the repeated content
    private void setIndexToAccordionComponents(JsonArray contentRepeatContent) {
        int componentAmount = contentRepeatContent.size();

        for (var i = 0; i < componentAmount; i++) {
            var componentContent = contentRepeatContent.get(i).getAsJsonObject();
            // Only components whose content is an array are touched, and only that one level is
            // renamed; each of its elements must be an object with an id.
            if (componentContent.get(contentKey) != null && componentContent.get(contentKey).isJsonArray()) {
                JsonArray contentAsJsonArray = componentContent.get(contentKey).getAsJsonArray();
                int elementAmount = contentAsJsonArray.size();
                for (int x = 0; x < elementAmount; x++) {
                    String elementId = contentAsJsonArray.get(x).getAsJsonObject().get("id").getAsString();
                    contentAsJsonArray.get(x).getAsJsonObject().addProperty("id", elementId + "0");
                }
            }
        }
    }

    public boolean isComponentAccordion(String component) {
        return component.equalsIgnoreCase("accordion") || component.equalsIgnoreCase("accordionCard");
    }

    public JsonObject getContentRepeat() {
        return contentRepeat;
    }

    public void setContentRepeat(JsonObject contentRepeat) {
        this.contentRepeat = contentRepeat;
    }

    public JsonArray getContentAfter() {
        return contentAfter;
    }

    public void setContentAfter(JsonArray contentAfter) {
        this.contentAfter = contentAfter;
    }

    public JsonArray getContentRepeatContent() {
        return contentRepeatContent;
    }

    public void setContentRepeatContent(JsonArray contentRepeatContent) {
        this.contentRepeatContent = contentRepeatContent;
    }

    public String getDatatype() {
        return datatype != null ? datatype : "null";
    }

    public void setDatatype(String datatype) {
        this.datatype = datatype;
    }

    public Datatype getDatatypeAsEnum(){
        return Datatype.fromString(getDatatype());
    }
}
