/*
 * Turns each page of a CommonUiModel into the source of a Java page-object class built with
 * JavaPoet. For every page it gathers field specs and method specs from the page's items, its
 * action buttons and, when a page template is present, the template's footer links. It then builds
 * a public class named after the page ID and writes it out. In full mode the class gets a
 * superclass chosen by model source, private locator fields annotated with FindBy and ObjectInfo,
 * and interaction methods. In simplified mode only public static getters returning each locator
 * string are emitted. The uiModel field and the mode flag are shared by every step, so they must
 * be set before getJavaFile runs.
 */
package com.gw.ptf.mcg.pageObjectGenerator.selenium;

import com.elnovio.components.Button;
import com.elnovio.components.GwCheckBox;
import com.elnovio.components.GwSelectInput;
import com.elnovio.components.Link;
import com.elnovio.components.Select;
import com.elnovio.components.TextInput;
import com.elnovio.components.ToggleSwitch;
import com.elnovio.components.valuewidgets.GwTextInput;
import com.elnovio.selenium.WebComponent;
import com.elnovio.selenium.command.CommandProvider;
import com.elnovio.selenium.command.DriverWait;
import com.elnovio.ui.ComponentContainer;
import com.elnovio.web.page.GwPageBase;
import com.gw.ptf.mcg.parser.CommonUiModel;
import com.gw.ptf.mcg.parser.enums.Datatype;
import com.gw.ptf.mcg.parser.enums.PCFDatatype;
import com.gw.ptf.mcg.parser.enums.PageContentTypes;
import com.gw.ptf.mcg.parser.pojos.metadata.ActionButtons;
import com.gw.ptf.mcg.parser.pojos.metadata.AvailableValues;
import com.gw.ptf.mcg.parser.pojos.metadata.Field;
import com.gw.ptf.mcg.parser.pojos.metadata.PCFField;
import com.gw.ptf.mcg.parser.pojos.metadata.Page;
import com.gw.ptf.mcg.parser.pojos.metadata.PageContent;
import com.gw.ptf.mcg.utils.ClassGeneratorUtils;
import com.squareup.javapoet.AnnotationSpec;
import com.squareup.javapoet.FieldSpec;
import com.squareup.javapoet.JavaFile;
import com.squareup.javapoet.MethodSpec;
import com.squareup.javapoet.TypeSpec;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.lang.model.element.Modifier;

import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.FindBy;

import static com.gw.ptf.mcg.enums.PageObjectElementActions.CLICK;
import static com.gw.ptf.mcg.enums.PageObjectElementActions.GET;
import static com.gw.ptf.mcg.utils.ClassGeneratorUtils.generateMethodDescriptionForPageElementInteraction;

public class PageObjectGenerator {
    /**
     * Mode switch read by every builder method; false means full page objects, true means
     * locator-only classes.
     */
    boolean simplifiedGenerationForStandaloneJar = false;
    /**
     * Name of the private wait helper added to every full-mode class.
     */
    final String waitUntilElementIsVisible = "waitUntilElementIsVisible";

    /**
     * Model of the current run, assigned by both public entry points and read for modelSource when
     * choosing parent and element classes.
     */
    CommonUiModel uiModel;

    /**
     * Full mode: each page goes to its own package, derived from the root package, the model's LOB
     * and the page's package path. An IOException from writing stops the loop, so later pages are
     * not written.
     */
    public void generatePageObjects(CommonUiModel uiModel, String classFilesRootOutputPackage) throws IOException {
        this.uiModel = uiModel;

        for (Page page : uiModel.getPages()) {
            String pageObjectPackage = ClassGeneratorUtils.formatPageOutputPackageName(classFilesRootOutputPackage, uiModel.getLob(), page.getPackagePath());
            JavaFile javaFile = getJavaFile(pageObjectPackage, page);
            ClassGeneratorUtils.writeJavaClassToFile(javaFile);
        }
    }

    /**
     * Simplified mode: every page class lands in the same root package and is written under the
     * main source path. The flag set here stays true for any later call on this instance.
     */
    public void generateCompiledPageObjects(CommonUiModel uiModel, String classFilesRootOutputPackage) throws IOException {
        this.uiModel = uiModel;
        simplifiedGenerationForStandaloneJar = true;

        for (Page page : uiModel.getPages()) {
            JavaFile javaFile = getJavaFile(classFilesRootOutputPackage, page);
            javaFile.writeTo(ClassGeneratorUtils.getJavaMainPath());
        }
    }

