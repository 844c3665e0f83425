/*
 * Wraps the top panel's tab bar, logo and QuickJump autocomplete, which are bound through @FindBy.
 * It also offers a direct way to run a QuickJump command.
 */
package com.elnovio.components;

import com.elnovio.components.valuewidgets.GwAutoComplete;
import com.elnovio.selenium.WebComponent;
import com.elnovio.selenium.command.CommandProvider;
import com.elnovio.selenium.command.GwJavaScriptAction;

import java.time.Duration;

import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.FindBy;

public class GwNorthPanel extends WebComponent {
  @FindBy(id = "TabBar")
  private GwTopNavTabBar _tabBar;

  @FindBy(id = "gw-ElnovioLogoWidget")
  private WebElement _logo;

  @FindBy(css = "div#QuickJump")
  private GwAutoComplete _quickJump;

  public GwNorthPanel(WebElement webElementDelegate) {
    super(webElementDelegate);
  }

  public GwTopNavTabBar getTopNavTabBar() {
    return _tabBar;
  }

  public void clickOnElnovioLogo() {
    userActions.click(_logo);
  }

  public GwAutoComplete getQuickJump() {
    return _quickJump;
  }

  /**
   * Skips typing into the autocomplete widget. It sets the value of the "QuickJump" element and
   * fires its server event through the JavaScript action, allowing up to 30 seconds.
   */
  public void jsRunQuickJumpCommand(String command) {
    CommandProvider.get(GwJavaScriptAction.class).setValueAndFireServerEvent("QuickJump", command, Duration.ofSeconds(30L));
  }
}
