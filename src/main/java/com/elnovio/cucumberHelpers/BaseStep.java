package com.elnovio.cucumberHelpers;

import com.elnovio.execution.ExecutionContext;
import com.elnovio.selenium.command.CommandProvider;
import com.elnovio.selenium.command.DriverWait;
import com.elnovio.ui.ComponentContainer;

import java.lang.reflect.Constructor;

public class BaseStep {

    /**
     * Sets the current application to run the action on
     *
     * @param application String Name of the application
     */
    protected static void onApplication(String application) {
        // ExecutionContext.get() throws ExecutionInitializationException if the context has not
        // been initialized.
        ExecutionContext
                .get()
                .setCurrentApplication(application);
    }

    /**
     * Returns a container for the class passed as param
     *
     * @param container Class of the container to run the action on
     * @return - new instance of the container
     */
    public static <T extends ComponentContainer> T onContainer(Class<T> container) {
        // Waits for the document to be ready, then builds a new instance on every call. The class
        // needs a public no-argument constructor. Any failure, including the wait, is rethrown
        // wrapped in a RuntimeException.
        try {
            CommandProvider
                    .get(DriverWait.class)
                    .waitUntilDocumentReady();

            Constructor<T> constructor = container.getConstructor();
            return constructor.newInstance();
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }
}
