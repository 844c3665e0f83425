/*
 * A do-nothing implementation of the smoke-test helper interface: every method ignores its
 * arguments and returns null, false, zero or an empty array, and no state is kept.
 * ExpressionResolver passes a new instance to the constructor of each PCF class it instantiates,
 * so the class can be constructed and its expressions evaluated. Any call the class makes through
 * this helper during that has no effect.
 */
package com.gw.pcfGenerationCore.expression;

import com.elnovio.commons.smoketest.IBadgeHelper;
import com.elnovio.commons.smoketest.IDateValueHelper;
import com.elnovio.commons.smoketest.IDetailViewHelper;
import com.elnovio.commons.smoketest.IMessagesHelper;
import com.elnovio.commons.smoketest.IPagingHelper;
import com.elnovio.commons.smoketest.IPerformanceIndicatorHelper;
import com.elnovio.commons.smoketest.IPickerHelper;
import com.elnovio.commons.smoketest.ISelectHelper;
import com.elnovio.commons.smoketest.ISmokeTestHelperInternal;
import com.elnovio.commons.smoketest.ITileHelper;
import com.elnovio.commons.smoketest.ITreeViewHelper;
import com.elnovio.commons.smoketest.IValueHelper;

import gw.smoketest.platform.web.PCFElementId;
import gw.testharness.ISmokeTestHelper;

import java.io.File;
import java.io.InputStream;
import java.util.Collection;
import java.util.Map;

public class SmokeHelper implements ISmokeTestHelperInternal {
    /**
     * Every helper getter in this class returns null, so code that chains a call onto one, such as
     * getSelectHelper().something, fails with a NullPointerException.
     */
    public ISelectHelper getSelectHelper() {
        return null;
    }

    public IValueHelper getValueHelper() {
        return null;
    }

    public ITreeViewHelper getTreeViewHelper() {
        return null;
    }

    /**
     * Unlike the String overload, this returns a boxed null rather than false; a caller that
     * unboxes the result to boolean gets a NullPointerException.
     */
    public Boolean isVisible(PCFElementId id) {
        return null;
    }

    public boolean isDisabled(PCFElementId id) {
        return false;
    }

    public Object click(PCFElementId id) {
        return null;
    }

    public String getDisplayText(PCFElementId id) {
        return null;
    }

    /**
     * Zero entries means any loop sized by this count runs no iterations.
     */
    public int getNumEntries(PCFElementId newId) {
        return 0;
    }

    public void openPreferencesMenu() {
    }

    /**
     * download and both upload overloads return no stream, so readers of the result must handle
     * null.
     */
    public InputStream download(String elementId) {
        return null;
    }

    public InputStream upload(String elementId, String filePath, File file) {
        return null;
    }

    public InputStream upload(String elementId, Collection<ISmokeTestHelper.FileInfo> fileInfos) {
        return null;
    }

    public void uploadAssert(String elementId, Collection<ISmokeTestHelper.FileInfo> fileInfos) {

    }

    /**
     * Login and logout keep no session; the class has no fields, so every instance behaves the
     * same.
     */
    public void login(String username, String password) {
    }

    public void logout() {

    }

    public String getCurrentPageName() {
        return null;
    }

    public String getCurrentWorksheetName() {
        return null;
    }

    public void askToContinue() {

    }

    public void askToContinue(String message) {

    }

    public void refresh() {

    }

    public void chooseCancelOnNextConfirmation() {

    }

    public void saveCurrentPage(String fullPathname) {

    }

    public void writeBinaryFile(String fileFullPathname, InputStream is) {

    }

    /**
     * The String-id visibility, disabled and editable checks report false rather than null.
     */
    public boolean isVisible(String elementId) {
        return false;
    }

    public void openMenu(String elementId) {

    }

    public boolean isDisabled(String elementId) {
        return false;
    }

    public boolean isEditable(String elementId) {
        return false;
    }

    public void setElementInSelectByIndex(String elementId, int index) {

    }

    public void setElementInSelectByLabel(String elementId, String label) {

    }

    /**
     * Array-returning queries give a fresh zero-length array, so callers can iterate the result
     * without a null check.
     */
    public String[] getOptionValuesInSelect(String elementId) {
        return new String[0];
    }

    public String[] getOptionLabelsInSelect(String elementId) {
        return new String[0];
    }

    public String getOptionValueInSelectByLabel(String elementId, String label) {
        return null;
    }

    public void setValue(String elementId, String value) {

    }

    public void setValues(String elementId, String[] values) {

    }

    public String getValue(String elementId) {
        return null;
    }

    public String[] getValues(String elementId) {
        return new String[0];
    }

    public String getAltValue(String elementId) {
        return null;
    }

    public String getIcon(String elementId) {
        return null;
    }

    public String getLabel(String elementId) {
        return null;
    }

    public String getDisplayText(String elementId) {
        return null;
    }

    /**
     * click returns null and clickNoWait does nothing, so no page change follows a click.
     */
    public Object click(String element) {
        return null;
    }

    public void clickNoWait(String element) {

    }

    public int getNumEntries(String iteratorId) {
        return 0;
    }

    public String getShortAppName() {
        return null;
    }

    public String getFullAppName() {
        return null;
    }

    /**
     * Returns immediately; no time passes regardless of millis.
     */
    public void pauseForGivenMillis(long millis) {

    }

    /**
     * The message is discarded; nothing is printed.
     */
    public void log(String message) {

    }

    public String[] getMessages() {
        return new String[0];
    }

    public Object getCurrentPage() {
        return null;
    }

    public Object getCurrentWorksheet() {
        return null;
    }

    /**
     * Returns null for the confirmation and alert text, while isConfirmationShowing reports false,
     * so no dialog is ever seen as open.
     */
    public String dismissAndGetConfirmation() {
        return null;
    }

    public String dismissAndGetAlert() {
        return null;
    }

    public Object refreshPage() {
        return null;
    }

    /**
     * Navigation returns null as the resulting page, and the parameter map is ignored.
     */
    public Object goToEntryPoint(String entryPoint) {
        return null;
    }

    public Object goToEntryPoint(String entryPoint, Map<String, String> parameters) {
        return null;
    }

    public InputStream downloadWithoutTimeout(String elementId) {
        return null;
    }

    public ISmokeTestHelper.WidgetDownload getLastClickedWidgetDownload() {
        return null;
    }

    public ISmokeTestHelper.WidgetDownload getDownload(String widgetId) {
        return null;
    }

    /**
     * No request is made; the result is null whatever the URL or parameters.
     */
    public String getServerData(String relativeUrl, Map<String, String> parameters) {
        return null;
    }

    public boolean isDocumentLink(String elementId, String documentId) {
        return false;
    }

    public boolean isConfirmationShowing() {
        return false;
    }

    public IDateValueHelper getDateValueHelper() {
        return null;
    }

    public IPagingHelper getPagingHelper() {
        return null;
    }

    public IMessagesHelper getMessagesHelper() {
        return null;
    }

    public ITileHelper getTileHelper() {
        return null;
    }

    public IPerformanceIndicatorHelper getPerformanceIndicatorHelper() {
        return null;
    }

    public IBadgeHelper getBadgeHelper() {
        return null;
    }

    public IDetailViewHelper getDetailViewHelper() {
        return null;
    }

    public IPickerHelper getPickerHelper() {
        return null;
    }
}
