package gw.smoketest.platform.web;

import java.util.List;

public interface WebMessages  {
  /**
   * True if this message list contains no messages
   */
  default boolean isEmpty() {
    // Emptiness is judged only by getAllMessages, so implementations must list every error,
    // warning and info message there.
    return getAllMessages().isEmpty();
  }

  /**
   * @return  List<String> of all messages in the WebMessages instance
   */
  List<String> getAllMessages();

  /**
   * @return  List<String> of all error messages in the WebMessages instance
   */
  List<String> getErrorMessages();

  /**
   * @return  List<String> of all warning messages in the WebMessages instance
   */
  List<String> getWarningMessages();

  /**
   * @return  List<String> of all info messages in the WebMessages instance
   */
  List<String> getInfoMessages();
}