    /**
     * Fields and methods are collected first so the class can be built in one pass. Methods are
     * always attached. Fields and the superclass are attached only in full mode, because
     * simplified classes expose locators through static getters instead of fields.
     */
    private JavaFile getJavaFile(String outputPath, Page page) {
        List<FieldSpec> webElements = new ArrayList<>();
        List<MethodSpec> methods = new ArrayList<>();

        collectWebElementsAndMethods(page, webElements, methods);

        TypeSpec.Builder pageObjectBuilder = TypeSpec.classBuilder(ClassGeneratorUtils.formatValueAsClassName(page.getPageID()))
                .addModifiers(Modifier.PUBLIC)
                .addMethods(methods);
        if (! simplifiedGenerationForStandaloneJar) {
            pageObjectBuilder.superclass(generateParentForPage());
            pageObjectBuilder.addFields(webElements);
        }

        TypeSpec pageObject = pageObjectBuilder.build();

        JavaFile javaFile = JavaFile.builder(outputPath, pageObject)
                .indent("    ")
                .build();

        // packageName and typeSpec.name are public fields of JavaFile, giving the fully qualified
        // name of the class just built.
        System.out.println("Adding generated: " + javaFile.packageName + "." + javaFile.typeSpec.name);

        return javaFile;
    }

    private Class<?> generateParentForPage() {
            // The value "pcf" selects GwPageBase, and any other source selects ComponentContainer.
            // A null modelSource would throw here, since equals is called on it.
            return uiModel.modelSource.equals("pcf") ? GwPageBase.class : ComponentContainer.class;
    }

    /**
     * Order matters only for the layout of the generated class: page items come first, then action
     * buttons, then footer links.
     */
    private void collectWebElementsAndMethods(Page page, List<FieldSpec> webElements, List<MethodSpec> methods) {
        mainPagesProcessing(webElements, methods, page.getItemsOnPage());
        buttonsProcessing(webElements, methods, page.getButtons());

        if (isPageTemplateIncluded(page)) {
            footerLinksProcessing(webElements, methods, page.getPageTemplate().getItemsOnPage());
        }
    }

    private boolean isPageTemplateIncluded(Page page) {
        return page.getPageTemplate() != null;
    }

    private void mainPagesProcessing(List<FieldSpec> webElements, List<MethodSpec> methods, ArrayList<PageContent> itemsOnPage) {
        // The wait helper is added once per page, before any element methods, and only in full
        // mode.
        if (!simplifiedGenerationForStandaloneJar) { methods.add(defineWaitUntilElementIsVisibleSpec()); }

        for (PageContent itemOnPage : itemsOnPage) {
            // Dispatch is by the item's type string. "field" is compared case-insensitively and
            // requires the item to be a Field, otherwise the cast throws. Hidden fields and items
            // of unmatched types produce nothing.
            if (itemOnPage.getType().equalsIgnoreCase("field") && !((Field)itemOnPage).isFieldHidden()) {
                processMetadataFields(webElements, methods, itemOnPage);
            }
            else if (itemOnPage.getType().equals(PageContentTypes.PCF_FIELD.getValue()) && !((PCFField)itemOnPage).isFieldHidden()) {
                processPCFFields(webElements, methods, itemOnPage);
            }
            else if (itemOnPage.getType().equalsIgnoreCase("element") && itemOnPage.getComponent().equals("h2")) {
                Class<?> classType = WebComponent.class;

                // Example: id "title" gives the CSS locator *[id='title']. String.valueOf turns a
                // null content into the text "null" rather than failing.
                FieldSpec currentField = FieldSpec.builder(classType, itemOnPage.getIdFormattedAsVariable())
                        .addAnnotation(AnnotationSpec.builder(FindBy.class)
                                .addMember("css", "\"*[id='" + itemOnPage.getId() + "']\"", "")
                                .build())
                        .addAnnotation(AnnotationSpec.builder(ObjectInfo.class)
                                .addMember("objectType", "\"header\"", "")
                                .addMember("content", "$S", String.valueOf(itemOnPage.getContent()))
                                .build())
                        .addModifiers(Modifier.PRIVATE)
                        .build();

                webElements.add(currentField);
                // Headers are passed as read-only, so they get only the field getter and a getText
                // method.
                methods.addAll(defineObjectMethods(currentField, classType, true));
            }
            else if (itemOnPage.getType().equalsIgnoreCase("action")) {
                // Actions are not read-only, so they receive a click method when Button supports
                // one.
                Class<?> classType = Button.class;

                FieldSpec currentField = FieldSpec.builder(classType, itemOnPage.getIdFormattedAsVariable())
                        .addAnnotation(AnnotationSpec.builder(FindBy.class)
                                .addMember("css", "\"*[id='" + itemOnPage.getId() + "']\"", "")
                                .build())
                        .addAnnotation(AnnotationSpec.builder(ObjectInfo.class)
                                .addMember("objectType", "\"button\"", "")
                                .build())
                        .addModifiers(Modifier.PRIVATE)
                        .build();

                webElements.add(currentField);
                methods.addAll(defineObjectMethods(currentField, classType, false));
            }
        }
    }

