// Stand-in for a Guidewire xCenter pcftest class (a line wizard step set of the submission wizard), written from what
// Ignite's SubmissionWizardProcessor and PageObjectElementModel expect, not from Guidewire's code: its ids resolve
// through SubmissionWizard.LOBWizardStepGroup.
package pcftest;

import gw.smoketest.platform.web.PCFElement;
import gw.smoketest.platform.web.PCFElementId;
import gw.smoketest.platform.web.ValueElement;
import gw.testharness.ISmokeTest;

public class LineWizardStepSet_Budget extends PCFElement {
  public LineWizardStepSet_Budget(ISmokeTest helper, PCFElementId id) {
    super(helper, id);
  }

  public ValueElement getAmount() {
    return getOrCreateProperty("Amount", "Amount", null, ValueElement.class);
  }
}
