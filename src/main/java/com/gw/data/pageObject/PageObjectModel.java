/*
 * Builds and caches a page object model for a PCF class by reflecting over its declared methods,
 * recursing into returned PCF classes and turning each recognised element into a field model.
 * Element kinds come from exact return types, or from name rules for clicks, selects, pickers,
 * menu items and list views. addField keeps the first model for each resolved ID. Once traversal
 * ends, models that share a name get revised names through deriveFieldName.
 */
package com.gw.data.pageObject;

import com.gw.data.pageObject.elementModel.PageObjectElementModel;
import com.gw.pcfGenerationCore.data.Link;
import com.gw.pcfGenerationCore.data.processing.PcfProcessor;

import gw.smoketest.platform.web.BooleanValueElement;
import gw.smoketest.platform.web.CheckboxGroupElement;
import gw.smoketest.platform.web.CheckboxValueElement;
import gw.smoketest.platform.web.ClickableActionElement;
import gw.smoketest.platform.web.DateElement;
import gw.smoketest.platform.web.IteratorEntryCheckboxElement;
import gw.smoketest.platform.web.MultiSelectElement;
import gw.smoketest.platform.web.OptionElement;
import gw.smoketest.platform.web.PCFLocation;
import gw.smoketest.platform.web.RadioButtonValueElement;
import gw.smoketest.platform.web.SelectElement;
import gw.smoketest.platform.web.ValueElement;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

public class PageObjectModel {
    /**
     * Method names skipped at every level of the traversal.
     */
    private static final Set<String> filteredMethods;

    static {
        filteredMethods = new HashSet<>();
        filteredMethods.add("getTabBar");
        filteredMethods.add("get_parent");
        filteredMethods.add("getMenuLinks");
        filteredMethods.add("get_Select");
        filteredMethods.add("getExportSelectedToCsv");
        filteredMethods.add("getExportToCsv");
        filteredMethods.add("getImportFromCsv");
    }

    /**
     * Cache keyed by PCF class; the constructor fills it, so buildPageObjectModel builds a model
     * only once for each class.
     */
    private static final Map<Class<?>, PageObjectModel> generatedPageObjects = new HashMap<>();
    /**
     * Keys are matched by exact class, because lookups use a method's declared return type, so a
     * subclass of one of these types is not found. PICKER_ELEMENT and MENU_ITEM have no entry and
     * are chosen by name rules instead.
     */
    static final Map<Class<?>, PcfTestElementType> pcfTestElementTypes = new HashMap<>();

    static {
        pcfTestElementTypes.put(DateElement.class, PageObjectModel.PcfTestElementType.DATE_ELEMENT);
        pcfTestElementTypes.put(PCFLocation.class, PageObjectModel.PcfTestElementType.PCF_LOCATION);
        pcfTestElementTypes.put(ValueElement.class, PageObjectModel.PcfTestElementType.VALUE_ELEMENT);
        pcfTestElementTypes.put(SelectElement.class, PageObjectModel.PcfTestElementType.SELECT_ELEMENT);
        pcfTestElementTypes.put(OptionElement.class, PageObjectModel.PcfTestElementType.OPTION_ELEMENT);
        pcfTestElementTypes.put(MultiSelectElement.class, PageObjectModel.PcfTestElementType.MULTI_SELECT_ELEMENT);
        pcfTestElementTypes.put(BooleanValueElement.class, PageObjectModel.PcfTestElementType.BOOLEAN_VALUE_ELEMENT);
        pcfTestElementTypes.put(CheckboxValueElement.class, PageObjectModel.PcfTestElementType.CHECKBOX_VALUE_ELEMENT);
        pcfTestElementTypes.put(CheckboxGroupElement.class, PageObjectModel.PcfTestElementType.CHECKBOX_GROUP_ELEMENT);
        pcfTestElementTypes.put(RadioButtonValueElement.class, PageObjectModel.PcfTestElementType.RADIO_BUTTON_VALUE_ELEMENT);
        pcfTestElementTypes.put(IteratorEntryCheckboxElement.class, PageObjectModel.PcfTestElementType.ITERATOR_ENTRY_CHECKBOX_ELEMENT);
    }