    private FieldSpec getToggleSwitchFieldSpec(PageContent itemOnPage) {
        String selector = "\"//*[@id='coverageToggle_" + itemOnPage.getId() + "']/..\"";

        Class<?> objectType = ToggleSwitch.class;
        return FieldSpec.builder(objectType, itemOnPage.getIdFormattedAsVariable())
                    .addAnnotation(AnnotationSpec.builder(FindBy.class)
                        .addMember("xpath", selector,"")
                        .build())
                    .addAnnotation(createAnnotationSpecForAvailableValues(itemOnPage))
                    .addModifiers(Modifier.PRIVATE)
                    .build();
    }

    /**
     * A yes/no control is treated as one container with two children. Its second child is the Yes
     * button and its first is the No button, and the field name gets a "Yes" or "No" suffix.
     */
    private FieldSpec getYesNoButtonsFieldSpec(PageContent itemOnPage, boolean yes) {
        String selector;
        String partOfButtonName;
        if (yes) {
            selector = "\"*[id='" + itemOnPage.getId() + "']>:nth-child(2)\"";
            partOfButtonName = "Yes";
        }
        else {
            selector = "\"*[id='" + itemOnPage.getId() + "']>:nth-child(1)\"";
            partOfButtonName = "No";
        }

        // This class is used only for the field declaration; methods for these fields are
        // generated from the classType the caller passes to defineObjectMethods.
        Class<?> objectType = uiModel.modelSource.equals("metadata") ? Datatype.BUTTON.jutroTestClass : PCFDatatype.PCFYESNO.ptfJavaTestClass;
        return FieldSpec.builder(objectType, itemOnPage.getIdFormattedAsVariable()+partOfButtonName)
                .addAnnotation(AnnotationSpec.builder(FindBy.class)
                        .addMember("css", selector, "")
                        .build())
                .addAnnotation(createAnnotationSpecForAvailableValues(itemOnPage))
                .addModifiers(Modifier.PRIVATE)
                .build();
    }

    /**
     * Each button's raw name serves as both the field name and the CSS name attribute. JavaPoet
     * rejects names that are not valid Java identifiers, and duplicate names would collide in the
     * class.
     */
    private void buttonsProcessing(List<FieldSpec> webElements, List<MethodSpec> methods, ArrayList<ActionButtons> buttons) {
        Class<?> objectType = Button.class;

        for (ActionButtons button : buttons) {
            FieldSpec currentField = FieldSpec.builder(objectType, button.getName())
                    .addAnnotation(AnnotationSpec.builder(FindBy.class)
                        .addMember("css", "\"button[name='" + button.getName() + "']\"", "")
                        .build())
                    .addAnnotation(AnnotationSpec.builder(ObjectInfo.class)
                            .addMember("objectType", "\"button\"", "")
                            .build())
                    .addModifiers(Modifier.PRIVATE)
                    .build();

            webElements.add(currentField);
            methods.addAll(defineObjectMethods(currentField, objectType, false));
        }
    }

