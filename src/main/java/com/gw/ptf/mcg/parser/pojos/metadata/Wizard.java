package com.gw.ptf.mcg.parser.pojos.metadata;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.gw.ptf.mcg.parser.enums.MetadataJsonKeys;

/**
 * Representation of the "Wizard" object present in the UI metadata json
 * <p>
 * Also provides functionality to retrieve the "previous" Page or the "next" Page when provided with the Current Page
 */
public class Wizard {
    private String title;
    private String stepNavTitle;
    private String cancelPath;
    private String finishPath;
    private JsonArray flow;
    private JsonArray steps;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStepNavTitle() {
        return stepNavTitle;
    }

    public void setStepNavTitle(String stepNavTitle) {
        this.stepNavTitle = stepNavTitle;
    }

    public String getCancelPath() {
        return cancelPath;
    }

    public void setCancelPath(String cancelPath) {
        this.cancelPath = cancelPath;
    }

    public String getFinishPath() {
        return finishPath;
    }

    public void setFinishPath(String finishPath) {
        this.finishPath = finishPath;
    }

    public JsonArray getFlow() {
        return flow;
    }

    public JsonArray getSteps() {
        return steps;
    }

    public void setFlow(JsonArray flow) {
        this.flow = flow;
    }

    public void setSteps(JsonArray steps) {
        this.steps = steps;
    }

    @Override
    public String toString() {
        // The flow is built from steps on first use, so printing a wizard that never had a flow
        // set still works, provided steps is set.
        populateFlowFromSteps();
        StringBuilder toReturn = new StringBuilder(System.lineSeparator() + "Flow:" + System.lineSeparator());
        for (JsonElement flowElement : flow) {
            toReturn.append(flowElement.getAsString()).append(" -> ");
        }
        // Drops the trailing separator together with the space before it. For example, "A -> B ->
        // " becomes "A -> B".
        toReturn = new StringBuilder(toReturn.substring(0, toReturn.lastIndexOf("->") - 1));

        return toReturn.toString();
    }

    /**
     * When provided with the current page, this method searches through the flow and returns the name of the previous
     * page
     *
     * @param pageKey The key for the current page
     * @return The name of the previous page in the flow
     */
    public String getPreviousPageInFlow(String pageKey) {
        String previousPage = null;
        boolean found = false;
        populateFlowFromSteps();
        // Starts at 1 because the first page has no previous page. If the key is first or absent,
        // the result stays null. Matching ignores case, and the loop stops at the first match.
        for (int i = 1; i < flow.size() && !found; i++) {
            if (flow.get(i).isJsonObject()) {
                if (flow.get(i).getAsJsonObject().get(MetadataJsonKeys.PAGE_KEY.getKey()).getAsString().equalsIgnoreCase(pageKey)) {
                    // Assumes the neighbouring entry has the same shape as the matched one: an
                    // object with a page key, or a plain string.
                    previousPage = flow.get(i - 1).getAsJsonObject().get(MetadataJsonKeys.PAGE_KEY.getKey()).getAsString();
                    found = true;
                }
            } else {
                if (flow.get(i).getAsString().equalsIgnoreCase(pageKey)) {
                    previousPage = flow.get(i - 1).getAsString();
                    found = true;
                }
            }
        }
        return previousPage;
    }

    /**
     * Populates the flow using values from the steps object
     */
    private void populateFlowFromSteps() {
        // An explicitly set flow always takes precedence. Once built from steps, the flow is
        // stored, so later calls reuse it and never rebuild it.
        if (flow == null) {
            JsonArray flowArray = new JsonArray();
            for (JsonElement el : steps) {
                JsonObject wizardStep = el.getAsJsonObject();
                // A step's pageKey wins over its id. A step with neither throws a
                // NullPointerException.
                String pageKey = wizardStep.has("pageKey") ? wizardStep.get("pageKey").getAsString() : wizardStep.get("id").getAsString();
                flowArray.add(pageKey);
            }
            flow = flowArray;
        }
    }

    /**
     * When provided with the current page, this method searches through the flow and returns the name of the next
     * page
     *
     * @param pageKey The key for the current page
     * @return The name of the next page in the flow
     */
    public String getNextPageInFlow(String pageKey) {
        String nextPage = null;
        boolean found = false;
        populateFlowFromSteps();
        // Stops one short of the end so that i + 1 stays in range. The last page, or an unknown
        // key, yields null.
        for (int i = 0; i < flow.size() - 1 && !found; i++) {
            if (flow.get(i).isJsonObject()) {
                if (flow.get(i).getAsJsonObject().get(MetadataJsonKeys.PAGE_KEY.getKey()).getAsString().equalsIgnoreCase(pageKey)) {
                    nextPage = flow.get(i + 1).getAsJsonObject().get(MetadataJsonKeys.PAGE_KEY.getKey()).getAsString();
                    found = true;
                }
            } else {
                if (flow.get(i).getAsString().equalsIgnoreCase(pageKey)) {
                    nextPage = flow.get(i + 1).getAsString();
                    found = true;
                }
            }
        }
        return nextPage;
    }


}