    private final Class<?> basePcfClass;
    private final List<PageObjectElementModel> fields;
    private final Set<String> usedFieldIds;
    private final Set<String> usedFieldNames;
    private final Map<String, List<PageObjectElementModel>> duplicateFieldNames;

    /**
     * Returns the cached model if there is one; otherwise the constructor builds it and registers
     * it in the cache.
     */
    public static PageObjectModel buildPageObjectModel(Class<?> pcfClass) {
        if (generatedPageObjects.containsKey(pcfClass)) {
            return generatedPageObjects.get(pcfClass);
        }

        return new PageObjectModel(pcfClass);
    }

    public PageObjectModel(Class<?> pcfClass) {
        basePcfClass = pcfClass;
        fields = new ArrayList<>();
        duplicateFieldNames = new HashMap<>();
        usedFieldNames = new HashSet<>();
        usedFieldIds = new HashSet<>();

        // The root link carries the class's simple name and becomes the ancestor of every link
        // made during traversal.
        Link rootLink = new Link(pcfClass.getSimpleName(), pcfClass);
        pcfMethodTraversal(pcfClass, rootLink);
        // Renaming has to run after traversal, because shared names are known only once every
        // field name has been recorded.
        renameDuplicateFieldNames();

        generatedPageObjects.put(pcfClass, this);
    }

    private void pcfMethodTraversal(Class<?> pcfClass, Link parentLink) {
        // A class that directly extends ClickableActionElement becomes a button field for its own
        // link before its methods are read.
        if (pcfClass.getSuperclass().equals(ClickableActionElement.class)) {
            addField(PageObjectElementModelFactory.createModel(PageObjectModel.PcfTestElementType.PCF_LOCATION,
                    parentLink, basePcfClass));
        }

        Method[] declaredMethods = pcfClass.getDeclaredMethods();
        // getDeclaredMethods returns methods in no particular order; sorting by name fixes the
        // field order, and that order decides which model is kept when two share a resolved ID.
        Arrays.sort(declaredMethods, new MethodComparator());
        for (Method m : declaredMethods) {
            if (m.isSynthetic() || filteredMethods.contains(m.getName())) {
                continue;
            }

            // Getters ending in MenuActions are skipped unless the name also contains MenuItem or
            // InfoBar, e.g. getClaimMenuActions is skipped while getInfoBarMenuActions is kept.
            if (m.getName().endsWith("MenuActions")
                    && !m.getName().contains("MenuItem")
                    && !m.getName().endsWith("Picker")
                    && !m.getName().contains("InfoBar")
                    && m.getName().startsWith("get")) {
                continue;
            }

            if (m.getName().equals("click") || m.getName().equals("getOptionByTypeKey")) {
                // These methods mark the parent element itself as a button or a select.
                PageObjectElementModel model = m.getName().equals("click") ?
                        PageObjectElementModelFactory.createModel(PageObjectModel.PcfTestElementType.PCF_LOCATION, parentLink, basePcfClass) :
                        PageObjectElementModelFactory.createModel(PageObjectModel.PcfTestElementType.SELECT_ELEMENT, parentLink, basePcfClass);
                if (model != null) {
                    addField(model);
                }
                continue;
            }

            Link link = new Link(PcfProcessor.getLinkNameFromMethod(m), m.getName(), m.getReturnType(), parentLink);

            // Only methods whose return type is exactly a mapped element class become fields
            // directly; any other method is followed only when
            // PcfProcessor.isReturnTypeProgramClass accepts it.
            if (pcfTestElementTypes.containsKey(m.getReturnType())) {
                PageObjectElementModel model = PageObjectElementModelFactory.createModel(pcfTestElementTypes.get(m.getReturnType()),
                        link, basePcfClass);
                if (model != null) {
                    addField(model);
                }
            } else if (PcfProcessor.isReturnTypeProgramClass(m)) {
                Class<?> returnedClass = m.getReturnType();

                // A class whose direct superclass is named PCFElement and whose name ends in LV is
                // treated as a list view: ListViewFields builds its fields, and the class is not
                // traversed further.
                if (returnedClass.getSuperclass().getSimpleName().equals("PCFElement") && returnedClass.getSimpleName().endsWith("LV")) {
                    new ListViewFields(link, returnedClass).getFields().forEach(this::addField);
                    continue;
                }

                // A link with ID Picker, or a returned class whose name contains MenuItem, adds a
                // field of its own and is still traversed below for its children.
                if (link.getLinkId().equals("Picker")) {
                    PageObjectElementModel pickerModel = PageObjectElementModelFactory.createModel(PcfTestElementType.PICKER_ELEMENT, link, basePcfClass);
                    if (pickerModel != null) {
                        addField(pickerModel);
                    }
                } else if (returnedClass.getSimpleName().contains("MenuItem")) {
                    // A menu item gets a field of its own before its children are traversed.
                    PageObjectElementModel menuItem = PageObjectElementModelFactory.createModel(PageObjectModel.PcfTestElementType.MENU_ITEM,
                            link, basePcfClass);
                    if (menuItem != null) {
                        addField(menuItem);
                    }
                }

                pcfMethodTraversal(returnedClass, link);
            }
        }
    }

