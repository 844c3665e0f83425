/*
 * Chooses how a browser alert is answered: ACCEPT calls accept on the Alert, DISMISS calls
 * dismiss, both through the shared processAlert method.
 */
package com.elnovio.components;

import org.openqa.selenium.Alert;

enum GwAlertBehavior {

    ACCEPT {
        @Override
        public void processAlert(Alert alert) {
            alert.accept();
        }
    },
    DISMISS {
        @Override
        public void processAlert(Alert alert) {
            alert.dismiss();
        }
    };

    public abstract void processAlert(Alert alert);
}
