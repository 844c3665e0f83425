package com.gw.ptf.mcg.parser;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.gw.ptf.mcg.parser.enums.MetadataJsonKeys;
import com.gw.ptf.mcg.parser.pojos.metadata.Field;
import com.gw.ptf.mcg.parser.pojos.metadata.Page;
import com.gw.ptf.mcg.parser.pojos.metadata.PageContent;
import com.gw.ptf.mcg.parser.pojos.metadata.Wizard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The Class responsible for holding a generic representation of the data constructed from the parsed Json Metadata.
 * The CommonUiModel(models) contains all information of the metadata jsonUi.
 */
public class CommonUiModel {

    /**
     * Kept in display order: insertion order at first, then the wizard flow order once
     * orderPagesListBasedOnPagePosition has run, which replaces this list.
     */
    private  ArrayList<Page> pages = new ArrayList<>();
    /**
     * Stays null until orderPagesListBasedOnPagePosition runs with a wizard, so
     * checkMultiCoveragesAndMerge merges nothing without a wizard.
     */
    private ArrayList<Page> nonWizardPages;
    private Page pageTemplate = new Page();
    private Wizard wizard;
    private String lob = "";

    public static  final String METADATA = "metadata";
    public static  final String PCF_MODEL = "pcf";
    public final String   modelSource;

    public CommonUiModel(boolean  isPcfModel ){
        modelSource = isPcfModel ? PCF_MODEL : METADATA;
    }

    /**
     * Method to merge Page template navigation data to each page parsed.
     */
    public void mergePageTemplateAndWizardWithPages() {
        // Every page gets the same pageTemplate instance, so a later change to the template shows
        // on all pages.
        for (Page page : pages) {
            // Adds the pageTemplate to each page.
            page.setPageTemplate(pageTemplate);
            // set the previous and next pages for each page.
            page.setPreviousAndNextPages(wizard);
        }
    }

    /**
     * method to order the Page list based on the page position in a wizard.
     */
    public void orderPagesListBasedOnPagePosition() {
        // Without a wizard the page order is left unchanged and nonWizardPages stays null.
        if (wizard != null) {
            final ArrayList<Page> orderedList = new ArrayList<>();
            final ArrayList<Page> notInFlow = new ArrayList<>();
            JsonArray flow = wizard.getFlow();
            /* Iterate all the pages in given wizard flow. */
            for (JsonElement pageInFlow : flow) {
                // A page matches a flow entry when its key or ID equals the entry, ignoring case;
                // flow entries with no match are skipped.
                for (Page searchPage : pages) {
                    String pageInFlowElement;
                    // A flow entry is either a plain page name or an object that must carry the
                    // page key.
                    if (pageInFlow.isJsonObject()) {
                        pageInFlowElement = pageInFlow.getAsJsonObject().get(MetadataJsonKeys.PAGE_KEY.getKey()).getAsString();
                    } else {
                        pageInFlowElement = pageInFlow.getAsString();
                    }

                    if (pageInFlowElement.equalsIgnoreCase(searchPage.getPageKey())
                        || pageInFlowElement.equalsIgnoreCase(searchPage.getPageID())) {
                        orderedList.add(searchPage);
                        pages.remove(searchPage);
                        // The break must follow the remove, because the for-each over pages would
                        // throw ConcurrentModificationException if it went on after the list
                        // changed; removing also keeps a page from being placed twice.
                        break;
                    }
                }
            }
            // the pages left are not in the flow: they follow the flow's pages
            notInFlow.addAll(pages);
            // Example: flow [b, a] with pages [a, b, c] gives pages [b, a, c] and nonWizardPages
            // [c].
            orderedList.addAll(pages);
            pages = orderedList;
            nonWizardPages = notInFlow;
        }
    }

    public void setLob(String lob) {
        this.lob = lob;
    }

    /**
     * The method to add a page to the list of pages.
     *
     * @param page The page to add, if not already present.
     */
    public void addPageToModel(Page page) {
        // Duplicates, as judged by Page.equals, are dropped and keep the first page's position.
        if (!pages.contains(page)) {
            pages.add(page);
        }
    }

    /**
     * The method to add the wizard parsed from the metadata to the CommonUiModel.
     *
     * @param wizard The wizard object parsed from the jsonResponse.
     */
    public void addWizardToModel(Wizard wizard) {
        this.wizard = wizard;
    }

    /**
     * The method to add the page template parser from the metadata to the CommonUiModel.
     *
     * @param pageTemplate The pageTemplate object parsed from the jsonResponse.
     */
    public void addTemplateToModel(Page pageTemplate) {
        this.pageTemplate = pageTemplate;
    }

    @Override
    public String toString() {
        StringBuilder toReturn = new StringBuilder();
        for (Page page : pages) {
            toReturn.append(page.toString());
        }
        return toReturn.toString();
    }

    public ArrayList<Page> getPages() {
        return pages;
    }

    public  String getLob() {
        return lob;
    }

    public String getKeyOfFirstPage(){
        // Throws IndexOutOfBoundsException when no page was added; which page counts as first
        // depends on whether ordering already ran.
        return pages.get(0).getPageKey();
    }