    /**
     * Revises names held by more than one model. Every added name is already in usedFieldNames, so
     * each model tries deriveFieldName(2), (3), … until a name is unused or i reaches its depth; a
     * depth-4 model tries at most 2 and 3, and a model of depth 2 or less keeps its name.
     */
    private void renameDuplicateFieldNames() {
        duplicateFieldNames.keySet().stream()
                .filter(k -> duplicateFieldNames.get(k).size() > 1)
                .forEach(k -> {
                    List<PageObjectElementModel> list = duplicateFieldNames.get(k);
                    Iterator<PageObjectElementModel> iter = list.iterator();
                    while (iter.hasNext()) {
                        PageObjectElementModel model = iter.next();

                        String revisedName = model.getName();
                        int i = 2;
                        while (usedFieldNames.contains(revisedName) && i < model.getDepth()) {
                            revisedName = model.deriveFieldName(i);
                            i++;
                        }
                        model.setRevisedName(revisedName);
                        // Recording each revised name makes later models, in this group and in
                        // later groups, avoid it.
                        usedFieldNames.add(revisedName);

                        // Removing through the iterator empties the list without a
                        // ConcurrentModificationException.
                        iter.remove();
                    }
                });
    }

    /**
     * The first model with a given resolved ID is kept; a later model with the same ID is dropped
     * without notice, so the sorted traversal order decides which one stays.
     */
    private void addField(PageObjectElementModel model) {
        if (model.getResolvedId().isPresent() && !usedFieldIds.contains(model.getResolvedId().get())) {
            usedFieldIds.add(model.getResolvedId().get());
            addNonDuplicatedField(model);
        } else if (model.getResolvedId().isEmpty()) {
            // Fields without a resolved ID are always added.
            addNonDuplicatedField(model);
        }
    }

    /**
     * Every added model is grouped by its name; renameDuplicateFieldNames leaves groups of one
     * unchanged.
     */
    private void addNonDuplicatedField(PageObjectElementModel model) {
        fields.add(model);
        usedFieldNames.add(model.getName());

        if (!duplicateFieldNames.containsKey(model.getName())) {
            duplicateFieldNames.put(model.getName(), new ArrayList<>());
        }

        duplicateFieldNames.get(model.getName()).add(model);
    }

    /**
     * Each call returns a new stream over the current list, so callers can call it more than once.
     */
    public Stream<PageObjectElementModel> getFields() {
        return fields.stream();
    }

    public enum PcfTestElementType {
        PCF_LOCATION, DATE_ELEMENT, VALUE_ELEMENT, OPTION_ELEMENT, SELECT_ELEMENT, MULTI_SELECT_ELEMENT,
        BOOLEAN_VALUE_ELEMENT, CHECKBOX_VALUE_ELEMENT, CHECKBOX_GROUP_ELEMENT, RADIO_BUTTON_VALUE_ELEMENT,
        ITERATOR_ENTRY_CHECKBOX_ELEMENT, PICKER_ELEMENT, MENU_ITEM
    }

    /**
     * Compares by name only, so overloads tie; Arrays.sort on objects is stable, so tied methods
     * keep the order that getDeclaredMethods gave them.
     */
    protected static class MethodComparator implements Comparator<Method> {
        @Override
        public int compare(Method method1, Method method2) {
            return method1.getName().compareTo(method2.getName());
        }
    }
}
