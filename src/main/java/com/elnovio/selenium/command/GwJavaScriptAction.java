package com.elnovio.selenium.command;

import com.elnovio.components.GwJavaScript;

import java.time.Duration;

import org.openqa.selenium.NoAlertPresentException;
import org.openqa.selenium.UnhandledAlertException;
import org.openqa.selenium.WebDriver;

/**
 * JavaScript actions specific to the Guidewire web client.
 */
public class GwJavaScriptAction extends JavaScriptAction {

    // while the script runs, alert/confirm/prompt return at once as if dismissed, so the script completes and returns
    private static final String DISMISSING_ALERTS_WRAPPER_START =
            "var gwWindow = window, gwAlert = gwWindow.alert, gwConfirm = gwWindow.confirm, gwPrompt = gwWindow.prompt;\n"
            + "gwWindow.alert = function () {};\n"
            + "gwWindow.confirm = function () { return false; };\n"
            + "gwWindow.prompt = function () { return null; };\n"
            + "try {\n"
            + "return (function () {\n";
    private static final String DISMISSING_ALERTS_WRAPPER_END =
            "\n}).apply(this, arguments);\n"
            + "} finally {\n"
            + "gwWindow.alert = gwAlert; gwWindow.confirm = gwConfirm; gwWindow.prompt = gwPrompt;\n"
            + "}\n";
    private static final int MAX_ALERTS_TO_DISMISS = 10;

    public GwJavaScriptAction(WebDriver driver) {
        super(driver);
    }

    /**
     * Executes the script, dismissing the alerts it raises: the alerts shown while it runs, one already open before
     * it, and the ones open once it returns.
     *
     * @return what the script returns
     */
    public Object executeDismissingAlerts(String script) {
        String wrappedScript = DISMISSING_ALERTS_WRAPPER_START + script + DISMISSING_ALERTS_WRAPPER_END;
        Object result;
        try {
            result = execute(wrappedScript);
        } catch (UnhandledAlertException e) {
            // an alert was open before the script, which did not run
            dismissOpenAlerts();
            result = execute(wrappedScript);
        }
        dismissOpenAlerts();
        return result;
    }

    /**
     * Sets the value of the widget with the given id, fires its server event and waits for the UI to be ready.
     *
     * @param timeout how long to wait for the UI
     */
    public void setValueAndFireServerEvent(String id, String newValue, Duration timeout) {
        GwJavaScript.setValueAndFireServerEvent(id, newValue, timeout);
    }

    private void dismissOpenAlerts() {
        for (int i = 0; i < MAX_ALERTS_TO_DISMISS; i++) {
            try {
                webDriver.switchTo().alert().dismiss();
            } catch (NoAlertPresentException e) {
                return;
            }
        }
    }
}