    public Wizard getWizard() {
        return wizard;
    }

    public boolean isParsedMetadataModel(){
        return modelSource.equals(METADATA);
    }

    public boolean isParsedPcfModel(){
        return modelSource.equals(PCF_MODEL);
    }

    /**
     * For each page whose key contains "coverables-view", ignoring case, the steps run in this
     * order: read-only fields are dropped before duplicate ids are counted, inner add buttons are
     * renamed, the outer add button is moved to the front, and then non-wizard pages are spliced
     * in after their add actions. pageContentIds is shared by every call, so duplicates are
     * counted across all of these pages.
     */
    public void checkMultiCoveragesAndMerge() {
        Map<String, Integer> pageContentIds = new HashMap<>();
        for (Page page : pages) {
            if (page.getPageKey().toLowerCase().contains("coverables-view")) {
                removeReadOnlyFieldsFromViewPage(page);
                duplicateCheck(page, pageContentIds);
                addInnerCoverableIndex(page);
                sortByOuterCoverableComponent(page);
                if(nonWizardPages != null){
                    for (Page coverablePage : nonWizardPages) {
                        duplicateCheck(coverablePage, pageContentIds);
                        int pageIndex = getLocationOnPage(page, coverablePage);
                        page.addPageElementsBasedOnPageLocation(pageIndex, coverablePage.getItemsOnPage());
                    }
                }
            }
        }
    }

    /**
     * Returns the index just after the first action whose id contains "add" plus the page ID,
     * ignoring case, or 0 (insert at the front) if there is none. Example: items [x, addFoo] with
     * page ID "Foo" give 2.
     */
    private int getLocationOnPage(Page coverableViewPage, Page coverablePage) {
        for (int i = 0; i < coverableViewPage.getItemsOnPage().size(); i++) {
            if (coverableViewPage.getItemsOnPage().get(i).getType().contains("action") &&
                    coverableViewPage.getItemsOnPage().get(i).getId().toLowerCase().contains("add" + coverablePage.getPageID().toLowerCase())) {
                return i + 1;
            }
        }
        return 0;
    }

    private void addInnerCoverableIndex(Page page) {
        for (int i = 0; i < page.getItemsOnPage().size(); i++) {
            // Every item whose id contains "add" must have a className in its componentProps.
            if (page.getItemsOnPage().get(i).getId().contains("add")) {
                if (page.getItemsOnPage().get(i).getComponentProps().get("className").getAsString().contains("inner-coverable-add-button")) {
                    page.getItemsOnPage().get(i).setId(page.getItemsOnPage().get(i).getId() + "0");
                }
            }
        }
    }

    /**
     * Moves the outer coverable add button to position 0 in the list of items on the page.
     * @param page The coverables view page to reorder.
     */
    private void sortByOuterCoverableComponent(Page page) {
        for (int i = 0; i < page.getItemsOnPage().size(); i++) {
            if (page.getItemsOnPage().get(i).getId().contains("add")) {
                if (page.getItemsOnPage().get(i).getComponentProps().get("className").getAsString().contains("gw-outer-coverable-add-button")) {
                    // After the insert at 0 the matched item sits at i + 1, so that copy is
                    // removed; the element now at i + 1 is the next unchecked one, so none is
                    // skipped. With several matches, the last one ends up first.
                    page.getItemsOnPage().add(0, page.getItemsOnPage().get(i));
                    page.getItemsOnPage().remove(i + 1);
                }
            }
        }
    }

    /**
     * Removes the read only fields from a view page (like the Coverable View page).
     */
    private void removeReadOnlyFieldsFromViewPage(Page page) {
        for (int i = 0; i < page.getItemsOnPage().size(); i++) {
            if (page.getItemsOnPage().get(i).getType().equalsIgnoreCase("field") &&
                    ((Field) page.getItemsOnPage().get(i)).readOnly) {
                page.getItemsOnPage().remove(i);
                // Steps back so the item that slid into index i is also checked.
                i--;
            }
        }
    }

    public void duplicateCheck(Page coverablePage, Map<String, Integer> pageContentIds) {
        // Items are serialized to JSON so checkDuplicates can mark them, then id and duplicateId
        // are copied back by index. This relies on the array keeping the list order, and on every
        // element holding duplicateId afterwards.
        JsonArray pageContentAsElement = new Gson().toJsonTree(coverablePage.getItemsOnPage()).getAsJsonArray();
        for (int i = 0; i < pageContentAsElement.size(); i++) {
            coverablePage.checkDuplicates(pageContentIds, pageContentAsElement.get(i).getAsJsonObject());
            if (pageContentAsElement.get(i).getAsJsonObject().has("id")) {
                coverablePage.getItemsOnPage().get(i).setId(pageContentAsElement.get(i).getAsJsonObject().get("id").getAsString());
            }
            coverablePage.getItemsOnPage().get(i).setDuplicateId(pageContentAsElement.get(i).getAsJsonObject().get("duplicateId").getAsBoolean());
        }
    }


}
