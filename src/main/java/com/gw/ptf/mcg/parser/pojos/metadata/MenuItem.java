/*
 * Describes one navigation menu entry and generates async TestCafe-style functions that open,
 * click or select it. The constructor copies the entry's id, depth and child flag from a
 * navigation model and walks the model's parent chain to record the ids from the root down to this
 * entry. Depth and the child flag classify the entry as root, leaf or submenu holder, and the menu
 * type decides whether submenus are clicked or hovered. A leaf's select function calls the root's
 * `open…MenuItem` function by name, so that function has to be generated on the root entry as
 * well.
 */
package com.gw.ptf.mcg.parser.pojos.metadata;

import com.gw.data.linkNavigation.navigationWebElement.NavigationWebElementModel;
import com.gw.ptf.mcg.testcafeGenerator.FunctionSpecification;
import com.gw.ptf.mcg.testcafeGenerator.enums.FunctionKeywords;
import com.gw.ptf.mcg.utils.ClassGeneratorUtils;

import java.util.ArrayList;

public class MenuItem extends PageContent {
    public ArrayList<String> pathToElement;
    public boolean hasNoChild;
    public int linkDepth;
    public MenuItem.MenuItemType menuItemType;

    public  enum MenuItemType {
        Tab,
        MenuLink,
        MenuAction,
        AcceleratedMenuLink,
        SubWiz
    }

    public MenuItem(NavigationWebElementModel model, MenuItemType menuItemType) throws ClassNotFoundException {
        this.id = model.buildElementId();
        this.type = "MenuItem";
        // The parent chain must already be set on the model, because the path is fixed here and
        // not refreshed later.
        this.pathToElement = processMenuPath(model);
        this.linkDepth = model.getLinkDepth();
        this.hasNoChild = model.hasNoChildren();
        this.menuItemType = menuItemType;
    }

    /**
     * Recurses to the topmost parent first, so the list runs root to self; a root gives a
     * one-element list holding only its own id.
     */
    private ArrayList<String> processMenuPath(NavigationWebElementModel model) throws ClassNotFoundException {
        ArrayList<String> path = new ArrayList<>();
        if (model.getParent() != null) {
            path.addAll(processMenuPath(model.getParent()));
        }
        path.add(model.buildElementId());
        return path;
    }

    /**
     * Depth 0 always counts as root, even without children, so a childless root is never a leaf or
     * a submenu holder.
     */
    public boolean isLeafMenuItem() {
        return this.hasNoChild && this.linkDepth > 0;
    }

    public boolean isRootMenuItem() {
        return this.linkDepth == 0;
    }

    public boolean isMenuItemWithSubMenu() {
        return !this.hasNoChild && this.linkDepth > 0;
    }

    /**
     * A childless root gets only a click function. A root with children gets an expand function,
     * and a Tab root also gets a plain click, so it returns one or two specifications.
     */
    public ArrayList<FunctionSpecification> generateRootMenuInteractionFunctions() {
        ArrayList<FunctionSpecification> methods = new ArrayList<>();
        if (hasNoChild) {
            methods.add(generatePlainClickFunction());
        } else {
            methods.add(generateExpandMenuFunction());
            if(isTabMenu()){
                methods.add(generatePlainClickFunction());
            }
        }
        return methods;
    }

    public FunctionSpecification generateExpandMenuFunction() {
        // Only a Tab with children clicks its inner expand-button div: `hasExpandButton` is true
        // for Tab and MenuAction, and MenuAction is excluded here.
        String selectorToClick = hasExpandButton() && !isActionMenu() ?
                String.format("this.%s.find('div.gw-action--expand-button')", getIdFormattedAsVariable()) :
                String.format("this.%s", getIdFormattedAsVariable());

        String checkIfExpandedStatement = generateCheckIfExpandedStatement(getIdFormattedAsVariable());

        // The "not already open &&" prefix short-circuits, so the click runs only while the menu
        // lacks the open-submenu class, and calling the function again does not close it.
        String statement = String.format("%s await t.click(%s)", checkIfExpandedStatement, selectorToClick);

        return FunctionSpecification.builder()
                .addFunctionKeyword(FunctionKeywords.ASYNC)
                .addFunctionName(getFunctionNameForExpandRootMenu(getId()))
                .addCodeLine(statement)
                .build();
    }