    /**
     * Only items whose component is "footernavlink" become links. They are located by their
     * visible text, taken from the "header" entry of componentProps, which must be present.
     */
    private void footerLinksProcessing(List<FieldSpec> webElements, List<MethodSpec> methods,ArrayList<PageContent> templateContentItems) {
        Class<?> objectType = Link.class;

        for (PageContent templateContentItem : templateContentItems) {
            if (templateContentItem.getComponent().equals("footernavlink")) {
                FieldSpec currentField = FieldSpec.builder(objectType, templateContentItem.getIdFormattedAsVariable())
                        .addAnnotation(AnnotationSpec.builder(FindBy.class)
                                .addMember("xpath", "\"//*[text()='" + templateContentItem.getComponentProps().get("header").getAsString() + "']\"", "")
                                .build())
                        .addAnnotation(AnnotationSpec.builder(ObjectInfo.class)
                                .addMember("objectType", "\"footerLink\"", "")
                                .build())
                        .addModifiers(Modifier.PRIVATE)
                        .build();

                webElements.add(currentField);
                methods.addAll(defineObjectMethods(currentField, objectType, false));
            }
        }
    }

    /**
     * The public method name is the click description for the field name with every "Yes" removed;
     * for example, "smokerYes" becomes "smoker". The generated body clicks Yes only when
     * selectOption equals "yes" ignoring case, and any other value, including null-free typos,
     * clicks No. The called names come from the same naming helper with CLICK, so they must match
     * the click methods generated for the two button fields.
     */
    private MethodSpec defineSelectYesOrNoButtonSpec(FieldSpec yesButton, FieldSpec noButton, Class<?> classType) {
        return MethodSpec.methodBuilder(generateMethodDescriptionForPageElementInteraction(CLICK, yesButton.name.replace("Yes", ""), Button.class))
                .addParameter(String.class, "selectOption")
                .addModifiers(Modifier.PUBLIC)
                .beginControlFlow("if (selectOption.equalsIgnoreCase(\"yes\"))")
                .addStatement(generateMethodDescriptionForPageElementInteraction(CLICK, yesButton.name, classType) + "()")
                .nextControlFlow("else")
                .addStatement(generateMethodDescriptionForPageElementInteraction(CLICK, noButton.name, classType) + "()")
                .endControlFlow()
                .build();
    }

    /**
     * In the generated statement, $T lets JavaPoet add imports for CommandProvider and DriverWait.
     * The resulting body resolves a DriverWait and waits for the given element to be visible.
     */
    private MethodSpec defineWaitUntilElementIsVisibleSpec() {
        return MethodSpec.methodBuilder(waitUntilElementIsVisible)
                .addParameter(WebElement.class, "element")
                .addModifiers(Modifier.PRIVATE)
                .addStatement("$T.get($T.class).waitUntilVisible(element)", CommandProvider.class, DriverWait.class)
                .build();
    }

    /**
     * Returns the methods for one element field. In simplified mode that is a single static
     * locator getter. In full mode it is the field getter plus extra methods chosen by readOnly
     * and by classType.
     */
    private List<MethodSpec> defineObjectMethods(FieldSpec fieldSpec, Class<?> classType, boolean readOnly) {
        List<MethodSpec> methods = new ArrayList<>();

        if (simplifiedGenerationForStandaloneJar) {
            // The first annotation is the FindBy locator; expose its type and value as a static getter
            String selectorType = fieldSpec.annotations.get(0).members.keySet().stream().findFirst().get();
            // The member value renders with its surrounding quotes, so it drops straight into a
            // return statement. For example, css "*[id='x']" yields return "*[id='x']".
            String selectorValue = fieldSpec.annotations.get(0).members.get(selectorType).get(0).toString();

            // The getter's name combines GET, the selector kind ("css" or "xpath") and the field
            // name, so the same element found by different locator kinds would get different
            // getters.
            MethodSpec currentGetMethod = MethodSpec.methodBuilder(ClassGeneratorUtils.generateMethodDescriptionForSimplifiedPageElements(GET, selectorType, fieldSpec.name))
                    .addModifiers(Modifier.PUBLIC, Modifier.STATIC)
                    .returns(String.class)
                    .addStatement("return " + selectorValue)
                    .build();

            methods.add(currentGetMethod);

        } else {

            // The field getter is always added in full mode, whatever readOnly is.
            MethodGenerator methodGenerator = new MethodGenerator(fieldSpec, classType);
            methods.add(methodGenerator.getMethodForField);

            if (readOnly) {
                methods.add(methodGenerator.generateGetTextMethod());
            }

            // The checks below are independent, so a class matching several of them gets every
            // matching method.
            if (!readOnly) {
                // Click is added only when the helper reports that the component class offers a
                // click method.
                if (ClassGeneratorUtils.elementHasClickMethod(classType)) {
                    methods.add(methodGenerator.generateClickElementMethod());
                }
                // Toggle switches and check boxes both get a select and deselect pair.
                if (classType == ToggleSwitch.class || classType == GwCheckBox.class) {
                    methods.add(methodGenerator.generateSelectToggleSwitchMethod());
                    methods.add(methodGenerator.generateDeSelectToggleSwitchMethod());
                }
                // Only the exact Select class matches these checks; subclasses compared with == do
                // not.
                if (classType == Select.class) {
                    methods.add(methodGenerator.generateSelectFromDropdownElementMethod());
                    methods.add(methodGenerator.generateGetDropdownElementValueMethod());
                }
                if (classType == GwSelectInput.class) {
                    methods.add(methodGenerator.generateSelectValueFromGwSelectInputMethod());
                }
                // Both text input classes get a setter and a value getter.
                if (classType == GwTextInput.class || classType == TextInput.class) {
                    methods.add(methodGenerator.generateSetElementValueMethod());
                    methods.add(methodGenerator.generateGetValueMethod());
                }

            }
        }

        return methods;
    }

