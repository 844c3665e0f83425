/*
 * Renders a JavaScript class declaration as text from a specification assembled through the nested
 * builder. The builder collects the name, an optional parent, export flags, fields, constructors
 * and methods, and build() passes its own list objects to the new specification. writeClass then
 * emits the header line, each field, each constructor and each method in that order. It delegates
 * each member's text to VariableDeclarationStatement and FunctionSpecification.
 */
package com.gw.ptf.mcg.testcafeGenerator;

import java.util.ArrayList;

public class ClassSpecification {

    private final ArrayList<FunctionSpecification> constructors;
    private final ArrayList<FunctionSpecification> methods;
    private final ArrayList<VariableDeclarationStatement> fields;
    private final String className;
    private final String parent;
    private final boolean isExported;
    private final boolean isDefaultExport;

    /**
     * Takes the builder's list objects rather than copies, so anything added to the builder after
     * build() also appears in this specification's output.
     */
    private ClassSpecification(ClassBuilder builder) {
        this.constructors = builder.constructors;
        this.methods = builder.methods;
        this.className = builder.className;
        this.parent = builder.parent;
        this.isExported = builder.isExported;
        this.isDefaultExport = builder.isDefaultExport;
        this.fields = builder.fields;
    }

    /**
     * Fields go at one indent level, and member bodies at two. For indent "\t", constructor and
     * method signatures start with one tab and their statements with two. Each constructor and
     * method is followed by two newlines, so the closing brace sits after a blank line. An empty
     * class yields the header line followed directly by "}".
     */
    public String writeClass(String indent) {
        // The base indent repeated twice; passed as the inner indent so statements inside members
        // sit one level below their signatures.
        final String outerIndent = OutputUtils.indents(indent, 2);

        StringBuilder classString = new StringBuilder();
        String classDeclarationLine = generateExportsBlock() + "class " + className + generateExtendsBlock() + " {" + OutputUtils.newLines(1);
        classString.append(classDeclarationLine);

        for(VariableDeclarationStatement field: fields){
            String fieldLine = indent + field.createVariableDeclarationStatement() + OutputUtils.newLines(1);
            classString.append(fieldLine);
        }

        for(FunctionSpecification constructor: constructors){
            classString.append(constructor.writeFunctionSpecification(indent, outerIndent));
            classString.append(OutputUtils.newLines(2));
        }

        for(FunctionSpecification method: methods){
            classString.append(method.writeFunctionSpecification(indent, outerIndent));
            classString.append(OutputUtils.newLines(2));
        }

        classString.append("}");
        return classString.toString();
    }

    /**
     * Yields "", "export " or "export default ". isDefaultExport is only set by the builder
     * together with isExported, so "default " never appears without "export ".
     */
    private String generateExportsBlock() {
        String block = "";
        if(isExported){
            block = "export ";
        }

        if(isDefaultExport){
            block += "default ";
        }

        return block;
    }

    /**
     * A null parent, the builder's default, omits the extends clause; e.g. parent "BasePage" gives
     * " extends BasePage".
     */
    private String generateExtendsBlock() {
        String block = "";
        if(parent != null){
            block = " extends " + parent;
        }
        return block;
    }

    public static ClassBuilder builder(String className) {
        return new ClassBuilder(className);
    }

    public static class ClassBuilder {

        private final ArrayList<FunctionSpecification> constructors;
        private final ArrayList<FunctionSpecification> methods;
        private final ArrayList<VariableDeclarationStatement> fields;
        private final String className;
        private String parent;
        private boolean isExported;
        private boolean isDefaultExport;

        ClassBuilder(String className) {
            this.className = className;
            this.constructors = new ArrayList<>();
            this.methods = new ArrayList<>();
            this.fields = new ArrayList<>();
        }

        public ClassBuilder setParentClass(String parent){
            this.parent = parent;
            return this;
        }

        public ClassBuilder addConstructor(FunctionSpecification constructor){
            constructors.add(constructor);
            return this;
        }

        public ClassBuilder addMethod(FunctionSpecification method){
            methods.add(method);
            return this;
        }

        public ClassBuilder addMethods(ArrayList<FunctionSpecification> methods) {
            this.methods.addAll(methods);
            return this;
        }

        public ClassBuilder addField(VariableDeclarationStatement field){
            fields.add(field);
            return this;
        }

        public ClassBuilder addFields(ArrayList<VariableDeclarationStatement> fields) {
            this.fields.addAll(fields);
            return this;
        }

        public ClassBuilder setClassToExport() {
            this.isExported = true;
            return this;
        }

        public ClassBuilder setClassToBeDefaultExport() {
            this.isExported = true;
            this.isDefaultExport = true;
            return this;
        }

        public ClassSpecification build() {
            return new ClassSpecification(this);
        }
    }

}
