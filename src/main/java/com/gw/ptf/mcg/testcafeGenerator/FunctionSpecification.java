/*
 * Renders a JavaScript function declaration, method, call or arrow function as text from a
 * specification gathered by the nested builder. writeFunctionSpecification joins the signature
 * line (keywords, name, parameter list, optional arrow) with an optional braced statement block.
 * It then appends a semicolon when the text ends in a closing parenthesis. A nested specification
 * can be passed as the last argument, written through the same method, which lets a call carry a
 * callback. As in the class builder, build() passes the builder's own lists to the specification.
 */
package com.gw.ptf.mcg.testcafeGenerator;

import com.gw.ptf.mcg.testcafeGenerator.enums.FunctionKeywords;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.lang3.StringUtils;

public class FunctionSpecification {
    private final String functionName;
    private final ArrayList<FunctionKeywords> functionKeyword;
    private final ArrayList<String> parameters;
    private final FunctionSpecification anonymousFunctionParameter;
    private final ArrayList<String> statements;
    private final boolean isArrowFunction;

    private FunctionSpecification(FunctionBuilder builder) {
        this.functionName = builder.functionName;
        this.functionKeyword = builder.functionKeyword;
        this.parameters = builder.parameters;
        this.statements = builder.statements;
        this.anonymousFunctionParameter = builder.anonymousFunctionParameter;
        this.isArrowFunction = builder.isArrowFunction;
    }

    public String getFunctionName() {
        return functionName;
    }

    /**
     * Default indents: none on the signature and one tab per statement.
     */
    public String writeFunctionSpecification(){
        return writeFunctionSpecification("", "\t");
    }

    /**
     * outerIndent prefixes the signature and the closing brace; innerIndent prefixes each
     * statement and is also handed to a nested callback. Example: name "test", parameter "'t'" and
     * an arrow callback holding statement "x" give "test('t', () => {\n<inner>x;\n})" followed by
     * ";".
     */
    public String writeFunctionSpecification(String outerIndent, String innerIndent) {
        StringBuilder codeBlock = new StringBuilder();
        codeBlock.append(writeFunctionLine(outerIndent, innerIndent));
        codeBlock.append(createStatementsBlock(outerIndent, innerIndent));
        codeBlock.append(addSemiColonIfFunctionBlockHasNoStatements(codeBlock));
        return codeBlock.toString();
    }

    private String generateCloseFunctionBlock(String indent) {
        return indent + "}";
    }

    /**
     * Only a signature with no statements and no arrow ends in ")", so calls and empty
     * declarations get ";" while braced bodies and bare arrows do not.
     */
    private String addSemiColonIfFunctionBlockHasNoStatements(StringBuilder functionBlock) {
        String toReturn = "";
        if(functionBlock.toString().endsWith(")")){
            toReturn = ";";
        }
        return toReturn;
    }

    private String writeFunctionLine(String outerIndent, String innerIndent) {
        return outerIndent + createKeywordBlock() + functionName + createParametersBlock(innerIndent) + writeArrowFunctionSymbol();
    }

    private String writeArrowFunctionSymbol() {
        String arrowFunctionSymbolBlock = "";
        if(isArrowFunction){
            arrowFunctionSymbolBlock = " =>";
        }
        return arrowFunctionSymbolBlock;
    }

    /**
     * Each parameter gets a trailing ", " and the callback text follows. removeEnd then strips the
     * final separator only when no callback text ends the list, so no parameters and no callback
     * give "()".
     */
    private String createParametersBlock(String indent){
        String parametersBlock = "(";
        StringBuilder parametersVarBlock = new StringBuilder();

        for(String parameter: this.parameters){
            String parameterWithComma = parameter + ", ";
            parametersVarBlock.append(parameterWithComma);
        }

        parametersVarBlock.append(writeAnonymousFunctionParameter(indent));

        parametersBlock += StringUtils.removeEnd(parametersVarBlock.toString(), ", ");
        parametersBlock += ")";
        return parametersBlock;
    }

    /**
     * The callback is written with no outer indent. A trailing ";" that an empty-bodied callback
     * would receive is removed, because the callback sits inside an argument list.
     */
    private String writeAnonymousFunctionParameter(String indent){
        String anonymousFunctionText = "";
        if(anonymousFunctionParameter != null){
            anonymousFunctionText = anonymousFunctionParameter.writeFunctionSpecification("", indent);
        }
        return StringUtils.removeEnd(anonymousFunctionText, ";");
    }

    private String createKeywordBlock(){
        StringBuilder keywordBlock = new StringBuilder();
        for(FunctionKeywords keyword: this.functionKeyword){
            // An empty name with FUNCTION drops the space, so anonymous functions read
            // "function(...)". Every other keyword is followed by a space before the name.
            String keywordBlockWithSpace = functionName.equals("") && keyword == FunctionKeywords.FUNCTION? keyword.keyword : keyword.keyword + " ";
            keywordBlock.append(keywordBlockWithSpace);
        }
        return keywordBlock.toString();
    }

    /**
     * Statements are stored without terminators; each gets innerIndent, a ";" and a newline. An
     * empty list emits no braces at all.
     */
    private String createStatementsBlock(String outerIndent, String innerIndent){
        StringBuilder statementBlock = new StringBuilder();
        if(!statements.isEmpty()){
            statementBlock.append(" {\n");
            for(String statement: this.statements){
                String statementWithNewLine = innerIndent + statement + ";\n";
                statementBlock.append(statementWithNewLine);
            }
            statementBlock.append(generateCloseFunctionBlock(outerIndent));
        }

        return statementBlock.toString();
    }

    public static FunctionBuilder builder() {
        return new FunctionBuilder();
    }

    public static class FunctionBuilder {

        private String functionName;
        private final ArrayList<FunctionKeywords> functionKeyword;
        private final ArrayList<String> parameters;
        private FunctionSpecification anonymousFunctionParameter;
        private final ArrayList<String> statements;
        private boolean isArrowFunction;

        FunctionBuilder() {
            this.functionKeyword = new ArrayList<>();
            this.parameters = new ArrayList<>();
            this.statements = new ArrayList<>();
            // The empty default keeps the equals check in createKeywordBlock from failing and is
            // what marks a function as anonymous there.
            this.functionName = "";
        }

        public FunctionBuilder addFunctionName(String name){
            this.functionName = name;
            return this;
        }

        public FunctionBuilder addFunctionKeyword(FunctionKeywords keyword){
            functionKeyword.add(keyword);
            return this;
        }

        public FunctionBuilder addParameter(String parameter){
            this.parameters.add(parameter);
            return this;
        }

        public FunctionBuilder addParameters(String[] parameters){
            this.parameters.addAll(Arrays.asList(parameters));
            return this;
        }

        public FunctionBuilder addAnonymousFunctionParameter(FunctionSpecification anonymousFunction) {
            this.anonymousFunctionParameter = anonymousFunction;
            return this;
        }

        public FunctionBuilder addCodeLine(String statement){
            this.statements.add(statement);
            return this;
        }

        public FunctionBuilder addCodeLines(String[] statements){
            this.statements.addAll(Arrays.asList(statements));
            return this;
        }

        public FunctionBuilder addCodeLines(ArrayList<String> statements) {
            this.statements.addAll(statements);
            return this;
        }

        public FunctionBuilder setIsArrowFunction(){
            this.isArrowFunction = true;
            return this;
        }

        public FunctionSpecification build(){
            return new FunctionSpecification(this);
        }
    }
}
