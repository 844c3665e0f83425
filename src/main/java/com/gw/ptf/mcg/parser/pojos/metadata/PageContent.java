/*
 * Holds one element of a page's metadata, with public fields filled by Gson from a JSON content
 * object. From those fields it derives the names used in generated code: a variable name from the
 * id, a selector id with any duplicate suffix removed, and CSS FindBy annotation text.
 */
package com.gw.ptf.mcg.parser.pojos.metadata;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.gw.ptf.mcg.parser.enums.MetadataJsonKeys;
import com.gw.ptf.mcg.parser.utils.JsonUtils;
import com.gw.ptf.mcg.utils.ClassGeneratorUtils;

import java.util.HashMap;
import java.util.Map;

public class PageContent {
	public String id;
	public boolean duplicateId;
	public String type;
	public String component;
	public String content;
	public JsonObject componentProps;
	/**
	 * Static and shared by every instance; it maps each shortened name to the first full id that
	 * claimed it.
	 */
	public static Map<String, String> mapWithIds = new HashMap<>();

	public PageContent() {
	}

	public boolean hasChildMetadata() {
		String childMetadataKey = MetadataJsonKeys.CHILD_METADATA.getKey();
		return JsonUtils.doesJsonObjectContainKey(componentProps, childMetadataKey);
	}

	public JsonArray getChildMetadata() {
		String childMetadataKey = MetadataJsonKeys.CHILD_METADATA.getKey();
		return componentProps.getAsJsonArray(childMetadataKey);
	}

	public JsonObject getComponentProps() {
		return componentProps;
	}

	public void setComponentProps(JsonObject componentProps) {
		this.componentProps = componentProps;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getId() {
		return id;
	}

	/**
	 * Example: x-first-name shortens to firstname and claims it. A later y-first-name finds
	 * firstname held by a different id, so it keeps its full id. The result depends on call order.
	 */
	public String getIdFormattedAsVariable() {
		String[] componentNames = getId().split("-");
		String formattedIds = null;
		if (componentNames.length > 2) {
			formattedIds = componentNames[componentNames.length - 2] + componentNames[componentNames.length - 1];
		} else
			formattedIds = getId();
		if (mapWithIds.containsKey(formattedIds) && !mapWithIds.get(formattedIds).equals(getId())) {
			formattedIds = getId();
		}
		mapWithIds.putIfAbsent(formattedIds, getId());
		return ClassGeneratorUtils.formatValuesAsVariable(formattedIds);
	}

	public void setId(String id) {
		this.id = id;
	}

	public Boolean hasDuplicateId() {
		return duplicateId;
	}

	public void setDuplicateId(boolean duplicateId) {
		this.duplicateId = duplicateId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getComponent() {
		return component == null ? "" : component;
	}

	public void setComponent(String component) {
		this.component = component;
	}

	public int getDuplicateNumber() {
		// For a renamed id such as name_2, this returns one less than the number after the last
		// underscore, which is 1.
		return hasDuplicateId() ? (Integer.parseInt(getId().substring(getId().lastIndexOf('_') + 1)) - 1) : 48;
	}

	public String getPageIdForSelectorStatement() {
		// Removes the suffix added by Page.checkDuplicates, so name_2 becomes name.
		return hasDuplicateId() ? getId().substring(0, getId().lastIndexOf('_')) : getId();
	}

	@Override
	public String toString() {
		String toReturn = "\t" + id;
		toReturn += System.lineSeparator() + "\t\tType: " + type;
		toReturn += System.lineSeparator() + "\t\tComponent: " + component;
		toReturn += System.lineSeparator() + "\t\tContent: " + content;
		toReturn += System.lineSeparator() + "\t\tComponent Props: " + componentProps;
		toReturn += System.lineSeparator() + "\t\tSelector: " + generateSeleniumSelector();
		return toReturn;
	}

	public String generateSeleniumSelector() {
		// Example: component input with id name gives @FindBy ( css = "input[id ='name']").
		return "@FindBy ( css = \"" + component + "[id ='" + id + "']\")";
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}

	public boolean isInputElement() {
		return this.type.equalsIgnoreCase("Field");
	}
}
