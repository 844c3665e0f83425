// Stand-in for a Guidewire xCenter pcftest class (the internal tools tab bar), written from what Ignite's
// InternalToolsTabBarProcessor expects, not from Guidewire's code.
package pcftest;

import gw.smoketest.platform.web.ClickableActionElement;
import gw.smoketest.platform.web.PCFElement;
import gw.smoketest.platform.web.PCFElementId;
import gw.testharness.ISmokeTest;

public class InternalToolsTabBar extends PCFElement {
  public InternalToolsTabBar(ISmokeTest helper) {
    super(helper, new PCFElementId("InternalToolsTabBar"));
  }

  public ServerToolsTab getServerToolsTab() {
    return getOrCreateProperty("ServerToolsTab", "ServerToolsTab", null, ServerToolsTab.class);
  }

  public static class ServerToolsTab extends ClickableActionElement {
    public ServerToolsTab(ISmokeTest helper, PCFElementId id) {
      super(helper, id);
    }

    public ServerToolsTab_ServerTools getServerToolsTab_ServerTools() {
      return getOrCreateProperty("ServerToolsTab_ServerTools", "ServerToolsTab_ServerTools", null, ServerToolsTab_ServerTools.class);
    }

    public static class ServerToolsTab_ServerTools extends ClickableActionElement {
      public ServerToolsTab_ServerTools(ISmokeTest helper, PCFElementId id) {
        super(helper, id);
      }

      public ServerTools click() {
        return clickThis(ServerTools.class);
      }
    }
  }
}