    /**
     * Items with the PCF type use the PCFField variant, and all others are cast to Field.
     */
    private AnnotationSpec createAnnotationSpecForAvailableValues(PageContent itemOnPage) {
        if (itemOnPage.type.equals(PageContentTypes.PCF_FIELD.getValue())) {
            return pcfFieldAnnotationSpecs(itemOnPage);
        }
        return createAnnotationSpec(itemOnPage);
    }

    /**
     * When available values exist, objectType is the datatype and availableValues is the
     * List.toString of their codes. For example, codes A and B give "[A, B]", and an empty list
     * gives "[]". Without values, a datatype of the literal text "null" is written as
     * "WebComponent".
     */
    private AnnotationSpec pcfFieldAnnotationSpecs(PageContent itemOnPage) {
        List<String> availableValues = new ArrayList<>();
        AnnotationSpec annotationSpecAvailableValues;

        if (((PCFField) itemOnPage).availableValues != null) {
            for (AvailableValues values : ((PCFField) itemOnPage).availableValues) {
                availableValues.add(values.getCode());
            }
            annotationSpecAvailableValues = AnnotationSpec.builder(ObjectInfo.class)
                    .addMember("objectType", "\"" + ((PCFField) itemOnPage).getDatatype() + "\"", "")
                    .addMember("availableValues", "$S", availableValues.toString())
                    .build();
        } else {
            String dataType;
            if (((PCFField) itemOnPage).getDatatype().equals("null")) {
                dataType = "WebComponent";
            } else {
                dataType = ((PCFField) itemOnPage).getDatatype();
            }
            annotationSpecAvailableValues = AnnotationSpec.builder(ObjectInfo.class)
                    .addMember("objectType", "\"" + dataType + "\"", "")
                    .build();
        }
        return annotationSpecAvailableValues;
    }

    /**
     * Same logic as the PCF variant, applied to metadata Field items.
     */
    private AnnotationSpec createAnnotationSpec(PageContent itemOnPage) {
        List<String> availableValues = new ArrayList<>();
        AnnotationSpec annotationSpecAvailableValues;

        if (((Field)itemOnPage).availableValues != null) {
            for (AvailableValues values : ((Field) itemOnPage).availableValues) {
                availableValues.add(values.getCode());
            }
            annotationSpecAvailableValues = AnnotationSpec.builder(ObjectInfo.class)
                    .addMember("objectType", "\"" + ((Field)itemOnPage).getDatatype() + "\"", "")
                    .addMember("availableValues", "$S", availableValues.toString())
                    .build();
        } else {
            String dataType;
            if (((Field)itemOnPage).getDatatype().equals("null")) {
                dataType = "WebComponent";
            } else {
                dataType = ((Field)itemOnPage).getDatatype();
            }
            annotationSpecAvailableValues = AnnotationSpec.builder(ObjectInfo.class)
                    .addMember("objectType", "\"" + dataType + "\"", "")
                    .build();
        }
        return annotationSpecAvailableValues;
    }

