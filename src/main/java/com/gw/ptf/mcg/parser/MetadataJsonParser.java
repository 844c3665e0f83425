/*
 * Builds a CommonUiModel from a JSON response: it finds the metadata object in one of three
 * accepted shapes, sends each top-level entry to a page, wizard or page-template branch, and then
 * has the model merge templates, order pages by the wizard flow and merge coverable pages, in that
 * order. The LOB comes from the constructor argument when it is non-empty, and otherwise from the
 * response itself. parseJsonResponse creates the model that toString reads, so it must run first.
 */
package com.gw.ptf.mcg.parser;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.gw.ptf.mcg.exceptions.MissingPageIDException;
import com.gw.ptf.mcg.parser.enums.MetadataJsonKeys;
import com.gw.ptf.mcg.parser.enums.MetadataTypes;
import com.gw.ptf.mcg.parser.pojos.jsonobjects.PersonalizationServiceResponse;
import com.gw.ptf.mcg.parser.pojos.metadata.Page;
import com.gw.ptf.mcg.parser.pojos.metadata.Wizard;
import com.gw.ptf.mcg.parser.utils.JsonUtils;
import com.gw.ptf.mcg.utils.ClassGeneratorUtils;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * The top level Json Parser responsible for populating the common representation of the data into the CommonUIModel.
 * The class relies on other classes to parse smaller elements of the metadata and populate the returned json.
 */
public class MetadataJsonParser {
    /**
     * Kept for the whole parse; the metadata lookup can remove keys from this object or from its
     * nested metadata object, so a second parse sees the reduced response.
     */
    private final JsonObject jsonResponse;
    CommonUiModel parsedJsonMetadata;
    String lob;
    String pageObjectFilesSuffix;

    /**
     * The Constructor for the MetadataJsonParser Class.
     *
     * @param jsonResponse The Json Response from the tests toi be parsed.
     * @param lob      The LOB of the generated classes.
     */
    public MetadataJsonParser(JsonObject jsonResponse, String lob, String pageObjectFilesSuffix) {
        this.jsonResponse = jsonResponse;
        this.lob = lob;
        this.pageObjectFilesSuffix = pageObjectFilesSuffix;
    }

    /**
     * method called to parse the given jsonResponse to the common ui model.
     *
     * @return The representation of the metadata in the ui common model.
     */
    public CommonUiModel parseMetadataToCommonModel() {
        parseJsonResponse();
        return parsedJsonMetadata;
    }

    /**
     * The method responsible for initiating the parsing of the jsonResponse.
     * The method is responsible for instantiating a parsedJsonMetadata object.
     */
    public void parseJsonResponse() {
        JsonObject metadata;
        metadata = getMetadataFromJsonResponse();

        // A fresh model is made on every call, so calling parse again replaces any earlier result.
        parsedJsonMetadata = new CommonUiModel(false);

        for (Map.Entry<String, JsonElement> entry : metadata.entrySet()) {
            parseMetadataChildElement(entry.getKey(), entry.getValue().getAsJsonObject());
        }
        // Order matters: template and wizard neighbours are set first, then the reordering fills
        // the model's non-wizard page list, which the coverable merge reads; without a wizard that
        // list stays null and no pages are merged.
        parsedJsonMetadata.mergePageTemplateAndWizardWithPages();
        parsedJsonMetadata.orderPagesListBasedOnPagePosition();
        parsedJsonMetadata.checkMultiCoveragesAndMerge();

        // An empty LOB argument means the code must be read from the response instead.
        if (lob.isEmpty()) {
            parseLobCode();
        } else {
            parsedJsonMetadata.setLob(lob);
        }
    }

    private void parseLobCode() {
        Gson gson = new Gson();
        try{
            // If any link in the segment, attributes, lob or code chain is missing, the resulting
            // NullPointerException sends control to the app-name fallback; with no app name
            // either, the LOB becomes an empty string.
            PersonalizationServiceResponse personalization = gson.fromJson(jsonResponse, PersonalizationServiceResponse.class);
            parsedJsonMetadata.setLob(personalization.getSegment().getAttributes().getLob().getCode());
        }
        catch (NullPointerException exception){
            // folder and Digital Steps sources carry the app folder name instead of a segment
            JsonElement appName = jsonResponse.get(MetadataJsonKeys.APP_NAME.getKey());
            parsedJsonMetadata.setLob(appName == null ? "" : ClassGeneratorUtils.formatValuesAsVariable(appName.getAsString()));
        }
        }




    private String getLobFromPageKey(String pageKey) {
        String[] pageNameParts = pageKey.split("\\.");
        return (StringUtils.capitalize(pageNameParts[0]));
    }

