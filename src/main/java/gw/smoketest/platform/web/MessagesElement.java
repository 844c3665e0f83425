/*
 * Wraps a messages area of a page so tests can read its messages and click message actions. The
 * constructor marks the element's ID with the Messages scope, and each method passes that ID to
 * the messages helper taken from the internal test helper. Nothing is cached, so every call
 * queries the page again. The four list getters all fetch the full WebMessages set first and then
 * take one slice of it, while the destination and source-type lookups ask the helper for a
 * narrower set.
 */
package gw.smoketest.platform.web;

import com.elnovio.commons.smoketest.IMessagesHelper;

import gw.testharness.ISmokeTest;

import java.util.List;

public class MessagesElement extends TestableElement implements WebMessages {

  public MessagesElement(ISmokeTest helper, PCFElementId id) {
    super(helper, id);
    // This changes the scope on the PCFElementId the caller passed in, not on a copy, so the
    // caller's ID carries Messages scope afterwards.
    id.setScope(PCFElementId.PCFElementScope.Messages);
  }

  public void clickWebMessageMatchingAction(String action) {
    getMessagesHelper().clickWebMessageMatchingAction(getNewId(), action);
  }

  @Deprecated
  public String[] getMessages() {
    return getMessagesHelper().getMessageArray(getNewId());
  }

  public List<String> getAllMessages() {
    return getAll().getAllMessages();
  }

  public List<String> getErrorMessages() {
    return getAll().getErrorMessages();
  }

  public List<String> getWarningMessages() {
    return getAll().getWarningMessages();
  }

  public List<String> getInfoMessages() {
    return getAll().getInfoMessages();
  }

  public List<String> getMessageLocations() {
    return getMessagesHelper().getMessageLocations(getNewId());
  }

  public List<String> getDestinationLabels() {
    return getMessagesHelper().getDestinationLabels(getNewId());
  }

  public WebMessages getMessagesForDestination(String destinationLabel) {
    return getMessagesHelper().getMessagesForDestination(getNewId(), destinationLabel);
  }

  public WebMessages getMessagesForCurrentPage() {
    return getBySourceType(IMessagesHelper.SourceType.CURRENT_PAGE);
  }

  public WebMessages getMessagesForUnknownPage() {
    return getBySourceType(IMessagesHelper.SourceType.UNKNOWN);
  }

  /**
   * This is a new helper query on each call, so getErrorMessages followed by getWarningMessages
   * reads the page twice.
   */
  private WebMessages getAll() {
    return getMessagesHelper().getAllMessages(getNewId());
  }

  private WebMessages getBySourceType(IMessagesHelper.SourceType sourceType) {
    return getMessagesHelper().getMessagesForSourceType(getNewId(), sourceType);
  }

  private IMessagesHelper getMessagesHelper() {
    return getHelper_internal().getMessagesHelper();
  }
}