    /**
     * Builds the locator field or fields for a metadata Field and appends their methods. The
     * component class comes from the Datatype enum only when the model source is "metadata";
     * otherwise it is Object.class, which receives just the getter, plus getText if read-only.
     */
    private void processMetadataFields(List<FieldSpec> webElements, List<MethodSpec> methods, PageContent itemOnPage) {
        Datatype fieldDataType = ((Field)itemOnPage).getDatatypeAsEnum();
        Class<?> classType = uiModel.modelSource.equals("metadata") ? fieldDataType.jutroTestClass : Object.class;
        boolean fieldIsReadOnly = ((Field)itemOnPage).isReadOnly();

        if (fieldDataType == Datatype.TOGGLESWITCH) {
            FieldSpec toggleSwitch = getToggleSwitchFieldSpec(itemOnPage);
            webElements.add(toggleSwitch);
            methods.addAll(defineObjectMethods(toggleSwitch, classType, fieldIsReadOnly));
        } else if (fieldDataType == Datatype.YESNO || fieldDataType == Datatype.BOOLEAN) {
            // The No field is added before the Yes field, so its members come first in the
            // generated class.
            FieldSpec noButtonField = getYesNoButtonsFieldSpec(itemOnPage, false);
            webElements.add(noButtonField);
            methods.addAll(defineObjectMethods(noButtonField, classType, fieldIsReadOnly));

            FieldSpec yesButtonsFieldSpecField = getYesNoButtonsFieldSpec(itemOnPage, true);
            webElements.add(yesButtonsFieldSpecField);
            methods.addAll(defineObjectMethods(yesButtonsFieldSpecField, classType, fieldIsReadOnly));

            // The combined yes/no selector method is generated only in full mode, because
            // simplified classes contain no click methods for it to call.
            if (! simplifiedGenerationForStandaloneJar) {
                methods.add(defineSelectYesOrNoButtonSpec(yesButtonsFieldSpecField, noButtonField, classType));
            }
        } else if (fieldDataType == Datatype.CURRENCY) {
            FieldSpec currentField = FieldSpec.builder(classType, itemOnPage.getIdFormattedAsVariable())
                    .addAnnotation(AnnotationSpec.builder(FindBy.class)
                            .addMember("css", "\"*[id^='" + itemOnPage.getId() + "']\"", "")
                            .build())
                    .addAnnotation(createAnnotationSpecForAvailableValues(itemOnPage))
                    .addModifiers(Modifier.PRIVATE)
                    .build();

            webElements.add(currentField);
            methods.addAll(defineObjectMethods(currentField, classType, fieldIsReadOnly));
        } else {
            FieldSpec currentField;
            // For a repeated id, the suffix is dropped from the field name and an indexed XPath
            // picks one occurrence. XPath positions start at 1, so a duplicate number of 1 selects
            // [2].
            if (itemOnPage.hasDuplicateId()) {
                currentField = FieldSpec.builder(classType, itemOnPage.getIdFormattedAsVariable().replace("_DUPLICATE", ""))
                        .addAnnotation(AnnotationSpec.builder(FindBy.class)
                                .addMember("xpath", "\"(//*[@id='" + itemOnPage.getPageIdForSelectorStatement() + "'])[" + (itemOnPage.getDuplicateNumber() + 1) + "]\"", "")
                                .build())
                        .addAnnotation(createAnnotationSpecForAvailableValues(itemOnPage))
                        .addModifiers(Modifier.PRIVATE)
                        .build();
                // The id is stripped only after the field and its annotation are built, and the
                // change stays on the shared model item, so later readers see the stripped id.
                itemOnPage.setId(itemOnPage.getId().replace("_DUPLICATE", ""));
            } else {
                currentField = FieldSpec.builder(classType, itemOnPage.getIdFormattedAsVariable())
                        .addAnnotation(AnnotationSpec.builder(FindBy.class)
                                .addMember("css", "\"*[id='" + itemOnPage.getId() + "']\"", "")
                                .build())
                        .addAnnotation(createAnnotationSpecForAvailableValues(itemOnPage))
                        .addModifiers(Modifier.PRIVATE)
                        .build();

            }
            webElements.add(currentField);
            methods.addAll(defineObjectMethods(currentField, classType, fieldIsReadOnly));
        }
    }

