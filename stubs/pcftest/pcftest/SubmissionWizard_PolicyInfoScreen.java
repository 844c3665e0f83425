// Stand-in for a Guidewire xCenter pcftest class (the policy info screen of the submission wizard), written from what
// Ignite's PageObjectElementModel expects, not from Guidewire's code: its ids resolve through
// SubmissionWizard.LOBWizardStepGroup.PolicyInfo.
package pcftest;

import gw.smoketest.platform.web.DateElement;
import gw.smoketest.platform.web.PCFElement;
import gw.smoketest.platform.web.PCFElementId;
import gw.testharness.ISmokeTest;

public class SubmissionWizard_PolicyInfoScreen extends PCFElement {
  public SubmissionWizard_PolicyInfoScreen(ISmokeTest helper, PCFElementId id) {
    super(helper, id);
  }

  public DateElement getEffectiveDate() {
    return getOrCreateProperty("EffectiveDate", "EffectiveDate", null, DateElement.class);
  }
}
