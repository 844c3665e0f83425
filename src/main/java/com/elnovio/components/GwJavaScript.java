/*
 * Fires server events on the page through JavaScript and then waits for the UI to become ready.
 * Both methods append "_act" to the given element id before firing, so id "Save" fires the event
 * for "Save_act".
 */
package com.elnovio.components;

import com.elnovio.selenium.command.CommandProvider;
import com.elnovio.selenium.command.DriverWait;
import com.elnovio.selenium.command.JavaScriptAction;
import com.elnovio.utils.GwUiUtil;

import java.time.Duration;

public class GwJavaScript {

    private static final String FIRE_SERVER_EVENT_JAVA_SCRIPT = "gw.globals.gwUtil.fireEvent(arguments[0] + '_act')";

    public static void fireServerEvent(final String id) {
        CommandProvider.get(JavaScriptAction.class).execute(FIRE_SERVER_EVENT_JAVA_SCRIPT, id);
        GwUiUtil.waitUntilUiIsReady();
    }

    /**
     * Sets the value, with false as the third argument, then fires the event, and waits with a
     * caller-given timeout instead of GwUiUtil's wait, passing only the whole seconds of the
     * Duration, so 1500 ms becomes 1.
     */
    public static void setValueAndFireServerEvent(final String id, final String newValue, final Duration timeout) {
        String javaScript = "gw.api.setValue(arguments[0], arguments[1], false); gw.globals.gwUtil."
                + "fireEvent(arguments[0] + '_act')";
        CommandProvider.get(JavaScriptAction.class).execute(javaScript, id, newValue);
        CommandProvider.get(DriverWait.class).setCustomWaitTimeout(timeout.getSeconds()).waitUntil(GwCustomExpectedConditions.uiIsReady());
    }
}
