/*
 * Builds an in-memory model of one page, either from JSON page metadata or from the fields of a
 * PageObjectModel, and derives naming and content checks from it. The JSON constructor resolves
 * the page id, then walks the content array recursively. Each leaf object becomes a typed
 * PageContent through Gson and is appended to itemsOnPage, and the action button list is assembled
 * last. One per-page map of lower-cased ids is shared by every recursive walk and renames repeated
 * ids before deserialization. The page key and package path come only through setters, and
 * setPreviousAndNextPages looks the key up in a Wizard, so the key must be set first.
 */
package com.gw.ptf.mcg.parser.pojos.metadata;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.gw.data.pageObject.PageObjectModel;
import com.gw.ptf.mcg.exceptions.MissingPageIDException;
import com.gw.ptf.mcg.parser.enums.Datatype;
import com.gw.ptf.mcg.parser.enums.MetadataJsonKeys;
import com.gw.ptf.mcg.parser.enums.PCFDatatype;
import com.gw.ptf.mcg.parser.enums.PageContentTypes;
import com.gw.ptf.mcg.parser.utils.JsonUtils;
import com.gw.ptf.mcg.utils.ClassGeneratorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Page {
	private String pageID;
	private String pageKey;
	private String packagePath;
	/**
	 * Empty unless the JSON constructor receives a suffix; it is passed to formatPageName when the
	 * page id is derived.
	 */
	private String pageObjectFilesSuffix = "";
	private final ArrayList<PageContent> itemsOnPage;
	private ArrayList<ActionButtons> buttons;
	private Page pageTemplate;
	private String previousPage;
	private String nextPage;
	private boolean isTemplate;
	// ids met anywhere on the page, nested content included, to rename duplicates
	private final Map<String, Integer> mapWithIdAndDuplicateOccurrences = new HashMap<>();

	/**
	 * Gives a page with empty strings and empty lists, ready for parseFieldsFromPageObjectModel or
	 * addPageElement; isTemplate stays false.
	 */
	public Page() {
		pageID = "";
		pageKey = "";
		itemsOnPage = new ArrayList<>();
		buttons = new ArrayList<>();
		previousPage = "";
		nextPage = "";
	}
	
	/**
	 * Fields without a resolved id are skipped. Each remaining field becomes an editable, visible
	 * PCFField with an empty input type and is appended in stream order.
	 */
	public void parseFieldsFromPageObjectModel(PageObjectModel pageObjectModel) {
		pageObjectModel.getFields().filter(field -> field.getResolvedId().isPresent()).forEach(field -> {
			PCFField pageElement = new PCFField();
			pageElement.id = field.getResolvedId().get();
			pageElement.type = PageContentTypes.PCF_FIELD.getValue();
			pageElement.datatype = field.getFieldType();
			pageElement.readOnly = false;
			pageElement.visible = true;
			pageElement.inputType = "";
			addPageElement(pageElement);
		});
	}
	
	public void addPageElement(PageContent pageContent) {
		itemsOnPage.add(pageContent);
	}
	
	/**
	 * Inserts the whole list at index and shifts later items right; index must lie between 0 and
	 * the current size, or ArrayList.addAll throws IndexOutOfBoundsException.
	 */
	public void addPageElementsBasedOnPageLocation(int index, ArrayList<PageContent> pageContent) {
		itemsOnPage.addAll(index, pageContent);
	}

	/**
	 * The order matters: the suffix must be stored before parseIdFromJson uses it, and parseOnNext
	 * runs after parseActions so it can only add a next button when none exists yet.
	 */
	public Page(JsonObject pageTypeMetadata, boolean isTemplate, String... pageObjectFilesSuffix) throws MissingPageIDException {
		this.itemsOnPage = new ArrayList<>();
		this.isTemplate = isTemplate;
		if(pageObjectFilesSuffix.length > 0) {
			this.pageObjectFilesSuffix = pageObjectFilesSuffix[0];
		}
		parseIdFromJson(pageTypeMetadata);
		parseContent(pageTypeMetadata.get(MetadataJsonKeys.CONTENT_KEY.getKey()).getAsJsonArray());
		// A missing action-buttons key yields an empty object, which gives the page the
		// self-managed next button; a present key whose value is not an object makes
		// getAsJsonObject throw.
		parseActions(getElementFromJsonObject(pageTypeMetadata, MetadataJsonKeys.ACTIONBUTTONS_KEY).getAsJsonObject());
		parseOnNext(pageTypeMetadata);
	}
	
	/**
	 * Returns an empty JsonObject rather than null when the key is absent, so callers can call
	 * getAsJsonObject without a null check.
	 */
	private JsonElement getElementFromJsonObject(JsonObject object, MetadataJsonKeys key) {
		JsonElement element = new JsonObject();
		if(object.has(key.getKey())) {
			element = object.get(key.getKey());
		}
		return element;
	}


	private void parseActions(JsonObject actionButtonsJson) {
		if (actionButtonsJson!= null) {
			buttons = new ArrayList<>();
			String visibleKey = MetadataJsonKeys.VISIBLE.getKey();
			String labelKey = MetadataJsonKeys.LABEL.getKey();
			// No declared buttons means the page gets a single next button with the label
			// gw-wizard-Next.
			if(actionButtonsJson.size()==0) {
				addSelfManagedNextButtonToButtonList();
			}
			for (Map.Entry<String, JsonElement> buttonDescription : actionButtonsJson.entrySet()) {
				JsonObject actionButton = buttonDescription.getValue().getAsJsonObject();
				// A button is kept when visible is absent or true and a label exists; the JSON key
				// becomes the button name.
				if ((actionButton.get(visibleKey) == null || actionButton.get(visibleKey).getAsBoolean())
						&& actionButton.get(labelKey) != null) {
					if(!actionButton.get(labelKey).isJsonObject()) {
						addButtonToButtons(buttonDescription.getKey(), actionButton.get(labelKey).getAsString());
					}
					else {
						// An object label contributes its id member as the label text.
						addButtonToButtons(buttonDescription.getKey(), actionButton.get(labelKey).getAsJsonObject().get("id").getAsString());
					}
				}
				// Example: {"previous":{"type":"secondary","label":"Back"}} first adds
				// previous/Back, then next/Next; the second previous is dropped as a duplicate,
				// giving the order previous, next. If that previous is hidden, previous/Previous
				// is added after next instead.
				if(isPreviousActionButtonOfTypeSecondary(buttonDescription, actionButton)) {
					addNextButtonToButtonList();
					addButtonToButtons("previous", "Previous");
				}
			}
		}
	}
	
	private boolean isPreviousActionButtonOfTypeSecondary(Map.Entry<String, JsonElement> buttonDescription, JsonObject actionButton) {
		return buttonDescription.getKey().equalsIgnoreCase("previous") && actionButton.has("type") && actionButton.get("type").getAsString().equalsIgnoreCase("secondary");
	}
	
	private void parseOnNext(JsonObject pageTypeMetadata) {
		if(pageTypeMetadata.has(MetadataJsonKeys.ON_NEXT.getKey())) {
			addNextButtonToButtonList();
		}
	}
	
	private void addNextButtonToButtonList() {
		addButtonToButtons("next", "Next");
	}

	private void addSelfManagedNextButtonToButtonList() {
		addButtonToButtons("next", "gw-wizard-Next");
	}
	
	/**
	 * Names are compared ignoring case and the first entry wins, so a later button with the same
	 * name keeps the earlier label.
	 */
	private void addButtonToButtons(String buttonName, String buttonLabel) {
		if (!doesButtonsContainButton(buttonName)) {
			buttons.add(new ActionButtons(buttonName, buttonLabel));
		}
	}
	
	private boolean doesButtonsContainButton(String buttonName) {
		boolean buttonInList = false;
		for(ActionButtons button : buttons) {
			if(button.getName().equalsIgnoreCase(buttonName)) {
				buttonInList = true;
				break;
			}
		}
		return buttonInList;
	}

	/**
	 * id takes priority over title. When neither exists, the whole JSON is pretty-printed into the
	 * exception message so the page can be located.
	 */
	private void parseIdFromJson(JsonObject json) throws MissingPageIDException {
		String idKey = MetadataJsonKeys.ID.getKey();
		String titleKey = MetadataJsonKeys.TITLE.getKey();
		if (JsonUtils.doesJsonObjectContainKey(json, idKey)) {
			pageID = ClassGeneratorUtils.formatPageName(json.get(idKey).getAsString(), pageObjectFilesSuffix);
		}else if(JsonUtils.doesJsonObjectContainKey(json, titleKey)) {
			pageID = ClassGeneratorUtils.formatPageName(json.get(titleKey).getAsString(), pageObjectFilesSuffix);
		}else {
			Gson gson = new GsonBuilder().setPrettyPrinting().create();
			String error = "Unable to find "+idKey+" or "+titleKey+" for page in: " + gson.toJson(json);
			throw new MissingPageIDException(error);
		}
	}

	/**
	 * Primitive entries are ignored. Objects holding a content array are treated as containers and
	 * descended into, and every other object is parsed as a component.
	 */
	private void parseContent(JsonArray metadataContent) {
		if (metadataContent != null) {
			for (JsonElement objectInContent : metadataContent) {
				if (!objectInContent.isJsonPrimitive()) {
					// Runs before any deserialization, so the renamed id and the duplicateId flag
					// are already in the JSON that Gson reads; containers with an id are counted
					// too.
					checkDuplicates(mapWithIdAndDuplicateOccurrences, objectInContent);
					if (isContentJsonArray(objectInContent.getAsJsonObject())) {
						// A coverage container is first added as a toggle-switch component, and
						// its children are then parsed after it.
						if(isCoverageContainer(objectInContent.getAsJsonObject())) {
							parseCoverageContainerAsToggleSwitch(objectInContent);
						}
						parseContent(objectInContent.getAsJsonObject().get(MetadataJsonKeys.CONTENT_KEY.getKey()).getAsJsonArray());
					} else {
						parseContentObject(objectInContent.getAsJsonObject());
					}
				}
			}
		}
	}
	
	
	/**
	 * Counts ids ignoring case. The first occurrence is stored as 1 and left unchanged, and each
	 * later one is renamed with the new count. Example: Name, name, NAME become Name, name_2,
	 * NAME_3, and the last two get duplicateId true.
	 */
	public void checkDuplicates(Map<String, Integer> mapWithIdAndDuplicateOccurrences, JsonElement objectInContent) {
        if (!JsonUtils.doesJsonObjectContainKey(objectInContent.getAsJsonObject(), "id")) {
            return;
        }
        String idValue = objectInContent.getAsJsonObject().get("id").getAsString();
        String lowerCaseId = idValue.toLowerCase();

        if (mapWithIdAndDuplicateOccurrences.containsKey(lowerCaseId)) {
            int nbrOfRepetitions = mapWithIdAndDuplicateOccurrences.get(lowerCaseId);
            mapWithIdAndDuplicateOccurrences.remove(lowerCaseId);
            nbrOfRepetitions++;
            mapWithIdAndDuplicateOccurrences.put(lowerCaseId, nbrOfRepetitions);
            objectInContent.getAsJsonObject().addProperty("duplicateId", true);
            // The suffix is the count just stored, the same value as nbrOfRepetitions.
            objectInContent.getAsJsonObject().addProperty("id", idValue + "_" + mapWithIdAndDuplicateOccurrences.get(lowerCaseId));
            System.out.println("Warning: Element with ID '" + idValue + "' already exists and duplicate ID will be appended with _" + nbrOfRepetitions);
        } else {
            mapWithIdAndDuplicateOccurrences.put(lowerCaseId, 1);
        }
    }
	
    private void parseCoverageContainerAsToggleSwitch(JsonElement objectInContent) {
		// Works on a deep copy so that removing content does not strip the children that
		// parseContent reads from the original next.
		JsonElement objectInContentCopy = objectInContent.getAsJsonObject().deepCopy();
	    objectInContentCopy.getAsJsonObject().remove(MetadataJsonKeys.CONTENT_KEY.getKey());
	    objectInContentCopy.getAsJsonObject().addProperty("datatype", "toggleSwitch");
	    parseContentObject(objectInContentCopy.getAsJsonObject());
	}

	private boolean isCoverageContainer(JsonElement objectInContent) {
		String coverageContainerKey = MetadataJsonKeys.COVERAGE_CONTAINER.getKey();
		// toString on a string element includes its quotes, so contains is used rather than an
		// equality test.
		return JsonUtils.doesJsonObjectContainKey(objectInContent.getAsJsonObject(), "component")
				&& objectInContent.getAsJsonObject().get("component").toString().toLowerCase().contains(coverageContainerKey);
	}
	
	/**
	 * Chooses the Gson target class from the type member, compared ignoring case; types that match
	 * no branch fall back to plain PageContent.
	 */
	public void parseContentObject(JsonObject contentObject) {
		Gson gson = new Gson();
		PageContent component;
		String contentKey = MetadataJsonKeys.CONTENT_KEY.getKey();
		if (componentIsOfType(contentObject, PageContentTypes.ACTION)) {
			// An object-valued content is replaced by its default message string, so it can bind
			// to the String content field.
			if(isContentComponentJsonObject(contentObject, contentKey)) {
				setContentToMessage(contentObject, contentKey);
			}
			component = gson.fromJson(contentObject, Action.class);
			((Action) component).parseComponentProps();
		} else if (componentIsOfType(contentObject, PageContentTypes.FIELD)) {
			component = gson.fromJson(contentObject, Field.class);
			// Runs before parseComponentProps and decideExpectedInputType, so both see the
			// datatype chosen from the component name.
			setSelfBuildMetadataDatatype(component);
			((Field) component).parseComponentProps();
			((Field) component).decideExpectedInputType();
		} else if (componentIsOfType(contentObject, PageContentTypes.ITERABLE)) {
			component = gson.fromJson(contentObject, Iterable.class);
			((Iterable) component).parseComponentContent(); 
			// Items parsed from the content after the iterable are appended before the iterable
			// itself.
			parseContent(((Iterable) component).getContentAfter());
		} else {
			if(isContentComponentJsonObject(contentObject, contentKey)) {
				setContentToMessage(contentObject, contentKey);
			}
			component = gson.fromJson(contentObject, PageContent.class);
		}
		
		// The parent is added before its child metadata is parsed, so itemsOnPage keeps
		// parent-then-children order.
		if (component.hasChildMetadata()) {
			if(component.getComponent().equals(MetadataJsonKeys.COVERAGE_CONTAINER.getKey())) {
				((Field) component).setDatatype(Datatype.TOGGLESWITCH.valueInMetadata);
			}
			itemsOnPage.add(component);
			parseContent(component.getChildMetadata());		
		}else {
			itemsOnPage.add(component);
			// Accordion cards and repeated content are flattened into the same page list after the
			// iterable.
			if ((component instanceof Iterable) && ((Iterable) component).isComponentAccordion(component.component)) {
		        parseContent(((Iterable) component).getAccordionCard());
		        parseContent(((Iterable) component).getContentRepeatContent());
	        }
		}
	}
	
	private void setContentToMessage(JsonObject contentObject, String contentKey) {
        String contentMessage = contentObject.get(contentKey).getAsJsonObject().get(MetadataJsonKeys.DEFAULT_MESSAGE.getKey()).getAsString();
        contentObject.addProperty(contentKey, contentMessage);
    }

	/**
	 * Maps the lower-cased component name to a datatype, for example InputNumber becomes NUMBER.
	 * Unknown names get UNKNOWN and a console message, and a null component leaves the
	 * deserialized values untouched.
	 */
	private void setSelfBuildMetadataDatatype(PageContent component) {
		if (component.component != null) {
			String componentValue = component.getComponent();
			// Every Field-only case casts the component, so this must only be called on Field
			// instances.
			switch (componentValue.toLowerCase()) {
			case "date":
			case "creditcardexpirydate":
			case "daterangecomponent":
				((Field) component).setDatatype(Datatype.DATE.valueInMetadata);
				break;
			case "creditcardnumbercomponent":
			case "currency":
			case "inputmask":
			case "inputnumber":
				((Field) component).setDatatype(Datatype.NUMBER.valueInMetadata);
				break;
			case "input":
			case "intlphonenumber":
				((Field) component).setDatatype(Datatype.STRING.valueInMetadata);
				break;
			case "deviceselector":
			case "dropdownselect":
				((Field) component).setDatatype(Datatype.SELECT.valueInMetadata);
				break;
			case "toggle":
				((Field) component).setDatatype(Datatype.TOGGLESWITCH.valueInMetadata);
				break;
			case "clausescomponentvm":
				component.getComponentProps().addProperty("inputType", "hidden");
				break;
			case "paymentlist":
			case "daterange":
				((Field) component).setReadOnly(true);
				break;
			case "coveragecontainer":
				//Placeholder for coverage container
				break;
			default:
				((Field) component).setDatatype(Datatype.UNKNOWN.valueInMetadata);
				System.out.println("Component unknown :" + componentValue);
				break;
			}
		}
	}

	private boolean componentIsOfType(JsonObject content, PageContentTypes contentType) {
		boolean isOfType = false;
		String typeKey = MetadataJsonKeys.TYPE.getKey();
		if (JsonUtils.doesJsonObjectContainKey(content ,typeKey)
				&& content.get(typeKey).getAsString().equalsIgnoreCase(contentType.getValue())) {
			isOfType = true;
		}
		return isOfType;
	}

	/**
	 * Only an array-valued content marks a container; an object-valued content is handled later as
	 * a message.
	 */
	private boolean isContentJsonArray(JsonObject object) {
		boolean isArray = false;
		String contentKey = MetadataJsonKeys.CONTENT_KEY.getKey();
		if (JsonUtils.doesJsonObjectContainKey(object, contentKey)
				&& object.get(contentKey).isJsonArray()) {
			isArray = true;
		}
		return isArray;
	}

	private boolean isContentComponentJsonObject(JsonObject content, String key) {
		boolean isJsonObject = false;
		if(content.get(key) != null && content.get(key).isJsonObject()) {
			isJsonObject = true;
		}
		return isJsonObject;
	}

	@Override
	public String toString() {
		StringBuilder toReturn = new StringBuilder();

		// Templates print only their items, buttons and nested template, with no id, key or flow
		// header.
		if (!isTemplate) {
			toReturn.append(System.lineSeparator()).append("Page ID: ").append(pageID)
					.append(". Key: ").append(pageKey);
			toReturn.append(System.lineSeparator()).append("Previous page: ").append(previousPage)
					.append(". Next page: ").append(nextPage);
		}

		for (PageContent component : itemsOnPage) {
			toReturn.append(System.lineSeparator()).append(component.toString());
		}

		if (buttons != null) {
			toReturn.append(System.lineSeparator()).append("\tAction Buttons:");
			for(ActionButtons button : buttons) {
				toReturn.append(button.toString());
			}
		}
		
		// A nested template is rendered recursively under a Template heading.
		if(pageTemplate != null) {
			toReturn.append(System.lineSeparator()).append("\tTemplate:");
			toReturn.append(pageTemplate.toString());
		}

		return toReturn.toString();
	}

	public String getPageID() {
		return pageID;
	}
	
	public Page getPageTemplate() {
		return pageTemplate;
	}
	
	/**
	 * A null template is ignored, so any existing template is kept.
	 */
	public void setPageTemplate(Page template) {
		if(template != null) {
			this.pageTemplate = template;
		}
	}

	/**
	 * Both lookups use pageKey; a null wizard leaves the current previous and next values.
	 */
	public void setPreviousAndNextPages(Wizard wizard) {
		if (wizard != null) {
			this.previousPage = wizard.getPreviousPageInFlow(pageKey);
			this.nextPage = wizard.getNextPageInFlow(pageKey);
		}
	}

	public ArrayList<ActionButtons> getButtons() {
		return buttons;
	}

	public ArrayList<PageContent> getItemsOnPage() {
		return itemsOnPage;
	}

	public String getPreviousPage() {
		return previousPage;
	}

	public String getNextPage() {
		return nextPage;
	}

	public String getPageKey() {
		return this.pageKey;
	}

	public void setPageKey(String pageKey) {
		this.pageKey = pageKey;
	}

	public void setPageID(String pageId) {
		this.pageID = pageId;
	}
	
	public void setPackagePath(String packagePath) {
		this.packagePath = packagePath;
	}
	
	public String getPackagePath() {
		// A missing package path reads as an empty string, which equals, hashCode and
		// getPackageNameAsFolderPath rely on.
		return packagePath != null ? packagePath : "";
	}

	/**
	 * Two pages are equal when both the page id and the package path match, ignoring case.
	 */
	@Override
	public boolean equals(Object obj) {
		boolean equals = true;
		if (!(obj instanceof Page)) {
			return false;
		}
		Page secondPage = (Page) obj;
		if (!this.getPageID().equalsIgnoreCase(secondPage.getPageID())) {
			equals = false;
		}
		if (!this.getPackagePath().equalsIgnoreCase(secondPage.getPackagePath())) {
			equals = false;
		}
		return equals;
	}

	@Override
	public int hashCode() {
		// Case-insensitive to stay consistent with equals
		return this.getPackagePath().toLowerCase().hashCode() + this.pageID.toLowerCase().hashCode();
	}

	/**
	 * For example, com.a.b becomes com/a/b.
	 */
	public String getPackageNameAsFolderPath() {
		return getPackagePath().replace('.', '/');
	}

	public boolean hasNextPage() {
		return this.getNextPage() != null;
	}

	public String getPageIdAsClassName() {
		return ClassGeneratorUtils.formatValueAsClassName(this.getPageID());
	}

	public String getPageIdAsInstanceName() {
		return ClassGeneratorUtils.formatValueAsInstanceVariable(this.getPageID());
	}

	/**
	 * True when any item has the type Field, compared ignoring case.
	 */
	public boolean hasInputElements() {
		return this.getItemsOnPage().stream().filter(PageContent::isInputElement).toArray().length > 0;
	}

	public boolean hasListViewElement() {
		return this.getItemsOnPage().stream().filter(Field.class::isInstance).filter(field -> ((Field)field).isListView()).toArray().length > 0;
	}
	
	public boolean hasDataTypeElement(Datatype type) {
		return this.getItemsOnPage().stream().filter(Field.class::isInstance).filter(field -> ((Field)field).isDatatypeOfType(type)).toArray().length > 0;
	}
	
	/**
	 * Only PCFField items count here, while the Datatype overload counts only Field items.
	 */
	public boolean hasDataTypeElement(PCFDatatype type) {
		return this.getItemsOnPage().stream().filter(PCFField.class::isInstance).filter(field -> ((PCFField)field).isDatatypeOfType(type)).toArray().length > 0;
	}
}
