package com.elnovio.selenium.command;

import com.elnovio.application.ApplicationContext;
import com.elnovio.execution.ExecutionContext;
import com.elnovio.execution.ExecutionInitializationException;

import java.lang.reflect.InvocationTargetException;
import java.util.Optional;

import org.openqa.selenium.WebDriver;

/**
 * Hands out the commands of the current {@link ApplicationContext}.
 * <p>
 * A command is created once per application context, with its {@code (WebDriver)} constructor and the driver of that
 * context, and then reused. Command constructors may themselves ask for other commands (see {@link UserAction}).
 */
public final class CommandProvider {

    private CommandProvider() {
    }

    /**
     * Returns the command of the given class cached in the current application context, creating and caching it
     * first if the context has none yet.
     *
     * @param commandType the exact class of the command
     * @param <T>         the command type
     * @return the command bound to the driver of the current application context
     * @throws ExecutionInitializationException if no current application context is set
     */
    public static <T extends AbstractCommand> T get(Class<T> commandType) {
        ApplicationContext context = ExecutionContext.getCurrentApplicationContext();
        if (context == null) {
            throw new ExecutionInitializationException("CommandProvider.get(" + commandType.getSimpleName() + ")",
                    "No current application context is set; initialize the ExecutionContext and set the current application first.");
        }

        Optional<AbstractCommand> cached = context.getCommand(commandType);
        if (cached.isPresent()) {
            return commandType.cast(cached.get());
        }

        T command = create(commandType, context.getDriver());
        context.addCommandToContext(command);
        return command;
    }

    private static <T extends AbstractCommand> T create(Class<T> commandType, WebDriver driver) {
        try {
            return commandType.getConstructor(WebDriver.class).newInstance(driver);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new IllegalStateException("Could not create command " + commandType.getName(), e.getCause());
        } catch (InstantiationException | IllegalAccessException | NoSuchMethodException e) {
            throw new IllegalArgumentException("Could not instantiate command " + commandType.getName()
                    + " through a public (WebDriver) constructor", e);
        }
    }
}
