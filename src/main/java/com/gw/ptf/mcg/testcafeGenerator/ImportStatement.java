/*
 * Renders one JavaScript import line for a module, either as a standard import statement or as a
 * variable assigned from import(). The builder records exported names with optional aliases in
 * insertion order, a flag that drops the braces, and an optional keyword and identifier. A
 * non-null keyword selects the variable form and ignores the export list.
 */
package com.gw.ptf.mcg.testcafeGenerator;

import com.gw.ptf.mcg.testcafeGenerator.enums.VariableKeyword;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class ImportStatement {
    private final String moduleName;
    /**
     * Maps each imported name to its alias, with "" meaning none. LinkedHashMap keeps the order
     * names were added, and re-adding a name replaces its alias without moving it.
     */
    private final LinkedHashMap<String, String> exportsAndAliases;
    private final boolean useModulesDefaultExport;
    private final VariableKeyword variableKeyword;
    private final String variableIdentifier;

    private ImportStatement(ImportStatementBuilder builder) {
        this.moduleName = builder.moduleName;
        this.exportsAndAliases = builder.exportsAndAliases;
        this.useModulesDefaultExport = builder.useModulesDefaultExport;
        this.variableKeyword = builder.variableKeyword;
        this.variableIdentifier = builder.variableIdentifier;
    }

    public String writeImportStatement() {
        if(variableKeyword != null){
            return createVariableImportStatement();
        } else {
            return createStandardImportStatement();
        }
    }

    /**
     * Example: identifier "m" and module "./m" give "<keyword text> m = import('./m');".
     */
    private String createVariableImportStatement() {
        final String STATEMENT_AS_VARIABLE_TEMPLATE = "%s %s = import('%s');";
        return String.format(STATEMENT_AS_VARIABLE_TEMPLATE, variableKeyword.keyword, variableIdentifier, moduleName);
    }

    private String createStandardImportStatement() {
        final String STATEMENT_TEMPLATE = "import %s'%s';";
        return String.format(STATEMENT_TEMPLATE, createExportsPartOfImportStatement(), moduleName);
    }

    /**
     * With no exports this returns "", producing "import 'mod';". Otherwise entries become "A, B
     * as b", and braces wrap them unless the module's default export is requested. E.g.
     * {Selector:"", t:"tc"} yields "{ Selector, t as tc } from ".
     */
    private String createExportsPartOfImportStatement(){
        StringBuilder exports = new StringBuilder();

        if(exportsAndAliases.size() > 0){
            for(Map.Entry<String, String> entry : exportsAndAliases.entrySet()){
                String exportStatement = entry.getKey() + createAliasForExport(entry.getValue()) + ", ";
                exports.append(exportStatement);
            }
            // Removes the trailing ", " added after the last entry.
            exports.delete(exports.lastIndexOf(","), exports.length());
            if(!useModulesDefaultExport){
                exports.insert(0, "{ ");
                exports.append(" }");
            }
            exports.append(" from ");
        }

        return exports.toString();
    }

    private String createAliasForExport(String aliasValue){
        String alias = "";
        // isBlank also treats whitespace-only aliases as absent.
        if(!aliasValue.isBlank()){
            alias = " as " + aliasValue;
        }
        return alias;
    }

    public static ImportStatementBuilder builder(String moduleName) {
        return new ImportStatementBuilder(moduleName);
    }

    public static class ImportStatementBuilder {
        private final String moduleName;
        private final LinkedHashMap<String, String> exportsAndAliases;
        /**
         * False by default, so named imports are wrapped in braces unless a caller turns this on.
         */
        private boolean useModulesDefaultExport = false;
        private VariableKeyword variableKeyword;
        private String variableIdentifier;


        ImportStatementBuilder(String moduleName) {
            this.moduleName = moduleName;
            this.exportsAndAliases = new LinkedHashMap<>();
        }

        /**
         * Registers a name with an empty alias, which also clears any alias set earlier for the
         * same name.
         */
        public ImportStatementBuilder addExportToInclude(String export){
            exportsAndAliases.put(export, "");
            return this;
        }

        public ImportStatementBuilder addExportsToInclude(Collection<String> exports){
            for(String export: exports){
                exportsAndAliases.put(export, "");
            }
            return this;
        }

        public ImportStatementBuilder addExportAndAliasToInclude(String export, String alias){
            exportsAndAliases.put(export, alias);
            return this;
        }

        public ImportStatementBuilder useModulesDefaultExport(boolean useModulesDefaultExport) {
            this.useModulesDefaultExport = useModulesDefaultExport;
            return this;
        }

        public ImportStatementBuilder setVariable(VariableKeyword keyword, String variableIdentifier) {
            this.variableKeyword = keyword;
            this.variableIdentifier = variableIdentifier;
            return this;
        }

        public ImportStatement build() {
            return new ImportStatement(this);
        }
    }
}
