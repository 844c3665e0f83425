// Stand-in for a Guidewire xCenter pcftest class (PolicyCenter's submission wizard), written from what Ignite's
// SubmissionWizardProcessor and PageObjectElementModel expect, not from Guidewire's code: the step group holds the
// policy info step and a line wizard step set, whose screens are top-level classes.
package pcftest;

import gw.smoketest.platform.web.ClickableActionElement;
import gw.smoketest.platform.web.PCFElementId;
import gw.smoketest.platform.web.PCFLocation;
import gw.smoketest.platform.web.ValueElement;
import gw.testharness.ISmokeTest;

public class SubmissionWizard extends PCFLocation {
  public SubmissionWizard(ISmokeTest helper) {
    super(helper, new PCFElementId("SubmissionWizard"));
  }

  public LOBWizardStepGroup getLOBWizardStepGroup() {
    return getOrCreateProperty("LOBWizardStepGroup", "LOBWizardStepGroup", null, LOBWizardStepGroup.class);
  }

  public static class LOBWizardStepGroup extends ClickableActionElement {
    public LOBWizardStepGroup(ISmokeTest helper, PCFElementId id) {
      super(helper, id);
    }

    public PolicyInfo getPolicyInfo() {
      return getOrCreateProperty("PolicyInfo", "PolicyInfo", null, PolicyInfo.class);
    }

    public LineWizardStepSet_Budget getLineWizardStepSet_Budget() {
      return getOrCreateProperty("LineWizardStepSet_Budget", "LineWizardStepSet_Budget", null, LineWizardStepSet_Budget.class);
    }

    public ValueElement getOfferingSelection() {
      return getOrCreateProperty("OfferingSelection", "OfferingSelection", null, ValueElement.class);
    }

    public static class PolicyInfo extends ClickableActionElement {
      public PolicyInfo(ISmokeTest helper, PCFElementId id) {
        super(helper, id);
      }

      public SubmissionWizard_PolicyInfoScreen getSubmissionWizard_PolicyInfoScreen() {
        return getOrCreateProperty("SubmissionWizard_PolicyInfoScreen", "SubmissionWizard_PolicyInfoScreen", null, SubmissionWizard_PolicyInfoScreen.class);
      }
    }
  }
}
