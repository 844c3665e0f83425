// Stand-in for the Guidewire platform type gw.testharness.ISmokeTestHelper (no registry serves it): only what this project uses.
package gw.testharness;

public interface ISmokeTestHelper extends ISmokeTest {
  String getCurrentPageName();

  String getCurrentWorksheetName();

  Object getCurrentPage();

  Object getCurrentWorksheet();

  void refresh();

  interface FileInfo {
  }

  interface WidgetDownload {
  }
}
