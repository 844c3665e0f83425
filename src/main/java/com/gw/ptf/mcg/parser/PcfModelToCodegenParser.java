package com.gw.ptf.mcg.parser;

import com.gw.data.linkNavigation.AcceleratedMenuActionsNavigationModel;
import com.gw.data.linkNavigation.LinkNavigationModel;
import com.gw.data.linkNavigation.MenuActionsNavigationModel;
import com.gw.data.linkNavigation.MenuLinksNavigationModel;
import com.gw.data.linkNavigation.SubmissionWizardNavigationModel;
import com.gw.data.linkNavigation.TabBarNavigationModel;
import com.gw.data.linkNavigation.navigationWebElement.NavigationWebElementModel;
import com.gw.data.pageObject.PageObjectModel;
import com.gw.pcfGenerationCore.data.Configuration;
import com.gw.pcfGenerationCore.data.Link;
import com.gw.pcfGenerationCore.data.processing.NavigationProcessor;
import com.gw.ptf.mcg.parser.enums.PageContentTypes;
import com.gw.ptf.mcg.parser.pojos.metadata.MenuItem;
import com.gw.ptf.mcg.parser.pojos.metadata.PCFField;
import com.gw.ptf.mcg.parser.pojos.metadata.Page;
import com.gw.ptf.mcg.parser.pojos.metadata.PageContent;
import com.gw.ptf.mcg.utils.PcfUtils;
import com.squareup.javapoet.ClassName;

import java.io.IOException;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The top level Parser responsible for populating the common representation of the data into the CommonUIModel.
 * The class relies on other classes to parse smaller elements of the PCF model and populate the generated model into the CommonUIModel.
 *
 */
public class PcfModelToCodegenParser {

    /** Base package name of the page objects generated for Popup PCF classes. */
    final String POPUP_PACKAGE_NAME = "popup";
    /**
     * Package for PCF classes that are neither popups nor reached through navigation links.
     */
    final String OTHER_PACKAGE_NAME = "other";
    String pageObjectFilesSuffix;
    private static final Logger LOGGER = LogManager.getLogger(PcfModelToCodegenParser.class);

    /**
     * Replaced by each parse call, while listOfParsedPcfClasses keeps its entries across calls on
     * the same instance.
     */
    CommonUiModel convertedModel;
    /** Tracks which classes have been converted to the Codegen model to avoid duplication. */
    Set<String> listOfParsedPcfClasses = new HashSet<>();
    /**
     * Comparator used to sort the navigation elements by their field Id.
     */
    final Comparator<NavigationWebElementModel> compareById = Comparator.comparing(NavigationWebElementModel::getFieldId);

    public PcfModelToCodegenParser(String pageObjectFilesSuffix) {
        this.pageObjectFilesSuffix = pageObjectFilesSuffix;
    }

    /**
     * Method to parse specific PCF Page to the UIModel, using the passed in PageObject parameter.
     *
     * @param pcfClass - The class representing the PcfPage to parse.
     * @return CommonUiModel - Returns a CommonUiModel containing the parsed page.
     */
    public CommonUiModel parseSpecificPcfPage(Class<?> pcfClass) {
        // Builds a one-page model in package "pcf", without checking listOfParsedPcfClasses.
        convertedModel = new CommonUiModel(true);
        PageObjectModel pageObjectModel = new PageObjectModel(pcfClass);
        convertedModel.addPageToModel(parsePageObject(ClassName.get("pcf", pcfClass.getSimpleName()), pageObjectModel));
        return convertedModel;
    }

    /**
     * Parses links from main navigation to generate UIModel from PCF link files.
     *
     * @return CommonUiModel - Returns a CommonUiModel with tree structure pointing to all elements in the navigation links.
     */
    public CommonUiModel parsePcfModelToCodegenModel() {
        Configuration configuration = Configuration.getInstance();
        convertedModel = new CommonUiModel(true);
        // All programs add to the same model. Popups and other pages are parsed after the
        // navigation links, so classes already reached through links are skipped by
        // listOfParsedPcfClasses.
        while(configuration.nextProgram()) {
            NavigationProcessor processor = new NavigationProcessor(configuration.getProgramAcronymLower());
            parseMenuLinks(processor.getMenuLinks());
            parseTabLinks(processor.getTabBarLinks());
            parseTabLinks(processor.getInternalToolsTabBarLinks());
            parseMenuActions(processor.getMenuActions());
            parseAcceleratedMenuActions(processor.getAcceleratedMenuActions());
            // The submission wizard is parsed only for the "pc" program.
            if(configuration.getProgramAcronymLower().equals("pc")){
                parseSubmissionWizard(processor.getSubmissionWizard());
            }
            parsePopupClasses();
            parseOtherPages();
        }
        return convertedModel;
    }