    /**
     * Mirrors processMetadataFields for PCF items. Here the component class comes from
     * PCFDatatype.ptfJavaTestClass only when the model source is "pcf"; otherwise it is
     * Object.class.
     */
    private void processPCFFields(List<FieldSpec> webElements, List<MethodSpec> methods, PageContent itemOnPage) {
        PCFDatatype pcfFieldDataType = ((PCFField)itemOnPage).getDatatypeAsEnum();
        Class<?> classType = uiModel.modelSource.equals("pcf") ? pcfFieldDataType.ptfJavaTestClass : Object.class;
        boolean fieldIsReadOnly = ((PCFField)itemOnPage).isReadOnly();

        if (pcfFieldDataType == PCFDatatype.PCFTOGGLESWITCH) {
            FieldSpec toggleSwitch = getToggleSwitchFieldSpec(itemOnPage);
            webElements.add(toggleSwitch);
            methods.addAll(defineObjectMethods(toggleSwitch, classType, fieldIsReadOnly));
        } else if (pcfFieldDataType == PCFDatatype.PCFYESNO || pcfFieldDataType == PCFDatatype.PCFBOOLEAN) {
            // As in the metadata path, the No field precedes the Yes field and both use the same
            // classType for their methods.
            FieldSpec noButtonField = getYesNoButtonsFieldSpec(itemOnPage, false);
            webElements.add(noButtonField);
            methods.addAll(defineObjectMethods(noButtonField, classType, fieldIsReadOnly));

            FieldSpec yesButtonsFieldSpecField = getYesNoButtonsFieldSpec(itemOnPage, true);
            webElements.add(yesButtonsFieldSpecField);
            methods.addAll(defineObjectMethods(yesButtonsFieldSpecField, classType, fieldIsReadOnly));

            if (! simplifiedGenerationForStandaloneJar) {
                methods.add(defineSelectYesOrNoButtonSpec(yesButtonsFieldSpecField, noButtonField, classType));
            }
        } else if (pcfFieldDataType == PCFDatatype.PCFCURRENCY) {
            FieldSpec currentField = FieldSpec.builder(classType, itemOnPage.getIdFormattedAsVariable())
                    .addAnnotation(AnnotationSpec.builder(FindBy.class)
                            .addMember("css", "\"*[id^='" + itemOnPage.getId() + "']\"", "")
                            .build())
                    .addAnnotation(createAnnotationSpecForAvailableValues(itemOnPage))
                    .addModifiers(Modifier.PRIVATE)
                    .build();

            webElements.add(currentField);
            methods.addAll(defineObjectMethods(currentField, classType, fieldIsReadOnly));
        } else {
            FieldSpec currentField;
            if (itemOnPage.hasDuplicateId()) {
                currentField = FieldSpec.builder(classType, itemOnPage.getIdFormattedAsVariable().replace("_DUPLICATE", ""))
                        .addAnnotation(AnnotationSpec.builder(FindBy.class)
                                .addMember("xpath", "\"(//*[@id='" + itemOnPage.getPageIdForSelectorStatement() + "'])[" + (itemOnPage.getDuplicateNumber() + 1) + "]\"", "")
                                .build())
                        .addAnnotation(createAnnotationSpecForAvailableValues(itemOnPage))
                        .addModifiers(Modifier.PRIVATE)
                        .build();
                // The suffix is removed from the shared item's id after the field is built,
                // matching the metadata path.
                itemOnPage.setId(itemOnPage.getId().replace("_DUPLICATE", ""));
            } else {
                currentField = FieldSpec.builder(classType, itemOnPage.getIdFormattedAsVariable())
                        .addAnnotation(AnnotationSpec.builder(FindBy.class)
                                .addMember("css", "\"*[id='" + itemOnPage.getId() + "']\"", "")
                                .build())
                        .addAnnotation(createAnnotationSpecForAvailableValues(itemOnPage))
                        .addModifiers(Modifier.PRIVATE)
                        .build();
            }
            webElements.add(currentField);

            // Methods for the default PCF case are appended after the field is recorded, so fields
            // and methods stay in the same item order.
            methods.addAll(defineObjectMethods(currentField, classType, fieldIsReadOnly));
        }
    }
}
