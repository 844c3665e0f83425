/*
 * Holds the state kept for one application under test: its name, URL, WebDriver, a tab index and
 * the set of commands registered for it. Everything except the tab index is fixed at construction;
 * the tab index can be changed later through updateTabIndex. Commands are added one at a time and
 * looked up by their exact runtime class.
 */
package com.elnovio.application;

import com.elnovio.selenium.command.AbstractCommand;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import org.openqa.selenium.WebDriver;

public class ApplicationContext {
	private final String application;
	private final String applicationURL;
	private int tabIndex;
	/**
	 * Starts empty; HashSet drops a command equal to one already held, by AbstractCommand's equals
	 * and hashCode.
	 */
	private final Set<AbstractCommand> applicationBaseCommands;
	private final WebDriver driver;

	public ApplicationContext(String application, String applicationURL, int tabIndex, WebDriver driver) {
		this.application = application;
		this.applicationURL = applicationURL;
		this.tabIndex = tabIndex;
		this.applicationBaseCommands = new HashSet<>();
		this.driver = driver;
	}

	public String getApplication() {
		return application;
	}

	public String getApplicationURL() {
		return applicationURL;
	}

	/**
	 * Returns the live set, not a copy, so changes made by callers change this context's commands.
	 */
	public Set<AbstractCommand> getCommands() {
		return applicationBaseCommands;
	}

	public void addCommandToContext(AbstractCommand command) {
		this.applicationBaseCommands.add(command);
	}

	@SuppressWarnings("rawtypes")
	public Optional<AbstractCommand> getCommand(Class commandType) {
		// Matches the exact class only, so subclasses of commandType are not found; with several
		// matches the one returned depends on HashSet order, and no match gives an empty Optional.
		return this.applicationBaseCommands.stream()
				.filter(cmd -> cmd.getClass() == commandType).findFirst();
	}

	public WebDriver getDriver() {
		return this.driver;
	}

	public Integer getTabIndex() {
		return tabIndex;
	}

	public void updateTabIndex(int index) {
		tabIndex = index;
	}
}
