package com.elnovio.selenium.command;

import org.openqa.selenium.WebDriver;

/**
 * Base class of the commands that act on a {@link WebDriver} (user actions, waits, JavaScript...).
 * <p>
 * Commands are obtained through {@link CommandProvider}, which creates them with their {@code (WebDriver)} constructor
 * and keeps one instance of each command class per application context.
 */
public abstract class AbstractCommand {

    protected final WebDriver webDriver;

    protected AbstractCommand(WebDriver webDriver) {
        this.webDriver = webDriver;
    }
}