    /** Parses the Popup PCF classes found in the jar. */
    void parsePopupClasses() {
        try {
            // Set.add returns false for a class already seen, so the filter records new classes
            // and skips repeats in a single step.
            PcfUtils.getPopupPcfClassesInJar().stream().filter(pcfClass -> listOfParsedPcfClasses.add(pcfClass.getCanonicalName())).forEach(pcfClass -> {
                PageObjectModel pageObjectModel = new PageObjectModel(pcfClass);
                String packageName = generatePopupClassPackage(pcfClass.getName());
                convertedModel.addPageToModel(parsePageObject(ClassName.get(packageName, pcfClass.getSimpleName()), pageObjectModel));
            });
        } catch (IOException e) {
            LOGGER.error("Unable to load Popup Classes from jar. " + e.getMessage());
        }
    }

    void parseOtherPages() {
        try {
            PcfUtils.getOtherPcfClassesInJar().stream().filter(pcfClass -> listOfParsedPcfClasses.add(pcfClass.getCanonicalName())).forEach(pcfClass -> {
                PageObjectModel pageObjectModel = new PageObjectModel(pcfClass);
                convertedModel.addPageToModel(parsePageObject(ClassName.get(OTHER_PACKAGE_NAME, pcfClass.getSimpleName()), pageObjectModel));
            });
        } catch (IOException e) {
            LOGGER.error("Unable to load Popup Classes from jar. " + e.getMessage());
        }
    }

    private String generatePopupClassPackage(String className) {
        // Takes the first capitalised word of the class name as a subpackage. Example:
        // "AccountContactPopup" gives "popup.Account"; with no match the result is just "popup".
        String classGroupRegex = "([A-Z]+[a-z0-9]+)";
        Pattern p = Pattern.compile(classGroupRegex);
        Matcher m = p.matcher(className);
        return m.find() ? POPUP_PACKAGE_NAME + "." + m.group(0) : POPUP_PACKAGE_NAME;
    }

    /**
     * Parse the Menu Links.
     *
     * @param menuLinks - Stream of the Menu Link pages to be parsed.
     */
    public void parseMenuLinks(Stream<Link> menuLinks) {
        menuLinks.forEach(menu -> {
            MenuLinksNavigationModel model = new MenuLinksNavigationModel(menu);
            convertedModel.addPageToModel(parseRootLinkToPageObject(model, MenuItem.MenuItemType.MenuLink));
            parsePageObjects(model);
        });
    }

    /**
     * Parse the Submission Wizard Links.
     *
     * @param submissionWizard - Stream of the Submission Wizard Link pages to be parsed.
     */
    void parseSubmissionWizard(Stream<Link> submissionWizard) {
        submissionWizard.forEach(lobwiz -> {
            SubmissionWizardNavigationModel model = new SubmissionWizardNavigationModel(lobwiz);
            convertedModel.addPageToModel(parseRootLinkToPageObject(model, MenuItem.MenuItemType.SubWiz));
            parsePageObjects(model);
        });
    }

    /**
     * Parse the Tab Bar Links.
     *
     * @param tabLinks - Stream of the Tab Bar Link pages to be parsed.
     */
    void parseTabLinks(Stream<Link> tabLinks) {
        tabLinks.forEach(tab -> {
            TabBarNavigationModel model = new TabBarNavigationModel(tab);
            Page tabRootPage = parseRootLinkToPageObject(model, MenuItem.MenuItemType.Tab);
            // Every tab root page gets the more-options widget so tabs hidden in the overflow menu
            // can still be reached.
            tabRootPage.addPageElement(createTabBarMoreOptionsWidget());
            convertedModel.addPageToModel(tabRootPage);
            parsePageObjects(model);
        });
    }

    /**
     * The UI tab bar can display a more options menu for tabs that do not fit.
     * The codegen needs to know that this element exists so it can be clicked.
     *
     * @return the tab bar more element.
     */
    private PCFField createTabBarMoreOptionsWidget() {
        PCFField pageElement = new PCFField();
        pageElement.setId("TabBarWidget--more-options");
        pageElement.setType(PageContentTypes.PCF_FIELD.getValue());
        pageElement.setComponent("field");
        pageElement.setDatatype("TabBar");
        pageElement.setReadOnly(false);
        return pageElement;
    }