    private JsonObject getMetadataFromJsonResponse() {
        JsonObject metadata;
        Gson gson = new GsonBuilder()
                .setPrettyPrinting()
                .create();
        // The three shapes are tried in order: an experience block, then a top-level metadata key,
        // then a Jutro marker; anything else raises a RuntimeException carrying the pretty-printed
        // response.
        PersonalizationServiceResponse personalization = gson.fromJson(jsonResponse, PersonalizationServiceResponse.class);
        if (personalization.getExperience() != null) {
            metadata = personalization.getExperience().getPresentationData().getMetadata();
        } else if (jsonResponse.get(MetadataJsonKeys.METADATA.getKey()) != null) {
            metadata = jsonResponse.get(MetadataJsonKeys.METADATA.getKey()).getAsJsonObject();
            if (metadata.has(MetadataJsonKeys.E_TAG.getKey())){
                // The etag entry is dropped so that only page-like children are passed to
                // parseMetadataChildElement.
                metadata.remove(MetadataJsonKeys.E_TAG.getKey());
            }
        } else if(jsonResponse.has(MetadataJsonKeys.JUTRO.getKey())) {
            // The schema and marker keys are removed so that every remaining top-level key is
            // treated as a child entry; this changes jsonResponse itself, because metadata is the
            // same object.
            jsonResponse.remove(MetadataJsonKeys.SCHEMA.getKey());
            jsonResponse.remove(MetadataJsonKeys.JUTRO.getKey());
            metadata = jsonResponse;
         } else {
            throw new RuntimeException(
                    "Returned JSON cannot be parsed by metadata parser: \n" +
                            gson.toJson(jsonResponse));
        }
        return metadata;
    }

    private void parseMetadataChildElement(String metadataKey, JsonObject metadataChild) {
        Gson gson = new Gson();
        String typeKey = MetadataJsonKeys.TYPE.getKey();
        String titleKey = MetadataJsonKeys.TITLE.getKey();
        String defaultMessageKey = MetadataJsonKeys.DEFAULT_MESSAGE.getKey();
        try{
            // Entries without a type key are parsed as plain pages; typed entries are matched
            // case-insensitively against page, wizard page, wizard and page template.
            if (JsonUtils.doesJsonObjectContainKey(metadataChild, typeKey)) {
                if (metadataObjectIsTypeOf(metadataChild, MetadataTypes.PAGE)
                        || metadataObjectIsTypeOf(metadataChild, MetadataTypes.WIZARDPAGE)) {
                    Page page = new Page(metadataChild, false, pageObjectFilesSuffix);
                    // The page key comes from the entry's map key, not from a field inside the
                    // object.
                    page.setPageKey(metadataKey);
                    parsedJsonMetadata.addPageToModel(page);

                } else if (metadataObjectIsTypeOf(metadataChild, MetadataTypes.WIZARD)) {
                    String titleMessage;
                    // A title given as an object is flattened to its default message before Gson
                    // maps the wizard, e.g. {"title":{"defaultMessage":"Quote"}} becomes
                    // "title":"Quote".
                    if (titleIsObject(metadataChild)) {
                        titleMessage = metadataChild.get(titleKey).getAsJsonObject().get(defaultMessageKey).getAsString();
                        metadataChild.addProperty(titleKey, titleMessage);
                    }
                    parsedJsonMetadata.addWizardToModel(gson.fromJson(metadataChild, Wizard.class));
                } else if (metadataObjectIsTypeOf(metadataChild, MetadataTypes.PAGE_TEMPLATE)) {
                    Page page = new Page(metadataChild, true, pageObjectFilesSuffix);
                    parsedJsonMetadata.addTemplateToModel(page);
                } else {
                    System.out.println("Unrecognised type: " + metadataChild.get("type") + ". Ignoring");
                }
            } else {
                Page page = new Page(metadataChild, false, pageObjectFilesSuffix);
                page.setPageKey(metadataKey);
                parsedJsonMetadata.addPageToModel(page);

            }
        }catch (MissingPageIDException e){
            System.err.println("Error parsing page. Skipping\n" + e.getMessage());
        }
    }

    private boolean titleIsObject(JsonObject metadataChild) {
        return metadataChild.get("title").isJsonObject();
    }

    @Override
    public String toString() {
        StringBuilder toReturn = new StringBuilder();
        for (Page page : parsedJsonMetadata.getPages()) {
            toReturn.append(page.toString());
        }
        return toReturn.toString();
    }

    /**
     * Returns false when the object has no type key, so untyped objects never match any type.
     */
    private boolean metadataObjectIsTypeOf(JsonObject metadata, MetadataTypes expectedType) {
        boolean isTypeOF = false;
        String typeKey = MetadataJsonKeys.TYPE.getKey();
        if (metadata.has(typeKey)) {
            String typeOfMetadata = metadata.get(typeKey).getAsString();
            isTypeOF = typeOfMetadata.equalsIgnoreCase(expectedType.getValue());
        }
        return isTypeOF;
    }
}
