/*
 * When notified with an application name, brings that application's browser to the front. It walks
 * every application under test in ExecutionContext and maximizes the window of the matching one.
 * In tab mode it always switches to the window handle at the stored tab index; otherwise it does
 * so only when the current or target context uses a tab index above zero.
 */
package com.elnovio.application;

import com.elnovio.config.PTFConfigReader;
import com.elnovio.execution.ExecutionContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.openqa.selenium.WebDriver;

public class ApplicationListener implements Observer {

	@Override
	public void update(Observable o, Object application) {
		// The notification argument must be a String, or this cast throws ClassCastException.
		String givenApplication = (String) application;
		ExecutionContext.getApplicationsUnderTest().forEach((app, appContext) -> {
			WebDriver driver = appContext.getDriver();
			if (app.equals(givenApplication)) {
				driver.manage().window().maximize();
				if (Boolean.TRUE.equals(PTFConfigReader.isTabWindowHandlerModeEnabled())) {
					switchToGivenAppTab(driver, appContext);
				} else {
					driver.switchTo().window(driver.getWindowHandle());
					// Example: the current context on tab 2 and the target on tab 0 still switch,
					// so the driver returns to the first tab.
					if (ExecutionContext.getCurrentApplicationContext() != null && (ExecutionContext.getCurrentApplicationContext().getTabIndex() > 0 || appContext.getTabIndex() > 0)) {
						switchToGivenAppTab(driver, appContext);
					}
				}
			}
		});
	}

	private void switchToGivenAppTab(WebDriver driver, ApplicationContext appContext) {
		// Handles come from a Set, so the tab order depends on the driver; an index at or past the
		// handle count throws IndexOutOfBoundsException.
		List<String> browserTabs = new ArrayList<>(driver.getWindowHandles());
		driver.switchTo().window(browserTabs.get(appContext.getTabIndex()));
	}
}