    /**
     * Parse the Menu Action Links.
     *
     * @param menuActions - Stream of the Menu Action Link pages to be parsed.
     */
    public void parseMenuActions(Stream<Link> menuActions) {
        // For menu actions only the root page is built; their leaf page objects are not parsed.
        menuActions.forEach(menuAction -> {
            MenuActionsNavigationModel model = new MenuActionsNavigationModel(menuAction);
            convertedModel.addPageToModel(parseRootLinkToPageObject(model, MenuItem.MenuItemType.MenuAction));
        });
    }

    /**
     * Parse the Accelerated Menu Action Links.
     *
     * @param acceleratedMenuActions - Stream of the Accelerated Menu Action Link pages to be parsed.
     */
    void parseAcceleratedMenuActions(Stream<Link> acceleratedMenuActions) {
        acceleratedMenuActions.forEach(menuAction -> {
            AcceleratedMenuActionsNavigationModel model = new AcceleratedMenuActionsNavigationModel(menuAction);
            convertedModel.addPageToModel(parseRootLinkToPageObject(model, MenuItem.MenuItemType.AcceleratedMenuLink));
        });
    }

    /** Parse the page objects of the leaf elements of the given link model.
     * @param linkModel - The LinkNavigation Model to be parsed.
     * */
    void parsePageObjects(LinkNavigationModel linkModel) {
        // Only leaf elements with a parent and a page object are parsed, sorted by field id so
        // pages are added in a stable order.
        linkModel.getElements().stream()
                .sorted(compareById)
                .filter(element -> element.hasParent()
                        && element.hasNoChildren()
                        && element.pageObjectExists())
                .forEach(this::parseNavigationWebElementModelToPageObject);
    }

    private void parseNavigationWebElementModelToPageObject(NavigationWebElementModel element) {
        Class<?> pcfClass = element.getPageObject().orElseThrow();
        // Shares the set with the popup and other-page passes, so each PCF class becomes one page
        // even when several links point to it.
        if(!listOfParsedPcfClasses.contains(pcfClass.getCanonicalName())) {
            listOfParsedPcfClasses.add(pcfClass.getCanonicalName());
            convertedModel.addPageToModel(parsePageObject(element.getExpectedClass(), element.getPageObjectModel()));
        }
    }

    private Page parsePageObject(ClassName expectedClass, PageObjectModel fields) {
        Page page = new Page();
        page.setPageKey(expectedClass.simpleName());
        // Example: class "AccountSummary" with suffix "page" gives page ID "AccountSummaryPage".
        page.setPageID(expectedClass.simpleName() + StringUtils.capitalize(pageObjectFilesSuffix));
        page.setPackagePath(expectedClass.packageName());
        page.parseFieldsFromPageObjectModel(fields);

        // PCF pages get an empty template, since navigation templates come only from metadata.
        Page pageTemplate = new Page();
        page.setPageTemplate(pageTemplate);
        return page;
    }

    private Page parseRootLinkToPageObject(LinkNavigationModel model, MenuItem.MenuItemType menuItemType) {
        Page rootPage = new Page();
        /*
         * The page navigation template is only maintained in the metadata parser, so an empty Page is set in its place.
         */
        rootPage.setPageTemplate(new Page());
        rootPage.setPackagePath(model.getPageObjectNavigationLinkTypePackage());
        // Root pages get no page key; their ID is the navigation class name plus the capitalised
        // suffix.
        rootPage.setPageID(model.getPageObjectClassName() + StringUtils.capitalize(pageObjectFilesSuffix));

        model.getElements().stream()
                .sorted(compareById)
                // Skip the "get_Entries" elements.
                .filter(element -> !element.getFieldId().contains("get_Entries"))
                .forEach(element -> {
                    try {
                        // An element whose class is not found is printed and skipped, and the root
                        // page is still returned.
                        rootPage.addPageElement(parseRootPageElement(element, menuItemType));
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                });
        return rootPage;
    }

    private PageContent parseRootPageElement(NavigationWebElementModel model, MenuItem.MenuItemType menuItemType) throws ClassNotFoundException {
        return new MenuItem(model, menuItemType);
    }

}