    public FunctionSpecification generatePlainClickFunction() {
        String statement = String.format("await t.click(this.%s)", getIdFormattedAsVariable());
        return FunctionSpecification.builder()
                .addFunctionKeyword(FunctionKeywords.ASYNC)
                .addFunctionName(getFunctionNameForClickRootMenu(getId()))
                .addCodeLine(statement)
                .build();
    }

    private String getFunctionNameForExpandRootMenu(String menuVarName) {
        return String.format("open%sMenuItem", ClassGeneratorUtils.formatElementNameForMethodDescription(menuVarName));
    }

    private String getFunctionNameForClickRootMenu(String menuVarName) {
        return String.format("click%sMenuItem", ClassGeneratorUtils.formatElementNameForMethodDescription(menuVarName));
    }

    public FunctionSpecification generateSelectLeafMenuItem() {
        String functionName = String.format("select%sMenuItem", ClassGeneratorUtils.formatElementNameForMethodDescription(getIdFormattedAsVariable()));
        return FunctionSpecification.builder()
                .addFunctionKeyword(FunctionKeywords.ASYNC)
                .addFunctionName(functionName)
                .addCodeLines(generateSelectLeafMenuItemCodeBlock())
                .build();
    }

    /**
     * For a path [R, A, B] this emits `await this.openRMenuItem()`, one expand statement for A,
     * then a click on B. The loop skips index 0 because the root function opens it, and skips the
     * last index because the leaf is clicked. Any entry that is not a leaf gets an empty body.
     */
    private ArrayList<String> generateSelectLeafMenuItemCodeBlock() {
        ArrayList<String> code = new ArrayList<>();
        if(isLeafMenuItem()) {
            code.add(String.format("await this.%s()", getFunctionNameForExpandRootMenu(pathToElement.get(0))));
            for (int i = 1; i < pathToElement.size() - 1; i++) {
                code.add(generateExpandSubMenuActionStatement(pathToElement.get(i)));
            }
            code.add(String.format("await t.click(this.%s)", getIdFormattedAsVariable()));
        }
        return code;
    }

    private String generateCheckIfExpandedStatement(String elementSelector) {
        return String.format("!await this.%s.hasClass('gw-hasOpenSubMenu') &&", elementSelector);
    }

    private String generateExpandSubMenuActionStatement(String elementId) {
        String elementSelector = ClassGeneratorUtils.formatValuesAsVariable(elementId);
        // Click versus hover follows this leaf's own menu type and applies it to every
        // intermediate ancestor.
        String action = !isTabMenu() && !isActionMenu()? "click" : "hover";
        return String.format("%s await t.%s(this.%s)", generateCheckIfExpandedStatement(elementSelector), action, elementSelector);
    }

    public boolean isActionMenu() {
        return this.menuItemType == MenuItemType.MenuAction;
    }

    public boolean isAcceleratedMenuLink() {
        return this.menuItemType == MenuItemType.AcceleratedMenuLink;
    }

    public boolean isTabMenu(){
        return this.menuItemType == MenuItemType.Tab;
    }

    public boolean isMenuLink(){
        return this.menuItemType == MenuItemType.MenuLink;
    }
    /**
     * Childless entries never report an expand button, whatever their type.
     */
    public boolean hasExpandButton() {
        boolean hasExpandButton = false;
        if (!hasNoChild) {
            hasExpandButton = isTabMenu() || isActionMenu();
        }
        return hasExpandButton;
    }
}
